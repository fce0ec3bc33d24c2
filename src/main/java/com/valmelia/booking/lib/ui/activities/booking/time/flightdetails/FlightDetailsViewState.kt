/*
 * Buffers and forwards every FlightDetailsView call for the Moxy view-state layer. Each override
 * wraps its arguments in a matching inner command and hands it to mViewCommands.beforeApply. It
 * then calls the same method on every attached view in mViews, and finally calls afterApply.
 * Because every command uses AddToEndStrategy, calls are appended to the queue in order and none
 * replaces an earlier one, so a view attached later receives the whole history. For example,
 * showProgress then hideProgress made while no view is attached are both kept, and a new view gets
 * them in that order, ending with progress hidden.
 */
package com.valmelia.booking.lib.ui.activities.booking.time.flightdetails

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy
import com.valmelia.booking.lib.exception.BookingException
import com.valmelia.booking.lib.model.Address
import com.valmelia.booking.lib.model.FlightStatus
import java.util.Date

// Records every view call as a command so it can be replayed to views attached later
class `FlightDetailsView$$State` : MvpViewState<FlightDetailsView>(), FlightDetailsView {

    /**
     * Inherited through ProgressMvpView; follows the same record-then-forward sequence as every
     * method below.
     */
    override fun showError(e: BookingException) {
        // The command keeps the exception object itself, so a replay shows the same error.
        val command = ShowErrorCommand(e)
        // beforeApply runs first so the call is queued by its strategy even when no view is
        // attached.
        mViewCommands.beforeApply(command)

        // With no view attached the method stops here: the command stays queued for a later view,
        // and afterApply is not reached.
        if (mViews == null || mViews.isEmpty()) {
            return
        }

        // Every attached view gets the call directly, in the iteration order of mViews.
        for (view in mViews) {
            view.showError(e)
        }

        // afterApply runs only after the call reached at least one view, letting the strategy act
        // on the queue once the call was delivered.
        mViewCommands.afterApply(command)
    }

    /**
     * Queued like any other command, so a hideProgress made before attachment is still replayed
     * after any earlier showProgress.
     */
    override fun hideProgress() {
        val command = HideProgressCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.hideProgress()
        }

        mViewCommands.afterApply(command)
    }

    /**
     * showProgress and hideProgress are separate commands; nothing here pairs them or drops a
     * matched pair.
     */
    override fun showProgress() {
        val command = ShowProgressCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.showProgress()
        }

        mViewCommands.afterApply(command)
    }

    override fun showUnavailableError() {
        val command = ShowUnavailableErrorCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.showUnavailableError()
        }

        mViewCommands.afterApply(command)
    }

    /**
     * clearFocus is also replayed, so a newly attached view loses focus again at that point in the
     * sequence.
     */
    override fun clearFocus() {
        val command = ClearFocusCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.clearFocus()
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Kept separately from showError; both are appended, so a view attached later gets each error
     * in call order.
     */
    override fun showModalError(e: BookingException) {
        val command = ShowModalErrorCommand(e)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.showModalError(e)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * hideError does not remove earlier error commands from the queue; a late view replays
     * showError and then hideError.
     */
    override fun hideError() {
        val command = HideErrorCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.hideError()
        }

        mViewCommands.afterApply(command)
    }

    /**
     * The flight-date progress pair is separate from showProgress and hideProgress; each pair is
     * replayed in its own call order.
     */
    override fun showFlightDatesProgress() {
        val command = ShowFlightDatesProgressCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.showFlightDatesProgress()
        }

        mViewCommands.afterApply(command)
    }

    override fun hideFlightDatesProgress() {
        val command = HideFlightDatesProgressCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.hideFlightDatesProgress()
        }

        mViewCommands.afterApply(command)
    }

    /**
     * message may be null; it is stored and forwarded as is, while the two button labels are
     * non-null.
     */
    override fun showWarning(positiveButton: String, negativeButton: String, message: String?) {
        val command = ShowWarningCommand(positiveButton, negativeButton, message)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.showWarning(positiveButton, negativeButton, message)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Each position change is appended, so setPickerCurrentItem(2) then setPickerCurrentItem(5)
     * replays both, leaving the picker at item 5.
     */
    override fun setPickerCurrentItem(itemNumber: Int) {
        val command = SetPickerCurrentItemCommand(itemNumber)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.setPickerCurrentItem(itemNumber)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * A null flight number is recorded and forwarded unchanged.
     */
    override fun setFlightNumber(flightNumber: String?) {
        val command = SetFlightNumberCommand(flightNumber)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.setFlightNumber(flightNumber)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * All six arguments are captured at call time; replay passes these same values, not current
     * ones.
     */
    override fun onFlightDateSelected(flightNumber: String, date: Date, flightStatus: FlightStatus?,
                                      address: Address?, departureAirport: String?, flightDelay: Int) {
        val command = OnFlightDateSelectedCommand(flightNumber, date, flightStatus, address, departureAirport, flightDelay)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.onFlightDateSelected(flightNumber, date, flightStatus, address, departureAirport, flightDelay)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Enabled and disabled states both stay in the queue; the last call made decides the state
     * after replay.
     */
    override fun setSelectEnabled(enable: Boolean) {
        val command = SetSelectEnabledCommand(enable)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.setSelectEnabled(enable)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * The command holds the LandingTimeState object passed in, including any Calendar or array
     * inside it, without copying.
     */
    override fun setLandingTimeVisible(state: LandingTimeState) {
        val command = SetLandingTimeVisibleCommand(state)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.setLandingTimeVisible(state)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Airport and visibility travel together, so replay restores both in one call.
     */
    override fun showDepartureAirport(airport: String?, isVisible: Boolean) {
        val command = ShowDepartureAirportCommand(airport, isVisible)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.showDepartureAirport(airport, isVisible)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Each inner command stores the call's arguments as vals, and its apply re-invokes the
     * matching view method; the string is the tag the command carries.
     */
    inner class ShowErrorCommand(val e: BookingException) : ViewCommand<FlightDetailsView>("showError", AddToEndStrategy::class.java) {
        override fun apply(view: FlightDetailsView) = view.showError(e)
    }

    inner class HideProgressCommand : ViewCommand<FlightDetailsView>("hideProgress", AddToEndStrategy::class.java) {
        override fun apply(view: FlightDetailsView) = view.hideProgress()
    }

    inner class ShowProgressCommand : ViewCommand<FlightDetailsView>("showProgress", AddToEndStrategy::class.java) {
        override fun apply(view: FlightDetailsView) = view.showProgress()
    }

    inner class ShowUnavailableErrorCommand : ViewCommand<FlightDetailsView>("showUnavailableError", AddToEndStrategy::class.java) {
        override fun apply(view: FlightDetailsView) = view.showUnavailableError()
    }

    inner class ClearFocusCommand : ViewCommand<FlightDetailsView>("clearFocus", AddToEndStrategy::class.java) {
        override fun apply(view: FlightDetailsView) = view.clearFocus()
    }

    inner class ShowModalErrorCommand(val e: BookingException) : ViewCommand<FlightDetailsView>("showModalError", AddToEndStrategy::class.java) {
        override fun apply(view: FlightDetailsView) = view.showModalError(e)
    }

    inner class HideErrorCommand : ViewCommand<FlightDetailsView>("hideError", AddToEndStrategy::class.java) {
        override fun apply(view: FlightDetailsView) = view.hideError()
    }

    inner class ShowFlightDatesProgressCommand : ViewCommand<FlightDetailsView>("showFlightDatesProgress", AddToEndStrategy::class.java) {
        override fun apply(view: FlightDetailsView) = view.showFlightDatesProgress()
    }

    inner class HideFlightDatesProgressCommand : ViewCommand<FlightDetailsView>("hideFlightDatesProgress", AddToEndStrategy::class.java) {
        override fun apply(view: FlightDetailsView) = view.hideFlightDatesProgress()
    }

    /**
     * Field names match the view parameters, so apply passes them back in the same order.
     */
    inner class ShowWarningCommand(val positiveButton: String,
                                   val negativeButton: String,
                                   val message: String?)
        : ViewCommand<FlightDetailsView>("showWarning", AddToEndStrategy::class.java) {
        override fun apply(view: FlightDetailsView) = view.showWarning(positiveButton, negativeButton, message)
    }

    /**
     * itemNumber is replayed as given; no range check happens here.
     */
    inner class SetPickerCurrentItemCommand(val itemNumber: Int) : ViewCommand<FlightDetailsView>("setPickerCurrentItem", AddToEndStrategy::class.java) {
        override fun apply(view: FlightDetailsView) = view.setPickerCurrentItem(itemNumber)
    }

    inner class SetFlightNumberCommand(val flightNumber: String?)
        : ViewCommand<FlightDetailsView>("setFlightNumber", AddToEndStrategy::class.java) {
        override fun apply(view: FlightDetailsView) = view.setFlightNumber(flightNumber)
    }

    /**
     * date is stored as the Date passed, so replay hands over that same object.
     */
    inner class OnFlightDateSelectedCommand(val flightNumber: String,
                                            val date: Date,
                                            val flightStatus: FlightStatus?,
                                            val address: Address?,
                                            val departureAirport: String?,
                                            val flightDelay: Int)
        : ViewCommand<FlightDetailsView>("onFlightDateSelected", AddToEndStrategy::class.java) {
        override fun apply(view: FlightDetailsView) = view.onFlightDateSelected(flightNumber, date, flightStatus, address, departureAirport, flightDelay)
    }

    inner class SetSelectEnabledCommand(val enable: Boolean)
        : ViewCommand<FlightDetailsView>("setSelectEnabled", AddToEndStrategy::class.java) {
        override fun apply(view: FlightDetailsView) = view.setSelectEnabled(enable)
    }

    inner class SetLandingTimeVisibleCommand(val state: LandingTimeState)
        : ViewCommand<FlightDetailsView>("setLandingTimeVisible", AddToEndStrategy::class.java) {
        override fun apply(view: FlightDetailsView) = view.setLandingTimeVisible(state)
    }

    inner class ShowDepartureAirportCommand(val airport: String?,
                                            val isVisible: Boolean)
        : ViewCommand<FlightDetailsView>("showDepartureAirport", AddToEndStrategy::class.java) {
        /**
         * apply returns whatever the view method returns, which is Unit for every method here.
         */
        override fun apply(view: FlightDetailsView) = view.showDepartureAirport(airport, isVisible)
    }
}
