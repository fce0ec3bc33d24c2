/*
 * Records and forwards each BusinessPasswordResetView call the presenter makes. Each method wraps
 * its arguments in a command object, passes it to mViewCommands, then calls the same method on
 * every view in mViews. The commands use AddToEndStrategy, so Moxy appends each one to a queue and
 * replays that queue in order onto a view that attaches later. Navigation or an error raised while
 * no view is attached therefore still reaches the screen. Each nested command class keeps its
 * arguments in final fields, and its apply repeats the call.
 */
package com.valmelia.booking.lib.ui.activities.account.passwordreset;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.valmelia.booking.lib.exception.BookingException;

/**
 * Implements the view interface so the presenter can call it just like a real view.
 */
public class BusinessPasswordResetView$$State extends MvpViewState<com.valmelia.booking.lib.ui.activities.account.passwordreset.BusinessPasswordResetView> implements com.valmelia.booking.lib.ui.activities.account.passwordreset.BusinessPasswordResetView {
    @Override
    public void openLoginScreen(boolean isBusiness, String accountNumber, String email) {
        // Built first so the call can be queued even when no view is attached.
        OpenLoginScreenCommand openLoginScreenCommand
                = new OpenLoginScreenCommand(isBusiness, accountNumber, email);
        // With AddToEndStrategy this appends the command to the end of the queue that is replayed
        // to views attached later.
        mViewCommands.beforeApply(openLoginScreenCommand);

        // With no views the call lives only in the queue and afterApply is skipped; the queued
        // command is applied once a view attaches.
        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        // Each attached view gets the same arguments the command stores.
        for (BusinessPasswordResetView view : mViews) {
            view.openLoginScreen(isBusiness, accountNumber, email);
        }

        // Strategy hook after delivery; under AddToEndStrategy the command stays queued, so a view
        // that reattaches also gets it.
        mViewCommands.afterApply(openLoginScreenCommand);
    }

    @Override
    public void openPasswordScreen() {
        // Has no arguments, so the command carries only its tag; the presenter sends this from
        // onBackPressed when business credentials are stored.
        OpenPasswordScreenCommand openPasswordScreenCommand
                = new OpenPasswordScreenCommand();
        mViewCommands.beforeApply(openPasswordScreenCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (BusinessPasswordResetView view : mViews) {
            view.openPasswordScreen();
        }

        mViewCommands.afterApply(openPasswordScreenCommand);
    }

    @Override
    public void openAccountChoosingScreen(String accountNumber, String email, boolean isPersonalAccount) {
        // isPersonalAccount is stored as forPrivate; the presenter passes true from its personal
        // branch and false from its business branch.
        OpenAccountChoosingScreenCommand openAccountChoosingScreenCommand
                = new OpenAccountChoosingScreenCommand(accountNumber, email, isPersonalAccount);
        mViewCommands.beforeApply(openAccountChoosingScreenCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (BusinessPasswordResetView view : mViews) {
            view.openAccountChoosingScreen(accountNumber, email, isPersonalAccount);
        }

        mViewCommands.afterApply(openAccountChoosingScreenCommand);
    }

    @Override
    public void openBusinessAccountChoosingScreen(String loggedInAccountNumber, String loggedInEmail, String requestingAccountNumber, String requestingEmail) {
        // All four strings are kept so a replay shows the same pair of logged-in and requesting
        // business accounts.
        OpenBusinessAccountChoosingScreenCommand openBusinessAccountChoosingScreenCommand
                = new OpenBusinessAccountChoosingScreenCommand(loggedInAccountNumber, loggedInEmail, requestingAccountNumber, requestingEmail);
        mViewCommands.beforeApply(openBusinessAccountChoosingScreenCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (BusinessPasswordResetView view : mViews) {
            view.openBusinessAccountChoosingScreen(loggedInAccountNumber, loggedInEmail, requestingAccountNumber, requestingEmail);
        }

        mViewCommands.afterApply(openBusinessAccountChoosingScreenCommand);
    }

    @Override
    public void openPrivateAccountChoosingScreen(String loggedInEmail, String requestingEmail) {
        // Carries only the two emails, since personal accounts are identified without an account
        // number.
        OpenPrivateAccountChoosingScreenCommand openPrivateAccountChoosingScreenCommand
                = new OpenPrivateAccountChoosingScreenCommand(loggedInEmail, requestingEmail);
        mViewCommands.beforeApply(openPrivateAccountChoosingScreenCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (BusinessPasswordResetView view : mViews) {
            view.openPrivateAccountChoosingScreen(loggedInEmail, requestingEmail);
        }

        mViewCommands.afterApply(openPrivateAccountChoosingScreenCommand);
    }

    @Override
    public void openEditProfileScreen() {
        // The presenter sends this only after a business account is logged in again with the new
        // password.
        OpenEditProfileScreenCommand openEditProfileScreenCommand
                = new OpenEditProfileScreenCommand();
        mViewCommands.beforeApply(openEditProfileScreenCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (BusinessPasswordResetView view : mViews) {
            view.openEditProfileScreen();
        }

        mViewCommands.afterApply(openEditProfileScreenCommand);
    }

    @Override
    public void openPickupScreen() {
        // The presenter sends this after successful logins, after choices that skip login, and
        // from onBackPressed.
        OpenPickupScreenCommand openPickupScreenCommand
                = new OpenPickupScreenCommand();
        mViewCommands.beforeApply(openPickupScreenCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (BusinessPasswordResetView view : mViews) {
            view.openPickupScreen();
        }

        mViewCommands.afterApply(openPickupScreenCommand);
    }

    @Override
    public void openHamburgerMenu() {
        // Follows the same record-then-forward steps with no arguments.
        OpenHamburgerMenuCommand openHamburgerMenuCommand
                = new OpenHamburgerMenuCommand();
        mViewCommands.beforeApply(openHamburgerMenuCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (BusinessPasswordResetView view : mViews) {
            view.openHamburgerMenu();
        }

        mViewCommands.afterApply(openHamburgerMenuCommand);
    }

    @Override
    public void hideKeyboard() {
        // Queued like navigation, so a replay hides the keyboard at the same point in the
        // sequence.
        HideKeyboardCommand hideKeyboardCommand
                = new HideKeyboardCommand();
        mViewCommands.beforeApply(hideKeyboardCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (BusinessPasswordResetView view : mViews) {
            view.hideKeyboard();
        }

        mViewCommands.afterApply(hideKeyboardCommand);
    }

    @Override
    public void showProgress() {
        // Show and hide are queued as separate commands; replaying them in order, for example show
        // then hide, leaves a late view in the last state.
        ShowProgressCommand showProgressCommand
                = new ShowProgressCommand();
        mViewCommands.beforeApply(showProgressCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (BusinessPasswordResetView view : mViews) {
            view.showProgress();
        }

        mViewCommands.afterApply(showProgressCommand);
    }

    @Override
    public void hideProgress() {
        // Called both in the reset callbacks and by loginAsObservable when a login subscription
        // ends.
        HideProgressCommand hideProgressCommand
                = new HideProgressCommand();
        mViewCommands.beforeApply(hideProgressCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (BusinessPasswordResetView view : mViews) {
            view.hideProgress();
        }

        mViewCommands.afterApply(hideProgressCommand);
    }

    @Override
    public void showError(BookingException baseException) {
        // The exception object itself goes into ShowErrorCommand, so a replay shows the same
        // error.
        ShowErrorCommand showErrorCommand
                = new ShowErrorCommand(baseException);
        mViewCommands.beforeApply(showErrorCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (BusinessPasswordResetView view : mViews) {
            view.showError(baseException);
        }

        mViewCommands.afterApply(showErrorCommand);
    }

    /**
     * Holds the openLoginScreen arguments; the parameter isBusiness is stored as the field
     * business.
     */
    public class OpenLoginScreenCommand extends ViewCommand<BusinessPasswordResetView> {
        public final boolean business;
        public final String accountNumber;
        public final String email;

        OpenLoginScreenCommand(boolean isBusiness, String accountNumber, String email) {
            // The tag names the command and the strategy class decides how it is queued; each
            // command here pairs its view method name with AddToEndStrategy.
            super("openLoginScreen", AddToEndStrategy.class);
            this.business = isBusiness;
            this.accountNumber = accountNumber;
            this.email = email;
        }

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.account.passwordreset.BusinessPasswordResetView mvpView) {
            // Replays the call with the values captured when the presenter sent it.
            mvpView.openLoginScreen(business, accountNumber, email);
        }
    }

    public class OpenPasswordScreenCommand extends ViewCommand<BusinessPasswordResetView> {
        OpenPasswordScreenCommand() {
            super("openPasswordScreen", AddToEndStrategy.class);
        }

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.account.passwordreset.BusinessPasswordResetView mvpView) {
            mvpView.openPasswordScreen();
        }
    }

    /**
     * Captures the account-chooser arguments; forPrivate holds the isPersonalAccount flag.
     */
    public class OpenAccountChoosingScreenCommand extends ViewCommand<BusinessPasswordResetView> {
        public final String accountNumber;
        public final String email;
        public final boolean forPrivate;

        OpenAccountChoosingScreenCommand(String accountNumber, String email, boolean isPersonalAccount) {
            super("openAccountChoosingScreen", AddToEndStrategy.class);
            this.accountNumber = accountNumber;
            this.email = email;
            this.forPrivate = isPersonalAccount;
        }

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.account.passwordreset.BusinessPasswordResetView mvpView) {
            mvpView.openAccountChoosingScreen(accountNumber, email, forPrivate);
        }
    }

    /**
     * Captures both the logged-in and requesting business identities for the business chooser.
     */
    public class OpenBusinessAccountChoosingScreenCommand extends ViewCommand<BusinessPasswordResetView> {
        public final String loggedInAccountNumber;
        public final String loggedInEmail;
        public final String requestingAccountNumber;
        public final String requestingEmail;

        OpenBusinessAccountChoosingScreenCommand(String loggedInAccountNumber, String loggedInEmail, String requestingAccountNumber, String requestingEmail) {
            super("openBusinessAccountChoosingScreen", AddToEndStrategy.class);
            this.loggedInAccountNumber = loggedInAccountNumber;
            this.loggedInEmail = loggedInEmail;
            this.requestingAccountNumber = requestingAccountNumber;
            this.requestingEmail = requestingEmail;
        }

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.account.passwordreset.BusinessPasswordResetView mvpView) {
            mvpView.openBusinessAccountChoosingScreen(loggedInAccountNumber, loggedInEmail, requestingAccountNumber, requestingEmail);
        }
    }

    /**
     * Captures the two emails the private chooser compares.
     */
    public class OpenPrivateAccountChoosingScreenCommand extends ViewCommand<BusinessPasswordResetView> {
        public final String loggedInEmail;
        public final String requestingEmail;

        OpenPrivateAccountChoosingScreenCommand(String loggedInEmail, String requestingEmail) {
            super("openPrivateAccountChoosingScreen", AddToEndStrategy.class);
            this.loggedInEmail = loggedInEmail;
            this.requestingEmail = requestingEmail;
        }

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.account.passwordreset.BusinessPasswordResetView mvpView) {
            mvpView.openPrivateAccountChoosingScreen(loggedInEmail, requestingEmail);
        }
    }

    /**
     * Argument-free, like the other navigation commands that need only their tag.
     */
    public class OpenEditProfileScreenCommand extends ViewCommand<BusinessPasswordResetView> {
        OpenEditProfileScreenCommand() {
            super("openEditProfileScreen", AddToEndStrategy.class);
        }

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.account.passwordreset.BusinessPasswordResetView mvpView) {
            mvpView.openEditProfileScreen();
        }
    }

    public class OpenPickupScreenCommand extends ViewCommand<BusinessPasswordResetView> {
        OpenPickupScreenCommand() {
            super("openPickupScreen", AddToEndStrategy.class);
        }

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.account.passwordreset.BusinessPasswordResetView mvpView) {
            mvpView.openPickupScreen();
        }
    }

    public class OpenHamburgerMenuCommand extends ViewCommand<BusinessPasswordResetView> {
        OpenHamburgerMenuCommand() {
            super("openHamburgerMenu", AddToEndStrategy.class);
        }

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.account.passwordreset.BusinessPasswordResetView mvpView) {
            mvpView.openHamburgerMenu();
        }
    }

    /**
     * Keyboard hiding is queued too, not just applied once.
     */
    public class HideKeyboardCommand extends ViewCommand<BusinessPasswordResetView> {
        HideKeyboardCommand() {
            super("hideKeyboard", AddToEndStrategy.class);
        }

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.account.passwordreset.BusinessPasswordResetView mvpView) {
            mvpView.hideKeyboard();
        }
    }

    /**
     * Paired with HideProgressCommand; both stay in the queue, and their order sets the final
     * spinner state on replay.
     */
    public class ShowProgressCommand extends ViewCommand<BusinessPasswordResetView> {
        ShowProgressCommand() {
            super("showProgress", AddToEndStrategy.class);
        }

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.account.passwordreset.BusinessPasswordResetView mvpView) {
            mvpView.showProgress();
        }
    }

    public class HideProgressCommand extends ViewCommand<BusinessPasswordResetView> {
        HideProgressCommand() {
            super("hideProgress", AddToEndStrategy.class);
        }

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.account.passwordreset.BusinessPasswordResetView mvpView) {
            mvpView.hideProgress();
        }
    }

    /**
     * Keeps the BookingException in field e for apply.
     */
    public class ShowErrorCommand extends ViewCommand<BusinessPasswordResetView> {
        public final BookingException e;

        ShowErrorCommand(BookingException baseException) {
            super("showError", AddToEndStrategy.class);
            this.e = baseException;
        }

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.account.passwordreset.BusinessPasswordResetView mvpView) {
            mvpView.showError(e);
        }
    }
}
