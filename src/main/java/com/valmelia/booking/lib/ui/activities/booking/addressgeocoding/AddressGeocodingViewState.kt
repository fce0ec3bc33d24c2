/*
 * Relays presenter calls for the address-geocoding screen to every attached view and records each
 * call as a command in the Moxy view-state queue, so a view that attaches later is brought up to
 * date. Each override creates its command, hands it to mViewCommands.beforeApply, calls the same
 * method on every view in mViews, then hands it to afterApply. The command's strategy decides how
 * long it stays queued. Nine commands use AddToEndStrategy and stay in the history. The three
 * navigation-style calls (openAddressCorrection, openSearch, complete) use
 * OneExecutionStateStrategy, so each reaches a view only once.
 */
package com.valmelia.booking.lib.ui.activities.booking.addressgeocoding

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.valmelia.booking.lib.exception.BookingException
import com.valmelia.booking.lib.model.Place

// Generated code from Moxy (written by hand here).
class `AddressGeocodingView$$State` : MvpViewState<AddressGeocodingView>(), AddressGeocodingView {

    /**
     * Every override here follows the same four steps. It builds the command, registers it with
     * the queue, delivers the call directly to the views attached right now, and then lets the
     * strategy finish with the command. The queued command's apply repeats the same call when a
     * view attaches later.
     */
    override fun setAvailable() {
        val command = SetAvailableCommand()
        // The command is queued before the attached-view check. A call made while no view is
        // attached is therefore kept and applied once a view attaches, instead of being lost.
        mViewCommands.beforeApply(command)

        // With no attached view there is nothing to call now. afterApply is also skipped, so a
        // OneExecutionStateStrategy command remains queued until a view can receive it.
        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.setAvailable()
        }

        // For AddToEndStrategy this leaves the command in the history. For
        // OneExecutionStateStrategy it removes the command once it has been delivered.
        mViewCommands.afterApply(command)
    }

    override fun showTextAddress(address: String?) {
        val command = ShowTextAddressCommand(address)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.showTextAddress(address)
        }

        mViewCommands.afterApply(command)
    }

    override fun moveMap(latitude: Double, longitude: Double) {
        val command = MoveMapCommand(latitude, longitude)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.moveMap(latitude, longitude)
        }

        mViewCommands.afterApply(command)
    }

    override fun setSearchClickable(clickable: Boolean) {
        val command = SetSearchClickableCommand(clickable)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.setSearchClickable(clickable)
        }

        mViewCommands.afterApply(command)
    }

    override fun showWarning(message: String?, withCall: Boolean) {
        val command = ShowWarningCommand(message, withCall)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.showWarning(message, withCall)
        }

        mViewCommands.afterApply(command)
    }

    override fun hideWarning() {
        val command = HideWarningCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.hideWarning()
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Opens a follow-up screen, so its command uses OneExecutionStateStrategy. For example, if
     * complete(place) is called while nothing is attached, it waits in the queue. The next view to
     * attach receives it once, and a view attaching after that does not.
     */
    override fun openAddressCorrection(address: String?) {
        val command = OpenAddressCorrectionCommand(address)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.openAddressCorrection(address)
        }

        mViewCommands.afterApply(command)
    }

    override fun openSearch() {
        val command = OpenSearchCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.openSearch()
        }

        mViewCommands.afterApply(command)
    }

    override fun complete(place: Place) {
        val command = CompleteCommand(place)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.complete(place)
        }

        mViewCommands.afterApply(command)
    }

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

    override fun showError(e: BookingException) {
        val command = ShowErrorCommand(e)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.showError(e)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * The tag string and strategy class passed to ViewCommand are what the queue uses to handle
     * this command. apply simply repeats the original call on the view being restored.
     */
    inner class SetAvailableCommand() : ViewCommand<AddressGeocodingView>("setAvailable", AddToEndStrategy::class.java) {

        override fun apply(view: AddressGeocodingView) {
            view.setAvailable()
        }
    }

    inner class ShowTextAddressCommand(@JvmField val address: String?) : ViewCommand<AddressGeocodingView>("showTextAddress", AddToEndStrategy::class.java) {

        override fun apply(view: AddressGeocodingView) {
            view.showTextAddress(address)
        }
    }

    /**
     * Each moveMap call is appended, not replaced. After moveMap(1.0, 2.0) and then moveMap(3.0,
     * 4.0), a view attaching later receives both calls in order and ends centred on 3.0, 4.0.
     */
    inner class MoveMapCommand(@JvmField val latitude: Double, @JvmField val longitude: Double) : ViewCommand<AddressGeocodingView>("moveMap", AddToEndStrategy::class.java) {

        override fun apply(view: AddressGeocodingView) {
            view.moveMap(latitude, longitude)
        }
    }

    inner class SetSearchClickableCommand(@JvmField val clickable: Boolean) : ViewCommand<AddressGeocodingView>("setSearchClickable", AddToEndStrategy::class.java) {

        override fun apply(view: AddressGeocodingView) {
            view.setSearchClickable(clickable)
        }
    }

    inner class ShowWarningCommand(@JvmField val message: String?, @JvmField val withCall: Boolean) : ViewCommand<AddressGeocodingView>("showWarning", AddToEndStrategy::class.java) {

        override fun apply(view: AddressGeocodingView) {
            view.showWarning(message, withCall)
        }
    }

    inner class HideWarningCommand() : ViewCommand<AddressGeocodingView>("hideWarning", AddToEndStrategy::class.java) {

        override fun apply(view: AddressGeocodingView) {
            view.hideWarning()
        }
    }

    /**
     * Unlike the AddToEndStrategy commands above, this one is dropped from the queue after it has
     * been applied to a view.
     */
    inner class OpenAddressCorrectionCommand(@JvmField val address: String?) : ViewCommand<AddressGeocodingView>("openAddressCorrection", OneExecutionStateStrategy::class.java) {

        override fun apply(view: AddressGeocodingView) {
            view.openAddressCorrection(address)
        }
    }

    inner class OpenSearchCommand() : ViewCommand<AddressGeocodingView>("openSearch", OneExecutionStateStrategy::class.java) {

        override fun apply(view: AddressGeocodingView) {
            view.openSearch()
        }
    }

    inner class CompleteCommand(@JvmField val place: Place) : ViewCommand<AddressGeocodingView>("complete", OneExecutionStateStrategy::class.java) {

        override fun apply(view: AddressGeocodingView) {
            view.complete(place)
        }
    }

    inner class ShowProgressCommand() : ViewCommand<AddressGeocodingView>("showProgress", AddToEndStrategy::class.java) {

        override fun apply(view: AddressGeocodingView) {
            view.showProgress()
        }
    }

    inner class HideProgressCommand() : ViewCommand<AddressGeocodingView>("hideProgress", AddToEndStrategy::class.java) {

        override fun apply(view: AddressGeocodingView) {
            view.hideProgress()
        }
    }

    inner class ShowErrorCommand(@JvmField val e: BookingException) : ViewCommand<AddressGeocodingView>("showError", AddToEndStrategy::class.java) {

        override fun apply(view: AddressGeocodingView) {
            view.showError(e)
        }
    }
}
