/*
 * Stands between ReceiptPresenter and the ReceiptView instances attached to it. Each of the four
 * view calls becomes a command object, is recorded in mViewCommands, and is then forwarded to
 * every attached view. All four use AddToEndStrategy, so the record keeps commands in call order
 * and the library can replay them to a view that attaches later, such as a recreated fragment.
 */
package com.valmelia.booking.lib.ui.activities.booking.receipt;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.valmelia.booking.lib.exception.BookingException;

public class ReceiptView$$State extends MvpViewState<ReceiptView> implements ReceiptView {
    @Override
    public void hideProgress() {
        HideProgressCommand hideProgressCommand = new HideProgressCommand();
        // Recorded before the view check, so a call made while no view is attached is still kept
        // for replay.
        mViewCommands.beforeApply(hideProgressCommand);

        // With no view attached, the method returns here and afterApply is skipped.
        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (ReceiptView view : mViews) {
            view.hideProgress();
        }

        // afterApply runs only after every attached view has received the call.
        mViewCommands.afterApply(hideProgressCommand);
    }

    @Override
    public void receiptSent(String email) {
        // The email is stored in the command, so a replay passes the same address.
        ReceiptSentCommand receiptSentCommand = new ReceiptSentCommand(email);
        mViewCommands.beforeApply(receiptSentCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (ReceiptView view : mViews) {
            view.receiptSent(email);
        }

        mViewCommands.afterApply(receiptSentCommand);
    }

    @Override
    public void showError(BookingException e) {
        // The exception is stored in the command, so a replay shows the same error.
        ShowErrorCommand showErrorCommand = new ShowErrorCommand(e);
        mViewCommands.beforeApply(showErrorCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (ReceiptView view : mViews) {
            view.showError(e);
        }

        mViewCommands.afterApply(showErrorCommand);
    }

    @Override
    public void showProgress() {
        ShowProgressCommand showProgressCommand = new ShowProgressCommand();
        mViewCommands.beforeApply(showProgressCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (ReceiptView view : mViews) {
            view.showProgress();
        }

        mViewCommands.afterApply(showProgressCommand);
    }

    /**
     * On replay, each command's apply calls the matching view method with its stored arguments.
     */
    public class HideProgressCommand extends ViewCommand<ReceiptView> {
        HideProgressCommand() {
            super("hideProgress", AddToEndStrategy.class);
        }

        @Override
        public void apply(ReceiptView mvpView) {
            mvpView.hideProgress();
        }
    }

    public class ReceiptSentCommand extends ViewCommand<ReceiptView> {
        public final String email;

        ReceiptSentCommand(String email) {
            super("receiptSent", AddToEndStrategy.class);
            this.email = email;
        }

        @Override
        public void apply(ReceiptView mvpView) {
            mvpView.receiptSent(email);
        }
    }

    public class ShowErrorCommand extends ViewCommand<ReceiptView> {
        public final BookingException e;

        ShowErrorCommand(BookingException e) {
            super("showError", AddToEndStrategy.class);
            this.e = e;
        }

        @Override
        public void apply(ReceiptView mvpView) {
            mvpView.showError(e);
        }
    }

    public class ShowProgressCommand extends ViewCommand<ReceiptView> {
        ShowProgressCommand() {
            super("showProgress", AddToEndStrategy.class);
        }

        @Override
        public void apply(ReceiptView mvpView) {
            mvpView.showProgress();
        }
    }
}
