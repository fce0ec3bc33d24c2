/*
 * Shows the "email sent" step of a password reset and lets the user send the link again or move on
 * to login. onCreate connects PasswordResetPresenter to the web service client and calls
 * onViewCreated. From then on the presenter drives the screen through updateView and
 * showPasswordResetSuccess, which both set the sent-to text, and through openLoginScreen, which
 * replaces this screen with AuthActivity. The OK button, the send-again button and back only
 * forward to the presenter.
 */
package com.valmelia.booking.lib.ui.activities.account.passwordreset;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.arellomobile.mvp.presenter.InjectPresenter;
import com.arellomobile.mvp.presenter.PresenterType;
import com.google.inject.Inject;
import com.valmelia.booking.lib.R;
import com.valmelia.booking.lib.exception.BookingException;
import com.valmelia.booking.lib.network.WsClient;
import com.valmelia.booking.lib.ui.AccessibleForAnonymous;
import com.valmelia.booking.lib.ui.activities.account.auth.AuthActivity;
import com.valmelia.booking.lib.ui.base.BaseActivity;
import com.valmelia.booking.lib.ui.view.StateButton;

public class PasswordResetConfirmActivity extends BaseActivity implements PasswordResetView, AccessibleForAnonymous {

    @InjectPresenter(tag = "PasswordResetPresenter", type = PresenterType.WEAK)
    PasswordResetPresenter passwordResetPresenter;

    @Inject
    WsClient wsClient;

    private Button buttonOk;

    private StateButton buttonSendAgain;

    private TextView textWeSendLink;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_password_reset);

        buttonOk = findViewById(R.id.button_ok);
        buttonSendAgain = findViewById(R.id.button_send_again);
        textWeSendLink = findViewById(R.id.text_we_sent_email);

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.reset_password));

        setSupportActionBar(toolbar.getToolbar());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // init comes first, so the presenter has the client before onViewCreated or any button
        // handler calls it.
        passwordResetPresenter.init(wsClient);
        passwordResetPresenter.onViewCreated();

        buttonSendAgain.setOnClickListener(v -> {
                    passwordResetPresenter.onSendAgainClicked();
                }
        );

        buttonOk.setOnClickListener(v -> {
            passwordResetPresenter.onOkClicked();
        });

    }

    @Override
    public void onBackPressed() {
        // super runs first, so the activity is already finishing when the presenter is told about
        // back.
        super.onBackPressed();
        passwordResetPresenter.onBackPressed();
    }

    /**
     * The progress and error callbacks have no effect on this screen.
     */
    @Override
    public void hideProgress() {

    }

    @Override
    public void showError(BookingException exception) {

    }

    @Override
    public void showProgress() {

    }

    @Override
    public void updateView(String email, String accountNumber, int resendTimeout) {
        // Only the email is shown; the account number and the timeout are not used.
        textWeSendLink.setText(getString(R.string.we_sent_email_with_recovery_link_to, email));
    }

    @Override
    public void openLoginScreen(boolean showPrivateLoginAction, String email, String accountNumber) {
        // finish is requested before the login screen starts. FLAG_ACTIVITY_CLEAR_TOP removes any
        // activities above an existing AuthActivity in the task instead of stacking a new copy on
        // top.
        finish();
        startActivity(AuthActivity.intent(this, true, showPrivateLoginAction, email, accountNumber)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }

    @Override
    public void showPasswordResetSuccess(int resendTimeout, String email) {
        textWeSendLink.setText(getString(R.string.we_sent_email_with_recovery_link_to, email));
    }

    /**
     * No extras are set, so everything the screen shows comes through the presenter.
     */
    public static Intent intent(Context context) {
        return new Intent(context, PasswordResetConfirmActivity.class);
    }

}
