/*
 * Sits between AuthPresenter and the attached AuthView instances. Each AuthView call is wrapped in
 * a command object holding its arguments. The command is handed to mViewCommands before delivery,
 * forwarded to every attached view, and reported with afterApply only after delivery. Every
 * command uses AddToEndStrategy and is tagged with its method name, so the queue keeps each call
 * in the order sent and can replay it to a view attached later. When no view is attached, a method
 * returns right after beforeApply, so the command is only queued.
 */
package com.valmelia.booking.lib.ui.activities.account.auth;

import androidx.fragment.app.Fragment;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.valmelia.booking.lib.exception.BookingException;

public class AuthView$$State extends MvpViewState<AuthView> implements AuthView {

    /**
     * Queued even when no view is attached, so a view attached later also hides its keyboard on
     * replay.
     */
    @Override
    public void hideKeyboard() {
        HideKeyboardCommand hideKeyboardCommand = new HideKeyboardCommand();
        mViewCommands.beforeApply(hideKeyboardCommand);

        // Without an attached view, recording the command is all that happens; afterApply is
        // skipped because nothing was delivered.
        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (AuthView view : mViews) {
            view.hideKeyboard();
        }

        mViewCommands.afterApply(hideKeyboardCommand);
    }

    /**
     * Both progress commands are appended, so replay runs show and hide in the order sent and the
     * view ends in the last state requested.
     */
    @Override
    public void hideProgress() {
        HideProgressCommand hideProgressCommand = new HideProgressCommand();
        mViewCommands.beforeApply(hideProgressCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (AuthView view : mViews) {
            view.hideProgress();
        }

        mViewCommands.afterApply(hideProgressCommand);
    }

    /**
     * A view attached after this call still receives the success on replay, since the command
     * stays in the queue.
     */
    @Override
    public void loginSuccess() {
        LoginSuccessCommand loginSuccessCommand = new LoginSuccessCommand();
        mViewCommands.beforeApply(loginSuccessCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (AuthView view : mViews) {
            view.loginSuccess();
        }

        mViewCommands.afterApply(loginSuccessCommand);
    }

    /**
     * The email is captured in the command, so replay uses the value given at call time, not the
     * current field text.
     */
    @Override
    public void openBusinessPasswordReset(String email) {
        OpenBusinessPasswordResetCommand openBusinessPasswordResetCommand = new OpenBusinessPasswordResetCommand(email);
        mViewCommands.beforeApply(openBusinessPasswordResetCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (AuthView view : mViews) {
            view.openBusinessPasswordReset(email);
        }

        mViewCommands.afterApply(openBusinessPasswordResetCommand);
    }

    /**
     * Same flow as the business reset; the presenter picks between the two by the stored user
     * type.
     */
    @Override
    public void openPrivatePasswordReset(String email) {
        OpenPrivatePasswordResetCommand openPrivatePasswordResetCommand = new OpenPrivatePasswordResetCommand(email);
        mViewCommands.beforeApply(openPrivatePasswordResetCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (AuthView view : mViews) {
            view.openPrivatePasswordReset(email);
        }

        mViewCommands.afterApply(openPrivatePasswordResetCommand);
    }

    /**
     * Each toggle is appended, so replay applies every value in turn and the last one sent decides
     * the field's visibility.
     */
    @Override
    public void setAccountNumberVisible(boolean visible) {
        SetAccountNumberVisibleCommand setAccountNumberVisibleCommand = new SetAccountNumberVisibleCommand(visible);
        mViewCommands.beforeApply(setAccountNumberVisibleCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (AuthView view : mViews) {
            view.setAccountNumberVisible(visible);
        }

        mViewCommands.afterApply(setAccountNumberVisibleCommand);
    }

    /**
     * Reached only for the ACCOUNT_IS_NOT_ACTIVATED type; the exception is kept for replay.
     */
    @Override
    public void showAccountNotActivatedError(BookingException bookingException) {
        ShowAccountNotActivatedErrorCommand showAccountNotActivatedErrorCommand = new ShowAccountNotActivatedErrorCommand(bookingException);
        mViewCommands.beforeApply(showAccountNotActivatedErrorCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (AuthView view : mViews) {
            view.showAccountNotActivatedError(bookingException);
        }

        mViewCommands.afterApply(showAccountNotActivatedErrorCommand);
    }

    /**
     * The Fragment reference is held by the command for as long as the queue keeps it, and it is
     * passed to each attached view.
     */
    @Override
    public void showDialog(Fragment fragment) {
        ShowDialogCommand showDialogCommand = new ShowDialogCommand(fragment);
        mViewCommands.beforeApply(showDialogCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (AuthView view : mViews) {
            view.showDialog(fragment);
        }

        mViewCommands.afterApply(showDialogCommand);
    }

    /**
     * handleValidationError sends the three field flags and then the general error in that order,
     * and the queue keeps that order for replay.
     */
    @Override
    public void showEmailError(boolean error) {
        ShowEmailErrorCommand showEmailErrorCommand = new ShowEmailErrorCommand(error);
        mViewCommands.beforeApply(showEmailErrorCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (AuthView view : mViews) {
            view.showEmailError(error);
        }

        mViewCommands.afterApply(showEmailErrorCommand);
    }

    /**
     * Serves both inline server errors and validation failures, since ValidationException is
     * passed here too.
     */
    @Override
    public void showError(BookingException e) {
        ShowErrorCommand showErrorCommand = new ShowErrorCommand(e);
        mViewCommands.beforeApply(showErrorCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (AuthView view : mViews) {
            view.showError(e);
        }

        mViewCommands.afterApply(showErrorCommand);
    }

    /**
     * Used both for modal server error types and for failures of the resend request and the alert
     * stack.
     */
    @Override
    public void showModalError(BookingException bookingException) {
        ShowModalErrorCommand showModalErrorCommand = new ShowModalErrorCommand(bookingException);
        mViewCommands.beforeApply(showModalErrorCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (AuthView view : mViews) {
            view.showModalError(bookingException);
        }

        mViewCommands.afterApply(showModalErrorCommand);
    }

    /**
     * False is sent as well as true, so replay also clears an account number error that was shown
     * earlier.
     */
    @Override
    public void showNumberError(boolean error) {
        ShowNumberErrorCommand showNumberErrorCommand = new ShowNumberErrorCommand(error);
        mViewCommands.beforeApply(showNumberErrorCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (AuthView view : mViews) {
            view.showNumberError(error);
        }

        mViewCommands.afterApply(showNumberErrorCommand);
    }

    /**
     * As with the other field flags, a false value is meaningful: it removes a previous password
     * error.
     */
    @Override
    public void showPasswordError(boolean error) {
        ShowPasswordErrorCommand showPasswordErrorCommand = new ShowPasswordErrorCommand(error);
        mViewCommands.beforeApply(showPasswordErrorCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (AuthView view : mViews) {
            view.showPasswordError(error);
        }

        mViewCommands.afterApply(showPasswordErrorCommand);
    }

    /**
     * Sent before each login and resend request; its matching hideProgress comes from the
     * presenter's result callbacks.
     */
    @Override
    public void showProgress() {
        ShowProgressCommand showProgressCommand = new ShowProgressCommand();
        mViewCommands.beforeApply(showProgressCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (AuthView view : mViews) {
            view.showProgress();
        }

        mViewCommands.afterApply(showProgressCommand);
    }

    /**
     * Stores the exception so the queue can re-run showError on a view attached later; the tag
     * matches the method name.
     */
    public class ShowErrorCommand extends ViewCommand<AuthView> {
        public final BookingException e;

        ShowErrorCommand(BookingException e) {
            super("showError", AddToEndStrategy.class);
            this.e = e;
        }

        @Override
        public void apply(AuthView mvpView) {
            mvpView.showError(e);
        }
    }

    /**
     * Has no arguments, so each replay just hides the progress indicator again.
     */
    public class HideProgressCommand extends ViewCommand<AuthView> {
        HideProgressCommand() {
            super("hideProgress", AddToEndStrategy.class);
        }

        @Override
        public void apply(AuthView mvpView) {
            mvpView.hideProgress();
        }
    }

    /**
     * Like HideProgressCommand, carries no data; its effect on replay depends on its position in
     * the queue.
     */
    public class ShowProgressCommand extends ViewCommand<AuthView> {
        ShowProgressCommand() {
            super("showProgress", AddToEndStrategy.class);
        }

        @Override
        public void apply(AuthView mvpView) {
            mvpView.showProgress();
        }
    }

    /**
     * Holds the exception so a replayed screen shows the same inactive-account details.
     */
    public class ShowAccountNotActivatedErrorCommand extends ViewCommand<AuthView> {
        public final BookingException bookingException;

        ShowAccountNotActivatedErrorCommand(BookingException bookingException) {
            super("showAccountNotActivatedError", AddToEndStrategy.class);
            this.bookingException = bookingException;
        }

        @Override
        public void apply(AuthView mvpView) {
            mvpView.showAccountNotActivatedError(bookingException);
        }
    }

    /**
     * Replays the keyboard hide that follows a successful login.
     */
    public class HideKeyboardCommand extends ViewCommand<AuthView> {
        HideKeyboardCommand() {
            super("hideKeyboard", AddToEndStrategy.class);
        }

        @Override
        public void apply(AuthView mvpView) {
            mvpView.hideKeyboard();
        }
    }

    /**
     * Keeps the dialog Fragment that came from the alert stack so a re-attached view can show it.
     */
    public class ShowDialogCommand extends ViewCommand<AuthView> {
        public final Fragment fragment;

        ShowDialogCommand(Fragment fragment) {
            super("showDialog", AddToEndStrategy.class);
            this.fragment = fragment;
        }

        @Override
        public void apply(AuthView mvpView) {
            mvpView.showDialog(fragment);
        }
    }

    /**
     * The field is named exception while the constructor parameter is bookingException; apply
     * passes the stored value unchanged.
     */
    public class ShowModalErrorCommand extends ViewCommand<AuthView> {
        public final BookingException exception;

        ShowModalErrorCommand(BookingException bookingException) {
            super("showModalError", AddToEndStrategy.class);
            this.exception = bookingException;
        }

        @Override
        public void apply(AuthView mvpView) {
            mvpView.showModalError(exception);
        }
    }

    /**
     * Keeps the email for the private reset screen so replay opens it with the same address.
     */
    public class OpenPrivatePasswordResetCommand extends ViewCommand<AuthView> {
        public final String email;

        OpenPrivatePasswordResetCommand(String email) {
            super("openPrivatePasswordReset", AddToEndStrategy.class);
            this.email = email;
        }

        @Override
        public void apply(AuthView mvpView) {
            mvpView.openPrivatePasswordReset(email);
        }
    }

    /**
     * Business counterpart of the private reset command, with the email captured the same way.
     */
    public class OpenBusinessPasswordResetCommand extends ViewCommand<AuthView> {
        public final String email;

        OpenBusinessPasswordResetCommand(String email) {
            super("openBusinessPasswordReset", AddToEndStrategy.class);
            this.email = email;
        }

        @Override
        public void apply(AuthView mvpView) {
            mvpView.openBusinessPasswordReset(email);
        }
    }

    /**
     * Stores the visibility flag computed by setUserType from the business code.
     */
    public class SetAccountNumberVisibleCommand extends ViewCommand<AuthView> {
        public final boolean visible;

        SetAccountNumberVisibleCommand(boolean visible) {
            super("setAccountNumberVisible", AddToEndStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(AuthView mvpView) {
            mvpView.setAccountNumberVisible(visible);
        }
    }

    /**
     * The stored flag is applied as is, so a replayed false clears the password error.
     */
    public class ShowPasswordErrorCommand extends ViewCommand<AuthView> {
        public final boolean error;

        ShowPasswordErrorCommand(boolean error) {
            super("showPasswordError", AddToEndStrategy.class);
            this.error = error;
        }

        @Override
        public void apply(AuthView mvpView) {
            mvpView.showPasswordError(error);
        }
    }

    /**
     * Replays the email field flag from the last validation, whether true or false.
     */
    public class ShowEmailErrorCommand extends ViewCommand<AuthView> {
        public final boolean error;

        ShowEmailErrorCommand(boolean error) {
            super("showEmailError", AddToEndStrategy.class);
            this.error = error;
        }

        @Override
        public void apply(AuthView mvpView) {
            mvpView.showEmailError(error);
        }
    }

    /**
     * Replays the account number field flag; it is true only when ERROR_P_AC_NUMBER was among the
     * codes.
     */
    public class ShowNumberErrorCommand extends ViewCommand<AuthView> {
        public final boolean error;

        ShowNumberErrorCommand(boolean error) {
            super("showNumberError", AddToEndStrategy.class);
            this.error = error;
        }

        @Override
        public void apply(AuthView mvpView) {
            mvpView.showNumberError(error);
        }
    }

    /**
     * Replaying this runs the view's success handling again on any view attached later.
     */
    public class LoginSuccessCommand extends ViewCommand<AuthView> {
        LoginSuccessCommand() {
            super("loginSuccess", AddToEndStrategy.class);
        }

        @Override
        public void apply(AuthView mvpView) {
            mvpView.loginSuccess();
        }
    }
}
