/*
 * Stands between a presenter and SecurityAddCreditCardView, turning each of the four calls into a
 * command tagged with OneExecutionStateStrategy. Each override records the command, calls the
 * matching method on every attached view, and then calls afterApply, which removes the command. As
 * a result, a view attaching afterwards does not receive it again.
 */
package com.valmelia.booking.lib.ui.activities.account.addcreditcard

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy

/**
 * Same record-then-forward pattern as the AddCreditCardView state. All four commands are
 * delivered once, to the attached view or else to the next view that attaches.
 */
open class `SecurityAddCreditCardView$$State` : MvpViewState<SecurityAddCreditCardView>(), SecurityAddCreditCardView {

    /**
     * Queued with all four arguments until a view receives
     * openSecureRegistrationActivity once with those values.
     */
    override fun openSecureRegistrationActivity(extraId: String, email: String?, countryCode: String?, phoneNumber: String?) {
        val command = OpenSecureRegistrationActivityCommand(extraId, email, countryCode, phoneNumber)

        mViewCommands.beforeApply(command)

        // When mViews is null or empty, afterApply is skipped, and that is what leaves the command
        // queued for the next view. With several views attached, each gets the call and the
        // command is then removed once.
        if (mViews != null && !mViews.isEmpty()) {
            for (view in mViews) {
                view.openSecureRegistrationActivity(extraId, email, countryCode, phoneNumber)
            }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * onSuccess and showSecureError stay queued only until a view receives them once, in the order
     * in which they were called.
     */
    override fun onSuccess() {
        val command = OnSuccessCommand()

        mViewCommands.beforeApply(command)

        if (mViews != null && !mViews.isEmpty()) {
            for (view in mViews) {
                view.onSuccess()
            }
            mViewCommands.afterApply(command)
        }
    }

    override fun showSecureError() {
        val command = ShowSecureErrorCommand()

        mViewCommands.beforeApply(command)

        if (mViews != null && !mViews.isEmpty()) {
            for (view in mViews) {
                view.showSecureError()
            }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * message may be null; it is forwarded and stored unchanged, so a queued decline replays with
     * the same null or text.
     */
    override fun showDeclined(message: String?) {
        val command = ShowDeclinedCommand(message)

        mViewCommands.beforeApply(command)

        if (mViews != null && !mViews.isEmpty()) {
            for (view in mViews) {
                view.showDeclined(message)
            }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * Holds the four arguments so that a command queued while no view was attached can pass them
     * to the next view; nullable fields stay null rather than being defaulted.
     */
    inner class OpenSecureRegistrationActivityCommand(val extraId: String, val email: String?, val countryCode: String?, val phoneNumber: String?) :
            ViewCommand<SecurityAddCreditCardView>("openSecureRegistrationActivity", OneExecutionStateStrategy::class.java) {

        override fun apply(view: SecurityAddCreditCardView) {
            view.openSecureRegistrationActivity(extraId, email, countryCode, phoneNumber)
        }
    }

    /**
     * OnSuccessCommand and ShowSecureErrorCommand carry no data; each instance stands for one
     * pending call.
     */
    inner class OnSuccessCommand :
            ViewCommand<SecurityAddCreditCardView>("onSuccess", OneExecutionStateStrategy::class.java) {

        override fun apply(view: SecurityAddCreditCardView) {
            view.onSuccess()
        }
    }

    inner class ShowSecureErrorCommand :
            ViewCommand<SecurityAddCreditCardView>("showSecureError", OneExecutionStateStrategy::class.java) {

        override fun apply(view: SecurityAddCreditCardView) {
            view.showSecureError()
        }
    }

    inner class ShowDeclinedCommand(val message: String?) :
            ViewCommand<SecurityAddCreditCardView>("showDeclined", OneExecutionStateStrategy::class.java) {

        override fun apply(view: SecurityAddCreditCardView) {
            view.showDeclined(message)
        }
    }
}
