/*
 * View-state proxy that the presenter talks to in place of the real view. Each DeepLinkRouterView
 * call is wrapped in a command object and recorded in mViewCommands, then applied to every
 * attached view. When no view is attached, the command stays queued and is replayed through apply
 * once a view attaches, for example after the activity is recreated. All three commands use
 * AddToEndStrategy, so they are kept in call order.
 */
package com.valmelia.booking.lib.ui.activities.deeplinking;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;

import java.util.Set;

public class DeepLinkRouterView$$State extends MvpViewState<DeepLinkRouterView> implements DeepLinkRouterView {
    public class OpenResetPasswordScreenCommand extends ViewCommand<DeepLinkRouterView> {
        public final String confirmationCode;

        public final String accountNumber;

        public final String login;

        OpenResetPasswordScreenCommand(String confirmationCode, String accountNumber, String login) {
            // The first argument is the command's tag, and AddToEndStrategy appends the command to
            // the end of the queue.
            super("openResetPasswordScreen", AddToEndStrategy.class);
            this.confirmationCode = confirmationCode;
            this.accountNumber = accountNumber;
            this.login = login;
        }

        @Override
        public void apply(DeepLinkRouterView mvpView) {
            mvpView.openResetPasswordScreen(confirmationCode, accountNumber, login);
        }
    }

    public class OpenSuccessRegistrationScreenCommand extends ViewCommand<DeepLinkRouterView> {
        public final String accountNumber;

        /**
         * Holds the login argument and password holds tempPassword, matching the parameter order
         * of openSuccessRegistrationScreen.
         */
        public final String email;

        public final String password;

        OpenSuccessRegistrationScreenCommand(String accountNumber, String email, String password) {
            super("openSuccessRegistrationScreen", AddToEndStrategy.class);
            this.accountNumber = accountNumber;
            this.email = email;
            this.password = password;
        }

        @Override
        public void apply(DeepLinkRouterView mvpView) {
            mvpView.openSuccessRegistrationScreen(accountNumber, email, password);
        }
    }

    public class ShowDeepLinkFailCommand extends ViewCommand<DeepLinkRouterView> {
        public final String message;

        ShowDeepLinkFailCommand(String message) {
            super("showDeepLinkFail", AddToEndStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(DeepLinkRouterView mvpView) {
            mvpView.showDeepLinkFail(message);
        }
    }

    public DeepLinkRouterView$$State() {
    }

    @Override
    public void openResetPasswordScreen(String confirmationCode,
                                        String accountNumberLast6,
                                        String login) {
        OpenResetPasswordScreenCommand command = new OpenResetPasswordScreenCommand(confirmationCode, accountNumberLast6, login);
        // The command is recorded before any view is touched, so a later view still receives it
        // even if nothing is attached now.
        mViewCommands.beforeApply(command);

        Set<DeepLinkRouterView> views = mViews;
        // With no attached view, the method returns before afterApply. The command then remains
        // queued for replay instead of being settled by the strategy.
        if(views == null || views.isEmpty()) {
            return;
        }

        for(DeepLinkRouterView view : mViews) {
            view.openResetPasswordScreen(confirmationCode, accountNumberLast6, login);
        }

        // Lets the strategy update the queue now that every attached view has run the command.
        mViewCommands.afterApply(command);
    }

    @Override
    public void openSuccessRegistrationScreen(String accountNumberLast6,
                                              String login,
                                              String tempPassword) {
        OpenSuccessRegistrationScreenCommand command = new OpenSuccessRegistrationScreenCommand(accountNumberLast6, login, tempPassword);
        mViewCommands.beforeApply(command);

        Set<DeepLinkRouterView> views = mViews;
        if(views == null || views.isEmpty()) {
            return;
        }

        for(DeepLinkRouterView view : mViews) {
            view.openSuccessRegistrationScreen(accountNumberLast6, login, tempPassword);
        }

        mViewCommands.afterApply(command);
    }

    @Override
    public void showDeepLinkFail(String message) {
        ShowDeepLinkFailCommand command = new ShowDeepLinkFailCommand(message);
        // The same record, deliver and settle order as the two methods above, here carrying only
        // the failure message.
        mViewCommands.beforeApply(command);

        Set<DeepLinkRouterView> views = mViews;
        if(views == null || views.isEmpty()) {
            return;
        }

        for(DeepLinkRouterView view : mViews) {
            view.showDeepLinkFail(message);
        }

        mViewCommands.afterApply(command);
    }
}
