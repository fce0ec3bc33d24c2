/*
 * Shows the account activation screen: either an activation link was sent, or an account is
 * activated, with the choices adapted to whether someone is already logged in. onCreate gives the
 * injected services to the shared RegistrationFinishPresenter, wires that presenter into
 * AccountActivationPresenter, shows the link-sent text, and then reads account number, email and
 * password from the intent; onNewIntent repeats only that last step. Button clicks are forwarded
 * to one presenter or the other, and the presenters drive the screen back through the setter
 * methods, which only change visibility or text. Error dialogs cover the whole content, and back
 * closes them before leaving.
 */
package com.valmelia.booking.lib.ui.activities.account.registration.activation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.arellomobile.mvp.presenter.InjectPresenter;
import com.arellomobile.mvp.presenter.PresenterType;
import com.google.inject.Inject;
import com.jakewharton.rxbinding.view.RxView;
import com.valmelia.booking.lib.Configuration;
import com.valmelia.booking.lib.R;
import com.valmelia.booking.lib.exception.BookingException;
import com.valmelia.booking.lib.log.EventLogger;
import com.valmelia.booking.lib.network.WsClient;
import com.valmelia.booking.lib.services.sync.SyncProcessor;
import com.valmelia.booking.lib.ui.AccessibleForAnonymous;
import com.valmelia.booking.lib.ui.activities.account.auth.AuthActivity;
import com.valmelia.booking.lib.ui.activities.account.registration.RegistrationFinishPresenter;
import com.valmelia.booking.lib.ui.activities.account.registration.RegistrationFinishView;
import com.valmelia.booking.lib.ui.activities.account.registration.crypto.CryptoUseCase;
import com.valmelia.booking.lib.ui.activities.splash.WelcomeActivity;
import com.valmelia.booking.lib.ui.base.BaseActivity;
import com.valmelia.booking.lib.ui.dialogs.DialogOptions;
import com.valmelia.booking.lib.ui.dialogs.FullScreenDialogFragment;
import com.valmelia.booking.lib.ui.dialogs.ProgressDialogFragment;
import com.valmelia.booking.lib.utils.ParametersBuilder;
import com.valmelia.booking.lib.utils.rx.Transformers;

import org.apache.commons.lang3.StringUtils;

public class AccountActivationActivity extends BaseActivity implements AccessibleForAnonymous, RegistrationFinishView,
        AccountActivationView {
    @InjectPresenter
    AccountActivationPresenter accountActivationPresenter;
    @InjectPresenter(type = PresenterType.WEAK, tag = "RegistrationFinishPresenter")
    RegistrationFinishPresenter registrationFinishPresenter;
    @Inject
    SyncProcessor.SyncNotificator notificator;
    @Inject
    WsClient wsClient;
    @Inject
    Configuration configuration;
    @Inject
    CryptoUseCase cryptoUseCase;
    @Inject
    SyncProcessor syncProcessor;
    private ViewGroup accountTypesButtonsContainer;
    private View accountPersonal;
    private View accountBusiness;
    private ViewGroup linkOptionsContainer;
    private View resendButton;
    private View continueButton;
    private ViewGroup reLoginOptionsContainer;
    private View logInNewAccount;
    private View doNotLogInNewAccount;
    private TextView messageView;
    private TextView subMessageView;
    /**
     * Intent extra keys, shared by the two intent factories and onIntent.
     */
    private static final String EXTRA_ACCOUNT_NUMBER = "extra_account_number";
    private static final String EXTRA_EMAIL = "extra_email";
    private static final String EXTRA_PASSWORD = "extra_password";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_account_activation);
        // Both presenters are initialised before injectViews subscribes to clicks and before
        // onIntent forwards data. registrationFinishPresenter is initialised first because it is
        // passed into the second init.
        registrationFinishPresenter.init(wsClient, loginManager, syncProcessor, notificator, configuration, cryptoUseCase);
        accountActivationPresenter.init(registrationFinishPresenter, loginManager);
        // Shows the link-sent message for the email extra. When the intent also carries an account
        // number, onIntent below replaces it with a login-state layout.
        accountActivationPresenter.setEmail(getIntent().getStringExtra(EXTRA_EMAIL));
        injectViews();
        onIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        onIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventLogger.logEvent("RegistrationBAActivation", null);
        EventLogger.logEvent("booking_screen_view",
                new ParametersBuilder().put("screen_name", "Registration_BA_activation").build());
    }

    private void onIntent(Intent intent) {
        // The account number alone decides this. The email-only factory leaves it out, so such
        // intents stop at the link-sent message, and a blank or whitespace-only number counts as
        // absent.
        if (StringUtils.isNotBlank(intent.getStringExtra(EXTRA_ACCOUNT_NUMBER))) {
            accountActivationPresenter.onLoginDataReceived(intent.getStringExtra(EXTRA_ACCOUNT_NUMBER),
                    intent.getStringExtra(EXTRA_EMAIL), intent.getStringExtra(EXTRA_PASSWORD));
        }
    }

    @Override
    protected void injectViews() {
        configureToolbar(true, getString(R.string.company_name));

        accountTypesButtonsContainer = (ViewGroup) findViewById(R.id.account_types_buttons_container);
        accountPersonal = findViewById(R.id.button_account_personal);
        accountBusiness = findViewById(R.id.button_account_business);

        linkOptionsContainer = (ViewGroup) findViewById(R.id.link_options_container);
        continueButton = findViewById(R.id.button_continue);
        resendButton = findViewById(R.id.button_resend);

        reLoginOptionsContainer = (ViewGroup) findViewById(R.id.re_login_options_container);
        logInNewAccount = findViewById(R.id.action_yes);
        doNotLogInNewAccount = findViewById(R.id.action_no);

        messageView = (TextView) findViewById(R.id.text_long_message);
        subMessageView = (TextView) findViewById(R.id.text_short_message);

        // Each button's clicks pass through Transformers.applySingleClick before reaching a
        // presenter. Resend and continue go to the registration presenter; the account-type and
        // re-login buttons go to the activation presenter.
        RxView.clicks(resendButton)
                .compose(Transformers.<Void>applySingleClick())
                .subscribe(aVoid -> registrationFinishPresenter.onResendClicked());

        RxView.clicks(continueButton)
                .compose(Transformers.<Void>applySingleClick())
                .subscribe(aVoid -> registrationFinishPresenter.onContinueClicked());
        RxView.clicks(accountPersonal)
                .compose(Transformers.<Void>applySingleClick())
                .subscribe(aVoid -> accountActivationPresenter.enterAsPersonal());

        RxView.clicks(accountBusiness)
                .compose(Transformers.<Void>applySingleClick())
                .subscribe(aVoid -> accountActivationPresenter.enterAsBusiness());

        RxView.clicks(doNotLogInNewAccount)
                .compose(Transformers.<Void>applySingleClick())
                .subscribe(aVoid -> accountActivationPresenter.doNotLogInNewAccount());

        RxView.clicks(logInNewAccount)
                .compose(Transformers.<Void>applySingleClick())
                .subscribe(aVoid -> accountActivationPresenter.logInNewAccount());
    }

    // region
    // ==============================================================================
    // Methods
    // ==============================================================================
    @Override
    public void setResendLinkButtonVisible(boolean visible) {
        resendButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setContinueButtonVisible(boolean visible) {
        continueButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setReLoginOptionsVisible(boolean visible) {
        reLoginOptionsContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setLinkOptionsVisible(boolean visible) {
        linkOptionsContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setBackButtonVisible(boolean visible) {
        // Toggles the toolbar up arrow rather than a layout view, so it needs the action bar that
        // configureToolbar set up in injectViews.
        getSupportActionBar().setDisplayHomeAsUpEnabled(visible);
    }

    @Override
    public void setAccountTypesButtonVisible(boolean visible) {
        accountTypesButtonsContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showMessage(String message) {
        messageView.setText(message);
    }

    @Override
    public void showSubMessage(String message) {
        subMessageView.setText(message);
    }

    @Override
    public void showLoginScreen(String accountNumber, String email, boolean businessMode) {
        // NEW_TASK combined with CLEAR_TASK removes this activity and everything beneath it, so
        // back from the login screen cannot return here.
        startActivity(AuthActivity.intent(AccountActivationActivity.this, businessMode, true, accountNumber, email)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }

    @Override
    public void openPickupScreen() {
        // Clears the stored business registration data, returns RESULT_OK, opens the home screen
        // and finishes this one.
        loginManager.clearBusinessRegistrationData();
        setResult(RESULT_OK);
        startActivity(navigationManager.getHomeIntent(this, false));
        finish();
    }

    @Override
    public void showProgress() {
        showDialog(ProgressDialogFragment.createProgressDialog());
    }

    @Override
    public void hideProgress() {
        dismissDialog(ProgressDialogFragment.class);
    }

    @Override
    public void showError(BookingException exception) {
        // The dialog shows the exception under the company name as its title.
        FullScreenDialogFragment fragment = FullScreenDialogFragment.newInstance(
                DialogOptions.create()
                        .setException(exception)
                        .setTitle(getString(R.string.company_name)), null);
        // showDialog_ adds the fragment under the tag "dialog_fragment", which closeDialog later
        // looks up.
        showDialog_(fragment);
    }

    public void showDialog_(Fragment dialog) {
        // replace on android.R.id.content lays the fragment over the whole window content. commit
        // schedules the transaction rather than running it at once.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(android.R.id.content, dialog, "dialog_fragment")
                .commit();
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open error dialog and stays on the screen. Only when none is open
        // does it leave: a user without valid auth info is sent to the welcome screen, otherwise
        // RESULT_OK goes to the caller.
        if (!closeDialog()) {
            if (!loginManager.hasCorrectAuthInfo()) {
                startActivity(WelcomeActivity.intent(this));
            } else {
                setResult(RESULT_OK);
            }
            finish();
        }
    }

    private boolean closeDialog() {
        // The cast assumes that any fragment under this tag is the FullScreenDialogFragment placed
        // there by showError. A null lookup means no dialog is open.
        FullScreenDialogFragment dialog =
                (FullScreenDialogFragment) getSupportFragmentManager().findFragmentByTag("dialog_fragment");
        if (dialog != null) {
            dialog.closeDialog();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Email-only intent. onIntent finds no account number, so the screen keeps the link-sent
     * message from setEmail.
     */
    public static Intent intent(Context context, String email) {
        return new Intent(context, AccountActivationActivity.class)
                .putExtra(EXTRA_EMAIL, email);
    }

    /**
     * Full intent. A non-blank account number makes onIntent pass all three values to the
     * presenter, which picks a layout from the current login state.
     */
    public static Intent intent(Context context, String accNumber, String email, String password) {
        return new Intent(context, AccountActivationActivity.class)
                .putExtra(EXTRA_ACCOUNT_NUMBER, accNumber)
                .putExtra(EXTRA_EMAIL, email)
                .putExtra(EXTRA_PASSWORD, password);
    }
    // endregion
}
