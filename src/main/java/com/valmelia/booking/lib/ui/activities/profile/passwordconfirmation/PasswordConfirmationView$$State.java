/*
 * Stands between PasswordConfirmationPresenter and its views: each view method wraps its arguments
 * in a ViewCommand, hands it to the command queue, then calls every attached view. Every command
 * here uses AddToEndStrategy, which appends the command to the queue and keeps it there. A view
 * that attaches later, such as the fragment's view recreated after rotation, is then replayed the
 * earlier commands in order.
 */
package com.valmelia.booking.lib.ui.activities.profile.passwordconfirmation;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.valmelia.booking.lib.exception.BookingException;

// Generated code from Moxy. Do not modify!
public class PasswordConfirmationView$$State extends MvpViewState<PasswordConfirmationView> implements PasswordConfirmationView
{
    @Override
    public void hideProgress() {
        HideProgressCommand hideProgressCommand = new HideProgressCommand();
        // beforeApply runs before the attached-view check, so the command is queued even when no
        // view is present, and calls made while the view is away are not lost.
        mViewCommands.beforeApply(hideProgressCommand);

        // With no attached view the call returns here, and the queued command is applied once a
        // view attaches.
        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        // Each attached view receives the call directly; views that attach afterwards get it from
        // the queue.
        for(PasswordConfirmationView view : mViews){
            view.hideProgress();
        }

        // afterApply runs only when at least one view received the call, and with AddToEndStrategy
        // it leaves the queue as it is.
        mViewCommands.afterApply(hideProgressCommand);
    }

    @Override
    public void onCorrectPassword() {
        // Queued like the others, so a view that attaches after a successful check still receives
        // onCorrectPassword and passes it to the host activity, which finishes.
        OnCorrectPasswordCommand onCorrectPasswordCommand = new OnCorrectPasswordCommand();
        mViewCommands.beforeApply(onCorrectPasswordCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(PasswordConfirmationView view : mViews){
            view.onCorrectPassword();
        }

        mViewCommands.afterApply(onCorrectPasswordCommand);
    }

    @Override
    public void openPasswordResetConfirm(String email, String accountNumber) {
        // The arguments are captured in the command, so a replay opens the confirm screen with the
        // same email and account number.
        OpenPasswordResetConfirmCommand openPasswordResetConfirmCommand = new OpenPasswordResetConfirmCommand(email, accountNumber);
        mViewCommands.beforeApply(openPasswordResetConfirmCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(PasswordConfirmationView view : mViews){
            view.openPasswordResetConfirm(email, accountNumber);
        }

        mViewCommands.afterApply(openPasswordResetConfirmCommand);
    }

    @Override
    public void openPrivatePasswordReset(String email) {
        OpenPrivatePasswordResetCommand openPrivatePasswordResetCommand = new OpenPrivatePasswordResetCommand(email);
        mViewCommands.beforeApply(openPrivatePasswordResetCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(PasswordConfirmationView view : mViews){
            view.openPrivatePasswordReset(email);
        }

        mViewCommands.afterApply(openPrivatePasswordResetCommand);
    }

    @Override
    public void showError(BookingException e) {
        // The exception instance itself is stored, so a replay passes the same object to
        // showError.
        ShowErrorCommand showErrorCommand = new ShowErrorCommand(e);
        mViewCommands.beforeApply(showErrorCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(PasswordConfirmationView view : mViews){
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

        for(PasswordConfirmationView view : mViews){
            view.showProgress();
        }

        mViewCommands.afterApply(showProgressCommand);
    }

    @Override
    public void showWarning(String text) {
        // Each warning is queued separately. A view that attaches later is shown every queued
        // warning in turn and ends up with the last one's text.
        ShowWarningCommand showWarningCommand = new ShowWarningCommand(text);
        mViewCommands.beforeApply(showWarningCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(PasswordConfirmationView view : mViews){
            view.showWarning(text);
        }

        mViewCommands.afterApply(showWarningCommand);
    }

    /**
     * The name "hideProgress" and the strategy class go to ViewCommand, and apply is what the
     * queue calls when it replays this command to a view.
     */
    public class HideProgressCommand extends ViewCommand<PasswordConfirmationView> {
        HideProgressCommand() {
            super("hideProgress", AddToEndStrategy.class);
        }

        @Override
        public void apply(PasswordConfirmationView mvpView) {
            mvpView.hideProgress();
        }
    }


    public class OnCorrectPasswordCommand extends ViewCommand<PasswordConfirmationView> {
        OnCorrectPasswordCommand() {
            super("onCorrectPassword", AddToEndStrategy.class);
        }

        @Override
        public void apply(PasswordConfirmationView mvpView) {
            mvpView.onCorrectPassword();
        }
    }


    /**
     * The fields are final and set once in the constructor, so the queued command replays exactly
     * the values it was created with.
     */
    public class OpenPasswordResetConfirmCommand extends ViewCommand<PasswordConfirmationView> {
        public final String email;
        public final String accountNumber;

        OpenPasswordResetConfirmCommand(String email, String accountNumber) {
            super("openPasswordResetConfirm", AddToEndStrategy.class);
            this.email = email;

            this.accountNumber = accountNumber;
        }

        @Override
        public void apply(PasswordConfirmationView mvpView) {
            mvpView.openPasswordResetConfirm(email, accountNumber);
        }
    }


    public class OpenPrivatePasswordResetCommand extends ViewCommand<PasswordConfirmationView> {
        public final String email;

        OpenPrivatePasswordResetCommand(String email) {
            super("openPrivatePasswordReset", AddToEndStrategy.class);
            this.email = email;

        }

        @Override
        public void apply(PasswordConfirmationView mvpView) {
            mvpView.openPrivatePasswordReset(email);
        }
    }


    public class ShowErrorCommand extends ViewCommand<PasswordConfirmationView> {
        public final BookingException e;

        ShowErrorCommand(BookingException e) {
            super("showError", AddToEndStrategy.class);
            this.e = e;

        }

        @Override
        public void apply(PasswordConfirmationView mvpView) {
            mvpView.showError(e);
        }
    }


    public class ShowProgressCommand extends ViewCommand<PasswordConfirmationView> {
        ShowProgressCommand() {
            super("showProgress", AddToEndStrategy.class);
        }

        @Override
        public void apply(PasswordConfirmationView mvpView) {
            mvpView.showProgress();
        }
    }


    public class ShowWarningCommand extends ViewCommand<PasswordConfirmationView> {
        public final String message;

        ShowWarningCommand(String message) {
            super("showWarning", AddToEndStrategy.class);
            this.message = message;

        }

        @Override
        public void apply(PasswordConfirmationView mvpView) {
            mvpView.showWarning(message);
        }
    }

}
