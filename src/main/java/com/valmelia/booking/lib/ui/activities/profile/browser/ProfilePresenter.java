/*
 * Turns profile-screen events into view commands sent through getViewState(), and runs logout and
 * account deletion off the main thread. init must be called first, since the logout, edit and
 * delete paths use the stored login manager, sync processor and notificator. Editing a business
 * profile goes through password confirmation first, and a successful deletion reuses the logout
 * path.
 */
package com.valmelia.booking.lib.ui.activities.profile.browser;

import com.arellomobile.mvp.InjectViewState;
import com.arellomobile.mvp.MvpPresenter;
import com.valmelia.booking.lib.exception.BookingException;
import com.valmelia.booking.lib.log.EventLogger;
import com.valmelia.booking.lib.model.Profile;
import com.valmelia.booking.lib.services.LoginManager;
import com.valmelia.booking.lib.services.sync.SyncProcessor;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@InjectViewState
public class ProfilePresenter extends MvpPresenter<ProfileView> {

    private LoginManager loginManager;
    private SyncProcessor syncProcessor;
    private SyncProcessor.SyncNotificator notificator;

    public void init(LoginManager loginManager, SyncProcessor syncProcessor,
                     SyncProcessor.SyncNotificator notificator) {
        this.loginManager = loginManager;
        this.syncProcessor = syncProcessor;
        this.notificator = notificator;
    }

    public void onProfileUpdated() {
        getViewState().refreshInfo();
    }

    public void onOptionsClick() {
        getViewState().openOptionsMenu();
    }

    public void onLogoutClicked() {
        getViewState().showProgress();
        // The logout request runs on the io scheduler and its result arrives on the main thread.
        // Progress hides when the subscription ends, whether through success, error or early
        // unsubscription.
        loginManager.logoutObservable(loginManager.getCurrentUser().getProfile())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnUnsubscribe(() -> getViewState().hideProgress())
                .subscribe(loggedOut -> {
                    notificator.sendBroadcastNotification(128);
                    // The broadcast and the event log run whether or not logout succeeded. A false
                    // result only finishes the screen and does not stop sync, while an error skips
                    // both and shows the error instead.
                    if (loggedOut) {
                        getViewState().onLogout();
                        syncProcessor.postStop();
                    } else {
                        getViewState().finish();
                    }
                    EventLogger.logEvent("logOut", null);
                }, e -> getViewState().showError(new BookingException(e)));
    }

    public void onEditProfileClicked() {
        // Business profiles confirm the password first; onPasswordConfirmed then opens the same
        // editor that other profiles reach directly.
        if (loginManager.getCurrentUser().getProfile() == Profile.BUSINESS) {
            getViewState().openPasswordConfirmation();
        } else {
            getViewState().openProfileEditor();
        }
    }

    public void onPasswordConfirmed() {
        getViewState().openProfileEditor();
    }

    public void onDeleteClicked() {
        getViewState().showDeleteAccount();
    }

    public void deleteAccount() {
        getViewState().showProgress();
        loginManager.deleteProfile()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> getViewState().hideProgress())
                .subscribe(
                        // The profile is gone on the server, so it is logged out here too.
                        result -> onLogoutClicked(),
                        e -> getViewState().showError(new BookingException(e)));
    }
}
