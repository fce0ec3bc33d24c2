/*
 * Implements ProfileView by turning each call into a ViewCommand that passes through the view
 * state's command queue, so views that attach later still receive it. Each method records its
 * command with beforeApply, forwards the call to every attached view, then reports afterApply.
 * Each command class replays its one call through apply. All commands use AddToEndStrategy, so
 * calls stay queued in order: showProgress followed by hideProgress replays both, in that order,
 * to a newly attached view.
 */
package com.valmelia.booking.lib.ui.activities.profile.browser;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.valmelia.booking.lib.exception.BookingException;

import java.util.Set;

public class ProfileView$$State extends MvpViewState<ProfileView> implements ProfileView {
    @Override
    public void refreshInfo() {
        RefreshInfoCommand refreshInfoCommand = new RefreshInfoCommand();
        // Recording the command first means it is kept even when no view is attached to receive
        // it.
        this.mViewCommands.beforeApply(refreshInfoCommand);
        Set<ProfileView> mViews = this.mViews;
        // With no view attached the method stops here and skips afterApply; the queued command is
        // applied when a view attaches.
        if (mViews == null || mViews.isEmpty()) return;
        for (ProfileView instance : this.mViews) {
            instance.refreshInfo();
        }
        // afterApply lets the strategy adjust the queue after delivery; AddToEndStrategy leaves
        // the command in place.
        this.mViewCommands.afterApply(refreshInfoCommand);
    }

    @Override
    public void openOptionsMenu() {
        // Opening the menu is queued as well, so a view that attaches later gets the open command
        // again.
        OpenOptionsMenuCommand openOptionsMenuCommand = new OpenOptionsMenuCommand();
        this.mViewCommands.beforeApply(openOptionsMenuCommand);
        Set<ProfileView> mViews = this.mViews;
        if (mViews == null || mViews.isEmpty()) return;
        for (ProfileView instance : this.mViews) {
            instance.openOptionsMenu();
        }
        this.mViewCommands.afterApply(openOptionsMenuCommand);
    }

    @Override
    public void finish() {
        FinishCommand finishCommand = new FinishCommand();
        // finish is queued like any other command, so a view attaching later also replays it.
        this.mViewCommands.beforeApply(finishCommand);
        Set<ProfileView> mViews = this.mViews;
        if (mViews == null || mViews.isEmpty()) return;
        for (ProfileView instance : this.mViews) {
            instance.finish();
        }
        this.mViewCommands.afterApply(finishCommand);
    }

    @Override
    public void onLogout() {
        OnLogoutCommand onLogoutCommand = new OnLogoutCommand();
        this.mViewCommands.beforeApply(onLogoutCommand);
        Set<ProfileView> mViews = this.mViews;
        if (mViews == null || mViews.isEmpty()) return;
        for (ProfileView instance : this.mViews) {
            instance.onLogout();
        }
        this.mViewCommands.afterApply(onLogoutCommand);
    }

    @Override
    public void openPasswordConfirmation() {
        // Password confirmation is queued too, so a later view replays the request to open it.
        OpenPasswordConfirmationCommand openPasswordConfirmationCommand = new OpenPasswordConfirmationCommand();
        this.mViewCommands.beforeApply(openPasswordConfirmationCommand);
        Set<ProfileView> mViews = this.mViews;
        if (mViews == null || mViews.isEmpty()) return;
        for (ProfileView instance : this.mViews) {
            instance.openPasswordConfirmation();
        }
        this.mViewCommands.afterApply(openPasswordConfirmationCommand);
    }

    @Override
    public void openProfileEditor() {
        OpenProfileEditorCommand openProfileEditorCommand = new OpenProfileEditorCommand();
        this.mViewCommands.beforeApply(openProfileEditorCommand);
        Set<ProfileView> mViews = this.mViews;
        if (mViews == null || mViews.isEmpty()) return;
        for (ProfileView instance : this.mViews) {
            instance.openProfileEditor();
        }
        this.mViewCommands.afterApply(openProfileEditorCommand);
    }

    @Override
    public void showDeleteAccount() {
        // The delete-account prompt is kept in the queue as well, so it is replayed to any view
        // attached afterwards.
        ShowDeleteAccountCommand showDeleteAccountCommand = new ShowDeleteAccountCommand();
        this.mViewCommands.beforeApply(showDeleteAccountCommand);
        Set<ProfileView> mViews = this.mViews;
        if (mViews == null || mViews.isEmpty()) return;
        for (ProfileView instance : this.mViews) {
            instance.showDeleteAccount();
        }
        this.mViewCommands.afterApply(showDeleteAccountCommand);
    }

    @Override
    public void showError(BookingException e) {
        // The exception is stored in the command, so a later replay shows the same error object
        // that attached views received directly.
        ShowErrorCommand showErrorCommand = new ShowErrorCommand(e);
        this.mViewCommands.beforeApply(showErrorCommand);
        Set<ProfileView> mViews = this.mViews;
        if (mViews == null || mViews.isEmpty()) return;
        for (ProfileView instance : this.mViews) {
            instance.showError(e);
        }
        this.mViewCommands.afterApply(showErrorCommand);
    }

    @Override
    public void showProgress() {
        // Progress show and hide calls pile up in the queue rather than replacing each other, so a
        // reattached view sees the whole sequence.
        ShowProgressCommand showProgressCommand = new ShowProgressCommand();
        this.mViewCommands.beforeApply(showProgressCommand);
        Set<ProfileView> mViews = this.mViews;
        if (mViews == null || mViews.isEmpty()) return;
        for (ProfileView instance : this.mViews) {
            instance.showProgress();
        }
        this.mViewCommands.afterApply(showProgressCommand);
    }

    @Override
    public void hideProgress() {
        HideProgressCommand hideProgressCommand = new HideProgressCommand();
        this.mViewCommands.beforeApply(hideProgressCommand);
        Set<ProfileView> mViews = this.mViews;
        if (mViews == null || mViews.isEmpty()) return;
        for (ProfileView instance : this.mViews) {
            instance.hideProgress();
        }
        this.mViewCommands.afterApply(hideProgressCommand);
    }

    public class RefreshInfoCommand extends ViewCommand<ProfileView> {
        RefreshInfoCommand() {
            // The name string identifies the command to the queue and its strategy;
            // AddToEndStrategy appends it without removing earlier commands.
            super("refreshInfo", AddToEndStrategy.class);
        }

        @Override
        public void apply(ProfileView mvpView) {
            // apply is the replay path: the queue calls it on a view that attaches after the
            // command was recorded.
            mvpView.refreshInfo();
        }
    }

    public class OpenOptionsMenuCommand extends ViewCommand<ProfileView> {
        OpenOptionsMenuCommand() {
            super("openOptionsMenu", AddToEndStrategy.class);
        }

        @Override
        public void apply(ProfileView mvpView) {
            mvpView.openOptionsMenu();
        }
    }

    public class FinishCommand extends ViewCommand<ProfileView> {
        FinishCommand() {
            super("finish", AddToEndStrategy.class);
        }

        @Override
        public void apply(ProfileView mvpView) {
            mvpView.finish();
        }
    }

    public class OnLogoutCommand extends ViewCommand<ProfileView> {
        OnLogoutCommand() {
            super("onLogout", AddToEndStrategy.class);
        }

        @Override
        public void apply(ProfileView mvpView) {
            mvpView.onLogout();
        }
    }

    public class OpenPasswordConfirmationCommand extends ViewCommand<ProfileView> {
        OpenPasswordConfirmationCommand() {
            super("openPasswordConfirmation", AddToEndStrategy.class);
        }

        @Override
        public void apply(ProfileView mvpView) {
            mvpView.openPasswordConfirmation();
        }
    }

    public class OpenProfileEditorCommand extends ViewCommand<ProfileView> {
        OpenProfileEditorCommand() {
            super("openProfileEditor", AddToEndStrategy.class);
        }

        @Override
        public void apply(ProfileView mvpView) {
            mvpView.openProfileEditor();
        }
    }

    public class ShowDeleteAccountCommand extends ViewCommand<ProfileView> {
        ShowDeleteAccountCommand() {
            super("showDeleteAccount", AddToEndStrategy.class);
        }

        @Override
        public void apply(ProfileView mvpView) {
            mvpView.showDeleteAccount();
        }
    }

    public class ShowErrorCommand extends ViewCommand<ProfileView> {
        public final BookingException e;

        ShowErrorCommand(BookingException e) {
            super("showError", AddToEndStrategy.class);
            this.e = e;
        }

        @Override
        public void apply(ProfileView mvpView) {
            // Replay passes the stored exception to the view, matching the direct call made when
            // the command was created.
            mvpView.showError(e);
        }
    }

    public class ShowProgressCommand extends ViewCommand<ProfileView> {
        ShowProgressCommand() {
            super("showProgress", AddToEndStrategy.class);
        }

        @Override
        public void apply(ProfileView mvpView) {
            mvpView.showProgress();
        }
    }

    public class HideProgressCommand extends ViewCommand<ProfileView> {
        /**
         * Like every other command here, hide calls add to the end of the queue instead of
         * clearing earlier progress commands.
         */
        HideProgressCommand() {
            super("hideProgress", AddToEndStrategy.class);
        }

        @Override
        public void apply(ProfileView mvpView) {
            mvpView.hideProgress();
        }
    }
}
