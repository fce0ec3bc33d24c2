/*
 * Stores each step's result in fields, pushes the collected summary to the view with updateInfo
 * and turns the page. init must supply the services before onFirstViewAttach, which hides resend
 * and the timer and asks the view for a default e-mail and phone. Network calls run on the io
 * scheduler and report on the main thread. Each failure goes to showError, which hides progress
 * and shows network errors in a modal and others inline. The resend timer presenter is told of
 * each sent code and is asked before every resend.
 */
package com.valmelia.booking.lib.ui.activities.account.registration;

import com.arellomobile.mvp.InjectViewState;
import com.arellomobile.mvp.MvpPresenter;
import com.valmelia.booking.lib.Configuration;
import com.valmelia.booking.lib.exception.BookingException;
import com.valmelia.booking.lib.exception.CommunicationException;
import com.valmelia.booking.lib.exception.ValidationException;
import com.valmelia.booking.lib.log.EventLogger;
import com.valmelia.booking.lib.model.Profile;
import com.valmelia.booking.lib.model.UserDetails;
import com.valmelia.booking.lib.network.WsClient;
import com.valmelia.booking.lib.services.BookingPropertiesProvider;
import com.valmelia.booking.lib.services.LoginManager;
import com.valmelia.booking.lib.services.sync.SyncProcessor;
import com.valmelia.booking.lib.ui.activities.account.ResendTimerPresenter;
import com.valmelia.booking.lib.ui.activities.account.registration.crypto.CryptoUseCase;
import com.valmelia.booking.lib.utils.ParametersBuilder;
import com.valmelia.booking.lib.utils.SmsHelper;

import org.apache.commons.lang3.StringUtils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Drives the registration wizard over the step presenters' results.
 * Business: account number, name, e-mail, phone, password, then the registration request and the
 * "activation link sent" screen. Personal: name, e-mail, mobile, then an SMS code that confirms the
 * registration and signs the user in with it, then the card suggestion.
 */
@InjectViewState
public class RegistrationPresenter extends MvpPresenter<RegistrationView> {

    /** Sent with the SMS code to confirmPrivateUserRegistration. */
    private static final String CONFIRMATION_METHOD_SMS = "SMS";

    /**
     * Chooses the path after the phone step: true advances at once, while false first sends the
     * SMS code.
     */
    private boolean business;
    private WsClient wsClient;
    private LoginManager loginManager;
    private SyncProcessor syncProcessor;
    private SyncProcessor.SyncNotificator notificator;
    private Configuration configuration;
    private CryptoUseCase cryptoUseCase;
    private BookingPropertiesProvider propertiesProvider;
    private RegistrationFinishPresenter registrationFinishPresenter;
    private ResendTimerPresenter resendTimerPresenter;

    /**
     * These hold the collected step results and stay null until their step, or for e-mail and
     * phone a default read, fills them.
     */
    private String accountNumber;
    private String accountName;
    private String name;
    private String email;
    private String phone;
    /** Text of the registration SMS with the code as <VerificationCode>; set once the code is sent. */
    private String smsTemplate;
    /** Set when the phone page sends the code, so the wizard moves on to the code page. */
    private boolean openCodePageOnSend;

    /**
     * Must run before the first attach of a view.
     */
    public void init(boolean business, WsClient wsClient, LoginManager loginManager, SyncProcessor syncProcessor,
                     SyncProcessor.SyncNotificator notificator, Configuration configuration, CryptoUseCase cryptoUseCase,
                     BookingPropertiesProvider propertiesProvider, RegistrationFinishPresenter registrationFinishPresenter,
                     ResendTimerPresenter resendTimerPresenter) {
        this.business = business;
        this.wsClient = wsClient;
        this.loginManager = loginManager;
        this.syncProcessor = syncProcessor;
        this.notificator = notificator;
        this.configuration = configuration;
        this.cryptoUseCase = cryptoUseCase;
        this.propertiesProvider = propertiesProvider;
        this.registrationFinishPresenter = registrationFinishPresenter;
        this.resendTimerPresenter = resendTimerPresenter;
    }

    @Override
    protected void onFirstViewAttach() {
        getViewState().setLeftButtonVisible(false);
        getViewState().setTimerVisibility(false);
        getViewState().readDefaultEmail();
        getViewState().readDefaultPhone();
    }

    /**
     * Only fills an empty field, so a confirmed value is never replaced. Example: after
     * onEmailChecked("a@b"), a default read of another address leaves "a@b".
     */
    public void onDefaultEmailRead(String email) {
        if (StringUtils.isNotEmpty(email) && this.email == null) {
            this.email = email;
            updateInfo();
        }
    }

    public void onDefaultPhoneRead(String phone) {
        if (StringUtils.isNotEmpty(phone) && this.phone == null) {
            this.phone = phone;
            updateInfo();
        }
    }

    public void onAccountNumberChecked(String accountNumber, String accountName) {
        this.accountNumber = accountNumber;
        this.accountName = accountName;
        next();
    }

    public void onNameChecked(String name) {
        this.name = name;
        next();
    }

    public void onEmailChecked(String email) {
        this.email = email;
        next();
    }

    public void onPhoneChecked(String phone) {
        this.phone = phone;
        // Business advances at once. Personal sends the code first and moves to the code page only
        // once sending succeeds.
        if (business) {
            next();
        } else {
            openCodePageOnSend = true;
            sendCode();
        }
    }

    /**
     * Last business step: sends the registration and keeps its data for the activation link.
     */
    public void onPasswordSet(String password) {
        UserDetails details = UserDetails.createUserDetails(Profile.BUSINESS, accountNumber, email, phone, name,
                password, configuration.getAppVersion());
        getViewState().showProgress();
        // switchMap feeds the fraud code into the register request, so registration starts only
        // after the code arrives.
        cryptoUseCase.getFraudCode()
                .switchMap(fraudCode -> wsClient.register(details, password, fraudCode))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(template -> {
                    getViewState().hideProgress();
                    // Credentials are saved before the activation screen opens, and the finish
                    // presenter receives the same data.
                    loginManager.saveBusinessRegistrationData(accountNumber, email, phone, name, password);
                    registrationFinishPresenter.updateInfo(accountNumber, name, email, phone, password, Profile.BUSINESS);
                    EventLogger.logEvent("RegistrationBARegister", new ParametersBuilder().put("success", "true").build());
                    getViewState().openAccountActivationScreen(email);
                }, this::showError);
    }

    public void onResendClicked() {
        // The timer presenter decides; while it forbids a resend, the click does nothing.
        if (resendTimerPresenter.resendAllowed()) {
            sendCode();
        }
    }

    public void onSmsReceived(String text) {
        // Messages that arrive before the first successful send are ignored, since there is no
        // template to match them against.
        if (smsTemplate != null) {
            String code = SmsHelper.getCodeFromTemplate(text, smsTemplate);
            // An empty extraction means the message did not yield a code, so it is dropped without
            // an error.
            if (StringUtils.isNotEmpty(code)) {
                onCodeEntered(code);
            }
        }
    }

    /**
     * Confirms the personal registration with the SMS code, then signs in with it (the code is the
     * profile's password).
     */
    public void onCodeEntered(String code) {
        // Blank input shows the incorrect-code error inline and sends no request.
        if (StringUtils.isBlank(code)) {
            getViewState().showError(new ValidationException.Builder().addCode(ValidationException.ERROR_INCORRECT_CONFIRMATION_CODE).build());
            return;
        }
        UserDetails details = LoginManager.createUserDetails(Profile.PRIVATE, null, email, code, configuration.getAppVersion());
        getViewState().showProgress();
        wsClient.confirmRegistration(code, CONFIRMATION_METHOD_SMS)
                .flatMap(response -> Observable.fromCallable(() -> {
                    loginManager.login(details);
                    syncProcessor.launchSynchronisation();
                    notificator.sendBroadcastNotification();
                    return response;
                }))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    getViewState().hideProgress();
                    EventLogger.logEvent("RegistrationCAEnd", new ParametersBuilder().put("success", "true").build());
                    getViewState().openSuggestCreditCardScreen();
                }, this::showError);
    }

    public void onBackClicked() {
        getViewState().hideError();
        // hideError comes first so an old warning does not stay on the previous page.
        getViewState().previousPage();
    }

    /**
     * Serves both the first send from the phone page and every resend.
     */
    private void sendCode() {
        getViewState().showProgress();
        wsClient.prepareForPrivateUserRegistration(name, phone, email)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(template -> {
                    getViewState().hideProgress();
                    // Only a send started from the phone page turns the page. Clearing the flag
                    // means a later resend keeps the code page in place.
                    if (openCodePageOnSend) {
                        openCodePageOnSend = false;
                        next();
                    }
                    // The first stored template shows resend and, if the properties allow, asks
                    // the view to listen for SMS; later sends skip this because smsTemplate is
                    // already set.
                    if (smsTemplate == null) {
                        getViewState().setLeftButtonVisible(true);
                        if (propertiesProvider.readCodeFromSmsDuringRegistration()) {
                            getViewState().registerSmsReceiver();
                        }
                    }
                    // A resend replaces the template, so later SMS are matched against the newest
                    // one.
                    smsTemplate = template;
                    // Starts the resend timer after each successful send.
                    resendTimerPresenter.onSentRequest();
                }, this::showError);
    }

    private void next() {
        // Pushes the summary, clears any warning and turns the page, in that order.
        updateInfo();
        getViewState().hideError();
        getViewState().nextPage();
    }

    private void updateInfo() {
        getViewState().updateInfo(accountNumber, accountName, name, email, phone);
    }

    private void showError(Throwable throwable) {
        getViewState().hideProgress();
        // Failures that are not BookingExceptions are wrapped, so the view always receives a
        // BookingException.
        BookingException exception = throwable instanceof BookingException
                ? (BookingException) throwable : new BookingException(throwable);
        // Network failures open a modal with an empty title, which the view replaces with its
        // default. Every other error appears in the inline warning.
        if (exception instanceof CommunicationException && ((CommunicationException) exception).isNetworkError()) {
            getViewState().showModalError(exception, "");
        } else {
            getViewState().showError(exception);
        }
    }
}
