/*
 * Asks the user whether a password-reset link belongs to a business or a private profile and hands
 * the answer back as an activity result. The caller launches it through one of the intent
 * factories. onCreate builds the message from the account-number and email extras via getMessage.
 * Each button then sets RESULT_OK with a Profile value under EXTRA_TYPE before finishing.
 */
package com.valmelia.booking.lib.ui.activities.account.passwordreset;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.valmelia.booking.lib.R;
import com.valmelia.booking.lib.model.Profile;
import com.valmelia.booking.lib.ui.base.BaseActivity;
import com.valmelia.booking.lib.utils.rx.Transformers;

import java.io.Serializable;

import org.apache.commons.lang3.StringUtils;

public class DeepLinkPasswordResetChooseAccountTypeActivity extends BaseActivity {

    private static final String EXTRA_ACCOUNT_NUMBER = "accountNumber";

    private static final String EXTRA_EMAIL = "email";
    /**
     * Public so the caller can read the chosen Profile out of the result Intent.
     */
    public static final String EXTRA_TYPE = "type";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_business_reset_choose_account);

        configureToolbar(false, getString(R.string.company_name));

        TextView textMessage = findViewById(R.id.text_message);
        View buttonPersonal = findViewById(R.id.button_personal);
        View buttonBusiness = findViewById(R.id.button_business);

        textMessage.setText(getMessage(getIntent().getStringExtra(EXTRA_ACCOUNT_NUMBER), getIntent().getStringExtra(EXTRA_EMAIL)));


        RxView.clicks(buttonBusiness)
                .compose(Transformers.applySingleClick())
                .subscribe(aVoid -> {
                    // The cast selects the Serializable overload of putExtra, so the caller reads
                    // EXTRA_TYPE back with getSerializableExtra and casts it to Profile.
                    setResult(RESULT_OK, new Intent().putExtra(EXTRA_TYPE, (Serializable) Profile.BUSINESS));
                    finish();
                });
        RxView.clicks(buttonPersonal)
                .compose(Transformers.applySingleClick())
                .subscribe(aVoid -> {
                    setResult(RESULT_OK, new Intent().putExtra(EXTRA_TYPE, (Serializable) Profile.PRIVATE));
                    finish();
                });


    }

    /**
     * There are three outcomes. A blank number gives the private text with no arguments. A number
     * with a blank email gives the business "_empty" text with no arguments. Both present, e.g.
     * number 123 and email e, fill the business text as (123, e). The one-argument factory sets no
     * number, so it always lands in the private branch.
     */
    private String getMessage(String accountNumber, String email) {
        if (StringUtils.isNotBlank(accountNumber)) {
            if (StringUtils.isNotBlank(email)) {
                return getString(R.string.business_your_password_has_changed, accountNumber, email);
            } else {
                return getString(R.string.business_your_password_has_changed_empty);
            }
        } else {
            return getString(R.string.private_your_password_has_changed);
        }
    }

    public static Intent intent(Context context, String accountNumber, String email) {
        return new Intent(context, DeepLinkPasswordResetChooseAccountTypeActivity.class)
                .putExtra(EXTRA_ACCOUNT_NUMBER, accountNumber)
                .putExtra(EXTRA_EMAIL, email);
    }

    public static Intent intent(Context context, String email) {
        return new Intent(context, DeepLinkPasswordResetChooseAccountTypeActivity.class)
                .putExtra(EXTRA_EMAIL, email);
    }
}
