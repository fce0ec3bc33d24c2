/*
 * Stands between the presenter and the attached views. Each call is wrapped in a command and first
 * registered with mViewCommands, then sent to every attached view. If no view is attached, the
 * method returns before afterApply, so the command stays queued for the next view that attaches.
 * The strategy chosen in each command decides whether it is replayed later or run only once.
 */
package com.valmelia.booking.lib.ui.activities

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.valmelia.booking.lib.model.Booking

class `AirportHomeView$$State` : MvpViewState<AirportHomeView>(), AirportHomeView {
    override fun setSelectEnabled(enabled: Boolean) {
        val command = SetSelectEnabledCommand(enabled)
        // Registers the command before any view sees it, so a view that attaches later can still
        // get it.
        mViewCommands.beforeApply(command)

        // With no views, afterApply is skipped and the command waits in the queue.
        if (mViews == null || mViews.isEmpty()) return

        for (view in mViews) {
            view.setSelectEnabled(enabled)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Uses AddToEndStrategy, so the latest enabled state is replayed to views that attach later.
     */
    inner class SetSelectEnabledCommand(val enabled: Boolean)
        : ViewCommand<AirportHomeView>("setSelectEnabled", AddToEndStrategy::class.java) {

        override fun apply(view: AirportHomeView) {
            view.setSelectEnabled(enabled)
        }
    }

    override fun openBookingConfirm(booking: Booking) {
        val command = OpenBookingConfirmCommand(booking)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) return

        for (view in mViews) {
            view.openBookingConfirm(booking)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Uses OneExecutionStateStrategy, so opening confirmation is not repeated when a view attaches
     * again.
     */
    inner class OpenBookingConfirmCommand(val booking: Booking)
        : ViewCommand<AirportHomeView>("openBookingConfirm", OneExecutionStateStrategy::class.java) {

        override fun apply(view: AirportHomeView) {
            view.openBookingConfirm(booking)
        }
    }

    override fun openAddressPick(booking: Booking, stopOrder: Int, pickupPicked: Boolean) {
        val command = OpenAddressPickCommand(booking, stopOrder, pickupPicked)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) return

        for (view in mViews) {
            view.openAddressPick(booking, stopOrder, pickupPicked)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Runs once for the same reason: the address pick screen should not be opened again on
     * reattach.
     */
    inner class OpenAddressPickCommand(val booking: Booking, val stopOrder: Int, val pickupPicked: Boolean)
        : ViewCommand<AirportHomeView>("openAddressPick", OneExecutionStateStrategy::class.java) {

        override fun apply(view: AirportHomeView) {
            view.openAddressPick(booking, stopOrder, pickupPicked)
        }
    }
}
