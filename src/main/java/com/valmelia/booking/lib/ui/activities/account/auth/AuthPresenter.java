/*
 * Drives the sign-in screen. login builds business or private UserDetails and validates them on
 * the calling thread. Valid details go to doLogin, which signs in, starts synchronisation and
 * broadcasts a notification on an io thread, then runs the alert dialog stack on the main thread
 * before reporting success. Validation failures become per-field error flags, and server errors
 * are routed by their original type to one of three error displays. init stores every collaborator
 * and must run before the other methods, which read those fields.
 */
package com.valmelia.booking.lib.ui.activities.account.auth;

import com.arellomobile.mvp.InjectViewState;
import com.arellomobile.mvp.MvpPresenter;
import com.valmelia.booking.lib.Configuration;
import com.valmelia.booking.lib.exception.BookingException;
import com.valmelia.booking.lib.exception.ValidationException;
import com.valmelia.booking.lib.log.ApplicationLog;
import com.valmelia.booking.lib.log.EventLogger;
import com.valmelia.booking.lib.model.Profile;
import com.valmelia.booking.lib.model.UserDetails;
import com.valmelia.booking.lib.network.WsClient;
import com.valmelia.booking.lib.services.LoginManager;
import com.valmelia.booking.lib.services.sync.SyncProcessor;
import com.valmelia.booking.lib.ui.activities.account.registration.crypto.CryptoUseCase;
import com.valmelia.booking.lib.utils.ui.DialogStackShower;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@InjectViewState
public class AuthPresenter extends MvpPresenter<AuthView> {
    private static final String TAG = "AuthPresenter";
    private LoginManager loginManager;
    private SyncProcessor syncProcessor;
    private SyncProcessor.SyncNotificator notificator;
    private WsClient wsClient;
    private Configuration configuration;
    /**
     * Last value given to setUserType; stays at the int default 0 until then, and
     * onRemindPasswordClicked compares it with the business code.
     */
    private int currentUserType;
    private CryptoUseCase cryptoUseCase;
    private DialogStackShower dialogStackShower;

    /**
     * Only stores references; nothing is validated here, so a null collaborator surfaces later in
     * the method that uses it.
     */
    public void init(LoginManager loginManager,
                     SyncProcessor syncProcessor,
                     SyncProcessor.SyncNotificator notificator,
                     WsClient wsClient,
                     Configuration configuration,
                     CryptoUseCase cryptoUseCase,
                     DialogStackShower dialogStackShower) {
        this.loginManager = loginManager;
        this.syncProcessor = syncProcessor;
        this.notificator = notificator;
        this.wsClient = wsClient;
        this.configuration = configuration;
        this.cryptoUseCase = cryptoUseCase;
        this.dialogStackShower = dialogStackShower;
    }

    /**
     * Any type other than the business code is treated as private, and the private branch passes
     * null as the account number, so accountNumber is ignored there.
     */
    public void login(int type, String email, String password, String accountNumber) {
        UserDetails userDetails;
        if (type == Profile.BUSINESS.code()) {
            userDetails = LoginManager.createUserDetails(Profile.BUSINESS, accountNumber, email, password,
                        configuration.getAppVersion());
        } else {
            userDetails = LoginManager.createUserDetails(Profile.PRIVATE, null, email, password,
                        configuration.getAppVersion());
        }
        try {
            // Validation throws before doLogin runs, so invalid input never shows the progress
            // indicator or reaches the network.
            loginManager.preloginValidation(userDetails);
            doLogin(userDetails);
        } catch (ValidationException e) {
            handleValidationError(e);
        }
    }

    /**
     * Uses the stored user type rather than a parameter, so the business reset screen opens only
     * after setUserType was called with the business code.
     */
    public void onRemindPasswordClicked(String email) {
        if (currentUserType == Profile.BUSINESS.code()) {
            getViewState().openBusinessPasswordReset(email);
        } else {
            getViewState().openPrivatePasswordReset(email);
        }
    }

    /**
     * Always re-registers as a business profile: the fraud code is fetched first, then switchMap
     * turns each emitted code into a register call. Any earlier register still running is dropped.
     */
    public void onResendClick(String accountNumber, String email, String password) {
        getViewState().showProgress();

        cryptoUseCase.getFraudCode()
                .switchMap(fraudCode -> {
                    // The password goes in the details and again as its own argument; the two
                    // empty strings fill the remaining fields.
                    UserDetails userDetails = UserDetails.createUserDetails(
                            Profile.BUSINESS,
                            accountNumber,
                            email,
                            "",
                            "",
                            password,
                            configuration.getAppVersion());
                    return wsClient.register(userDetails, password, fraudCode);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    getViewState().hideProgress();
                    EventLogger.logEvent("RegistrationBAResendLink", null);
                }, throwable -> {
                    getViewState().hideProgress();
                    getViewState().showModalError(new BookingException(throwable));
                    ApplicationLog.d(TAG, "failed onResendClick");
                });
    }

    /**
     * Both records the type for the password reset choice and toggles the account number field,
     * which only the business profile uses.
     */
    public void setUserType(int userType) {
        currentUserType = userType;
        boolean isBusiness = userType == Profile.BUSINESS.code();
        getViewState().setAccountNumberVisible(isBusiness);
    }


    private void doLogin(UserDetails userDetails) {
        getViewState().showProgress();
        // The three steps run in order on one io thread; if login throws, synchronisation and the
        // broadcast are skipped and the error handler below runs instead.
        Observable.fromCallable(() -> {
            loginManager.login(userDetails);
            syncProcessor.launchSynchronisation();
            notificator.sendBroadcastNotification();
            return null;
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aVoid -> {
                    getViewState().hideProgress();
                    getViewState().hideKeyboard();
                    // loginSuccess is reached only through the completion callback, so the view is
                    // told of success after every alert dialog in the stack has run. Each callback
                    // returns Unit.INSTANCE because the callbacks are Kotlin function types.
                    dialogStackShower.startAlertStack(
                            loginManager.getCurrentUser().getContactId(),
                            dialog -> {
                                getViewState().showDialog(dialog);
                                return Unit.INSTANCE;
                            },
                            exception -> {
                                getViewState().showModalError(new BookingException(exception));
                                return Unit.INSTANCE;
                            },
                            () -> {
                                getViewState().loginSuccess();
                                return Unit.INSTANCE;
                            });
                }, throwable -> {
                    getViewState().hideProgress();
                    showError(new BookingException(throwable));
                });
    }

    /**
     * All three flags start false on every call, so a field fixed since the last attempt has its
     * error cleared. For example, codes {ERROR_P_EMAIL} give showNumberError(false),
     * showEmailError(true), showPasswordError(false), then the general error. Other codes set no
     * flag but still reach showError.
     */
    private void handleValidationError(@NotNull ValidationException exception) {
        boolean accountNumberError = false;
        boolean emailError = false;
        boolean passwordError = false;

        // validation codes for the account number, email and password fields
        for (int code : exception.getCodes()) {
            switch (code) {
                case ValidationException.ERROR_P_AC_NUMBER:
                    accountNumberError = true;
                    break;
                case ValidationException.ERROR_P_EMAIL:
                    emailError = true;
                    break;
                case ValidationException.ERROR_P_EMPTY_PASSWORD:
                    passwordError = true;
                    break;
            }
        }

        getViewState().showNumberError(accountNumberError);
        getViewState().showEmailError(emailError);
        getViewState().showPasswordError(passwordError);
        getViewState().showError(exception);
    }


    /**
     * Routes by the exception's original type: ACCOUNT_IS_NOT_ACTIVATED gets its own screen,
     * INACTIVE_ACCOUNT and ECHO_LOCALIZED_EXCEPTION a modal, and anything else, including a null
     * type, the inline error.
     */
    private void showError(@NotNull BookingException ex) {
        if ("ACCOUNT_IS_NOT_ACTIVATED".equals(ex.getOriginalType())) {
            getViewState().showAccountNotActivatedError(ex);
        } else if ("INACTIVE_ACCOUNT".equals(ex.getOriginalType()) ||
                "ECHO_LOCALIZED_EXCEPTION".equals(ex.getOriginalType())) {
            getViewState().showModalError(ex);
        } else {
            getViewState().showError(ex);
        }
    }
}
