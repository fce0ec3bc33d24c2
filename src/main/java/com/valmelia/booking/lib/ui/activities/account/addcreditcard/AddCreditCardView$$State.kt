/*
 * Records every AddCreditCardView call made by a presenter as a command object and forwards it to
 * whatever views are attached. Each override builds a command holding its arguments and passes it
 * to mViewCommands.beforeApply, which under AddToEndStrategy appends it to the shared command
 * queue. It then calls the same method on each attached view. Because AddToEndStrategy never
 * removes entries, the queue holds every call in the order made, and a view that attaches later
 * has them all replayed through the apply methods of the inner command classes. Those classes only
 * store arguments and re-invoke the matching view method.
 */
package com.valmelia.booking.lib.ui.activities.account.addcreditcard

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy
import com.valmelia.booking.lib.exception.BookingException
import com.valmelia.booking.lib.model.CreditCard

import io.card.payment.CardType

open class `AddCreditCardView$$State` : MvpViewState<AddCreditCardView>(), AddCreditCardView {

    /**
     * Like every override below, this records the call before touching any view, so the saved card
     * reaches a view attached now and, through the queue, any view attached later.
     */
    override fun onCreditCardSaved(creditCard: CreditCard) {
        val command = OnCreditCardSavedCommand(creditCard)

        // Runs first so the call is kept even when no view is attached. When mViews is null or
        // empty, the view loop and afterApply are both skipped, and this queued command is all
        // that remains, to be applied when a view attaches.
        mViewCommands.beforeApply(command)

        // With two attached views, both receive the call in mViews order, while the command is
        // still recorded only once.
        if (mViews != null && !mViews.isEmpty()) {
            for (view in mViews) {
                view.onCreditCardSaved(creditCard)
            }
            // Reached only when at least one view got the call; under AddToEndStrategy it leaves
            // the queue unchanged.
            mViewCommands.afterApply(command)
        }
    }

    /**
     * The name, number and expiry strings are stored exactly as passed, and the queue keeps each
     * value, so setting the holder name twice replays both strings in order.
     */
    override fun setHolderName(name: String) {
        val command = SetHolderNameCommand(name)

        mViewCommands.beforeApply(command)

        if (mViews != null && !mViews.isEmpty()) {
            for (view in mViews) {
                view.setHolderName(name)
            }
            mViewCommands.afterApply(command)
        }
    }

    override fun setCCNumber(cardNumber: String) {
        val command = SetCCNumberCommand(cardNumber)

        mViewCommands.beforeApply(command)

        if (mViews != null && !mViews.isEmpty()) {
            for (view in mViews) {
                view.setCCNumber(cardNumber)
            }
            mViewCommands.afterApply(command)
        }
    }

    override fun setExpiryDate(expiryDate: String) {
        val command = SetExpiryDateCommand(expiryDate)

        mViewCommands.beforeApply(command)

        if (mViews != null && !mViews.isEmpty()) {
            for (view in mViews) {
                view.setExpiryDate(expiryDate)
            }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * Visibility flags are not merged: the postcode and billing-address switches each keep one
     * queue entry per call, and replay applies them in call order.
     */
    override fun setPostcodeVisible(visible: Boolean) {
        val command = SetPostcodeVisibleCommand(visible)

        mViewCommands.beforeApply(command)

        if (mViews != null && !mViews.isEmpty()) {
            for (view in mViews) {
                view.setPostcodeVisible(visible)
            }
            mViewCommands.afterApply(command)
        }
    }

    override fun setBillingAddressVisible(visible: Boolean) {
        val command = SetBillingAddressVisibleCommand(visible)

        mViewCommands.beforeApply(command)

        if (mViews != null && !mViews.isEmpty()) {
            for (view in mViews) {
                view.setBillingAddressVisible(visible)
            }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * Every call adds another entry. Calling with 16 and then 19 queues both, so a view attaching
     * later gets 16 and then 19, ending with 19.
     */
    override fun setCCNumberMaxLength(maxLength: Int) {
        val command = SetCCNumberMaxLengthCommand(maxLength)

        mViewCommands.beforeApply(command)

        if (mViews != null && !mViews.isEmpty()) {
            for (view in mViews) {
                view.setCCNumberMaxLength(maxLength)
            }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * Toggling save on, off, on leaves three queued entries; replay applies them in that order, so
     * the last value sent is true.
     */
    override fun setSaveEnabled(enabled: Boolean) {
        val command = SetSaveEnabledCommand(enabled)

        mViewCommands.beforeApply(command)

        if (mViews != null && !mViews.isEmpty()) {
            for (view in mViews) {
                view.setSaveEnabled(enabled)
            }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * Error flags carry true or false, so clearing an error is also a queued call. Showing and
     * then clearing the holder-name error replays both calls, ending with false.
     */
    override fun showHolderNameError(error: Boolean) {
        val command = ShowHolderNameErrorCommand(error)

        mViewCommands.beforeApply(command)

        if (mViews != null && !mViews.isEmpty()) {
            for (view in mViews) {
                view.showHolderNameError(error)
            }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * showCVVError and showCCVError are distinct methods with distinct commands; a call to one is
     * never replayed as the other.
     */
    override fun showCVVError(error: Boolean) {
        val command = ShowCVVErrorCommand(error)

        mViewCommands.beforeApply(command)

        if (mViews != null && !mViews.isEmpty()) {
            for (view in mViews) {
                view.showCVVError(error)
            }
            mViewCommands.afterApply(command)
        }
    }

    override fun showCCVError(error: Boolean) {
        val command = ShowCCVErrorCommand(error)

        mViewCommands.beforeApply(command)

        if (mViews != null && !mViews.isEmpty()) {
            for (view in mViews) {
                view.showCCVError(error)
            }
            mViewCommands.afterApply(command)
        }
    }

    override fun showPostcodeError(error: Boolean) {
        val command = ShowPostcodeErrorCommand(error)

        mViewCommands.beforeApply(command)

        if (mViews != null && !mViews.isEmpty()) {
            for (view in mViews) {
                view.showPostcodeError(error)
            }
            mViewCommands.afterApply(command)
        }
    }

    override fun showExpiryDateError(error: Boolean) {
        val command = ShowExpiryDateErrorCommand(error)

        mViewCommands.beforeApply(command)

        if (mViews != null && !mViews.isEmpty()) {
            for (view in mViews) {
                view.showExpiryDateError(error)
            }
            mViewCommands.afterApply(command)
        }
    }

    override fun showBillingAddressError(error: Boolean) {
        val command = ShowBillingAddressErrorCommand(error)

        mViewCommands.beforeApply(command)

        if (mViews != null && !mViews.isEmpty()) {
            for (view in mViews) {
                view.showBillingAddressError(error)
            }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * Each warning stays queued, so a view attaching later is given every message passed here, in
     * call order.
     */
    override fun showWarning(message: String) {
        val command = ShowWarningCommand(message)

        mViewCommands.beforeApply(command)

        if (mViews != null && !mViews.isEmpty()) {
            for (view in mViews) {
                view.showWarning(message)
            }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * The CardType value is stored unchanged in ShowCcIconCommand for replay.
     */
    override fun showCcIcon(cardType: CardType) {
        val command = ShowCcIconCommand(cardType)

        mViewCommands.beforeApply(command)

        if (mViews != null && !mViews.isEmpty()) {
            for (view in mViews) {
                view.showCcIcon(cardType)
            }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * Takes no arguments, yet each call still queues a new command, so three calls mean a later
     * view runs setOnActionListener three times.
     */
    override fun setOnActionListener() {
        val command = SetOnActionListenerCommand()

        mViewCommands.beforeApply(command)

        if (mViews != null && !mViews.isEmpty()) {
            for (view in mViews) {
                view.setOnActionListener()
            }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * showProgress and hideProgress are queued as separate entries rather than replacing each
     * other. After show, hide, show, a later view replays all three and ends on showProgress.
     */
    override fun showProgress() {
        val command = ShowProgressCommand()

        mViewCommands.beforeApply(command)

        if (mViews != null && !mViews.isEmpty()) {
            for (view in mViews) {
                view.showProgress()
            }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * Also runs when no view is attached, in which case only the queue records that progress was
     * hidden.
     */
    override fun hideProgress() {
        val command = HideProgressCommand()

        mViewCommands.beforeApply(command)

        if (mViews != null && !mViews.isEmpty()) {
            for (view in mViews) {
                view.hideProgress()
            }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * The BookingException object is held in ShowErrorCommand and passed to each later view on
     * replay, together with every earlier queued call.
     */
    override fun showError(e: BookingException) {
        val command = ShowErrorCommand(e)

        mViewCommands.beforeApply(command)

        if (mViews != null && !mViews.isEmpty()) {
            for (view in mViews) {
                view.showError(e)
            }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * Each inner command class pairs a tag equal to its method's name with AddToEndStrategy; apply
     * re-invokes that method with the stored arguments when the queue is replayed to a view.
     */
    inner class OnCreditCardSavedCommand(val creditCard: CreditCard) :
            ViewCommand<AddCreditCardView>("onCreditCardSaved", AddToEndStrategy::class.java) {

        override fun apply(view: AddCreditCardView) {
            view.onCreditCardSaved(creditCard)
        }
    }

    inner class SetHolderNameCommand(val name: String) :
            ViewCommand<AddCreditCardView>("setHolderName", AddToEndStrategy::class.java) {

        override fun apply(view: AddCreditCardView) {
            view.setHolderName(name)
        }
    }

    inner class SetCCNumberCommand(val cardNumber: String) :
            ViewCommand<AddCreditCardView>("setCCNumber", AddToEndStrategy::class.java) {

        override fun apply(view: AddCreditCardView) {
            view.setCCNumber(cardNumber)
        }
    }

    inner class SetExpiryDateCommand(val expiryDate: String) :
            ViewCommand<AddCreditCardView>("setExpiryDate", AddToEndStrategy::class.java) {

        override fun apply(view: AddCreditCardView) {
            view.setExpiryDate(expiryDate)
        }
    }

    inner class SetPostcodeVisibleCommand(val visible: Boolean) :
            ViewCommand<AddCreditCardView>("setPostcodeVisible", AddToEndStrategy::class.java) {

        override fun apply(view: AddCreditCardView) {
            view.setPostcodeVisible(visible)
        }
    }

    inner class SetBillingAddressVisibleCommand(val visible: Boolean) :
            ViewCommand<AddCreditCardView>("setBillingAddressVisible", AddToEndStrategy::class.java) {

        override fun apply(view: AddCreditCardView) {
            view.setBillingAddressVisible(visible)
        }
    }

    inner class SetCCNumberMaxLengthCommand(val maxLength: Int) :
            ViewCommand<AddCreditCardView>("setCCNumberMaxLength", AddToEndStrategy::class.java) {

        override fun apply(view: AddCreditCardView) {
            view.setCCNumberMaxLength(maxLength)
        }
    }

    inner class SetSaveEnabledCommand(val enabled: Boolean) :
            ViewCommand<AddCreditCardView>("setSaveEnabled", AddToEndStrategy::class.java) {

        override fun apply(view: AddCreditCardView) {
            view.setSaveEnabled(enabled)
        }
    }

    inner class ShowHolderNameErrorCommand(val error: Boolean) :
            ViewCommand<AddCreditCardView>("showHolderNameError", AddToEndStrategy::class.java) {

        override fun apply(view: AddCreditCardView) {
            view.showHolderNameError(error)
        }
    }

    inner class ShowCVVErrorCommand(val error: Boolean) :
            ViewCommand<AddCreditCardView>("showCVVError", AddToEndStrategy::class.java) {

        override fun apply(view: AddCreditCardView) {
            view.showCVVError(error)
        }
    }

    inner class ShowCCVErrorCommand(val error: Boolean) :
            ViewCommand<AddCreditCardView>("showCCVError", AddToEndStrategy::class.java) {

        override fun apply(view: AddCreditCardView) {
            view.showCCVError(error)
        }
    }

    inner class ShowPostcodeErrorCommand(val error: Boolean) :
            ViewCommand<AddCreditCardView>("showPostcodeError", AddToEndStrategy::class.java) {

        override fun apply(view: AddCreditCardView) {
            view.showPostcodeError(error)
        }
    }

    inner class ShowExpiryDateErrorCommand(val error: Boolean) :
            ViewCommand<AddCreditCardView>("showExpiryDateError", AddToEndStrategy::class.java) {

        override fun apply(view: AddCreditCardView) {
            view.showExpiryDateError(error)
        }
    }

    inner class ShowBillingAddressErrorCommand(val error: Boolean) :
            ViewCommand<AddCreditCardView>("showBillingAddressError", AddToEndStrategy::class.java) {

        override fun apply(view: AddCreditCardView) {
            view.showBillingAddressError(error)
        }
    }

    inner class ShowWarningCommand(val message: String) :
            ViewCommand<AddCreditCardView>("showWarning", AddToEndStrategy::class.java) {

        override fun apply(view: AddCreditCardView) {
            view.showWarning(message)
        }
    }

    inner class ShowCcIconCommand(val cardType: CardType) :
            ViewCommand<AddCreditCardView>("showCcIcon", AddToEndStrategy::class.java) {

        override fun apply(view: AddCreditCardView) {
            view.showCcIcon(cardType)
        }
    }

    /**
     * Holds no data; each instance stands for one setOnActionListener call in the queue.
     */
    inner class SetOnActionListenerCommand :
            ViewCommand<AddCreditCardView>("setOnActionListener", AddToEndStrategy::class.java) {

        override fun apply(view: AddCreditCardView) {
            view.setOnActionListener()
        }
    }

    inner class ShowProgressCommand :
            ViewCommand<AddCreditCardView>("showProgress", AddToEndStrategy::class.java) {

        override fun apply(view: AddCreditCardView) {
            view.showProgress()
        }
    }

    inner class HideProgressCommand :
            ViewCommand<AddCreditCardView>("hideProgress", AddToEndStrategy::class.java) {

        override fun apply(view: AddCreditCardView) {
            view.hideProgress()
        }
    }

    /**
     * Like the other command classes this one is inner, so each instance also keeps a reference to
     * this state object.
     */
    inner class ShowErrorCommand(val e: BookingException) :
            ViewCommand<AddCreditCardView>("showError", AddToEndStrategy::class.java) {

        override fun apply(view: AddCreditCardView) {
            view.showError(e)
        }
    }
}
