/*
 * Sits between RemindPasswordViaSmsPresenter and its views. Each view method becomes a command
 * object, which is recorded in mViewCommands through beforeApply and then forwarded to every
 * attached view. When no view is attached, the method returns right after recording, so afterApply
 * is skipped and the command stays queued for the library to apply later. Most commands use
 * AddToEndStrategy, while remindSuccessful uses ExecuteAndClearStateStrategy, following the view
 * interface's annotation.
 */
package com.valmelia.booking.lib.ui.activities.account.passwordreset;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.valmelia.booking.lib.exception.BookingException;
import com.valmelia.booking.lib.mvpbase.ExecuteAndClearStateStrategy;

public class RemindPasswordViaSmsView$$State extends MvpViewState<RemindPasswordViaSmsView> implements RemindPasswordViaSmsView {

    @Override
    public void hideProgress() {
        HideProgressCommand hideProgressCommand = new HideProgressCommand();
        // beforeApply comes first so the command is recorded even when no view is attached.
        mViewCommands.beforeApply(hideProgressCommand);

        // With no views, the method returns before afterApply; the recorded command reaches a view
        // once one attaches.
        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (RemindPasswordViaSmsView view : mViews) {
            view.hideProgress();
        }

        // afterApply lets the command's strategy adjust the queue once the command has reached all
        // views.
        mViewCommands.afterApply(hideProgressCommand);
    }

    @Override
    public void remindSuccessful() {
        RemindSuccessfulCommand remindSuccessfulCommand = new RemindSuccessfulCommand();
        mViewCommands.beforeApply(remindSuccessfulCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (RemindPasswordViaSmsView view : mViews) {
            view.remindSuccessful();
        }

        mViewCommands.afterApply(remindSuccessfulCommand);
    }

    @Override
    public void showEmail(String email) {
        // The email is captured in the command, so a later replay shows the same value that was
        // passed here.
        ShowEmailCommand showEmailCommand = new ShowEmailCommand(email);
        mViewCommands.beforeApply(showEmailCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (RemindPasswordViaSmsView view : mViews) {
            view.showEmail(email);
        }

        mViewCommands.afterApply(showEmailCommand);
    }

    @Override
    public void showError(BookingException e) {
        // The exception object is stored in the command and replayed unchanged to views that
        // attach later.
        ShowErrorCommand showErrorCommand = new ShowErrorCommand(e);
        mViewCommands.beforeApply(showErrorCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (RemindPasswordViaSmsView view : mViews) {
            view.showError(e);
        }

        mViewCommands.afterApply(showErrorCommand);
    }

    @Override
    public void showKeyboard() {
        ShowKeyboardCommand showKeyboardCommand = new ShowKeyboardCommand();
        mViewCommands.beforeApply(showKeyboardCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (RemindPasswordViaSmsView view : mViews) {
            view.showKeyboard();
        }

        mViewCommands.afterApply(showKeyboardCommand);
    }

    @Override
    public void showProgress() {
        ShowProgressCommand showProgressCommand = new ShowProgressCommand();
        mViewCommands.beforeApply(showProgressCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (RemindPasswordViaSmsView view : mViews) {
            view.showProgress();
        }

        mViewCommands.afterApply(showProgressCommand);
    }


    /**
     * Each command pairs a method name with a strategy class; apply calls that one view method and
     * is what runs when stored commands are replayed.
     */
    public class HideProgressCommand extends ViewCommand<RemindPasswordViaSmsView> {
        HideProgressCommand() {
            super("hideProgress", AddToEndStrategy.class);
        }

        @Override
        public void apply(RemindPasswordViaSmsView mvpView) {
            mvpView.hideProgress();
        }
    }

    public class RemindSuccessfulCommand extends ViewCommand<RemindPasswordViaSmsView> {
        RemindSuccessfulCommand() {
            // Only this command uses ExecuteAndClearStateStrategy, matching the @StateStrategyType
            // on remindSuccessful in the view interface.
            super("remindSuccessful", ExecuteAndClearStateStrategy.class);
        }

        @Override
        public void apply(RemindPasswordViaSmsView mvpView) {
            mvpView.remindSuccessful();
        }
    }

    public class ShowEmailCommand extends ViewCommand<RemindPasswordViaSmsView> {
        /**
         * Final, so a replayed command always shows the value captured when showEmail was called.
         */
        public final String email;

        ShowEmailCommand(String email) {
            super("showEmail", AddToEndStrategy.class);
            this.email = email;
        }

        @Override
        public void apply(RemindPasswordViaSmsView mvpView) {
            mvpView.showEmail(email);
        }
    }

    public class ShowErrorCommand extends ViewCommand<RemindPasswordViaSmsView> {
        public final BookingException e;

        ShowErrorCommand(BookingException e) {
            super("showError", AddToEndStrategy.class);
            this.e = e;
        }

        @Override
        public void apply(RemindPasswordViaSmsView mvpView) {
            mvpView.showError(e);
        }
    }

    public class ShowKeyboardCommand extends ViewCommand<RemindPasswordViaSmsView> {
        ShowKeyboardCommand() {
            super("showKeyboard", AddToEndStrategy.class);
        }

        @Override
        public void apply(RemindPasswordViaSmsView mvpView) {
            mvpView.showKeyboard();
        }
    }

    public class ShowProgressCommand extends ViewCommand<RemindPasswordViaSmsView> {
        ShowProgressCommand() {
            super("showProgress", AddToEndStrategy.class);
        }

        @Override
        public void apply(RemindPasswordViaSmsView mvpView) {
            mvpView.showProgress();
        }
    }
}
