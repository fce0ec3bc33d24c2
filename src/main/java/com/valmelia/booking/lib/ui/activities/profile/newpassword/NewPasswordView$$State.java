/*
 * Sits between NewPasswordPresenter and its views. Each NewPasswordView call is wrapped in a named
 * command, registered with the command queue, forwarded to every attached view and then marked as
 * applied. Registration happens before the attached-view check, so a call made while no view is
 * attached is still recorded and can be replayed to a view that attaches later. Each command class
 * only holds its arguments and calls the matching view method again in apply.
 */
package com.valmelia.booking.lib.ui.activities.profile.newpassword;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.valmelia.booking.lib.exception.BookingException;

import java.util.Set;

public class NewPasswordView$$State extends MvpViewState<NewPasswordView> implements NewPasswordView {

    @Override
    public void hideProgress() {
        // Every method below follows the same steps: build the command, register it with
        // beforeApply, stop if no view is attached, call each view directly, then call afterApply.
        HideProgressCommand hideProgressCommand = new HideProgressCommand();
        mViewCommands.beforeApply(hideProgressCommand);

        Set<NewPasswordView> views = mViews;
        // Returning here skips afterApply, leaving the command recorded but not yet applied. A
        // null set and an empty set are handled the same way.
        if (views == null || views.isEmpty()) {
            return;
        }

        for (NewPasswordView view : mViews) {
            view.hideProgress();
        }

        // afterApply runs once after all attached views have received the call, not once per view.
        mViewCommands.afterApply(hideProgressCommand);
    }

    @Override
    public void onPasswordChanged() {
        OnPasswordChangedCommand onPasswordChangedCommand = new OnPasswordChangedCommand();
        mViewCommands.beforeApply(onPasswordChangedCommand);

        Set<NewPasswordView> views = mViews;
        if (views == null || views.isEmpty()) {
            return;
        }

        for (NewPasswordView view : mViews) {
            view.onPasswordChanged();
        }

        mViewCommands.afterApply(onPasswordChangedCommand);
    }

    @Override
    public void showError(BookingException e) {
        // The exception travels inside the command, so a replay shows the same message again.
        ShowErrorCommand showErrorCommand = new ShowErrorCommand(e);
        mViewCommands.beforeApply(showErrorCommand);

        Set<NewPasswordView> views = mViews;
        if (views == null || views.isEmpty()) {
            return;
        }

        for (NewPasswordView view : mViews) {
            view.showError(e);
        }

        mViewCommands.afterApply(showErrorCommand);
    }

    @Override
    public void showPasswordLengthError() {
        ShowPasswordLengthErrorCommand showPasswordLengthErrorCommand = new ShowPasswordLengthErrorCommand();
        mViewCommands.beforeApply(showPasswordLengthErrorCommand);

        Set<NewPasswordView> views = mViews;
        if (views == null || views.isEmpty()) {
            return;
        }

        for (NewPasswordView view : mViews) {
            view.showPasswordLengthError();
        }

        mViewCommands.afterApply(showPasswordLengthErrorCommand);
    }

    @Override
    public void showPasswordTheSameError() {
        ShowPasswordTheSameErrorCommand showPasswordTheSameErrorCommand = new ShowPasswordTheSameErrorCommand();
        mViewCommands.beforeApply(showPasswordTheSameErrorCommand);

        Set<NewPasswordView> views = mViews;
        if (views == null || views.isEmpty()) {
            return;
        }

        for (NewPasswordView view : mViews) {
            view.showPasswordTheSameError();
        }

        mViewCommands.afterApply(showPasswordTheSameErrorCommand);
    }

    @Override
    public void showProgress() {
        ShowProgressCommand showProgressCommand = new ShowProgressCommand();
        // With no later hideProgress recorded, this command would show the dialog again on a view
        // that re-attaches.
        mViewCommands.beforeApply(showProgressCommand);

        Set<NewPasswordView> views = mViews;
        if (views == null || views.isEmpty()) {
            return;
        }

        for (NewPasswordView view : mViews) {
            view.showProgress();
        }

        mViewCommands.afterApply(showProgressCommand);
    }

    /**
     * Each command names the view method it stands for and uses AddToEndStrategy, so it is
     * appended to the queue. A later hideProgress is added after an earlier showProgress rather
     * than replacing it, and a replay keeps that order.
     */
    public class HideProgressCommand extends ViewCommand<NewPasswordView> {
        HideProgressCommand() {
            super("hideProgress", AddToEndStrategy.class);
        }

        @Override
        public void apply(NewPasswordView mvpView) {
            mvpView.hideProgress();
        }
    }

    public class OnPasswordChangedCommand extends ViewCommand<NewPasswordView> {
        OnPasswordChangedCommand() {
            super("onPasswordChanged", AddToEndStrategy.class);
        }

        @Override
        public void apply(NewPasswordView mvpView) {
            mvpView.onPasswordChanged();
        }
    }

    public class ShowErrorCommand extends ViewCommand<NewPasswordView> {
        /**
         * Public and final, so the queued command keeps the exception it was created with.
         */
        public final BookingException e;

        ShowErrorCommand(BookingException e) {
            super("showError", AddToEndStrategy.class);
            this.e = e;
        }

        @Override
        public void apply(NewPasswordView mvpView) {
            mvpView.showError(e);
        }
    }

    public class ShowPasswordLengthErrorCommand extends ViewCommand<NewPasswordView> {
        ShowPasswordLengthErrorCommand() {
            super("showPasswordLengthError", AddToEndStrategy.class);
        }

        @Override
        public void apply(NewPasswordView mvpView) {
            mvpView.showPasswordLengthError();
        }
    }

    public class ShowPasswordTheSameErrorCommand extends ViewCommand<NewPasswordView> {
        ShowPasswordTheSameErrorCommand() {
            super("showPasswordTheSameError", AddToEndStrategy.class);
        }

        @Override
        public void apply(NewPasswordView mvpView) {
            mvpView.showPasswordTheSameError();
        }
    }

    public class ShowProgressCommand extends ViewCommand<NewPasswordView> {
        ShowProgressCommand() {
            super("showProgress", AddToEndStrategy.class);
        }

        @Override
        public void apply(NewPasswordView mvpView) {
            mvpView.showProgress();
        }
    }
}
