/*
 * Records each call made on PrivatePasswordConfirmView as a command object and forwards it to the
 * views attached right now, so a view that attaches later can be brought up to date. Each
 * interface method builds its matching ViewCommand and hands it to the mViewCommands queue through
 * beforeApply. It then calls the same method on every view in mViews and reports the command
 * through afterApply. Each nested command class pairs a method name with AddToEndStrategy. In
 * apply it repeats the call, with any argument it captured, on the view passed in.
 */
package com.valmelia.booking.lib.ui.activities.account.passwordreset;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.valmelia.booking.lib.exception.BookingException;

import java.util.Set;

public class PrivatePasswordConfirmView$$State extends MvpViewState<PrivatePasswordConfirmView> implements PrivatePasswordConfirmView {

    @Override
    public void hideProgress() {
        // A new command object is built on every call, so each call becomes its own entry rather
        // than replacing an earlier one.
        HideProgressCommand hideProgressCommand
                = new HideProgressCommand();
        // beforeApply runs before any view is touched and lets AddToEndStrategy append the command
        // to the queue. This is what lets a view that attaches later see the call replayed, even
        // when no view is attached now.
        mViewCommands.beforeApply(hideProgressCommand);

        // With no attached views, whether null or an empty set, the method stops here. The command
        // stays queued but afterApply is skipped, so nothing is shown until a view attaches.
        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        // Every attached view receives the call directly, in the set's iteration order.
        for(PrivatePasswordConfirmView view : mViews) {
            view.hideProgress();
        }

        // afterApply is reached only after every view has run the call, so an exception thrown by
        // a view skips it.
        mViewCommands.afterApply(hideProgressCommand);
    }

    @Override
    public void openPickupScreen() {
        OpenPickupScreenCommand openPickupScreenCommand
                = new OpenPickupScreenCommand();
        mViewCommands.beforeApply(openPickupScreenCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(PrivatePasswordConfirmView view : mViews) {
            view.openPickupScreen();
        }

        mViewCommands.afterApply(openPickupScreenCommand);
    }

    @Override
    public void registerSmsReceiver() {
        RegisterSmsReceiverCommand registerSmsReceiverCommand
                = new RegisterSmsReceiverCommand();
        mViewCommands.beforeApply(registerSmsReceiverCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(PrivatePasswordConfirmView view : mViews) {
            view.registerSmsReceiver();
        }

        mViewCommands.afterApply(registerSmsReceiverCommand);
    }

    @Override
    public void requestSmsPermission() {
        RequestSmsPermissionCommand requestSmsPermissionCommand
                = new RequestSmsPermissionCommand();
        mViewCommands.beforeApply(requestSmsPermissionCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(PrivatePasswordConfirmView view : mViews) {
            view.requestSmsPermission();
        }

        mViewCommands.afterApply(requestSmsPermissionCommand);
    }

    @Override
    public void setPassword(String password) {
        SetPasswordCommand setPasswordCommand
                = new SetPasswordCommand(password);
        // The password string is captured in the command before any view gets it, so a replay
        // hands the same value to views that attach later.
        mViewCommands.beforeApply(setPasswordCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(PrivatePasswordConfirmView view : mViews) {
            view.setPassword(password);
        }

        mViewCommands.afterApply(setPasswordCommand);
    }

    @Override
    public void showError(BookingException e) {
        ShowErrorCommand showErrorCommand
                = new ShowErrorCommand(e);
        // The exception object itself is queued, so a replay calls showError with the same
        // exception again. Under AddToEndStrategy each showError call adds a further entry rather
        // than replacing the last one.
        mViewCommands.beforeApply(showErrorCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(PrivatePasswordConfirmView view : mViews) {
            view.showError(e);
        }

        mViewCommands.afterApply(showErrorCommand);
    }

    @Override
    public void showKeyboard() {
        ShowKeyboardCommand showKeyboardCommand
                = new ShowKeyboardCommand();
        mViewCommands.beforeApply(showKeyboardCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(PrivatePasswordConfirmView view : mViews) {
            view.showKeyboard();
        }

        mViewCommands.afterApply(showKeyboardCommand);
    }

    @Override
    public void showProgress() {
        ShowProgressCommand showProgressCommand
                = new ShowProgressCommand();
        // Show and hide progress commands are appended independently, so the queue keeps the whole
        // on/off sequence and a replay ends in whichever state was issued last.
        mViewCommands.beforeApply(showProgressCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(PrivatePasswordConfirmView view : mViews) {
            view.showProgress();
        }

        mViewCommands.afterApply(showProgressCommand);
    }

    @Override
    public void unregisterSmsReceiver() {
        UnregisterSmsReceiverCommand unregisterSmsReceiverCommand
                = new UnregisterSmsReceiverCommand();
        mViewCommands.beforeApply(unregisterSmsReceiverCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(PrivatePasswordConfirmView view : mViews) {
            view.unregisterSmsReceiver();
        }

        mViewCommands.afterApply(unregisterSmsReceiverCommand);
    }

    /**
     * The string passed to super names the view method this command stands for, and
     * AddToEndStrategy decides how the command is placed in the queue. apply only repeats the call
     * on the view it is given.
     */
    public class OpenPickupScreenCommand extends ViewCommand<PrivatePasswordConfirmView> {
        OpenPickupScreenCommand() {
            super("openPickupScreen", AddToEndStrategy.class);
        }

        @Override
        public void apply(PrivatePasswordConfirmView mvpView) {
            mvpView.openPickupScreen();
        }
    }

    public class RegisterSmsReceiverCommand extends ViewCommand<PrivatePasswordConfirmView> {
        RegisterSmsReceiverCommand() {
            super("registerSmsReceiver", AddToEndStrategy.class);
        }

        @Override
        public void apply(PrivatePasswordConfirmView mvpView) {
            mvpView.registerSmsReceiver();
        }
    }

    public class RequestSmsPermissionCommand extends ViewCommand<PrivatePasswordConfirmView> {
        RequestSmsPermissionCommand() {
            super("requestSmsPermission", AddToEndStrategy.class);
        }

        @Override
        public void apply(PrivatePasswordConfirmView mvpView) {
            mvpView.requestSmsPermission();
        }
    }

    public class SetPasswordCommand extends ViewCommand<PrivatePasswordConfirmView> {
        /**
         * A public final field, so the value captured at call time is exactly what apply later
         * passes to setPassword.
         */
        public final String password;

        SetPasswordCommand(String password) {
            super("setPassword", AddToEndStrategy.class);
            this.password = password;
        }

        @Override
        public void apply(PrivatePasswordConfirmView mvpView) {
            mvpView.setPassword(password);
        }
    }

    public class ShowErrorCommand extends ViewCommand<PrivatePasswordConfirmView> {
        /**
         * The captured exception, passed unchanged to showError on every replay.
         */
        public final BookingException e;

        ShowErrorCommand(BookingException e) {
            super("showError", AddToEndStrategy.class);
            this.e = e;
        }

        @Override
        public void apply(PrivatePasswordConfirmView mvpView) {
            mvpView.showError(e);
        }
    }

    public class ShowKeyboardCommand extends ViewCommand<PrivatePasswordConfirmView> {
        ShowKeyboardCommand() {
            super("showKeyboard", AddToEndStrategy.class);
        }

        @Override
        public void apply(PrivatePasswordConfirmView mvpView) {
            mvpView.showKeyboard();
        }
    }

    public class ShowProgressCommand extends ViewCommand<PrivatePasswordConfirmView> {
        ShowProgressCommand() {
            super("showProgress", AddToEndStrategy.class);
        }

        @Override
        public void apply(PrivatePasswordConfirmView mvpView) {
            mvpView.showProgress();
        }
    }

    /**
     * Register and unregister commands both use AddToEndStrategy, so a replay runs them again in
     * the order issued, including pairs that cancel each other out.
     */
    public class UnregisterSmsReceiverCommand extends ViewCommand<PrivatePasswordConfirmView> {
        UnregisterSmsReceiverCommand() {
            super("unregisterSmsReceiver", AddToEndStrategy.class);
        }

        @Override
        public void apply(PrivatePasswordConfirmView mvpView) {
            mvpView.unregisterSmsReceiver();
        }
    }

    public class HideProgressCommand extends ViewCommand<PrivatePasswordConfirmView> {
        HideProgressCommand() {
            super("hideProgress", AddToEndStrategy.class);
        }

        @Override
        public void apply(PrivatePasswordConfirmView mvpView) {
            mvpView.hideProgress();
        }
    }
}
