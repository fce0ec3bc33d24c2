/*
 * Runs a password reset and then decides where the user goes. onPasswordInputCompleted sends the
 * confirmation code and new password to the web service. On success it compares the requesting
 * account with the stored logins, then either logs straight in, shows an account-choosing screen
 * or opens edit profile. init must run first because it supplies the collaborators and the
 * requesting account number and email that every later step reads. The new password stays in a
 * field so the account-chosen callbacks can log in with it. Logins go through loginAsObservable,
 * which also starts a sync and broadcasts a notification.
 */
package com.valmelia.booking.lib.ui.activities.account.passwordreset;

import androidx.annotation.NonNull;

import com.arellomobile.mvp.InjectViewState;
import com.arellomobile.mvp.MvpPresenter;
import com.valmelia.booking.lib.Configuration;
import com.valmelia.booking.lib.exception.BookingException;
import com.valmelia.booking.lib.model.Profile;
import com.valmelia.booking.lib.model.UserDetails;
import com.valmelia.booking.lib.network.WsClient;
import com.valmelia.booking.lib.services.LoginManager;
import com.valmelia.booking.lib.services.sync.SyncProcessor;

import org.apache.commons.lang3.StringUtils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@InjectViewState
public class BusinessPasswordResetPresenter extends MvpPresenter<BusinessPasswordResetView> {

    public static final String TAG = "BusinessPasswordResetPresenter";
    private WsClient wsClient;

    private LoginManager loginManager;

    /**
     * Passed with the new password to wsClient.resetPassword and read nowhere else.
     */
    private String confirmationCode;
    /**
     * Account number of the account being reset; handleSuccess treats null or empty as a personal
     * account.
     */
    private String requestingAccountNumber;
    private String requestingEmail;
    /**
     * Read from the BUSINESS profile in init and compared with the requesting pair to detect a
     * reset for a different business account.
     */
    private String loggedInAccountNumber;
    /**
     * Starts as the BUSINESS profile email; handleSuccess replaces it with the email of the
     * profile that matches the request type before the branch comparisons run.
     */
    private String loggedInEmail;

    private SyncProcessor syncProcessor;
    private SyncProcessor.SyncNotificator notificator;
    private Configuration configuration;

    /**
     * Last password typed, stored before the reset call; the account-chosen callbacks log in with
     * it and find null if no input has completed yet.
     */
    private String password;

    /**
     * Business request while a login exists: a current private user gets the chooser with
     * isPersonalAccount false; a business login with the same email is logged in again with the
     * new password and sent to edit profile; any other business login gets the chooser showing
     * both accounts.
     */
    private void handleBusinessPasswordReset(String newPassword) {
        if (loginManager.getCurrentUser().getProfile() == Profile.PRIVATE) {
            getViewState().openAccountChoosingScreen(requestingAccountNumber, requestingEmail, false);
        } else if (loggedInEmail.equals(requestingEmail)) {
            // loginAsObservable shows and hides progress itself, so this subscriber only navigates
            // or reports the error.
            loginAsObservable(LoginManager.createUserDetails(Profile.BUSINESS, requestingAccountNumber, requestingEmail, newPassword,
                    configuration.getAppVersion()))
                    .subscribe(
                            response -> getViewState().openEditProfileScreen(),
                            throwable -> getViewState().showError(new BookingException(throwable))
                    );
        } else {
            getViewState().openBusinessAccountChoosingScreen(loggedInAccountNumber, loggedInEmail, requestingAccountNumber, requestingEmail);
        }
    }

    private void handlePasswordReset(boolean isPersonalAccount, String newPassword) {
        if (isPersonalAccount) {
            handlePersonalPasswordReset(newPassword);
        } else {
            handleBusinessPasswordReset(newPassword);
        }
    }

    /**
     * Personal request while a login exists: a business login gets the chooser with
     * isPersonalAccount true; a private login with the same email is logged in again and sent to
     * pickup; otherwise the private chooser shows both emails.
     */
    private void handlePersonalPasswordReset(String newPassword) {
        if (loginManager.isLoggedInAs(Profile.BUSINESS)) {
            getViewState().openAccountChoosingScreen(requestingAccountNumber, requestingEmail, true);
        } else if (loggedInEmail.equals(requestingEmail)) {
            processLoginToPickupScreen(Profile.PRIVATE, newPassword);
        } else {
            getViewState().openPrivateAccountChoosingScreen(loggedInEmail, requestingEmail);
        }
    }

    /**
     * Runs on the main thread after a successful reset. For example, a requestingAccountNumber of
     * "" makes isPersonalAccount true, so loggedInEmail is taken from the PRIVATE profile and the
     * personal branch is used.
     */
    private void handleSuccess(String newPassword) {
        boolean isPersonalAccount = StringUtils.isEmpty(requestingAccountNumber);
        // Hidden before any navigation so the keyboard does not stay over the next screen.
        getViewState().hideKeyboard();
        loggedInEmail = loginManager.getProfileEmail(isPersonalAccount ? Profile.PRIVATE : Profile.BUSINESS);
        // With no stored login there is nothing to choose between, so the requester is logged in
        // directly and sent to pickup.
        if (loginManager.hasNoLogin()) {
            processLoginToPickupScreen(isPersonalAccount ? Profile.PRIVATE : Profile.BUSINESS, newPassword);
        } else {
            handlePasswordReset(isPersonalAccount, newPassword);
        }
    }

    /**
     * Takes explicit credentials, unlike the overload below, which always uses the requesting
     * account number and email.
     */
    private void loginWithCredentials(Profile profile, String accountNumber, String email, String password) {
        processLoginToPickupScreen(LoginManager.createUserDetails(profile, accountNumber, email, password, configuration.getAppVersion()));
    }

    private void processLoginToPickupScreen(Profile profile, String password) {
        processLoginToPickupScreen(LoginManager.createUserDetails(profile, requestingAccountNumber, requestingEmail, password, configuration.getAppVersion()));
    }

    /**
     * Must be called before any other public method; every handler reads these fields and no null
     * checks guard them.
     */
    public void init(WsClient wsClient, LoginManager loginManager, SyncProcessor syncProcessor, SyncProcessor.SyncNotificator notificator,
                     String confirmationCode, String requestingAccountNumber, String requestingEmail, Configuration configuration) {
        this.wsClient = wsClient;
        this.loginManager = loginManager;
        this.confirmationCode = confirmationCode;
        this.requestingAccountNumber = requestingAccountNumber;
        this.requestingEmail = requestingEmail;
        this.syncProcessor = syncProcessor;
        this.notificator = notificator;
        this.configuration = configuration;

        // The logged-in pair always comes from the BUSINESS profile here, whatever the request
        // type is.
        loggedInAccountNumber = loginManager.getProfileAccountNumber(Profile.BUSINESS);
        loggedInEmail = loginManager.getProfileEmail(Profile.BUSINESS);
    }

    /**
     * PRIVATE skips the login and goes to pickup; any other profile logs into the requesting
     * business account with the stored password.
     */
    public void onAccountChosen(Profile profile) {
        if (profile == Profile.PRIVATE) {
            getViewState().openPickupScreen();
        } else {
            loginWithCredentials(Profile.BUSINESS, requestingAccountNumber, requestingEmail, password);
        }
    }

    /**
     * Example: business login A1/a@x and request B2/b@x counts as another business account, so the
     * user goes to pickup; with a request for A1/a@x the password screen opens instead.
     */
    public void onBackPressed() {
        getViewState().hideKeyboard();
        if (loginManager.getCurrentUser().getProfile() != Profile.PRIVATE && !requestedForAnotherBusinessAccount()) {
            if (hasLoggedInCredentials()) {
                getViewState().openPasswordScreen();
            } else {
                // No stored business credentials: login opens in business mode only when the
                // request carries an account number.
                getViewState().openLoginScreen(StringUtils.isNotEmpty(requestingAccountNumber), requestingAccountNumber, requestingEmail);
            }
        } else {
            getViewState().openPickupScreen();
        }
    }

    /**
     * false goes to pickup without a login; true logs into the requesting business account with
     * the stored password.
     */
    public void onBusinessAccountChosen(boolean isLoggedIn) {
        if (!isLoggedIn) {
            getViewState().openPickupScreen();
        } else {
            loginWithCredentials(Profile.BUSINESS, requestingAccountNumber, requestingEmail, password);
        }
    }

    /**
     * Entry point once the user confirms a new password.
     */
    public void onPasswordInputCompleted(String newPassword) {
        // Stored before the request so a later account choice can reuse it even though the reset
        // call is asynchronous.
        password = newPassword;
        getViewState().showProgress();
        // The request runs on the io scheduler and its result comes back on the main thread, where
        // the view calls and handleSuccess run.
        wsClient.resetPassword(confirmationCode, newPassword)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        response -> {
                            getViewState().hideProgress();
                            handleSuccess(newPassword);
                        },
                        throwable -> {
                            getViewState().hideProgress();
                            getViewState().showError(new BookingException(throwable));
                        }
                );
    }

    /**
     * Personal counterpart of onBusinessAccountChosen; the login passes a null account number.
     */
    public void onPrivateAccountChosen(boolean isLoggedIn) {
        if (!isLoggedIn) {
            getViewState().openPickupScreen();
        } else {
            loginWithCredentials(Profile.PRIVATE, null, requestingEmail, password);
        }
    }

    /**
     * Here BUSINESS is the choice that skips login; any other profile logs into the personal
     * account with the stored password.
     */
    public void onResetPersonalAccountChosen(Profile profile) {
        if (profile == Profile.BUSINESS) {
            getViewState().openPickupScreen();
        } else {
            loginWithCredentials(Profile.PRIVATE, null, requestingEmail, password);
        }
    }

    /**
     * Shared final step for logins that end on the pickup screen; any failure is wrapped in
     * BookingException and shown.
     */
    private void processLoginToPickupScreen(UserDetails user) {
        loginAsObservable(user).subscribe(
                response -> getViewState().openPickupScreen(),
                throwable -> getViewState().showError(new BookingException(throwable))
        );
    }

    /**
     * Wraps the blocking login in an Observable. Progress is shown on subscribe and hidden on
     * unsubscribe, which covers both success and error.
     */
    @NonNull
    private Observable<Object> loginAsObservable(UserDetails user) {
        // Order matters: sync starts only after login returns, and the broadcast follows the sync
        // launch; if login throws, neither runs and the error goes to onError.
        return Observable.fromCallable(() -> {
            loginManager.login(user);
            syncProcessor.launchSynchronisation();
            notificator.sendBroadcastNotification();
            return null;
        })
                .first()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(() -> getViewState().showProgress())
                .doOnUnsubscribe(() -> getViewState().hideProgress());
    }

    /**
     * Blank counts as missing, so both the stored account number and email must have text.
     */
    private boolean hasLoggedInCredentials() {
        return StringUtils.isNotBlank(loggedInAccountNumber) && StringUtils.isNotBlank(loggedInEmail);
    }

    /**
     * True only when business credentials exist and differ from the requested pair; with no stored
     * credentials it is false.
     */
    private boolean requestedForAnotherBusinessAccount() {
        return hasLoggedInCredentials() &&
                !requestingIsSameAsLoggedIn(loggedInAccountNumber, loggedInEmail, requestingAccountNumber, requestingEmail);
    }

    /**
     * Parameters shadow the fields. Its only caller checks hasLoggedInCredentials first, so the
     * logged-in values are non-blank here.
     */
    private boolean requestingIsSameAsLoggedIn(String loggedInAccountNumber, String loggedInEmail, String requestingAccountNumber, String requestingEmail) {
        return loggedInAccountNumber.equals(requestingAccountNumber) && loggedInEmail.equals(requestingEmail);
    }
}
