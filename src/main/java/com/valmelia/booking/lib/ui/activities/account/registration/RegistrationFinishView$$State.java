/*
 * Stands between RegistrationFinishPresenter and its attached views. Each view call is wrapped in
 * a command, passed to the command queue with beforeApply, forwarded to every attached view, and
 * then confirmed with afterApply. When no view is attached only beforeApply runs, so the command's
 * strategy decides whether it waits for a later attach.
 */
package com.valmelia.booking.lib.ui.activities.account.registration;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy;
import com.valmelia.booking.lib.exception.BookingException;

import java.util.Set;

public class RegistrationFinishView$$State extends MvpViewState<RegistrationFinishView> implements RegistrationFinishView {

    @Override
    public void showError(BookingException e) {
        ShowErrorCommand showErrorCommand = new ShowErrorCommand(e);
        // beforeApply queues the command under its strategy first, so the command is recorded even
        // when no view is attached to receive it.
        mViewCommands.beforeApply(showErrorCommand);

        Set<RegistrationFinishView> views = mViews;
        if (views != null && !views.isEmpty()) {
            for (RegistrationFinishView view : views) {
                view.showError(e);
            }
            mViewCommands.afterApply(showErrorCommand);
        }
    }

    /**
     * AddToEndStrategy appends every error, so a view that attaches later gets each one replayed
     * in order, not just the latest.
     */
    public class ShowErrorCommand extends ViewCommand<RegistrationFinishView> {
        public final BookingException e;

        ShowErrorCommand(BookingException e) {
            super("showError", AddToEndStrategy.class);
            this.e = e;
        }

        @Override
        public void apply(RegistrationFinishView mvpView) {
            mvpView.showError(e);
        }
    }

    @Override
    public void openPickupScreen() {
        OpenPickupScreenCommand openPickupScreenCommand = new OpenPickupScreenCommand();
        mViewCommands.beforeApply(openPickupScreenCommand);

        Set<RegistrationFinishView> views = mViews;
        if (views != null && !views.isEmpty()) {
            for (RegistrationFinishView view : views) {
                view.openPickupScreen();
            }
            mViewCommands.afterApply(openPickupScreenCommand);
        }
    }

    public class OpenPickupScreenCommand extends ViewCommand<RegistrationFinishView> {
        OpenPickupScreenCommand() {
            // afterApply removes this command again, so it stays queued only while no view has
            // received it.
            super("openPickupScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(RegistrationFinishView mvpView) {
            mvpView.openPickupScreen();
        }
    }


    @Override
    public void showProgress() {
        // Show and hide progress both use AddToEndStrategy, so the queue keeps every call and a
        // reattached view replays them in order, ending in whichever state was set last.
        ShowProgressCommand showProgressCommand = new ShowProgressCommand();
        mViewCommands.beforeApply(showProgressCommand);

        Set<RegistrationFinishView> views = mViews;
        if (views != null && !views.isEmpty()) {
            for (RegistrationFinishView view : views) {
                view.showProgress();
            }
            mViewCommands.afterApply(showProgressCommand);
        }
    }

    public class ShowProgressCommand extends ViewCommand<RegistrationFinishView> {
        ShowProgressCommand() {
            super("showProgress", AddToEndStrategy.class);
        }

        @Override
        public void apply(RegistrationFinishView mvpView) {
            mvpView.showProgress();
        }
    }

    @Override
    public void hideProgress() {
        // Replaying a show followed by this hide leaves a reattached view without the progress
        // indicator.
        HideProgressCommand hideProgressCommand = new HideProgressCommand();
        mViewCommands.beforeApply(hideProgressCommand);

        Set<RegistrationFinishView> views = mViews;
        if (views != null && !views.isEmpty()) {
            for (RegistrationFinishView view : views) {
                view.hideProgress();
            }
            mViewCommands.afterApply(hideProgressCommand);
        }
    }

    public class HideProgressCommand extends ViewCommand<RegistrationFinishView> {
        HideProgressCommand() {
            super("hideProgress", AddToEndStrategy.class);
        }

        @Override
        public void apply(RegistrationFinishView mvpView) {
            mvpView.hideProgress();
        }
    }
}
