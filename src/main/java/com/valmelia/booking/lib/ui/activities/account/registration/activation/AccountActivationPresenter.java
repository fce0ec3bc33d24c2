/*
 * Decides what the activation screen shows and handles its account-type and re-login buttons. init
 * must run first with the shared RegistrationFinishPresenter and the LoginManager, because every
 * other method depends on them. onLoginDataReceived copies the business account data into the
 * shared presenter and picks one of three layouts from the login state. Each view update goes
 * through getViewState. Logging in is handed to RegistrationFinishPresenter, and re-login first
 * logs out the business profile.
 */
package com.valmelia.booking.lib.ui.activities.account.registration.activation;

import com.arellomobile.mvp.InjectViewState;
import com.arellomobile.mvp.MvpPresenter;
import com.valmelia.booking.lib.R;
import com.valmelia.booking.lib.log.EventLogger;
import com.valmelia.booking.lib.model.Profile;
import com.valmelia.booking.lib.model.UserDetails;
import com.valmelia.booking.lib.services.LoginManager;
import com.valmelia.booking.lib.ui.activities.account.registration.RegistrationFinishPresenter;
import com.valmelia.booking.lib.utils.format.FormatUtilities;

import org.apache.commons.lang3.StringUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@InjectViewState
public class AccountActivationPresenter extends MvpPresenter<AccountActivationView> {

    private RegistrationFinishPresenter registrationFinishPresenter;
    private String password;
    private LoginManager loginManager;

    public AccountActivationPresenter() {
    }

    public void init(RegistrationFinishPresenter registrationFinishPresenter, LoginManager loginManager) {
        this.registrationFinishPresenter = registrationFinishPresenter;
        this.loginManager = loginManager;
    }

    public void onLoginDataReceived(String accountNumber, String email, String password) {
        // The profile is always BUSINESS here. The credentials are copied into the shared
        // presenter, so the account-type buttons and logInNewAccount later work from its copy.
        registrationFinishPresenter.setProfile(Profile.BUSINESS);
        registrationFinishPresenter.setAccountNumber(accountNumber);
        registrationFinishPresenter.setEmail(email);
        registrationFinishPresenter.setPassword(password);

        this.password = password;

        // With no valid auth info, the activated-account layout is shown. When logged in as
        // business, the user is offered a switch to the new account; when logged in as private,
        // the account types are offered. Any other logged-in profile leaves the view unchanged.
        if (!loginManager.hasCorrectAuthInfo()) {
            showNotLoggedInLayout(accountNumber, email);
        } else {
            if (loginManager.isLoggedInAs(Profile.BUSINESS)) {
                showBusinessLayout(accountNumber);
            } else if (loginManager.isLoggedInAs(Profile.PRIVATE)) {
                showPrivateLayout(accountNumber, email);
            }
        }
    }

    public void setEmail(String email) {
        // Link-sent layout: link options are shown, and the re-login and account-type groups are
        // hidden. Unlike showNotLoggedInLayout, this leaves the resend button's visibility as it
        // is.
        getViewState().showMessage(FormatUtilities.getString(R.string.we_sent_activation_link, email));
        getViewState().showSubMessage(null);
        getViewState().setLinkOptionsVisible(true);
        getViewState().setReLoginOptionsVisible(false);
        getViewState().setAccountTypesButtonVisible(false);
    }

    public void enterAsBusiness() {
        // enterAsBusiness passes false and enterAsPersonal passes true to loginBusinessAccount.
        registrationFinishPresenter.loginBusinessAccount(false);
    }

    public void enterAsPersonal() {
        registrationFinishPresenter.loginBusinessAccount(true);
    }

    public void doNotLogInNewAccount() {
        getViewState().openPickupScreen();
    }

    public void logInNewAccount() {
        // Logout runs on the io scheduler, and the result is observed on the main thread, where
        // the view is updated. The login screen then opens with businessMode false, and a null
        // account number or email becomes "".
        loginManager.logoutObservable(Profile.BUSINESS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aBoolean -> {
                    getViewState().showLoginScreen(StringUtils.defaultString(registrationFinishPresenter.getAccountNumber()),
                            StringUtils.defaultString(registrationFinishPresenter.getEmail()), false);
                    EventLogger.logEvent("logOut", null);
                });
    }

    private void showNotLoggedInLayout(String accNumber, String email) {
        getViewState().showMessage(FormatUtilities.getString(R.string.account_activated_message, accNumber, email));
        getViewState().showSubMessage(null);
        getViewState().setLinkOptionsVisible(true);
        getViewState().setResendLinkButtonVisible(false);
        getViewState().setReLoginOptionsVisible(false);
        getViewState().setAccountTypesButtonVisible(false);
    }

    private void showBusinessLayout(String accountNumber) {
        // The message names the current user's email and current account number, while the
        // sub-message names the new account. Link options and the up arrow are hidden, and only
        // the yes/no re-login choice is shown.
        UserDetails userDetails = loginManager.getCurrentUser();
        getViewState().showMessage(FormatUtilities.getString(R.string.you_already_logged, userDetails.getEmail(),
                loginManager.getCurrentAccountInfo().getAccountNumber()));
        getViewState().showSubMessage(FormatUtilities.getString(R.string.login_as_new_account, accountNumber));
        getViewState().setLinkOptionsVisible(false);
        getViewState().setReLoginOptionsVisible(true);
        getViewState().setAccountTypesButtonVisible(false);
        getViewState().setBackButtonVisible(false);
    }

    private void showPrivateLayout(String accNumber, String email) {
        // Same activated message as the not-logged-in case, but it asks for an account type and
        // shows the type buttons in place of the link options.
        getViewState().showMessage(FormatUtilities.getString(R.string.account_activated_message, accNumber, email));
        getViewState().showSubMessage(FormatUtilities.getString(R.string.select_account_type));
        getViewState().setLinkOptionsVisible(false);
        getViewState().setReLoginOptionsVisible(false);
        getViewState().setAccountTypesButtonVisible(true);
        getViewState().setBackButtonVisible(false);
    }
}
