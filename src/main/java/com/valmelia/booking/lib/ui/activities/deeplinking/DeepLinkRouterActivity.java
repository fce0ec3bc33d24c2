/*
 * Screen that opens from a deep link and hands the link's URI to DeepLinkRouterPresenter. The
 * presenter then calls back through DeepLinkRouterView to open the password reset screen, the
 * account activation screen or a full-screen failure dialog. The injected LoginManager is passed
 * to the presenter in onCreate before any URI is handled. Each successful route finishes this
 * activity, so it is not left on the back stack.
 */
package com.valmelia.booking.lib.ui.activities.deeplinking;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.arellomobile.mvp.presenter.InjectPresenter;
import com.google.inject.Inject;
import com.valmelia.booking.lib.R;
import com.valmelia.booking.lib.services.LoginManager;
import com.valmelia.booking.lib.ui.AccessibleForAnonymous;
import com.valmelia.booking.lib.ui.activities.account.passwordreset.BusinessPasswordResetActivity;
import com.valmelia.booking.lib.ui.activities.account.registration.activation.AccountActivationActivity;
import com.valmelia.booking.lib.ui.activities.splash.WelcomeActivity;
import com.valmelia.booking.lib.ui.base.BaseActivity;
import com.valmelia.booking.lib.ui.dialogs.DialogOptions;
import com.valmelia.booking.lib.ui.dialogs.FullScreenDialogFragment;

public class DeepLinkRouterActivity extends BaseActivity implements DeepLinkRouterView, AccessibleForAnonymous {
    public static final String TAG_DIALOG = "dialog_";

    @InjectPresenter
    DeepLinkRouterPresenter presenter;

    @Inject
    LoginManager loginManager;

    /**
     * Replaces whatever is in dialog_container, tagged TAG_DIALOG, and pushes the change onto the
     * back stack under the fragment's class name. Back then pops the dialog.
     */
    private void showSolidWarning(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.dialog_container, fragment, TAG_DIALOG)
                .addToBackStack(fragment.getClass().getName())
                .commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_deeplink_router);
        // Runs on every creation, including after a configuration change, so the presenter always
        // holds a LoginManager before handleRegisterIntent reads it.
        presenter.init(loginManager);
        // The URI is routed only on first creation. After a restore, the view state replays queued
        // commands instead of routing the link a second time.
        if (savedInstanceState == null) {
            presenter.onHandleUri(new UriAdapter(getIntent().getData()));
        }
    }

    @Override
    public void openResetPasswordScreen(String confirmationCode, String accountNumberLast6, String login) {
        startActivity(BusinessPasswordResetActivity.intent(this, confirmationCode, accountNumberLast6, login));
        // Finishing removes the router, so Back from the opened screen does not return here.
        finish();
    }

    @Override
    public void openSuccessRegistrationScreen(String accountNumberLast6, String login, String tempPassword) {
        startActivity(AccountActivationActivity.intent(this, accountNumberLast6, login, tempPassword));
        finish();
    }

    @Override
    public void showDeepLinkFail(String messageText) {
        // The container is made visible first so the dialog fragment placed in it can be seen.
        findViewById(R.id.dialog_container).setVisibility(View.VISIBLE);
        showSolidWarning(FullScreenDialogFragment.newInstance(
                DialogOptions.create().setMessage(messageText), result -> {
                    // Dismissing the dialog closes the router and sends the user to
                    // WelcomeActivity.
                    finish();
                    startActivity(WelcomeActivity.intent(this));
                }
        ));
    }
}
