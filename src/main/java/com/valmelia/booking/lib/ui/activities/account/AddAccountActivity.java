/*
 * Shows the choice between creating a new account and signing in to an existing one, for either a
 * business or a personal account. The caller picks the kind through intent(), which stores a
 * boolean extra. onCreate reads that extra to set the toolbar title and passes the same flag on to
 * the registration or login screen. Each choice closes this screen before it starts the next one,
 * and the close button only finishes it.
 */
package com.valmelia.booking.lib.ui.activities.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageButton;

import com.jakewharton.rxbinding.view.RxView;
import com.valmelia.booking.lib.R;
import com.valmelia.booking.lib.ui.activities.account.auth.AuthActivity;
import com.valmelia.booking.lib.ui.activities.account.registration.TermsAndPrivacyActivity;
import com.valmelia.booking.lib.ui.base.BaseActivity;
import com.valmelia.booking.lib.utils.rx.Transformers;

public class AddAccountActivity extends BaseActivity {

    private static final String EXTRA_BUSINESS = "business";

    private ImageButton buttonClose;
    private Button buttonNewAccount;
    private Button buttonExistingAccount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_add_account);
        buttonNewAccount = findViewById(R.id.button_new_account);
        buttonExistingAccount = findViewById(R.id.button_existing_account);
        toolbar = findViewById(R.id.toolbar);
        buttonClose = findViewById(R.id.close_button);

        // A missing extra counts as false, so the personal title and personal flow are used.
        boolean business = getIntent().getBooleanExtra(EXTRA_BUSINESS, false);

        String toolbarTitle = getString(business ? R.string.add_business_account_title : R.string.add_personal_account_title);

        toolbar.setTitle(toolbarTitle);
        setSupportActionBar(toolbar.getToolbar());

        // No up arrow is shown, so the close button is the on-screen way out.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);

        RxView.clicks(buttonNewAccount)
                .compose(Transformers.applySingleClick())
                .subscribe(aVoid -> {
                    // finish() runs before the next activity starts, so this chooser is not left
                    // on the back stack under the registration or login screen.
                    finish();
                    openRegisterActivity(business);
                });
        RxView.clicks(buttonExistingAccount)
                .compose(Transformers.applySingleClick())
                .subscribe(aVoid -> {
                    finish();
                    openLoginActivity(business);
                });

        RxView.clicks(buttonClose)
                .compose(Transformers.applySingleClick())
                .subscribe(aVoid -> finish());
    }

    public static Intent intent(Context context, boolean business) {
        return new Intent(context, AddAccountActivity.class).putExtra(EXTRA_BUSINESS, business);
    }

    private void openLoginActivity(boolean business) {
        startActivity(AuthActivity.intent(this, false, business));
    }

    private void openRegisterActivity(boolean business) {
        startActivity(TermsAndPrivacyActivity.intent(this, business));
    }
}
