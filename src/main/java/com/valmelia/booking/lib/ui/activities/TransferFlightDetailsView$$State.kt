/*
 * Implements TransferFlightDetailsView as a Moxy view state that sits between a presenter and the
 * real views. Each interface method wraps its arguments in a matching inner ViewCommand and hands
 * it to mViewCommands through beforeApply. It then calls the same method on every view in mViews
 * and reports afterApply. Every command here uses AddToEndStrategy, so the queue keeps each call
 * in the order it was made. A view attached later gets the whole sequence replayed through the
 * commands' apply methods. The queue and the view set are the only state the methods share.
 */
package com.valmelia.booking.lib.ui.activities

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy
import com.valmelia.booking.lib.exception.BookingException
import com.valmelia.booking.lib.model.Address
import com.valmelia.booking.lib.network.http.response.AirportTripType
import java.util.Date

// Records each view call as a command and forwards it to the attached views;
// a command is only marked applied when at least one view is attached.
class `TransferFlightDetailsView$$State` : MvpViewState<TransferFlightDetailsView>(), TransferFlightDetailsView {

    /**
     * Enabling or disabling select is queued even when no view is attached, so a view attached
     * later still receives it on replay.
     */
    override fun setSelectEnabled(enabled: Boolean) {
        val command = SetSelectEnabledCommand(enabled)

        // beforeApply runs before the early return so the command is always queued; moving it
        // below the view check would lose calls made while no view is attached.
        mViewCommands.beforeApply(command)

        // With no views, the call ends after queuing and afterApply is skipped, so the command
        // only reaches a view through a later replay.
        if (mViews == null || mViews.isEmpty()) return


        for (view in mViews) {
            view.setSelectEnabled(enabled)
        }

        // afterApply tells the strategy that the command reached the views; under AddToEndStrategy
        // the queue is left as it is.
        mViewCommands.afterApply(command)
    }

    /**
     * All five values go into one command, so a replay hands the same flight number, date,
     * airport, trip type and counterpart airport to the view together.
     */
    override fun onFlightDateSelected(flightNumber: String,
                                      date: Date,
                                      arrivalAirport: Address,
                                      type: AirportTripType,
                                      counterpartAirport: String) {

        val command = OnFlightDateSelectedCommand(flightNumber, date, arrivalAirport, type, counterpartAirport)

        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) return


        for (view in mViews) {
            view.onFlightDateSelected(flightNumber, date, arrivalAirport, type, counterpartAirport)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * position is passed on unchecked, so any range limit is left to the view.
     */
    override fun setSelectedDate(position: Int) {
        val command = SetSelectedDateCommand(position)

        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) return


        for (view in mViews) {
            view.setSelectedDate(position)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Hiding is a separate command from showing, and both are appended: showProgress then
     * hideProgress leaves [Show, Hide] in the queue, and a view attached later runs both and ends
     * hidden.
     */
    override fun hideProgress() {
        val command = HideProgressCommand()

        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) return


        for (view in mViews) {
            view.hideProgress()
        }

        mViewCommands.afterApply(command)
    }

    override fun showProgress() {
        val command = ShowProgressCommand()

        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) return


        for (view in mViews) {
            view.showProgress()
        }

        mViewCommands.afterApply(command)
    }

    /**
     * A null error is queued and forwarded as null too, so replay repeats the null call.
     */
    override fun showError(e: BookingException?) {
        val command = ShowErrorCommand(e)

        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) return


        for (view in mViews) {
            view.showError(e)
        }

        mViewCommands.afterApply(command)
    }

    override fun setDateLabelText(labelString: String) {
        val command = SetDateLabelTextCommand(labelString)

        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) return


        for (view in mViews) {
            view.setDateLabelText(labelString)
        }

        mViewCommands.afterApply(command)
    }

    override fun setAddressText(formattedAddress: String) {
        val command = SetAddressTextCommand(formattedAddress)

        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) return


        for (view in mViews) {
            view.setAddressText(formattedAddress)
        }

        mViewCommands.afterApply(command)
    }

    override fun setLabelText(text: String) {
        val command = SetLabelTextCommand(text)

        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) return


        for (view in mViews) {
            view.setLabelText(text)
        }

        mViewCommands.afterApply(command)
    }

    override fun setFlightNumber(flightNumber: String) {
        val command = SetFlightNumberCommand(flightNumber)

        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) return


        for (view in mViews) {
            view.setFlightNumber(flightNumber)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * The button texts travel with the command, so a replayed dialog shows the same labels and
     * flight number as the first one.
     */
    override fun showChooseDirectionDialog(flightNumber: String, positiveButton: String, negativeButton: String) {
        val command = ShowChooseDirectionDialogCommand(flightNumber, positiveButton, negativeButton)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) return


        for (view in mViews) {
            view.showChooseDirectionDialog(flightNumber, positiveButton, negativeButton)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Flight-dates progress has its own commands, separate from showProgress and hideProgress; on
     * replay only their relative order decides whether this indicator ends shown or hidden.
     */
    override fun hideFlightDatesProgress() {
        val command = HideFlightDatesProgressCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) return


        for (view in mViews) {
            view.hideFlightDatesProgress()
        }

        mViewCommands.afterApply(command)
    }

    override fun showFlightDatesProgress() {
        val command = ShowFlightDatesProgressCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) return


        for (view in mViews) {
            view.showFlightDatesProgress()
        }

        mViewCommands.afterApply(command)
    }

    /**
     * The list passed here is the one ShowDatesCommand holds, and that same list goes to each view
     * now and to any later replay.
     */
    override fun showDates(dateStrings: List<String>) {
        val command = ShowDatesCommand(dateStrings)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) return


        for (view in mViews) {
            view.showDates(dateStrings)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Each inner command keeps the arguments of one call, and its apply repeats that call on the
     * view it is given; the first constructor argument is the command's tag.
     */
    inner class SetSelectEnabledCommand(val enabled: Boolean) : ViewCommand<TransferFlightDetailsView>("setSelectEnabled", AddToEndStrategy::class.java) {

        override fun apply(mvpView: TransferFlightDetailsView) {
            mvpView.setSelectEnabled(enabled)
        }
    }

    /**
     * Holds every argument of a selected flight date so the replayed call matches the original
     * one.
     */
    inner class OnFlightDateSelectedCommand(val flightNumber: String, val date: Date, val arrivalAirport: Address, val type: AirportTripType, val counterpartAirport: String) : ViewCommand<TransferFlightDetailsView>("onFlightDateSelected", AddToEndStrategy::class.java) {

        override fun apply(mvpView: TransferFlightDetailsView) {
            mvpView.onFlightDateSelected(flightNumber, date, arrivalAirport, type, counterpartAirport)
        }
    }

    inner class SetSelectedDateCommand(val position: Int) : ViewCommand<TransferFlightDetailsView>("setSelectedDate", AddToEndStrategy::class.java) {

        override fun apply(mvpView: TransferFlightDetailsView) {
            mvpView.setSelectedDate(position)
        }
    }

    inner class HideProgressCommand : ViewCommand<TransferFlightDetailsView>("hideProgress", AddToEndStrategy::class.java) {

        override fun apply(mvpView: TransferFlightDetailsView) {
            mvpView.hideProgress()
        }
    }

    inner class ShowProgressCommand : ViewCommand<TransferFlightDetailsView>("showProgress", AddToEndStrategy::class.java) {

        override fun apply(mvpView: TransferFlightDetailsView) {
            mvpView.showProgress()
        }
    }

    /**
     * The nullable error is copied from the constructor parameter into its own property, which
     * apply reads on replay.
     */
    inner class ShowErrorCommand(e: BookingException?) : ViewCommand<TransferFlightDetailsView>("showError", AddToEndStrategy::class.java) {
        val e: BookingException? = e
        override fun apply(mvpView: TransferFlightDetailsView) {
            mvpView.showError(e)
        }
    }

    inner class SetDateLabelTextCommand(val labelString: String) : ViewCommand<TransferFlightDetailsView>("setDateLabelText", AddToEndStrategy::class.java) {

        override fun apply(mvpView: TransferFlightDetailsView) {
            mvpView.setDateLabelText(labelString)
        }
    }

    inner class SetAddressTextCommand(val formattedAddress: String) : ViewCommand<TransferFlightDetailsView>("setAddressText", AddToEndStrategy::class.java) {

        override fun apply(mvpView: TransferFlightDetailsView) {
            mvpView.setAddressText(formattedAddress)
        }
    }

    inner class SetLabelTextCommand(val text: String) : ViewCommand<TransferFlightDetailsView>("setLabelText", AddToEndStrategy::class.java) {

        override fun apply(mvpView: TransferFlightDetailsView) {
            mvpView.setLabelText(text)
        }
    }

    inner class SetFlightNumberCommand(val flightNumber: String) : ViewCommand<TransferFlightDetailsView>("setFlightNumber", AddToEndStrategy::class.java) {

        override fun apply(mvpView: TransferFlightDetailsView) {
            mvpView.setFlightNumber(flightNumber)
        }
    }

    /**
     * The flight number and both button texts are stored so that a replayed dialog is rebuilt with
     * the same values.
     */
    inner class ShowChooseDirectionDialogCommand(val flightNumber: String, val positiveButton: String, val negativeButton: String) : ViewCommand<TransferFlightDetailsView>("showChooseDirectionDialog", AddToEndStrategy::class.java) {

        override fun apply(mvpView: TransferFlightDetailsView) {
            mvpView.showChooseDirectionDialog(flightNumber, positiveButton, negativeButton)
        }
    }

    /**
     * Takes no arguments, so every replayed instance does the same thing, and only its place in
     * the queue matters.
     */
    inner class HideFlightDatesProgressCommand : ViewCommand<TransferFlightDetailsView>("hideFlightDatesProgress", AddToEndStrategy::class.java) {

        override fun apply(mvpView: TransferFlightDetailsView) {
            mvpView.hideFlightDatesProgress()
        }
    }

    inner class ShowFlightDatesProgressCommand : ViewCommand<TransferFlightDetailsView>("showFlightDatesProgress", AddToEndStrategy::class.java) {

        override fun apply(mvpView: TransferFlightDetailsView) {
            mvpView.showFlightDatesProgress()
        }
    }

    /**
     * The date list is stored in an explicit property, and apply hands that same list to the view
     * on replay.
     */
    inner class ShowDatesCommand(dateStrings: List<String>) : ViewCommand<TransferFlightDetailsView>("showDates", AddToEndStrategy::class.java) {
        val dateStrings: List<String> = dateStrings
        override fun apply(mvpView: TransferFlightDetailsView) {
            mvpView.showDates(dateStrings)
        }
    }
}
