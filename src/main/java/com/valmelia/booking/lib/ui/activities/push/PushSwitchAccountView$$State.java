/*
 * Sits between the presenter and any attached PushSwitchAccountView instances. Each view method
 * wraps its call in a ViewCommand and passes it to the command queue's beforeApply. It then
 * invokes the same method on every attached view and calls afterApply. All six commands use
 * AddToEndStrategy, under which beforeApply appends the command to the queue, so a view that
 * attaches later, such as a recreated activity, gets the calls replayed in order.
 */
package com.valmelia.booking.lib.ui.activities.push;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.valmelia.booking.lib.exception.BookingException;

public class PushSwitchAccountView$$State extends MvpViewState<com.valmelia.booking.lib.ui.activities.push.PushSwitchAccountView>
        implements PushSwitchAccountView {

    @Override
    public void closeScreen() {
        CloseScreenCommand closeScreenCommand
                = new CloseScreenCommand();
        // Queued before the view check, so the command is kept even when no view is attached.
        mViewCommands.beforeApply(closeScreenCommand);

        // With no views the method returns here and afterApply is not called; the queued command
        // waits for the next attach.
        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(com.valmelia.booking.lib.ui.activities.push.PushSwitchAccountView view : mViews) {
            view.closeScreen();
        }

        mViewCommands.afterApply(closeScreenCommand);
    }

    @Override
    public void hideProgress() {
        HideProgressCommand hideProgressCommand
                = new HideProgressCommand();
        mViewCommands.beforeApply(hideProgressCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(com.valmelia.booking.lib.ui.activities.push.PushSwitchAccountView view : mViews) {
            view.hideProgress();
        }

        mViewCommands.afterApply(hideProgressCommand);
    }

    @Override
    public void openNotificationScreen() {
        OpenNotificationScreenCommand openNotificationScreenCommand
                = new OpenNotificationScreenCommand();
        // Because this command stays in the queue, a recreated activity gets
        // openNotificationScreen replayed and sends its PendingIntent again.
        mViewCommands.beforeApply(openNotificationScreenCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(com.valmelia.booking.lib.ui.activities.push.PushSwitchAccountView view : mViews) {
            view.openNotificationScreen();
        }

        mViewCommands.afterApply(openNotificationScreenCommand);
    }

    @Override
    public void showError(BookingException e) {
        ShowErrorCommand showErrorCommand
                = new ShowErrorCommand(e);
        // The exception object is held in the command, so a replay passes the same instance to the
        // view.
        mViewCommands.beforeApply(showErrorCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(com.valmelia.booking.lib.ui.activities.push.PushSwitchAccountView view : mViews) {
            view.showError(e);
        }

        mViewCommands.afterApply(showErrorCommand);
    }

    @Override
    public void showLongMessage(String value) {
        ShowLongMessageCommand showLongMessageCommand
                = new ShowLongMessageCommand(value);
        // The string is stored in the command and each call adds another entry; a replay applies
        // them in order, leaving the last text shown.
        mViewCommands.beforeApply(showLongMessageCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(com.valmelia.booking.lib.ui.activities.push.PushSwitchAccountView view : mViews) {
            view.showLongMessage(value);
        }

        mViewCommands.afterApply(showLongMessageCommand);
    }

    @Override
    public void showProgress() {
        ShowProgressCommand showProgressCommand
                = new ShowProgressCommand();
        // Show and hide progress are separate queued entries, so a replay runs them in the order
        // they were issued and ends in the latest state.
        mViewCommands.beforeApply(showProgressCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(com.valmelia.booking.lib.ui.activities.push.PushSwitchAccountView view : mViews) {
            view.showProgress();
        }

        mViewCommands.afterApply(showProgressCommand);
    }

    /**
     * Each command carries its method name and strategy, and apply calls that method again on the
     * given view when the queue replays it.
     */
    public class CloseScreenCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.push.PushSwitchAccountView> {
        CloseScreenCommand() {
            super("closeScreen", AddToEndStrategy.class);
        }

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.push.PushSwitchAccountView mvpView) {
            mvpView.closeScreen();
        }
    }

    public class HideProgressCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.push.PushSwitchAccountView> {
        HideProgressCommand() {
            super("hideProgress", AddToEndStrategy.class);
        }

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.push.PushSwitchAccountView mvpView) {
            mvpView.hideProgress();
        }
    }

    public class OpenNotificationScreenCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.push.PushSwitchAccountView> {
        OpenNotificationScreenCommand() {
            super("openNotificationScreen", AddToEndStrategy.class);
        }

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.push.PushSwitchAccountView mvpView) {
            mvpView.openNotificationScreen();
        }
    }

    public class ShowErrorCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.push.PushSwitchAccountView> {
        /**
         * Fixed at creation; apply hands this same instance to each view.
         */
        public final BookingException e;

        ShowErrorCommand(BookingException e) {
            super("showError", AddToEndStrategy.class);
            this.e = e;
        }

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.push.PushSwitchAccountView mvpView) {
            mvpView.showError(e);
        }
    }

    public class ShowLongMessageCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.push.PushSwitchAccountView> {
        /**
         * Holds the message text so a replay shows the same string.
         */
        public final String message;

        ShowLongMessageCommand(String message) {
            super("showLongMessage", AddToEndStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.push.PushSwitchAccountView mvpView) {
            mvpView.showLongMessage(message);
        }
    }

    public class ShowProgressCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.push.PushSwitchAccountView> {
        ShowProgressCommand() {
            super("showProgress", AddToEndStrategy.class);
        }

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.push.PushSwitchAccountView mvpView) {
            mvpView.showProgress();
        }
    }
}
