/*
 * Records each call a presenter makes on the payment-method selector view as a command object and
 * forwards the call to every view currently attached, so the Moxy view state can reapply the
 * recorded commands to views that attach later. Each interface method builds its matching nested
 * command, passes it to mViewCommands.beforeApply, returns early when no view is attached, and
 * otherwise calls the same method on each view and then afterApply. Every command uses
 * AddToEndStrategy, so calls pile up in call order in the queue instead of replacing one another.
 * A command's apply method repeats the captured call on one view during replay.
 */
package com.valmelia.booking.lib.ui.activities.booking.methodofpayment;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.valmelia.booking.lib.model.CreditCard;

import java.util.List;
import java.util.Set;

/**
 * Extends MvpViewState, which provides mViews, the set of attached views, and mViewCommands, the
 * queue of recorded commands; implementing the view interface lets a presenter call this object as
 * if it were the view itself.
 */
public class MethodOfPaymentSelectorView$$State extends MvpViewState<MethodOfPaymentSelectorView> implements MethodOfPaymentSelectorView {

    @Override
    public void showCreditCards(List<CreditCard> cardsList) {
        // The command keeps the same List reference it was given, not a copy, so later changes to
        // that list also show up when the command is replayed.
        ShowCreditCardsCommand showCreditCardsCommand = new ShowCreditCardsCommand(cardsList);
        // Recording happens before the check for attached views, so a call made while no view is
        // attached is still queued and reaches the view once one attaches.
        mViewCommands.beforeApply(showCreditCardsCommand);

        // Reads the attached-view set into a local once; the methods below read the field directly
        // instead.
        Set<MethodOfPaymentSelectorView> mViews = this.mViews;
        // Null or empty means no view is attached; returning here skips afterApply, which under
        // AddToEndStrategy leaves the queue unchanged anyway, so the command stays recorded either
        // way.
        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        // Every attached view receives the same call with the same list, in the set's iteration
        // order.
        for(MethodOfPaymentSelectorView view : mViews) {
            view.showCreditCards(cardsList);
        }

        // Gives the strategy a second chance to adjust the queue after delivery; with
        // AddToEndStrategy the command remains queued, so it is replayed to every view that
        // attaches later.
        mViewCommands.afterApply(showCreditCardsCommand);
    }

    @Override
    public void openNewCreditCardEditor() {
        // Like every command here it stays in the queue, so a view attached later gets
        // openNewCreditCardEditor applied again during replay, at the point in the sequence where
        // it was first called.
        OpenNewCreditCardEditorCommand openNewCreditCardEditorCommand = new OpenNewCreditCardEditorCommand();
        mViewCommands.beforeApply(openNewCreditCardEditorCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(MethodOfPaymentSelectorView view : mViews) {
            view.openNewCreditCardEditor();
        }

        mViewCommands.afterApply(openNewCreditCardEditorCommand);
    }

    @Override
    public void openSecureNewCreditCardEditor(String extraId, String email, String countryCode, String phoneNumber) {
        OpenSecureNewCreditCardEditorCommand openSecureNewCreditCardEditorCommand
                = new OpenSecureNewCreditCardEditorCommand(extraId, email, countryCode, phoneNumber);
        mViewCommands.beforeApply(openSecureNewCreditCardEditorCommand);

        // Unlike showCreditCards, this method and each one after it read the mViews field directly
        // rather than through a local copy.
        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(MethodOfPaymentSelectorView view : mViews) {
            view.openSecureNewCreditCardEditor(extraId, email, countryCode, phoneNumber);
        }

        mViewCommands.afterApply(openSecureNewCreditCardEditorCommand);
    }

    @Override
    public void setCreditCardSelected(CreditCard card) {
        // Order in the queue matters: setCreditCardSelected, setCashSelected and
        // setAccountSelected are replayed in the order they were called, so a freshly attached
        // view receives them with the most recent call applied last.
        SetCreditCardSelectedCommand setCreditCardSelectedCommand = new SetCreditCardSelectedCommand(card);
        mViewCommands.beforeApply(setCreditCardSelectedCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(MethodOfPaymentSelectorView view : mViews) {
            view.setCreditCardSelected(card);
        }

        mViewCommands.afterApply(setCreditCardSelectedCommand);
    }

    @Override
    public void setCashSelected() {
        SetCashSelectedCommand setCashSelectedCommand = new SetCashSelectedCommand();
        // No arguments are captured; the command only remembers that the call happened and where
        // it fell in the sequence.
        mViewCommands.beforeApply(setCashSelectedCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(MethodOfPaymentSelectorView view : mViews) {
            view.setCashSelected();
        }

        mViewCommands.afterApply(setCashSelectedCommand);
    }

    @Override
    public void setAccountSelected() {
        SetAccountSelectedCommand setAccountSelectedCommand = new SetAccountSelectedCommand();
        mViewCommands.beforeApply(setAccountSelectedCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(MethodOfPaymentSelectorView view : mViews) {
            view.setAccountSelected();
        }

        mViewCommands.afterApply(setAccountSelectedCommand);
    }

    @Override
    public void onCashSelected() {
        // Calls whose names begin with on are recorded and replayed exactly like the set calls;
        // this state object does not tell them apart.
        OnCashSelectedCommand onCashSelectedCommand = new OnCashSelectedCommand();
        mViewCommands.beforeApply(onCashSelectedCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(MethodOfPaymentSelectorView view : mViews) {
            view.onCashSelected();
        }

        mViewCommands.afterApply(onCashSelectedCommand);
    }

    @Override
    public void onAccountSelected(CreditCard card) {
        // The card passed here is held by its command and handed back on replay, the same way
        // onCreditCardSelected and setCreditCardSelected hold theirs.
        OnAccountSelectedCommand onAccountSelectedCommand = new OnAccountSelectedCommand(card);
        mViewCommands.beforeApply(onAccountSelectedCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(MethodOfPaymentSelectorView view : mViews) {
            view.onAccountSelected(card);
        }

        mViewCommands.afterApply(onAccountSelectedCommand);
    }

    @Override
    public void onCreditCardSelected(CreditCard card) {
        OnCreditCardSelectedCommand onCreditCardSelectedCommand = new OnCreditCardSelectedCommand(card);
        mViewCommands.beforeApply(onCreditCardSelectedCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(MethodOfPaymentSelectorView view : mViews) {
            view.onCreditCardSelected(card);
        }

        mViewCommands.afterApply(onCreditCardSelectedCommand);
    }

    @Override
    public void setAddCardVisible(boolean visible) {
        // The boolean is copied into the command's final field at call time. Example:
        // setAddCardVisible(true) then setAddCardVisible(false) queues two commands, and a view
        // attached afterwards gets true and then false.
        SetAddCardVisibleCommand setAddCardVisibleCommand = new SetAddCardVisibleCommand(visible);
        mViewCommands.beforeApply(setAddCardVisibleCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(MethodOfPaymentSelectorView view : mViews) {
            view.setAddCardVisible(visible);
        }

        mViewCommands.afterApply(setAddCardVisibleCommand);
    }

    @Override
    public void setFeeInformationVisible(boolean visible) {
        // Fee visibility and fee text are separate commands, so replay applies them in whatever
        // order the presenter originally called them.
        SetFeeInformationVisibleCommand setFeeInformationVisibleCommand = new SetFeeInformationVisibleCommand(visible);
        mViewCommands.beforeApply(setFeeInformationVisibleCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(MethodOfPaymentSelectorView view : mViews) {
            view.setFeeInformationVisible(visible);
        }

        mViewCommands.afterApply(setFeeInformationVisibleCommand);
    }

    @Override
    public void setCashPaymentTypeVisible(boolean visible) {
        // The cash, card and account visibility toggles each queue their own command, so every
        // toggle call, not just the latest, is replayed.
        SetCashPaymentTypeVisibleCommand setCashPaymentTypeVisibleCommand = new SetCashPaymentTypeVisibleCommand(visible);
        mViewCommands.beforeApply(setCashPaymentTypeVisibleCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(MethodOfPaymentSelectorView view : mViews) {
            view.setCashPaymentTypeVisible(visible);
        }

        mViewCommands.afterApply(setCashPaymentTypeVisibleCommand);
    }

    @Override
    public void setCardPaymentTypeVisible(boolean visible) {
        SetCardPaymentTypeVisibleCommand setCardPaymentTypeVisibleCommand = new SetCardPaymentTypeVisibleCommand(visible);
        mViewCommands.beforeApply(setCardPaymentTypeVisibleCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(MethodOfPaymentSelectorView view : mViews) {
            view.setCardPaymentTypeVisible(visible);
        }

        mViewCommands.afterApply(setCardPaymentTypeVisibleCommand);
    }

    @Override
    public void setAccountPaymentTypeVisible(boolean visible) {
        SetAccountPaymentTypeVisibleCommand setAccountPaymentTypeVisibleCommand = new SetAccountPaymentTypeVisibleCommand(visible);
        mViewCommands.beforeApply(setAccountPaymentTypeVisibleCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(MethodOfPaymentSelectorView view : mViews) {
            view.setAccountPaymentTypeVisible(visible);
        }

        mViewCommands.afterApply(setAccountPaymentTypeVisibleCommand);
    }

    @Override
    public void setFeeInformationText(String feeMessage) {
        // The message is stored as given, null included, and replayed in call order relative to
        // setFeeInformationVisible.
        SetFeeInformationTextCommand setFeeInformationTextCommand = new SetFeeInformationTextCommand(feeMessage);
        mViewCommands.beforeApply(setFeeInformationTextCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(MethodOfPaymentSelectorView view : mViews) {
            view.setFeeInformationText(feeMessage);
        }

        mViewCommands.afterApply(setFeeInformationTextCommand);
    }

    @Override
    public void setCreditCardInvalid(CreditCard card) {
        // Marking a card invalid is queued after any earlier selection of that card, so replay
        // applies the selection and then the invalid mark in that order.
        SetCreditCardInvalidCommand setCreditCardInvalidCommand = new SetCreditCardInvalidCommand(card);
        mViewCommands.beforeApply(setCreditCardInvalidCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(MethodOfPaymentSelectorView view : mViews) {
            view.setCreditCardInvalid(card);
        }

        mViewCommands.afterApply(setCreditCardInvalidCommand);
    }

    /**
     * The command classes are inner, not static, so each instance also holds a reference to this
     * state object; each one carries the arguments of a single call.
     */
    public class ShowCreditCardsCommand extends ViewCommand<MethodOfPaymentSelectorView> {

        public final List<CreditCard> creditCards;

        ShowCreditCardsCommand(List<CreditCard> creditCards) {
            // Passes a tag string named after the method and the strategy class to ViewCommand;
            // the strategy decides what beforeApply and afterApply do to the queue.
            super("showCreditCards", AddToEndStrategy.class);
            this.creditCards = creditCards;
        }

        @Override
        public void apply(MethodOfPaymentSelectorView view) {
            // apply is what replay invokes for one view; it repeats the original call with the
            // captured list.
            view.showCreditCards(creditCards);
        }
    }

    public class OpenNewCreditCardEditorCommand extends ViewCommand<MethodOfPaymentSelectorView> {

        OpenNewCreditCardEditorCommand() {
            // Takes no arguments because the matching view call has none; only its tag and
            // strategy are set.
            super("openNewCreditCardEditor", AddToEndStrategy.class);
        }

        @Override
        public void apply(MethodOfPaymentSelectorView view) {
            view.openNewCreditCardEditor();
        }
    }

    public class OpenSecureNewCreditCardEditorCommand extends ViewCommand<MethodOfPaymentSelectorView> {

        public final String extraId;
        public final String email;
        public final String countryCode;
        public final String phoneNumber;

        OpenSecureNewCreditCardEditorCommand(String extraId, String email, String countryCode, String phoneNumber) {
            // The four strings are assigned to public final fields, so they cannot be changed
            // after the command is built.
            super("openSecureNewCreditCardEditor", AddToEndStrategy.class);
            this.extraId = extraId;
            this.email = email;
            this.countryCode = countryCode;
            this.phoneNumber = phoneNumber;
        }

        @Override
        public void apply(MethodOfPaymentSelectorView view) {
            view.openSecureNewCreditCardEditor(extraId, email, countryCode, phoneNumber);
        }
    }

    public class SetCreditCardSelectedCommand extends ViewCommand<MethodOfPaymentSelectorView> {

        public final CreditCard creditCard;

        SetCreditCardSelectedCommand(CreditCard creditCard) {
            super("setCreditCardSelected", AddToEndStrategy.class);
            // The card reference is stored as passed, null included, with no check before it
            // reaches the view.
            this.creditCard = creditCard;
        }

        @Override
        public void apply(MethodOfPaymentSelectorView view) {
            view.setCreditCardSelected(creditCard);
        }
    }

    public class SetCashSelectedCommand extends ViewCommand<MethodOfPaymentSelectorView> {

        SetCashSelectedCommand() {
            // Has the same shape as SetAccountSelectedCommand and OnCashSelectedCommand; the three
            // differ only in tag and in which view method apply calls.
            super("setCashSelected", AddToEndStrategy.class);
        }

        @Override
        public void apply(MethodOfPaymentSelectorView view) {
            view.setCashSelected();
        }
    }

    public class SetAccountSelectedCommand extends ViewCommand<MethodOfPaymentSelectorView> {

        SetAccountSelectedCommand() {
            super("setAccountSelected", AddToEndStrategy.class);
        }

        @Override
        public void apply(MethodOfPaymentSelectorView view) {
            view.setAccountSelected();
        }
    }

    public class OnCashSelectedCommand extends ViewCommand<MethodOfPaymentSelectorView> {

        OnCashSelectedCommand() {
            super("onCashSelected", AddToEndStrategy.class);
        }

        @Override
        public void apply(MethodOfPaymentSelectorView view) {
            view.onCashSelected();
        }
    }

    public class OnAccountSelectedCommand extends ViewCommand<MethodOfPaymentSelectorView> {

        public final CreditCard creditCard;

        OnAccountSelectedCommand(CreditCard creditCard) {
            // The field name creditCard matches the one used by the card-selection commands,
            // although this command belongs to the account call.
            super("onAccountSelected", AddToEndStrategy.class);
            this.creditCard = creditCard;
        }

        @Override
        public void apply(MethodOfPaymentSelectorView view) {
            view.onAccountSelected(creditCard);
        }
    }

    public class OnCreditCardSelectedCommand extends ViewCommand<MethodOfPaymentSelectorView> {

        public final CreditCard creditCard;

        OnCreditCardSelectedCommand(CreditCard creditCard) {
            super("onCreditCardSelected", AddToEndStrategy.class);
            this.creditCard = creditCard;
        }

        @Override
        public void apply(MethodOfPaymentSelectorView view) {
            view.onCreditCardSelected(creditCard);
        }
    }

    /**
     * The visibility commands below each store one boolean and differ only in their tag and in
     * which view method apply calls.
     */
    public class SetAddCardVisibleCommand extends ViewCommand<MethodOfPaymentSelectorView> {

        public final boolean visible;

        SetAddCardVisibleCommand(boolean visible) {
            super("setAddCardVisible", AddToEndStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(MethodOfPaymentSelectorView view) {
            view.setAddCardVisible(visible);
        }
    }

    public class SetFeeInformationVisibleCommand extends ViewCommand<MethodOfPaymentSelectorView> {

        public final boolean visible;

        SetFeeInformationVisibleCommand(boolean visible) {
            super("setFeeInformationVisible", AddToEndStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(MethodOfPaymentSelectorView view) {
            view.setFeeInformationVisible(visible);
        }
    }

    public class SetCashPaymentTypeVisibleCommand extends ViewCommand<MethodOfPaymentSelectorView> {

        public final boolean visible;

        SetCashPaymentTypeVisibleCommand(boolean visible) {
            super("setCashPaymentTypeVisible", AddToEndStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(MethodOfPaymentSelectorView view) {
            view.setCashPaymentTypeVisible(visible);
        }
    }

    public class SetCardPaymentTypeVisibleCommand extends ViewCommand<MethodOfPaymentSelectorView> {

        public final boolean visible;

        SetCardPaymentTypeVisibleCommand(boolean visible) {
            super("setCardPaymentTypeVisible", AddToEndStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(MethodOfPaymentSelectorView view) {
            view.setCardPaymentTypeVisible(visible);
        }
    }

    public class SetAccountPaymentTypeVisibleCommand extends ViewCommand<MethodOfPaymentSelectorView> {

        public final boolean visible;

        SetAccountPaymentTypeVisibleCommand(boolean visible) {
            super("setAccountPaymentTypeVisible", AddToEndStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(MethodOfPaymentSelectorView view) {
            view.setAccountPaymentTypeVisible(visible);
        }
    }

    public class SetFeeInformationTextCommand extends ViewCommand<MethodOfPaymentSelectorView> {

        public final String feeMessage;

        SetFeeInformationTextCommand(String feeMessage) {
            super("setFeeInformationText", AddToEndStrategy.class);
            // The fee text is held in a public final field and passed to the view unchanged on
            // replay.
            this.feeMessage = feeMessage;
        }

        @Override
        public void apply(MethodOfPaymentSelectorView view) {
            view.setFeeInformationText(feeMessage);
        }
    }

    public class SetCreditCardInvalidCommand extends ViewCommand<MethodOfPaymentSelectorView> {

        public final CreditCard creditCard;

        SetCreditCardInvalidCommand(CreditCard creditCard) {
            super("setCreditCardInvalid", AddToEndStrategy.class);
            // The last command type: it stores the card that was flagged so replay can mark the
            // same card invalid on a new view.
            this.creditCard = creditCard;
        }

        @Override
        public void apply(MethodOfPaymentSelectorView view) {
            view.setCreditCardInvalid(creditCard);
        }
    }
}
