/*
 * Stands between PasswordSetPresenter and its attached views. Each PasswordSetView call is wrapped
 * in a command object, recorded in mViewCommands under that command's strategy, and then applied
 * to every attached view. While no view is attached, the command stays recorded so it can be
 * replayed later. Progress commands use AddToEndStrategy, while passwordSet and showError use
 * OneExecutionStateStrategy as PasswordSetView declares.
 */
package com.valmelia.booking.lib.ui.activities.account.registration.passwordset;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy;
import com.valmelia.booking.lib.exception.BookingException;

public class PasswordSetView$$State extends MvpViewState<PasswordSetView> implements PasswordSetView {

    /**
     * Carries no data; the name "hideProgress" together with its strategy is what the command
     * queue works with.
     */
    public class HideProgressCommand extends ViewCommand<PasswordSetView> {
        HideProgressCommand() {
            super("hideProgress", AddToEndStrategy.class);
        }

        @Override
        public void apply(PasswordSetView mvpView) {
            mvpView.hideProgress();
        }
    }

    @Override
    public void hideProgress() {
        HideProgressCommand hideProgressCommand = new HideProgressCommand();
        // beforeApply runs first so the command is recorded even when nothing is attached; with
        // AddToEndStrategy it is appended to the queue.
        this.mViewCommands.beforeApply(hideProgressCommand);

        // Returning early skips afterApply, leaving the command queued for whichever view attaches
        // next.
        if (this.mViews == null || this.mViews.isEmpty()) {
            return;
        }

        for(PasswordSetView view : this.mViews) {
            view.hideProgress();
        }

        // afterApply gives the strategy its chance to drop the command after delivery;
        // AddToEndStrategy keeps it in the queue.
        this.mViewCommands.afterApply(hideProgressCommand);
    }

    public class PasswordSetCommand extends ViewCommand<PasswordSetView> {
        /**
         * Holds the password so the command can be replayed to a view that attaches later.
         */
        public final String string;

        PasswordSetCommand(String string) {
            super("passwordSet", OneExecutionStateStrategy.class);
            this.string = string;
        }

        @Override
        public void apply(PasswordSetView mvpView) {
            mvpView.passwordSet(string);
        }
    }

    @Override
    public void passwordSet(String password) {
        PasswordSetCommand passwordSetCommand = new PasswordSetCommand(password);
        // With OneExecutionStateStrategy, a password sent while no view is attached waits in the
        // queue and is delivered to the next view.
        this.mViewCommands.beforeApply(passwordSetCommand);

        if (this.mViews == null || this.mViews.isEmpty()) {
            return;
        }

        for(PasswordSetView view : this.mViews) {
            view.passwordSet(password);
        }

        // Removes the command once delivered, so a view attaching afterwards does not receive
        // passwordSet again.
        this.mViewCommands.afterApply(passwordSetCommand);
    }

    public class ShowErrorCommand extends ViewCommand<PasswordSetView> {
        /**
         * Keeps the exception so the command can be replayed to a later view.
         */
        public final BookingException e;

        ShowErrorCommand(BookingException e) {
            super("showError", OneExecutionStateStrategy.class);
            this.e = e;
        }

        @Override
        public void apply(PasswordSetView mvpView) {
            mvpView.showError(e);
        }
    }

    @Override
    public void showError(BookingException e) {
        ShowErrorCommand showErrorCommand = new ShowErrorCommand(e);
        // Follows the same flow as passwordSet: an error raised while no view is attached is shown
        // once, to the next view.
        this.mViewCommands.beforeApply(showErrorCommand);

        if (this.mViews == null || this.mViews.isEmpty()) {
            return;
        }

        for(PasswordSetView view : this.mViews) {
            view.showError(e);
        }

        this.mViewCommands.afterApply(showErrorCommand);
    }

    public class ShowProgressCommand extends ViewCommand<PasswordSetView> {
        ShowProgressCommand() {
            super("showProgress", AddToEndStrategy.class);
        }

        @Override
        public void apply(PasswordSetView mvpView) {
            mvpView.showProgress();
        }
    }

    @Override
    public void showProgress() {
        ShowProgressCommand showProgressCommand = new ShowProgressCommand();
        // Appended and kept, so a view attaching later replays it in order with any following
        // hideProgress.
        this.mViewCommands.beforeApply(showProgressCommand);

        if (this.mViews == null || this.mViews.isEmpty()) {
            return;
        }

        for(PasswordSetView view : this.mViews) {
            view.showProgress();
        }

        this.mViewCommands.afterApply(showProgressCommand);
    }
}
