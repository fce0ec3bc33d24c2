/*
 * Logs a private user in with the e-mail from the reset flow and the password they enter, then
 * starts synchronisation and opens the pickup screen. init must supply the LoginManager,
 * Configuration and SyncProcessor before onPasswordDone runs. The e-mail comes from setEmail or
 * from onPasswordResetSent, and whichever runs last wins. SMS handling is a chain:
 * onEmailFragmentSelected asks for permission, onSmsPermissionGranted registers the receiver,
 * onSmsReceived fills in the code, and onDestroy unregisters.
 */
package com.valmelia.booking.lib.ui.activities.account.passwordreset;

import com.arellomobile.mvp.InjectViewState;
import com.arellomobile.mvp.MvpPresenter;
import com.valmelia.booking.lib.Configuration;
import com.valmelia.booking.lib.R;
import com.valmelia.booking.lib.exception.BookingException;
import com.valmelia.booking.lib.model.Profile;
import com.valmelia.booking.lib.model.UserDetails;
import com.valmelia.booking.lib.services.LoginManager;
import com.valmelia.booking.lib.services.sync.SyncProcessor;
import com.valmelia.booking.lib.utils.SmsHelper;
import com.valmelia.booking.lib.utils.format.FormatUtilities;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@InjectViewState
public class PrivatePasswordConfirmPresenter extends MvpPresenter<PrivatePasswordConfirmView>
        implements RemindPasswordViaSmsPresenter.OnPasswordResetSentListener {
    public static final String TAG = "PrivatePasswordConfirmPresenter";

    private String email;

    private LoginManager loginManager;
    private Configuration configuration;
    private SyncProcessor syncProcessor;

    public PrivatePasswordConfirmPresenter() {
    }

    public void init(LoginManager loginManager,
                     Configuration configuration,
                     SyncProcessor syncProcessor) {
        this.loginManager = loginManager;
        this.configuration = configuration;
        this.syncProcessor = syncProcessor;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Pairs with onSmsPermissionGranted: the receiver registered there is released when the
        // presenter is destroyed.
        getViewState().unregisterSmsReceiver();
    }

    public void onPasswordDone(String password) {
        // The login details are built before any thread switch, so they hold the email stored at
        // the moment Done is pressed.
        UserDetails userdata = LoginManager.createUserDetails(Profile.PRIVATE, null, email,
                password, configuration.getAppVersion());

        getViewState().showProgress();

        // login and launchSynchronisation run in order on an I/O thread. An exception from either
        // skips the rest and goes to the error callback. The null return only signals completion.
        Observable.fromCallable(() -> {
            loginManager.login(userdata);
            syncProcessor.launchSynchronisation();
            return null;
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    // Navigation is requested before progress is hidden; both calls run on the
                    // main thread.
                    getViewState().openPickupScreen();
                    getViewState().hideProgress();

                }, e -> {
                    // Any Throwable is wrapped in a BookingException for display. Progress is then
                    // hidden and the keyboard requested so the user can type again.
                    getViewState().showError(new BookingException(e));
                    getViewState().hideProgress();

                    // show keyboard if error
                    getViewState().showKeyboard();
                });
    }

    public void onSmsReceived(String text) {
        // Extracts the code from the SMS text with the pattern from resources and places it in the
        // field, without logging in.
        String code = SmsHelper.getCodeFromRegex(text,
                FormatUtilities.getString(R.string.remind_password_sms_pattern));
        getViewState().setPassword(code);
    }

    @Override
    public void onPasswordResetSent(String email) {
        this.email = email;
    }

    public void onEmailFragmentSelected() {
        getViewState().requestSmsPermission();
    }

    public void onSmsPermissionGranted() {
        getViewState().registerSmsReceiver();
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
