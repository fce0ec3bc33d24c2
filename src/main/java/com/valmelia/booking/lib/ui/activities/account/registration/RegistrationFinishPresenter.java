/*
 * Holds the registration details collected in earlier steps and turns them into a business account
 * login or a resent registration request. init must run first to supply the services, and
 * updateInfo or the setters must fill the details, because both actions read the fields only when
 * they are called. Each action shows progress, does its remote work on the io scheduler, and
 * reports back on the main thread through the view state.
 */
package com.valmelia.booking.lib.ui.activities.account.registration;

import com.arellomobile.mvp.InjectViewState;
import com.arellomobile.mvp.MvpPresenter;
import com.valmelia.booking.lib.Configuration;
import com.valmelia.booking.lib.exception.BookingException;
import com.valmelia.booking.lib.exception.CommunicationException;
import com.valmelia.booking.lib.log.EventLogger;
import com.valmelia.booking.lib.model.Profile;
import com.valmelia.booking.lib.model.UserDetails;
import com.valmelia.booking.lib.network.WsClient;
import com.valmelia.booking.lib.services.LoginManager;
import com.valmelia.booking.lib.services.sync.SyncProcessor;
import com.valmelia.booking.lib.ui.activities.account.registration.crypto.CryptoUseCase;
import com.valmelia.booking.lib.utils.ParametersBuilder;

import java.io.IOException;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@InjectViewState
public class RegistrationFinishPresenter extends MvpPresenter<RegistrationFinishView> {
    public static final String TAG = "RegistrationFinishPresenter";

    /**
     * These are the registration inputs, null until updateInfo or a setter fills them, and each
     * action builds its UserDetails from their current values.
     */
    private Profile profile;
    private String accountNumber;
    private String name;
    private String email;
    private String phone;
    private String password;

    /**
     * These services are set by init, and an action called before init fails on a null reference.
     */
    private LoginManager loginManager;
    private WsClient wsClient;
    private SyncProcessor syncProcessor;
    private Configuration configuration;
    private SyncProcessor.SyncNotificator notificator;
    private CryptoUseCase cryptoUseCase;

    public void init(WsClient wsClient, LoginManager loginManager, SyncProcessor syncProcessor,
                     SyncProcessor.SyncNotificator notificator, Configuration configuration, CryptoUseCase cryptoUseCase) {
        this.wsClient = wsClient;
        this.loginManager = loginManager;
        this.syncProcessor = syncProcessor;
        this.notificator = notificator;
        this.configuration = configuration;
        this.cryptoUseCase = cryptoUseCase;
    }

    /**
     * Runs validation, login, sync start and the optional profile switch in one background
     * callable. An exception from any step skips the later steps and goes to the error handler.
     */
    public void loginBusinessAccount(boolean shouldOpenPrivate) {
        // The details are captured once here on the caller's thread, so setter calls made later do
        // not change this login.
        final UserDetails details = UserDetails.createUserDetails(profile, accountNumber, email, phone, name, password, configuration.getAppVersion());

        getViewState().showProgress();
        Observable.fromCallable(() -> {
            loginManager.preloginValidation(details);
            loginManager.login(details);

            syncProcessor.launchSynchronisation();
            notificator.sendBroadcastNotification();

            if (shouldOpenPrivate)
                loginManager.switchProfileInRuntime(Profile.PRIVATE);

            return null;
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        o -> {
                            // On success, progress is not hidden here; the view opens the pickup
                            // screen and the end event is logged with success true.
                            getViewState().openPickupScreen();
                            EventLogger.logEvent("RegistrationBAEnd", new ParametersBuilder().put("success", "true").build());
                        },
                        e -> {
                            getViewState().showError(new BookingException(e));
                            getViewState().hideProgress();
                            // Every failure is logged with error set to remote, whatever the
                            // exception type.
                            EventLogger.logEvent("RegistrationBAEnd", new ParametersBuilder().put("success", "false")
                                    .put("error", "remote").build());
                        });
    }

    /**
     * Requests a fraud code, then registers again with it; progress is hidden on both outcomes,
     * and only success logs the resend event.
     */
    public void onResendClicked() {
        getViewState().showProgress();
        // switchMap starts one register call per fraud code and drops the pending call when a new
        // code arrives. The details are built from the fields at that moment, and the password is
        // also passed on its own.
        cryptoUseCase.getFraudCode().switchMap(fraudCode -> wsClient.register(UserDetails.createUserDetails(profile,
                accountNumber, email, phone, name, password, configuration.getAppVersion()), password, fraudCode))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                            getViewState().hideProgress();
                            EventLogger.logEvent("RegistrationBAResendLink", null);
                        },
                        e -> {
                            getViewState().hideProgress();
                            getViewState().showError(new BookingException(e));
                        });
    }

    /**
     * Replaces all six inputs at once, before the next action reads them.
     */
    public void updateInfo(String accountNumber, String name, String email, String phone, String password, Profile profile) {
        this.accountNumber = accountNumber;
        this.name = name;
        this.email = email;
        this.phone = phone;
        this.password = password;
        this.profile = profile;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public String getEmail() {
        return email;
    }

    /**
     * Continue logs in without switching to the private profile.
     */
    public void onContinueClicked() {
        loginBusinessAccount(false);
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setProfile(Profile profile) {
        this.profile = profile;
    }
}
