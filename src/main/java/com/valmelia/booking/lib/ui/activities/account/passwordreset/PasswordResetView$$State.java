/*
 * Stands between PasswordResetPresenter and its attached views. Each PasswordResetView call is
 * wrapped in a command object, registered with mViewCommands, and then forwarded to every attached
 * view. Because registration comes first, a call made while no view is attached is still recorded
 * and can be replayed later; the early return only skips the live delivery. The strategy class
 * given to each command decides how long it stays in the queue. Most commands use
 * AddToEndStrategy; openLoginScreen uses ExecuteAndClearStateStrategy.
 */
package com.valmelia.booking.lib.ui.activities.account.passwordreset;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.valmelia.booking.lib.exception.BookingException;
import com.valmelia.booking.lib.mvpbase.ExecuteAndClearStateStrategy;

import java.util.Iterator;

// Generated code from Moxy. Do not modify!
public class PasswordResetView$$State extends MvpViewState<PasswordResetView> implements PasswordResetView {
    @Override
    public void hideProgress() {
        HideProgressCommand command = new HideProgressCommand();
        // beforeApply lets the command's strategy update the stored queue before any view sees the
        // call.
        this.mViewCommands.beforeApply(command);
        // With no view attached, the command is only kept in the queue and afterApply is not
        // reached.
        if ((this.mViews == null) || (this.mViews.isEmpty())) {
            return;
        }
        Iterator iterator = this.mViews.iterator();
        while (iterator.hasNext()) {
            ((PasswordResetView)iterator.next()).hideProgress();
        }
        // afterApply runs only after every attached view has handled the call, so the strategy can
        // adjust the queue a second time.
        this.mViewCommands.afterApply(command);
    }

    @Override
    public void openLoginScreen(boolean businessAccount, String accountNumber, String email) {
        // The arguments are captured in the command, so a later replay passes exactly these
        // values.
        OpenLoginScreenCommand command = new OpenLoginScreenCommand(businessAccount, accountNumber, email);
        this.mViewCommands.beforeApply(command);
        if ((this.mViews == null) || (this.mViews.isEmpty())) {
            return;
        }

        Iterator iterator = this.mViews.iterator();
        while (iterator.hasNext()) {
            ((PasswordResetView) iterator.next()).openLoginScreen(businessAccount, accountNumber, email);
        }

        this.mViewCommands.afterApply(command);
    }

    @Override
    public void showError(BookingException exception) {
        ShowErrorCommand command = new ShowErrorCommand(exception);
        this.mViewCommands.beforeApply(command);
        if ((this.mViews == null) || (this.mViews.isEmpty())) {
            return;
        }

        Iterator iterator = this.mViews.iterator();
        while (iterator.hasNext()) {
            ((PasswordResetView) iterator.next()).showError(exception);
        }

        this.mViewCommands.afterApply(command);
    }

    @Override
    public void showPasswordResetSuccess(int userType, String email) {
        ShowPasswordResetSuccessCommand command = new ShowPasswordResetSuccessCommand(userType, email);
        this.mViewCommands.beforeApply(command);
        if ((this.mViews == null) || (this.mViews.isEmpty())) {
            return;
        }
        Iterator iterator = this.mViews.iterator();
        while (iterator.hasNext()) {
            ((PasswordResetView) iterator.next()).showPasswordResetSuccess(userType, email);
        }

        this.mViewCommands.afterApply(command);
    }

    @Override
    public void showProgress() {
        ShowProgressCommand command = new ShowProgressCommand();
        this.mViewCommands.beforeApply(command);
        if ((this.mViews == null) || (this.mViews.isEmpty())) {
            return;
        }

        Iterator iterator = this.mViews.iterator();
        while (iterator.hasNext()) {
            ((PasswordResetView) iterator.next()).showProgress();
        }

        this.mViewCommands.afterApply(command);
    }

    @Override
    public void updateView(String email, String accountNumber, int userType) {
        // Same sequence as the other methods: register, deliver, finish. All three values are
        // stored for replay.
        UpdateViewCommand updateViewCommand = new UpdateViewCommand(email, accountNumber, userType);
        this.mViewCommands.beforeApply(updateViewCommand);
        if ((this.mViews == null) || (this.mViews.isEmpty())) {
            return;
        }

        Iterator<PasswordResetView> iterator = this.mViews.iterator();
        while (iterator.hasNext()) {
            ((PasswordResetView) iterator.next()).updateView(email, accountNumber, userType);
        }

        this.mViewCommands.afterApply(updateViewCommand);
    }

    /**
     * Holds the exception so that a view attached later is shown the same error.
     */
    public class ShowErrorCommand extends ViewCommand<PasswordResetView> {
        public final BookingException e;

        ShowErrorCommand(BookingException e) {
            super("showError", AddToEndStrategy.class);
            this.e = e;
        }

        public void apply(PasswordResetView view) {
            view.showError(this.e);
        }
    }

    /**
     * Under AddToEndStrategy, show and hide commands both stay queued in call order, so a replay
     * ends in the progress state requested last.
     */
    public class HideProgressCommand extends ViewCommand<PasswordResetView> {
        HideProgressCommand() {
            super("hideProgress", AddToEndStrategy.class);
        }

        public void apply(PasswordResetView view) {
            view.hideProgress();
        }
    }

    public class ShowProgressCommand extends ViewCommand<PasswordResetView> {
        ShowProgressCommand() {
            super("showProgress", AddToEndStrategy.class);
        }

        public void apply(PasswordResetView view) {
            view.showProgress();
        }
    }

    public class OpenLoginScreenCommand extends ViewCommand<PasswordResetView> {
        public final boolean business;
        public final String accountNumber;
        public final String email;

        OpenLoginScreenCommand(boolean business, String accountNumber, String email) {
            super("openLoginScreen", ExecuteAndClearStateStrategy.class);
            this.business = business;
            this.accountNumber = accountNumber;
            this.email = email;
        }

        public void apply(PasswordResetView view) {
            view.openLoginScreen(this.business, this.accountNumber, this.email);
        }
    }

    /**
     * Stores the three values from the presenter's updateView call; apply passes them on in the
     * same order.
     */
    public class UpdateViewCommand extends ViewCommand<PasswordResetView> {
        public final String email;
        public final String accountNumber;
        public final int userType;

        UpdateViewCommand(String email, String accountNumber, int userType) {
            super("updateView", AddToEndStrategy.class);
            this.email = email;
            this.accountNumber = accountNumber;
            this.userType = userType;
        }

        public void apply(PasswordResetView view) {
            view.updateView(this.email, this.accountNumber, this.userType);
        }
    }

    /**
     * Keeps userType and email so that a view attached after the reset finished still receives the
     * success call.
     */
    public class ShowPasswordResetSuccessCommand extends ViewCommand<PasswordResetView> {
        public final int userType;
        public final String email;

        ShowPasswordResetSuccessCommand(int userType, String email) {
            super("showPasswordResetSuccess", AddToEndStrategy.class);
            this.userType = userType;
            this.email = email;
        }

        public void apply(PasswordResetView view) {
            view.showPasswordResetSuccess(this.userType, this.email);
        }
    }

}
