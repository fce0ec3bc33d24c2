/*
 * Sits between LoyaltyCardPresenter and its attached views. Each LoyaltyCardView call is wrapped
 * in a command, recorded in mViewCommands and then forwarded to every attached view. When a view
 * attaches again, the commands that are still recorded are replayed, so a recreated screen gets
 * back its visibility, name and balance.
 */
package com.valmelia.booking.lib.ui.activities.booking.loyaltycard

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.valmelia.booking.lib.model.LoyaltyCard

class `LoyaltyCardView$$State` : MvpViewState<LoyaltyCardView>(), LoyaltyCardView {
    /**
     * AddToEndStrategy appends every command in call order, so repeated calls accumulate and all
     * replay on reattach. openLoyaltyCardDetails runs once and is then dropped from the queue.
     */
    inner class SetLoyaltyCardVisibleCommand(val visible: Boolean) : ViewCommand<LoyaltyCardView>("setLoyaltyCardVisible", AddToEndStrategy::class.java) {
        override fun apply(view: LoyaltyCardView) {
            view.setLoyaltyCardVisible(visible)
        }
    }

    inner class ShowLoyaltyCardNameCommand(val programName: String) : ViewCommand<LoyaltyCardView>("showLoyaltyCardName", AddToEndStrategy::class.java) {
        override fun apply(view: LoyaltyCardView) {
            view.showLoyaltyCardName(programName)
        }
    }

    inner class ShowLoyaltyCardBalanceCommand(val balance: String) : ViewCommand<LoyaltyCardView>("showLoyaltyCardBalance", AddToEndStrategy::class.java) {
        override fun apply(view: LoyaltyCardView) {
            view.showLoyaltyCardBalance(balance)
        }
    }

    inner class OpenLoyaltyCardDetailsCommand(val loyaltyCard: LoyaltyCard) : ViewCommand<LoyaltyCardView>("openLoyaltyCardDetails", OneExecutionStateStrategy::class.java) {
        override fun apply(view: LoyaltyCardView) {
            view.openLoyaltyCardDetails(loyaltyCard)
        }
    }

    /**
     * Example: with no view attached, setLoyaltyCardVisible(true) and then
     * setLoyaltyCardVisible(false) both stay queued and replay in that order, so the card ends up
     * hidden.
     */
    override fun setLoyaltyCardVisible(visible: Boolean) {
        val command = SetLoyaltyCardVisibleCommand(visible)
        // The command is recorded before the views are checked, so the call is kept even when
        // nothing is attached yet.
        mViewCommands.beforeApply(command)

        // With no views, the command waits in the queue for replay and afterApply is skipped.
        if (mViews.isNullOrEmpty()) {
            return
        }

        mViews.forEach { it.setLoyaltyCardVisible(visible) }

        // afterApply runs only after every attached view has executed the command, which lets its
        // strategy update the queue at that point.
        mViewCommands.afterApply(command)
    }

    override fun showLoyaltyCardName(programName: String) {
        val command = ShowLoyaltyCardNameCommand(programName)
        mViewCommands.beforeApply(command)

        if (mViews.isNullOrEmpty()) {
            return
        }

        mViews.forEach { it.showLoyaltyCardName(programName) }

        mViewCommands.afterApply(command)
    }

    override fun showLoyaltyCardBalance(balance: String) {
        val command = ShowLoyaltyCardBalanceCommand(balance)
        mViewCommands.beforeApply(command)

        if (mViews.isNullOrEmpty()) {
            return
        }

        mViews.forEach { it.showLoyaltyCardBalance(balance) }

        mViewCommands.afterApply(command)
    }

    override fun openLoyaltyCardDetails(loyaltyCard: LoyaltyCard) {
        val command = OpenLoyaltyCardDetailsCommand(loyaltyCard)
        // If no view is attached, the request to open the details stays queued and fires on the
        // next attach.
        mViewCommands.beforeApply(command)

        if (mViews.isNullOrEmpty()) {
            return
        }

        mViews.forEach { it.openLoyaltyCardDetails(loyaltyCard) }

        mViewCommands.afterApply(command)
    }
}
