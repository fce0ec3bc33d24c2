/*
 * Records every DrawerView call as a command and forwards it to whichever views are attached, so a
 * view that attaches later can be brought up to date. Each interface method wraps its arguments in
 * a nested ViewCommand subclass, hands it to mViewCommands.beforeApply, calls the same method on
 * every view in mViews, then calls afterApply. Every command is registered with AddToEndStrategy,
 * so the queue keeps each call in the order it was made rather than replacing an earlier one.
 * During replay, each nested command's apply method repeats the original call with its stored
 * arguments.
 */
package com.valmelia.booking.lib.ui.activities.drawerbase;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.valmelia.booking.lib.exception.BookingException;

public class DrawerView$$State extends MvpViewState<DrawerView> implements DrawerView {

    @Override
    public void showLoginScreen(boolean business) {
        ShowLoginScreenCommand showLoginScreenCommand = new ShowLoginScreenCommand(business);
        // beforeApply runs before the empty-view check, so the command is queued even when no view
        // is attached; that queued copy is how a view attached later still gets the login screen.
        mViewCommands.beforeApply(showLoginScreenCommand);

        // With no views, the method returns here and afterApply is skipped, but the command
        // already queued stays in place.
        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        // Each attached view gets the same call directly, one after another, on the thread that
        // called this method.
        for (DrawerView view : mViews) {
            view.showLoginScreen(business);
        }

        // afterApply lets the strategy act once the call has reached the views; it runs only when
        // at least one view was attached.
        mViewCommands.afterApply(showLoginScreenCommand);
    }

    @Override
    public void showFooter(String footer, boolean aPrivate) {
        // The footer text is kept in the command's field named string, and aPrivate is carried
        // alongside it unchanged.
        ShowFooterCommand showFooterCommand = new ShowFooterCommand(footer, aPrivate);
        mViewCommands.beforeApply(showFooterCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (DrawerView view : mViews) {
            view.showFooter(footer, aPrivate);
        }

        mViewCommands.afterApply(showFooterCommand);
    }

    @Override
    public void showAppVersion(String version) {
        ShowAppVersionCommand showAppVersionCommand = new ShowAppVersionCommand(version);
        // The version string is forwarded as given; nothing here checks it, so a null would be
        // queued and passed along too.
        mViewCommands.beforeApply(showAppVersionCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (DrawerView view : mViews) {
            view.showAppVersion(version);
        }

        mViewCommands.afterApply(showAppVersionCommand);
    }

    @Override
    public void showCertificateExpiration(String date) {
        ShowCertificateExpirationCommand showCertificateExpirationCommand = new ShowCertificateExpirationCommand(date);
        mViewCommands.beforeApply(showCertificateExpirationCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (DrawerView view : mViews) {
            view.showCertificateExpiration(date);
        }

        mViewCommands.afterApply(showCertificateExpirationCommand);
    }

    @Override
    public void showAddAccountDialog(boolean business) {
        ShowAddAccountDialogCommand showAddAccountDialogCommand = new ShowAddAccountDialogCommand(business);
        mViewCommands.beforeApply(showAddAccountDialogCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (DrawerView view : mViews) {
            view.showAddAccountDialog(business);
        }

        mViewCommands.afterApply(showAddAccountDialogCommand);
    }

    @Override
    public void showSelectAccountType() {
        ShowSelectAccountTypeCommand showSelectAccountTypeCommand = new ShowSelectAccountTypeCommand();
        mViewCommands.beforeApply(showSelectAccountTypeCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (DrawerView view : mViews) {
            view.showSelectAccountType();
        }

        mViewCommands.afterApply(showSelectAccountTypeCommand);
    }

    @Override
    public void accountSwitched() {
        AccountSwitchedCommand accountSwitchedCommand = new AccountSwitchedCommand();
        mViewCommands.beforeApply(accountSwitchedCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (DrawerView view : mViews) {
            view.accountSwitched();
        }

        mViewCommands.afterApply(accountSwitchedCommand);
    }

    /**
     * showProgress, hideProgress and showError are not declared in DrawerView; they come from
     * ProgressMvpView, which DrawerView extends.
     */
    @Override
    public void showProgress() {
        ShowProgressCommand showProgressCommand = new ShowProgressCommand();
        mViewCommands.beforeApply(showProgressCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (DrawerView view : mViews) {
            view.showProgress();
        }

        mViewCommands.afterApply(showProgressCommand);
    }

    @Override
    public void hideProgress() {
        // Under AddToEndStrategy a hide command does not remove an earlier show command; both
        // remain queued, so a view attached later sees progress shown and then hidden.
        HideProgressCommand hideProgressCommand = new HideProgressCommand();
        mViewCommands.beforeApply(hideProgressCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (DrawerView view : mViews) {
            view.hideProgress();
        }

        mViewCommands.afterApply(hideProgressCommand);
    }

    @Override
    public void showError(BookingException e) {
        // The command keeps a reference to the exception, so every attached view and any view
        // replayed later receive the same instance.
        ShowErrorCommand showErrorCommand = new ShowErrorCommand(e);
        mViewCommands.beforeApply(showErrorCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (DrawerView view : mViews) {
            view.showError(e);
        }

        mViewCommands.afterApply(showErrorCommand);
    }

    public class ShowLoginScreenCommand extends ViewCommand<DrawerView> {
        public final boolean business;

        ShowLoginScreenCommand(boolean business) {
            // The first argument is the command's tag, here the view method name, and the second
            // picks the strategy that decides where the command goes in the queue.
            super("showLoginScreen", AddToEndStrategy.class);
            this.business = business;
        }

        @Override
        public void apply(DrawerView mvpView) {
            // apply repeats the stored call on one view during replay: if showLoginScreen(true)
            // was called while no view was attached, a newly attached view receives
            // showLoginScreen(true).
            mvpView.showLoginScreen(business);
        }
    }

    public class ShowFooterCommand extends ViewCommand<DrawerView> {
        public final String string;
        public final boolean aPrivate;

        ShowFooterCommand(String string, boolean aPrivate) {
            super("showFooter", AddToEndStrategy.class);
            this.string = string;
            this.aPrivate = aPrivate;
        }

        @Override
        public void apply(DrawerView mvpView) {
            mvpView.showFooter(string, aPrivate);
        }
    }

    public class ShowAppVersionCommand extends ViewCommand<DrawerView> {
        public final String version;

        ShowAppVersionCommand(String version) {
            super("showAppVersion", AddToEndStrategy.class);
            this.version = version;
        }

        @Override
        public void apply(DrawerView mvpView) {
            mvpView.showAppVersion(version);
        }
    }

    public class ShowCertificateExpirationCommand extends ViewCommand<DrawerView> {
        public final String date;

        ShowCertificateExpirationCommand(String date) {
            super("showCertificateExpiration", AddToEndStrategy.class);
            this.date = date;
        }

        @Override
        public void apply(DrawerView mvpView) {
            mvpView.showCertificateExpiration(date);
        }
    }

    public class ShowAddAccountDialogCommand extends ViewCommand<DrawerView> {
        public final boolean business;

        ShowAddAccountDialogCommand(boolean business) {
            super("showAddAccountDialog", AddToEndStrategy.class);
            this.business = business;
        }

        @Override
        public void apply(DrawerView mvpView) {
            mvpView.showAddAccountDialog(business);
        }
    }

    /**
     * Commands for calls without arguments hold no fields; replaying them just repeats the call.
     */
    public class ShowSelectAccountTypeCommand extends ViewCommand<DrawerView> {
        ShowSelectAccountTypeCommand() {
            super("showSelectAccountType", AddToEndStrategy.class);
        }

        @Override
        public void apply(DrawerView mvpView) {
            mvpView.showSelectAccountType();
        }
    }

    public class AccountSwitchedCommand extends ViewCommand<DrawerView> {
        AccountSwitchedCommand() {
            super("accountSwitched", AddToEndStrategy.class);
        }

        @Override
        public void apply(DrawerView mvpView) {
            mvpView.accountSwitched();
        }
    }

    public class HideProgressCommand extends ViewCommand<DrawerView> {
        HideProgressCommand() {
            super("hideProgress", AddToEndStrategy.class);
        }

        @Override
        public void apply(DrawerView mvpView) {
            mvpView.hideProgress();
        }
    }

    public class ShowErrorCommand extends ViewCommand<DrawerView> {
        /**
         * Holds the exception exactly as it was passed to showError.
         */
        public final BookingException e;

        ShowErrorCommand(BookingException e) {
            super("showError", AddToEndStrategy.class);
            this.e = e;
        }

        @Override
        public void apply(DrawerView mvpView) {
            mvpView.showError(e);
        }
    }

    /**
     * The order of these nested classes has no effect on replay, which follows the order in which
     * the calls were queued.
     */
    public class ShowProgressCommand extends ViewCommand<DrawerView> {
        ShowProgressCommand() {
            super("showProgress", AddToEndStrategy.class);
        }

        @Override
        public void apply(DrawerView mvpView) {
            mvpView.showProgress();
        }
    }
}
