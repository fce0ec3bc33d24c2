/*
 * Records each call made on the method-of-payment profile selector view as a command object and
 * forwards it to whichever views are attached. Each interface method builds its command and hands
 * it to the inherited mViewCommands queue through beforeApply. Only if mViews holds at least one
 * view does it then call the same method on each view and report afterApply. Because the queue
 * step comes before the view check, calls made while no view is attached still reach the queue.
 * Every command uses AddToEndStrategy, so commands pile up in call order, and each command's apply
 * lets the queue replay that call on a view that attaches later.
 */
package com.valmelia.booking.lib.ui.activities.profile.browser;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.valmelia.booking.lib.exception.BookingException;
import com.valmelia.booking.lib.model.CreditCard;

import java.util.Iterator;
import java.util.List;

/**
 * Each nested command keeps the arguments of one call in final fields and repeats the call in
 * apply. The string passed to super is the tag, which always equals the view method's name.
 * AddToEndStrategy is the strategy class the queue uses to place the command.
 */
public class MethodOfPaymentProfileSelectorView$$State extends MvpViewState<MethodOfPaymentProfileSelectorView> implements MethodOfPaymentProfileSelectorView
{
    /**
     * Carries no arguments. If a replay runs ShowMopProgressCommand and then this command, the
     * view ends with progress hidden, because commands are replayed in the order the calls were
     * made.
     */
    public class HideMopProgressCommand extends ViewCommand<MethodOfPaymentProfileSelectorView>
    {
        /**
         * Package-private, like every command constructor here; the tag string must stay equal to
         * the view method name it replays.
         */
        HideMopProgressCommand()
        {
            super("hideMopProgress", AddToEndStrategy.class);
        }

        /**
         * Used on replay; a live call to an attached view goes through hideMopProgress below, not
         * through this method.
         */
        public void apply(MethodOfPaymentProfileSelectorView view)
        {
            view.hideMopProgress();
        }
    }


    /**
     * Keeps the CreditCard given to onAccountSelected so that a view attaching later receives the
     * same object.
     */
    public class OnAccountSelectedCommand extends ViewCommand<MethodOfPaymentProfileSelectorView>
    {

        /**
         * Assigned straight from the constructor argument, so changes made to that card object
         * after the call are visible when the command is replayed.
         */
        public final CreditCard creditCard;

        public void apply(MethodOfPaymentProfileSelectorView view)
        {
            view.onAccountSelected(creditCard);
        }

        /**
         * A null card is stored as it is; nothing here checks it.
         */
        OnAccountSelectedCommand(CreditCard card)
        {
            super("onAccountSelected", AddToEndStrategy.class);
            creditCard = card;
        }
    }


    /**
     * Argument-free command; replaying it repeats onCashSelected on the view.
     */
    public class OnCashSelectedCommand extends ViewCommand<MethodOfPaymentProfileSelectorView>
    {
        public void apply(MethodOfPaymentProfileSelectorView view)
        {
            view.onCashSelected();
        }

        OnCashSelectedCommand()
        {
            super("onCashSelected", AddToEndStrategy.class);
        }
    }


    /**
     * Keeps the chosen card for onCreditCardSelected; as with OnAccountSelectedCommand, the
     * reference is held rather than a snapshot of its contents.
     */
    public class OnCreditCardSelectedCommand extends ViewCommand<MethodOfPaymentProfileSelectorView>
    {

        public final CreditCard creditCard;

        public void apply(MethodOfPaymentProfileSelectorView view)
        {
            view.onCreditCardSelected(creditCard);
        }

        OnCreditCardSelectedCommand(CreditCard card)
        {
            super("onCreditCardSelected", AddToEndStrategy.class);
            creditCard = card;
        }
    }


    /**
     * No arguments; every replay opens the new-card editor again on the view being restored.
     */
    public class OpenNewCreditCardEditorCommand extends ViewCommand<MethodOfPaymentProfileSelectorView>
    {
        public void apply(MethodOfPaymentProfileSelectorView view)
        {
            view.openNewCreditCardEditor();
        }

        OpenNewCreditCardEditorCommand()
        {
            super("openNewCreditCardEditor", AddToEndStrategy.class);
        }
    }


    /**
     * Holds the four strings given to openSecureNewCreditCardEditor in separate named fields.
     */
    public class OpenSecureNewCreditCardEditorCommand extends ViewCommand<MethodOfPaymentProfileSelectorView>
    {

        public final String countryCode;
        public final String email;
        public final String extraId;
        public final String phoneNumber;

        /**
         * The argument order here must match the view method's signature. Swapping two fields
         * would still compile, because all four are Strings, but would send for example the email
         * where the country code is expected.
         */
        public void apply(MethodOfPaymentProfileSelectorView view)
        {
            view.openSecureNewCreditCardEditor(extraId, email, countryCode, phoneNumber);
        }

        /**
         * Parameters arrive as extraId, email, countryCode, phoneNumber, the same order that apply
         * passes them on.
         */
        OpenSecureNewCreditCardEditorCommand(String extraId, String email, String countryCode, String phoneNumber)
        {
            super("openSecureNewCreditCardEditor", AddToEndStrategy.class);
            this.extraId = extraId;
            this.email = email;
            this.countryCode = countryCode;
            this.phoneNumber = phoneNumber;
        }
    }


    /**
     * Visibility commands like this one keep only the flag. Each call is appended, so calling true
     * and then false replays both, and the last one decides what a newly attached view shows.
     */
    public class SetAccountPaymentTypeVisibleCommand extends ViewCommand<MethodOfPaymentProfileSelectorView>
    {

        public final boolean visible;

        public void apply(MethodOfPaymentProfileSelectorView view)
        {
            view.setAccountPaymentTypeVisible(visible);
        }

        SetAccountPaymentTypeVisibleCommand(boolean isVisible)
        {
            super("setAccountPaymentTypeVisible", AddToEndStrategy.class);
            visible = isVisible;
        }
    }


    /**
     * No arguments; replaying it marks the account option as selected on the view.
     */
    public class SetAccountSelectedCommand extends ViewCommand<MethodOfPaymentProfileSelectorView>
    {
        public void apply(MethodOfPaymentProfileSelectorView view)
        {
            view.setAccountSelected();
        }

        SetAccountSelectedCommand()
        {
            super("setAccountSelected", AddToEndStrategy.class);
        }
    }


    /**
     * Holds the add-card visibility flag; as with the other boolean commands, the last appended
     * value wins on replay.
     */
    public class SetAddCardVisibleCommand extends ViewCommand<MethodOfPaymentProfileSelectorView>
    {

        public final boolean visible;

        public void apply(MethodOfPaymentProfileSelectorView view)
        {
            view.setAddCardVisible(visible);
        }

        SetAddCardVisibleCommand(boolean isVisible)
        {
            super("setAddCardVisible", AddToEndStrategy.class);
            visible = isVisible;
        }
    }


    /**
     * Holds the card payment type visibility flag for replay.
     */
    public class SetCardPaymentTypeVisibleCommand extends ViewCommand<MethodOfPaymentProfileSelectorView>
    {

        public final boolean visible;

        public void apply(MethodOfPaymentProfileSelectorView view)
        {
            view.setCardPaymentTypeVisible(visible);
        }

        SetCardPaymentTypeVisibleCommand(boolean isVisible)
        {
            super("setCardPaymentTypeVisible", AddToEndStrategy.class);
            visible = isVisible;
        }
    }


    /**
     * Holds the cash payment type visibility flag for replay.
     */
    public class SetCashPaymentTypeVisibleCommand extends ViewCommand<MethodOfPaymentProfileSelectorView>
    {

        public final boolean visible;

        public void apply(MethodOfPaymentProfileSelectorView view)
        {
            view.setCashPaymentTypeVisible(visible);
        }

        SetCashPaymentTypeVisibleCommand(boolean isVisible)
        {
            super("setCashPaymentTypeVisible", AddToEndStrategy.class);
            visible = isVisible;
        }
    }


    /**
     * No arguments; paired in meaning with SetAccountSelectedCommand. Both are appended, so replay
     * applies them in call order and the later call decides the final selection.
     */
    public class SetCashSelectedCommand extends ViewCommand<MethodOfPaymentProfileSelectorView>
    {
        public void apply(MethodOfPaymentProfileSelectorView view)
        {
            view.setCashSelected();
        }

        SetCashSelectedCommand()
        {
            super("setCashSelected", AddToEndStrategy.class);
        }
    }


    /**
     * Keeps the card that the view should mark invalid, so the mark is shown again on a view that
     * attaches later.
     */
    public class SetCreditCardInvalidCommand extends ViewCommand<MethodOfPaymentProfileSelectorView>
    {

        public final CreditCard creditCard;

        public void apply(MethodOfPaymentProfileSelectorView view)
        {
            view.setCreditCardInvalid(creditCard);
        }

        SetCreditCardInvalidCommand(CreditCard card)
        {
            super("setCreditCardInvalid", AddToEndStrategy.class);
            creditCard = card;
        }
    }


    /**
     * Keeps the card to show as selected; the same object reference is passed on during replay.
     */
    public class SetCreditCardSelectedCommand extends ViewCommand<MethodOfPaymentProfileSelectorView>
    {

        public final CreditCard creditCard;

        public void apply(MethodOfPaymentProfileSelectorView view)
        {
            view.setCreditCardSelected(creditCard);
        }

        SetCreditCardSelectedCommand(CreditCard card)
        {
            super("setCreditCardSelected", AddToEndStrategy.class);
            creditCard = card;
        }
    }


    /**
     * The fee message is passed through unchanged; a null message is stored and replayed as null.
     */
    public class SetFeeInformationTextCommand extends ViewCommand<MethodOfPaymentProfileSelectorView>
    {

        public final String feeMessage;

        public void apply(MethodOfPaymentProfileSelectorView view)
        {
            view.setFeeInformationText(feeMessage);
        }

        SetFeeInformationTextCommand(String message)
        {
            super("setFeeInformationText", AddToEndStrategy.class);
            feeMessage = message;
        }
    }


    /**
     * Holds the fee information visibility flag; SetFeeInformationTextCommand is a separate
     * command, so text and visibility are replayed independently in their call order.
     */
    public class SetFeeInformationVisibleCommand extends ViewCommand<MethodOfPaymentProfileSelectorView>
    {

        public final boolean visible;

        public void apply(MethodOfPaymentProfileSelectorView view)
        {
            view.setFeeInformationVisible(visible);
        }

        SetFeeInformationVisibleCommand(boolean isVisible)
        {
            super("setFeeInformationVisible", AddToEndStrategy.class);
            visible = isVisible;
        }
    }


    /**
     * Holds the visibility flag for the whole Mop section.
     */
    public class SetMopVisibleCommand extends ViewCommand<MethodOfPaymentProfileSelectorView>
    {

        public final boolean visible;

        public void apply(MethodOfPaymentProfileSelectorView view)
        {
            view.setMopVisible(visible);
        }

        SetMopVisibleCommand(boolean isVisible)
        {
            super("setMopVisible", AddToEndStrategy.class);
            visible = isVisible;
        }
    }


    /**
     * The list reference is kept as passed. Removing a card from that list after the call changes
     * what a later replay shows.
     */
    public class ShowCreditCardsCommand extends ViewCommand<MethodOfPaymentProfileSelectorView>
    {

        public final List<CreditCard> creditCards;

        public void apply(MethodOfPaymentProfileSelectorView view)
        {
            view.showCreditCards(creditCards);
        }

        ShowCreditCardsCommand(List<CreditCard> cards)
        {
            super("showCreditCards", AddToEndStrategy.class);
            creditCards = cards;
        }
    }


    /**
     * Keeps the BookingException so that a view attaching after the failure still receives it.
     * Because the command stays appended, it is replayed to each view that attaches later.
     */
    public class ShowMopErrorCommand extends ViewCommand<MethodOfPaymentProfileSelectorView>
    {

        public final BookingException exception;

        public void apply(MethodOfPaymentProfileSelectorView view)
        {
            view.showMopError(exception);
        }

        ShowMopErrorCommand(BookingException error)
        {
            super("showMopError", AddToEndStrategy.class);
            exception = error;
        }
    }


    /**
     * No arguments; replays showMopProgress on the view.
     */
    public class ShowMopProgressCommand extends ViewCommand<MethodOfPaymentProfileSelectorView>
    {
        public void apply(MethodOfPaymentProfileSelectorView view)
        {
            view.showMopProgress();
        }

        ShowMopProgressCommand()
        {
            super("showMopProgress", AddToEndStrategy.class);
        }
    }


    /**
     * Does nothing itself; mViews and mViewCommands come from MvpViewState.
     */
    public MethodOfPaymentProfileSelectorView$$State()
    {
    }

    /**
     * The for loop's update clause makes the call: each pass takes the next view in the body, then
     * the update calls hideMopProgress on it before hasNext is checked again.
     */
    public void hideMopProgress()
    {
        HideMopProgressCommand command = new HideMopProgressCommand();
        // Queued before the view check, so the call is recorded even when no view is attached.
        mViewCommands.beforeApply(command);
        // The null check comes first so that isEmpty is never called on a null set. An empty set
        // skips both the loop and afterApply, and the command simply waits in the queue.
        if (mViews != null && !mViews.isEmpty())
        {
            MethodOfPaymentProfileSelectorView view;
            // The update clause runs after the body, so view is always assigned before use. With
            // views A and B the order is next() gives A, A.hideMopProgress(), next() gives B,
            // B.hideMopProgress(), then hasNext() returns false.
            for (Iterator iterator = mViews.iterator(); iterator.hasNext(); view.hideMopProgress())
            {
                view = (MethodOfPaymentProfileSelectorView)iterator.next();
            }

            // Reached only after at least one view has received the call.
            mViewCommands.afterApply(command);
        }
    }

    /**
     * Same queue-then-forward steps as hideMopProgress. The loop passes the card argument itself,
     * which is the same reference the command stored.
     */
    public void onAccountSelected(CreditCard card)
    {
        OnAccountSelectedCommand command = new OnAccountSelectedCommand(card);
        mViewCommands.beforeApply(command);
        if (mViews != null && !mViews.isEmpty())
        {
            MethodOfPaymentProfileSelectorView view;
            for (Iterator iterator = mViews.iterator(); iterator.hasNext(); view.onAccountSelected(card))
            {
                view = (MethodOfPaymentProfileSelectorView)iterator.next();
            }

            mViewCommands.afterApply(command);
        }
    }

    /**
     * Queues an argument-free command, then calls onCashSelected on each attached view.
     */
    public void onCashSelected()
    {
        OnCashSelectedCommand command = new OnCashSelectedCommand();
        mViewCommands.beforeApply(command);
        if (mViews != null && !mViews.isEmpty())
        {
            MethodOfPaymentProfileSelectorView view;
            for (Iterator iterator = mViews.iterator(); iterator.hasNext(); view.onCashSelected())
            {
                view = (MethodOfPaymentProfileSelectorView)iterator.next();
            }

            mViewCommands.afterApply(command);
        }
    }

    /**
     * The card reaches live views directly and reaches later views through the stored command.
     */
    public void onCreditCardSelected(CreditCard card)
    {
        OnCreditCardSelectedCommand command = new OnCreditCardSelectedCommand(card);
        mViewCommands.beforeApply(command);
        if (mViews != null && !mViews.isEmpty())
        {
            MethodOfPaymentProfileSelectorView view;
            for (Iterator iterator = mViews.iterator(); iterator.hasNext(); view.onCreditCardSelected(card))
            {
                view = (MethodOfPaymentProfileSelectorView)iterator.next();
            }

            mViewCommands.afterApply(command);
        }
    }

    /**
     * Each call adds another command, so two calls mean the editor-opening call is replayed twice.
     */
    public void openNewCreditCardEditor()
    {
        OpenNewCreditCardEditorCommand command = new OpenNewCreditCardEditorCommand();
        mViewCommands.beforeApply(command);
        if (mViews != null && !mViews.isEmpty())
        {
            MethodOfPaymentProfileSelectorView view;
            for (Iterator iterator = mViews.iterator(); iterator.hasNext(); view.openNewCreditCardEditor())
            {
                view = (MethodOfPaymentProfileSelectorView)iterator.next();
            }

            mViewCommands.afterApply(command);
        }
    }

    /**
     * Forwards the four strings in the order they were received, which matches the command's
     * apply.
     */
    public void openSecureNewCreditCardEditor(String extraId, String email, String countryCode, String phoneNumber)
    {
        OpenSecureNewCreditCardEditorCommand command = new OpenSecureNewCreditCardEditorCommand(extraId, email, countryCode, phoneNumber);
        mViewCommands.beforeApply(command);
        if (mViews != null && !mViews.isEmpty())
        {
            MethodOfPaymentProfileSelectorView view;
            for (Iterator iterator = mViews.iterator(); iterator.hasNext(); view.openSecureNewCreditCardEditor(extraId, email, countryCode, phoneNumber))
            {
                view = (MethodOfPaymentProfileSelectorView)iterator.next();
            }

            mViewCommands.afterApply(command);
        }
    }

    /**
     * Queues the flag first, then sets it on each attached view.
     */
    public void setAccountPaymentTypeVisible(boolean visible)
    {
        SetAccountPaymentTypeVisibleCommand command = new SetAccountPaymentTypeVisibleCommand(visible);
        mViewCommands.beforeApply(command);
        if (mViews != null && !mViews.isEmpty())
        {
            MethodOfPaymentProfileSelectorView view;
            for (Iterator iterator = mViews.iterator(); iterator.hasNext(); view.setAccountPaymentTypeVisible(visible))
            {
                view = (MethodOfPaymentProfileSelectorView)iterator.next();
            }

            mViewCommands.afterApply(command);
        }
    }

    /**
     * Same pattern; with no views attached only the queue changes.
     */
    public void setAccountSelected()
    {
        SetAccountSelectedCommand command = new SetAccountSelectedCommand();
        mViewCommands.beforeApply(command);
        if (mViews != null && !mViews.isEmpty())
        {
            MethodOfPaymentProfileSelectorView view;
            for (Iterator iterator = mViews.iterator(); iterator.hasNext(); view.setAccountSelected())
            {
                view = (MethodOfPaymentProfileSelectorView)iterator.next();
            }

            mViewCommands.afterApply(command);
        }
    }

    /**
     * Queues the add-card flag, then applies it to each attached view.
     */
    public void setAddCardVisible(boolean visible)
    {
        SetAddCardVisibleCommand command = new SetAddCardVisibleCommand(visible);
        mViewCommands.beforeApply(command);
        if (mViews != null && !mViews.isEmpty())
        {
            MethodOfPaymentProfileSelectorView view;
            for (Iterator iterator = mViews.iterator(); iterator.hasNext(); view.setAddCardVisible(visible))
            {
                view = (MethodOfPaymentProfileSelectorView)iterator.next();
            }

            mViewCommands.afterApply(command);
        }
    }

    /**
     * Queues the card payment type flag, then applies it to each attached view.
     */
    public void setCardPaymentTypeVisible(boolean visible)
    {
        SetCardPaymentTypeVisibleCommand command = new SetCardPaymentTypeVisibleCommand(visible);
        mViewCommands.beforeApply(command);
        if (mViews != null && !mViews.isEmpty())
        {
            MethodOfPaymentProfileSelectorView view;
            for (Iterator iterator = mViews.iterator(); iterator.hasNext(); view.setCardPaymentTypeVisible(visible))
            {
                view = (MethodOfPaymentProfileSelectorView)iterator.next();
            }

            mViewCommands.afterApply(command);
        }
    }

    /**
     * Queues the cash payment type flag, then applies it to each attached view.
     */
    public void setCashPaymentTypeVisible(boolean visible)
    {
        SetCashPaymentTypeVisibleCommand command = new SetCashPaymentTypeVisibleCommand(visible);
        mViewCommands.beforeApply(command);
        if (mViews != null && !mViews.isEmpty())
        {
            MethodOfPaymentProfileSelectorView view;
            for (Iterator iterator = mViews.iterator(); iterator.hasNext(); view.setCashPaymentTypeVisible(visible))
            {
                view = (MethodOfPaymentProfileSelectorView)iterator.next();
            }

            mViewCommands.afterApply(command);
        }
    }

    /**
     * Paired with setAccountSelected; both append, so the order of calls decides what replay
     * leaves selected.
     */
    public void setCashSelected()
    {
        SetCashSelectedCommand command = new SetCashSelectedCommand();
        mViewCommands.beforeApply(command);
        if (mViews != null && !mViews.isEmpty())
        {
            MethodOfPaymentProfileSelectorView view;
            for (Iterator iterator = mViews.iterator(); iterator.hasNext(); view.setCashSelected())
            {
                view = (MethodOfPaymentProfileSelectorView)iterator.next();
            }

            mViewCommands.afterApply(command);
        }
    }

    /**
     * A null card is neither rejected nor filtered; it is queued and forwarded as given.
     */
    public void setCreditCardInvalid(CreditCard card)
    {
        SetCreditCardInvalidCommand command = new SetCreditCardInvalidCommand(card);
        mViewCommands.beforeApply(command);
        if (mViews != null && !mViews.isEmpty())
        {
            MethodOfPaymentProfileSelectorView view;
            for (Iterator iterator = mViews.iterator(); iterator.hasNext(); view.setCreditCardInvalid(card))
            {
                view = (MethodOfPaymentProfileSelectorView)iterator.next();
            }

            mViewCommands.afterApply(command);
        }
    }

    /**
     * Forwards the same card reference to live views that the command keeps for replay.
     */
    public void setCreditCardSelected(CreditCard card)
    {
        SetCreditCardSelectedCommand command = new SetCreditCardSelectedCommand(card);
        mViewCommands.beforeApply(command);
        if (mViews != null && !mViews.isEmpty())
        {
            MethodOfPaymentProfileSelectorView view;
            for (Iterator iterator = mViews.iterator(); iterator.hasNext(); view.setCreditCardSelected(card))
            {
                view = (MethodOfPaymentProfileSelectorView)iterator.next();
            }

            mViewCommands.afterApply(command);
        }
    }

    /**
     * The message is forwarded unchanged; no empty or null check happens here.
     */
    public void setFeeInformationText(String message)
    {
        SetFeeInformationTextCommand command = new SetFeeInformationTextCommand(message);
        mViewCommands.beforeApply(command);
        if (mViews != null && !mViews.isEmpty())
        {
            MethodOfPaymentProfileSelectorView view;
            for (Iterator iterator = mViews.iterator(); iterator.hasNext(); view.setFeeInformationText(message))
            {
                view = (MethodOfPaymentProfileSelectorView)iterator.next();
            }

            mViewCommands.afterApply(command);
        }
    }

    /**
     * Visibility and text are separate calls, so showing the fee section does not by itself set
     * its text.
     */
    public void setFeeInformationVisible(boolean visible)
    {
        SetFeeInformationVisibleCommand command = new SetFeeInformationVisibleCommand(visible);
        mViewCommands.beforeApply(command);
        if (mViews != null && !mViews.isEmpty())
        {
            MethodOfPaymentProfileSelectorView view;
            for (Iterator iterator = mViews.iterator(); iterator.hasNext(); view.setFeeInformationVisible(visible))
            {
                view = (MethodOfPaymentProfileSelectorView)iterator.next();
            }

            mViewCommands.afterApply(command);
        }
    }

    /**
     * Queues the Mop section flag, then applies it to each attached view.
     */
    public void setMopVisible(boolean visible)
    {
        SetMopVisibleCommand command = new SetMopVisibleCommand(visible);
        mViewCommands.beforeApply(command);
        if (mViews != null && !mViews.isEmpty())
        {
            MethodOfPaymentProfileSelectorView view;
            for (Iterator iterator = mViews.iterator(); iterator.hasNext(); view.setMopVisible(visible))
            {
                view = (MethodOfPaymentProfileSelectorView)iterator.next();
            }

            mViewCommands.afterApply(command);
        }
    }

    /**
     * With an empty list the command is still queued, and each attached view receives the empty
     * list.
     */
    public void showCreditCards(List<CreditCard> cards)
    {
        ShowCreditCardsCommand command = new ShowCreditCardsCommand(cards);
        mViewCommands.beforeApply(command);
        if (mViews != null && !mViews.isEmpty())
        {
            MethodOfPaymentProfileSelectorView view;
            for (Iterator iterator = mViews.iterator(); iterator.hasNext(); view.showCreditCards(cards))
            {
                view = (MethodOfPaymentProfileSelectorView)iterator.next();
            }

            mViewCommands.afterApply(command);
        }
    }

    /**
     * The error is queued even when no view is attached, so a view that attaches later still sees
     * it.
     */
    public void showMopError(BookingException error)
    {
        ShowMopErrorCommand command = new ShowMopErrorCommand(error);
        mViewCommands.beforeApply(command);
        if (mViews != null && !mViews.isEmpty())
        {
            MethodOfPaymentProfileSelectorView view;
            for (Iterator iterator = mViews.iterator(); iterator.hasNext(); view.showMopError(error))
            {
                view = (MethodOfPaymentProfileSelectorView)iterator.next();
            }

            mViewCommands.afterApply(command);
        }
    }

    /**
     * Paired with hideMopProgress. Both commands append, so replay runs them in call order, for
     * example show then hide leaves progress hidden.
     */
    public void showMopProgress()
    {
        ShowMopProgressCommand command = new ShowMopProgressCommand();
        mViewCommands.beforeApply(command);
        if (mViews != null && !mViews.isEmpty())
        {
            MethodOfPaymentProfileSelectorView view;
            for (Iterator iterator = mViews.iterator(); iterator.hasNext(); view.showMopProgress())
            {
                view = (MethodOfPaymentProfileSelectorView)iterator.next();
            }

            mViewCommands.afterApply(command);
        }
    }
}
