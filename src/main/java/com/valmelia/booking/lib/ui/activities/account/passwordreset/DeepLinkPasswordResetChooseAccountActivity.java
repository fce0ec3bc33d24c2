/*
 * Shows the account the user is logged into next to the account a password-reset link was opened
 * for, and hands the user's choice back to the caller. A caller builds the launch Intent with one
 * of the two intent factories. onCreate reads the four extras and renders each side with
 * getOldMessage and getNewMessage. Either button then sets RESULT_OK with a boolean under
 * EXTRA_CHANGE and finishes: Yes puts true and No puts false. Leaving by back sets no result in
 * this class.
 */
package com.valmelia.booking.lib.ui.activities.account.passwordreset;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.valmelia.booking.lib.R;
import com.valmelia.booking.lib.ui.base.BaseActivity;
import com.valmelia.booking.lib.utils.rx.Transformers;

import org.apache.commons.lang3.StringUtils;

public class DeepLinkPasswordResetChooseAccountActivity extends BaseActivity {

    /**
     * Public because the caller reads it from the result Intent; the other keys are private since
     * only the intent factories in this class write them.
     */
    public static final String EXTRA_CHANGE = "change";
    private static final String EXTRA_LOGGED_IN_ACCOUNT_NUMBER = "loggedInAccountNumber";
    private static final String EXTRA_REQUESTING_ACCOUNT_NUMBER = "requestingAccountNumber";
    private static final String EXTRA_REQUESTING_EMAIL = "requestingEmail";
    private static final String EXTRA_LOGGED_IN_EMAIL = "loggedInEmail";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_business_reset_choose_business_account);

        configureToolbar(false, getString(R.string.company_name));

        TextView textOldAccount = findViewById(R.id.text_old_account);
        TextView textNewAccount = findViewById(R.id.text_new_account);
        View buttonYes = findViewById(R.id.button_yes);
        View buttonNo = findViewById(R.id.button_no);

        // With the two-argument factory neither account-number extra is set, so both number reads
        // return null and both messages use the private-account wording.
        String loggedInAccountNumber = getIntent().getStringExtra(EXTRA_LOGGED_IN_ACCOUNT_NUMBER);
        String loggedInEmail = getIntent().getStringExtra(EXTRA_LOGGED_IN_EMAIL);
        String requestingAccountNumber = getIntent().getStringExtra(EXTRA_REQUESTING_ACCOUNT_NUMBER);
        String requestingEmail = getIntent().getStringExtra(EXTRA_REQUESTING_EMAIL);

        textOldAccount.setText(getOldMessage(loggedInAccountNumber, loggedInEmail));
        textNewAccount.setText(getNewMessage(requestingAccountNumber, requestingEmail));


        // Both buttons report RESULT_OK, so the choice lives only in the EXTRA_CHANGE boolean and
        // a caller must read that extra rather than the result code.
        RxView.clicks(buttonNo)
                .compose(Transformers.applySingleClick())
                .subscribe(aVoid -> {
                    setResult(RESULT_OK, new Intent().putExtra(EXTRA_CHANGE, false));
                    finish();
                });
        RxView.clicks(buttonYes)
                .compose(Transformers.applySingleClick())
                .subscribe(aVoid -> {
                    setResult(RESULT_OK, new Intent().putExtra(EXTRA_CHANGE, true));
                    finish();
                });

    }

    /**
     * A blank requesting number (null, empty or whitespace for StringUtils.isNotBlank) picks the
     * private string with only the email. For example, number "" with email e gives the private
     * wording, while number "123" with e fills the business string as (123, e).
     */
    private String getNewMessage(String requestingAccountNumber, String requestingEmail) {
        if (StringUtils.isNotBlank(requestingAccountNumber)) {
            return getString(R.string.your_password_has_changed_for_business, requestingAccountNumber, requestingEmail);
        } else {
            return getString(R.string.your_password_has_changed_for_private, requestingEmail);
        }
    }

    /**
     * Same rule as getNewMessage, applied to the logged-in side: a non-blank account number
     * selects the business string with number and email as format arguments.
     */
    private String getOldMessage(String loggedInAccountNumber, String loggedInEmail) {
        if (StringUtils.isNotBlank(loggedInAccountNumber)) {
            return getString(R.string.business_you_are_logged_in, loggedInAccountNumber, loggedInEmail);
        } else {
            return getString(R.string.private_you_are_logged_in, loggedInEmail);
        }
    }

    /**
     * Each argument goes under the private key that onCreate reads back; a null argument is stored
     * and later read as null.
     */
    public static Intent intent(Context context, String loggedInAccountNumber, String loggedInEmail, String requestingAccountNumber, String requestingEmail) {
        return new Intent(context, DeepLinkPasswordResetChooseAccountActivity.class)
                .putExtra(EXTRA_LOGGED_IN_ACCOUNT_NUMBER, loggedInAccountNumber)
                .putExtra(EXTRA_REQUESTING_ACCOUNT_NUMBER, requestingAccountNumber)
                .putExtra(EXTRA_REQUESTING_EMAIL, requestingEmail)
                .putExtra(EXTRA_LOGGED_IN_EMAIL, loggedInEmail);
    }

    public static Intent intent(Context context, String loggedInEmail, String requestingEmail) {
        return new Intent(context, DeepLinkPasswordResetChooseAccountActivity.class)
                .putExtra(EXTRA_REQUESTING_EMAIL, requestingEmail)
                .putExtra(EXTRA_LOGGED_IN_EMAIL, loggedInEmail);
    }
}
