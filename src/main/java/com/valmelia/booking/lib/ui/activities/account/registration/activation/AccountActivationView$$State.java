/*
 * Records every AccountActivationView call so that a view attaching later gets the same screen
 * state. Each interface method builds a matching ViewCommand that holds its arguments and passes
 * it to the shared command queue through beforeApply. It then forwards the call to each attached
 * view and calls afterApply. The eight message and visibility methods use AddToEndStrategy, so
 * their commands pile up and replay in call order. openPickupScreen and showLoginScreen use
 * OneExecutionStateStrategy, so each runs once, either now or on the next attach.
 */
package com.valmelia.booking.lib.ui.activities.account.registration.activation;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy;

import java.util.Set;

public class AccountActivationView$$State extends MvpViewState<AccountActivationView> implements AccountActivationView {
    /**
     * Captures one showMessage call; apply replays the stored message on a view, which is how the
     * queue restores it on attach.
     */
    public class ShowMessageCommand extends ViewCommand<AccountActivationView> {
        public final String message;

        ShowMessageCommand(String message) {
            // The tag names the view method and the strategy class decides how the queue keeps
            // this command; a different strategy here would change what a newly attached view
            // replays.
            super("showMessage", AddToEndStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(AccountActivationView view) {
            view.showMessage(message);
        }
    }

    @Override
    public void showMessage(String message) {
        ShowMessageCommand command = new ShowMessageCommand(message);
        // Queuing comes first: with AddToEndStrategy the command joins the end of the queue
        // whether or not any view is attached, so the message is not lost while the screen is
        // detached.
        mViewCommands.beforeApply(command);

    // With no attached view there is nothing to call now; returning here skips afterApply, which
    // for AddToEndStrategy leaves the queue unchanged anyway.
    if (mViews == null || mViews.isEmpty()) {
        return;
    }

    // Every attached view gets the call directly with the same argument rather than through
    // command.apply; both routes end in the same view method.
    for (AccountActivationView view : mViews) {
        view.showMessage(message);
    }

        // afterApply lets the strategy adjust the queue once the call has run; AddToEndStrategy
        // leaves it, so the command stays for later attaches.
        mViewCommands.afterApply(command);
    }

    /**
     * Holds the text for showSubMessage; its tag differs from showMessage, so replay calls the
     * matching view method.
     */
    public class ShowSubMessageCommand extends ViewCommand<AccountActivationView> {
        public final String message;

        ShowSubMessageCommand(String message) {
            super("showSubMessage", AddToEndStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(AccountActivationView view) {
            view.showSubMessage(message);
        }
    }

    @Override
    public void showSubMessage(String message) {
        ShowSubMessageCommand command = new ShowSubMessageCommand(message);
        mViewCommands.beforeApply(command);

    if (mViews == null || mViews.isEmpty()) {
        return;
    }

    for (AccountActivationView view : mViews) {
        view.showSubMessage(message);
    }

        mViewCommands.afterApply(command);
    }

    /**
     * Every toggle is kept, not only the latest: calling setContinueButtonVisible(true) then
     * (false) queues two commands, and a view attaching afterwards runs true then false, ending
     * hidden.
     */
    public class SetContinueButtonVisibleCommand extends ViewCommand<AccountActivationView> {
        public final boolean visible;

        SetContinueButtonVisibleCommand(boolean visible) {
            super("setContinueButtonVisible", AddToEndStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(AccountActivationView view) {
            view.setContinueButtonVisible(visible);
        }
    }

    @Override
    public void setContinueButtonVisible(boolean visible) {
        SetContinueButtonVisibleCommand command = new SetContinueButtonVisibleCommand(visible);
        mViewCommands.beforeApply(command);

    if (mViews == null || mViews.isEmpty()) {
        return;
    }

    for (AccountActivationView view : mViews) {
        view.setContinueButtonVisible(visible);
    }

        mViewCommands.afterApply(command);
    }

    public class SetBackButtonVisibleCommand extends ViewCommand<AccountActivationView> {
        public final boolean visible;

        SetBackButtonVisibleCommand(boolean visible) {
            super("setBackButtonVisible", AddToEndStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(AccountActivationView view) {
            view.setBackButtonVisible(visible);
        }
    }

    @Override
    public void setBackButtonVisible(boolean visible) {
        SetBackButtonVisibleCommand command = new SetBackButtonVisibleCommand(visible);
        mViewCommands.beforeApply(command);

    if (mViews == null || mViews.isEmpty()) {
        return;
    }

    for (AccountActivationView view : mViews) {
        view.setBackButtonVisible(visible);
    }

        mViewCommands.afterApply(command);
    }

    public class SetAccountTypesButtonVisibleCommand extends ViewCommand<AccountActivationView> {
        public final boolean visible;

        SetAccountTypesButtonVisibleCommand(boolean visible) {
            super("setAccountTypesButtonVisible", AddToEndStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(AccountActivationView view) {
            view.setAccountTypesButtonVisible(visible);
        }
    }

    @Override
    public void setAccountTypesButtonVisible(boolean visible) {
        SetAccountTypesButtonVisibleCommand command = new SetAccountTypesButtonVisibleCommand(visible);
        mViewCommands.beforeApply(command);

    if (mViews == null || mViews.isEmpty()) {
        return;
    }

    for (AccountActivationView view : mViews) {
        view.setAccountTypesButtonVisible(visible);
    }

        mViewCommands.afterApply(command);
    }

    public class SetResendLinkButtonVisibleCommand extends ViewCommand<AccountActivationView> {
        public final boolean visible;

        SetResendLinkButtonVisibleCommand(boolean visible) {
            super("setResendLinkButtonVisible", AddToEndStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(AccountActivationView view) {
            view.setResendLinkButtonVisible(visible);
        }
    }

    @Override
    public void setResendLinkButtonVisible(boolean visible) {
        SetResendLinkButtonVisibleCommand command = new SetResendLinkButtonVisibleCommand(visible);
        mViewCommands.beforeApply(command);

    if (mViews == null || mViews.isEmpty()) {
        return;
    }

    for (AccountActivationView view : mViews) {
        view.setResendLinkButtonVisible(visible);
    }

        mViewCommands.afterApply(command);
    }

    public class SetLinkOptionsVisibleCommand extends ViewCommand<AccountActivationView> {
        public final boolean visible;

        SetLinkOptionsVisibleCommand(boolean visible) {
            super("setLinkOptionsVisible", AddToEndStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(AccountActivationView view) {
            view.setLinkOptionsVisible(visible);
        }
    }

    @Override
    public void setLinkOptionsVisible(boolean visible) {
        SetLinkOptionsVisibleCommand command = new SetLinkOptionsVisibleCommand(visible);
        mViewCommands.beforeApply(command);

    if (mViews == null || mViews.isEmpty()) {
        return;
    }

    for (AccountActivationView view : mViews) {
        view.setLinkOptionsVisible(visible);
    }

        mViewCommands.afterApply(command);
    }

    /**
     * Like the other visibility commands, each call grows the queue by one command, and nothing
     * here removes earlier ones.
     */
    public class SetReLoginOptionsVisibleCommand extends ViewCommand<AccountActivationView> {
        public final boolean visible;

        SetReLoginOptionsVisibleCommand(boolean visible) {
            super("setReLoginOptionsVisible", AddToEndStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(AccountActivationView view) {
            view.setReLoginOptionsVisible(visible);
        }
    }

    @Override
    public void setReLoginOptionsVisible(boolean visible) {
        SetReLoginOptionsVisibleCommand command = new SetReLoginOptionsVisibleCommand(visible);
        mViewCommands.beforeApply(command);

    if (mViews == null || mViews.isEmpty()) {
        return;
    }

    for (AccountActivationView view : mViews) {
        view.setReLoginOptionsVisible(visible);
    }

        mViewCommands.afterApply(command);
    }

    public class OpenPickupScreenCommand extends ViewCommand<AccountActivationView> {
        OpenPickupScreenCommand() {
            // OneExecutionStateStrategy drops this command from the queue in afterApply, so once
            // an attached view has opened the screen, later attaches do not open it again.
            super("openPickupScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(AccountActivationView view) {
            view.openPickupScreen();
        }
    }

    @Override
    public void openPickupScreen() {
        OpenPickupScreenCommand command = new OpenPickupScreenCommand();
        // Queued even with no view attached, so the screen opens when a view next attaches, once.
        mViewCommands.beforeApply(command);

    if (mViews == null || mViews.isEmpty()) {
        return;
    }

    for (AccountActivationView view : mViews) {
        view.openPickupScreen();
    }

        mViewCommands.afterApply(command);
    }

    public class ShowLoginScreenCommand extends ViewCommand<AccountActivationView> {
        /**
         * The three arguments are captured so that a deferred run on a later attach opens the
         * login screen with the values from the original call.
         */
        public final String accountNumber;
        public final String email;
        public final boolean isShowTabs;

        ShowLoginScreenCommand(String accountNumber, String email, boolean isShowTabs) {
            super("showLoginScreen", OneExecutionStateStrategy.class);
            this.accountNumber = accountNumber;
            this.email = email;
            this.isShowTabs = isShowTabs;
        }

        @Override
        public void apply(AccountActivationView view) {
            view.showLoginScreen(accountNumber, email, isShowTabs);
        }
    }

    @Override
    public void showLoginScreen(String accountNumber, String email, boolean isShowTabs) {
        ShowLoginScreenCommand command = new ShowLoginScreenCommand(accountNumber, email, isShowTabs);
        mViewCommands.beforeApply(command);

    // Skipping afterApply is what keeps the one-shot command pending when no view is attached;
    // afterApply is the step that removes it.
    if (mViews == null || mViews.isEmpty()) {
        return;
    }

    for (AccountActivationView view : mViews) {
        view.showLoginScreen(accountNumber, email, isShowTabs);
    }

        // Runs only after the loop, so the removal happens once all attached views have navigated;
        // an exception thrown by a view call would skip it and leave the command queued.
        mViewCommands.afterApply(command);
    }
}
