/*
 * Presenter that builds the drawer footer and switches the current user between the private and
 * business profiles. init must run first, because every other method reads loginManager. loadInfo
 * pushes the app version, enables SSL pinning through Configuration and builds the footer. A
 * footer click either switches profile on a background thread or asks the view to add an account.
 * Results from the account-type screen come back through privateSelectedAsCurrent and
 * businessSelectedAsCurrent, which request a login only when the chosen type differs from the
 * current profile.
 */
package com.valmelia.booking.lib.ui.activities.drawerbase;

import com.arellomobile.mvp.InjectViewState;
import com.arellomobile.mvp.MvpPresenter;
import com.valmelia.booking.lib.Configuration;
import com.valmelia.booking.lib.R;
import com.valmelia.booking.lib.exception.AuthenticationException;
import com.valmelia.booking.lib.exception.BookingException;
import com.valmelia.booking.lib.model.Profile;
import com.valmelia.booking.lib.services.LoginManager;
import com.valmelia.booking.lib.services.sync.SyncProcessor;
import com.valmelia.booking.lib.utils.format.FormatUtilities;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@InjectViewState
public class DrawerPresenter extends MvpPresenter<DrawerView> {

    /**
     * Both fields are null until init. Calling any public method except init earlier fails when it
     * dereferences loginManager.
     */
    private LoginManager loginManager;
    private SyncProcessor.SyncNotificator notificator;

    private void switchProfile(Profile profile) {
        // Nothing happens when the target profile is already current, so no progress is shown and
        // no broadcast is sent.
        if (loginManager.getCurrentUser().getProfile() != profile) {
            getViewState().showProgress();
            Observable
                    .fromCallable(() -> {
                        loginManager.switchProfileInRuntime(profile);
                        notificator.sendBroadcastNotification();
                        return null;
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            result -> {
                                getViewState().hideProgress();
                                getViewState().accountSwitched();
                            },
                            e -> {
                                getViewState().hideProgress();
                                // An AuthenticationException sends the user to the account-type
                                // screen, whose result returns through the two *SelectedAsCurrent
                                // methods. Every other error is wrapped in a BookingException.
                                if (e instanceof AuthenticationException) {
                                    getViewState().showSelectAccountType();
                                } else {
                                    getViewState().showError(new BookingException(e));
                                }
                            });
        }
    }

    public void businessSelectedAsCurrent() {
        // Reached when any result other than personal comes back from the account-type screen. A
        // login for business is requested only if the current profile is PRIVATE.
        if (loginManager.getCurrentUser().getProfile() == Profile.PRIVATE) {
            getViewState().showLoginScreen(true);
        }
    }

    public void init(LoginManager loginManager, SyncProcessor.SyncNotificator notificator) {
        this.loginManager = loginManager;
        this.notificator = notificator;
    }

    public void loadFooter() {
        Profile currentProfile = loginManager.getCurrentUser().getProfile();
        // The label names the other profile. Example: current PRIVATE with a business profile
        // already present gives switch_to with business_account and isPrivate true. Without a
        // second profile, it gives add_account with the same name.
        boolean hasSecondProfile = loginManager.hasSecondProfile(currentProfile);
        String accountName = FormatUtilities.getString(
                currentProfile.isPrivate() ? R.string.business_account : R.string.private_account);
        int text = hasSecondProfile ? R.string.switch_to : R.string.add_account;
        getViewState().showFooter(FormatUtilities.getString(text, accountName), currentProfile.isPrivate());

    }

    public void loadInfo() {
        getViewState().showAppVersion(Configuration.getInstance().getAppVersionName());
        // Runs on every loadInfo call, including after each account switch.
        Configuration.getInstance().enabledSSLPinning();
        loadFooter();
    }

    public void onFooterClicked() {
        Profile profile = loginManager.getCurrentUser().getProfile();
        // The target profile is always the opposite of the current one: PRIVATE for a business
        // user, BUSINESS for a private one.
        if (loginManager.hasSecondProfile(profile)) {
            // in this case we want to switch profile
            switchProfile(profile.isPrivate() ? Profile.BUSINESS : Profile.PRIVATE);
        } else {
            // or we want to add account
            getViewState().showAddAccountDialog(profile.isPrivate());
        }
    }

    public void privateSelectedAsCurrent() {
        // Mirrors businessSelectedAsCurrent: a login for the private profile is requested only
        // when the current profile is BUSINESS.
        if (loginManager.getCurrentUser().getProfile() == Profile.BUSINESS) {
            getViewState().showLoginScreen(false);
        }
    }
}
