/*
 * Records every call made on the loyalty-card payment view so Moxy can replay it to views that
 * attach later. Each override wraps its arguments in a command, passes it to the command queue
 * with beforeApply, forwards the call to every attached view, and then calls afterApply. Every
 * command uses AddToEndStrategy, so each call is appended to the queue and kept after it runs, and
 * a view that attaches later receives past calls in their original order.
 */
package com.valmelia.booking.lib.ui.activities.booking.loyaltycard

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy
import com.valmelia.booking.lib.exception.BookingException
import com.valmelia.booking.lib.model.LoyaltyCard

class `PayByLoyaltyCardView$$State` : MvpViewState<PayByLoyaltyCardView>(), PayByLoyaltyCardView {
    override fun setDoneEnabled(enabled: Boolean) {
        val command: ViewCommand<PayByLoyaltyCardView> = SetDoneEnabledCommand(enabled)
        // Queueing comes first so the call is kept even when no view is attached to receive it.
        mViewCommands.beforeApply(command)
        // With no view attached, the call stops here and afterApply is skipped; the queued command
        // is delivered when a view attaches.
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        // Every attached view receives the same call with the same arguments.
        for (view in mViews) {
            view.setDoneEnabled(enabled)
        }
        // Under AddToEndStrategy, afterApply leaves the queued command in place, so it is replayed
        // again on the next attach.
        mViewCommands.afterApply(command)
    }

    override fun clearAmount() {
        val command: ViewCommand<PayByLoyaltyCardView> = ClearAmountCommand()
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews) {
            view.clearAmount()
        }
        mViewCommands.afterApply(command)
    }

    override fun openInfoScreen(loyaltyCard: LoyaltyCard) {
        val command = OpenInfoScreenCommand(loyaltyCard)
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews) {
            view.openInfoScreen(loyaltyCard)
        }
        mViewCommands.afterApply(command)
    }

    override fun showError(bookingException: BookingException) {
        val command = ShowErrorCommand(bookingException)
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews) {
            view.showError(bookingException)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * Like every other call here, a result is queued and would be delivered again to a view that
     * attaches later.
     */
    override fun returnResult(amount: Double) {
        val command = ReturnResultCommand(amount)
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews) {
            view.returnResult(amount)
        }
        mViewCommands.afterApply(command)
    }

    override fun showBalance(formatCurrency: String) {
        val command = ShowBalanceCommand(formatCurrency)
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews) {
            view.showBalance(formatCurrency)
        }
        mViewCommands.afterApply(command)
    }

    override fun showAmount(formatCurrency: String) {
        val command = ShowAmountCommand(formatCurrency)
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews) {
            view.showAmount(formatCurrency)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * Each command class stores the call's arguments so apply can repeat the call on any view; the
     * string passed to ViewCommand is the command's tag.
     */
    inner class SetDoneEnabledCommand(@JvmField val enabled: Boolean) : ViewCommand<PayByLoyaltyCardView>("setDoneEnabled", AddToEndStrategy::class.java) {
        override fun apply(view: PayByLoyaltyCardView) {
            view.setDoneEnabled(enabled)
        }
    }

    /**
     * Carries no arguments; because replay follows call order, the last showAmount or clearAmount
     * decides what a replayed view shows.
     */
    inner class ClearAmountCommand : ViewCommand<PayByLoyaltyCardView>("clearAmount", AddToEndStrategy::class.java) {
        override fun apply(view: PayByLoyaltyCardView) {
            view.clearAmount()
        }
    }

    /**
     * Stores the LoyaltyCard reference as passed, so replay hands views that same object.
     */
    inner class OpenInfoScreenCommand(@JvmField val loyaltyCard: LoyaltyCard) : ViewCommand<PayByLoyaltyCardView>("openInfoScreen", AddToEndStrategy::class.java) {
        override fun apply(view: PayByLoyaltyCardView) {
            view.openInfoScreen(loyaltyCard)
        }
    }

    inner class ShowErrorCommand(@JvmField val bookingException: BookingException) : ViewCommand<PayByLoyaltyCardView>("showError", AddToEndStrategy::class.java) {
        override fun apply(view: PayByLoyaltyCardView) {
            view.showError(bookingException)
        }
    }

    inner class ReturnResultCommand(@JvmField val amount: Double) : ViewCommand<PayByLoyaltyCardView>("returnResult", AddToEndStrategy::class.java) {
        override fun apply(view: PayByLoyaltyCardView) {
            view.returnResult(amount)
        }
    }

    inner class ShowBalanceCommand(@JvmField val formatCurrency: String) : ViewCommand<PayByLoyaltyCardView>("showBalance", AddToEndStrategy::class.java) {
        override fun apply(view: PayByLoyaltyCardView) {
            view.showBalance(formatCurrency)
        }
    }

    /**
     * ShowAmountCommand and ShowBalanceCommand both hold display-ready strings, so replay shows
     * the text as first formatted rather than a recomputed value.
     */
    inner class ShowAmountCommand(@JvmField val formatCurrency: String) : ViewCommand<PayByLoyaltyCardView>("showAmount", AddToEndStrategy::class.java) {
        override fun apply(view: PayByLoyaltyCardView) {
            view.showAmount(formatCurrency)
        }
    }
}
