/*
 * Asks the user to pick a business or personal account and returns the choice as the activity
 * result code. onCreate sets the layout and toolbar, then calls injectViews. injectViews builds
 * the message from the other profile's details and wires the two options. Callers start the screen
 * through intent() and read the code in their result callback.
 */
package com.valmelia.booking.lib.ui.activities.account.accounttype;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.valmelia.booking.lib.R;
import com.valmelia.booking.lib.model.Profile;
import com.valmelia.booking.lib.model.UserDetails;
import com.valmelia.booking.lib.ui.base.BaseActivity;
import com.valmelia.booking.lib.utils.format.FormatUtilities;
import com.valmelia.booking.lib.utils.rx.Transformers;

import org.apache.commons.lang3.StringUtils;

public class SelectAccountTypeActivity extends BaseActivity {
    public static final int ACCOUNT_TYPE_BUSINESS = 1;
    public static final int ACCOUNT_TYPE_PERSONAL = 2;

    @Override
    protected void injectViews() {
        View loginBusiness = findViewById(R.id.login_business);
        View loginPersonal = findViewById(R.id.login_personal);

        // Details of the profile other than the current one
        Profile currentProfile = loginManager.getCurrentUser().getProfile();
        // Any current profile other than BUSINESS, including null, leads to the BUSINESS details,
        // because the == comparison never dereferences it.
        UserDetails currentUser = loginManager.createUserDetails(currentProfile == Profile.BUSINESS ? Profile.PRIVATE : Profile.BUSINESS);
        // The label follows the profile of the returned details, not the one requested. It is
        // lower-cased before it goes into the message along with that profile's email.
        String accountType = getString(currentUser.getProfile() == Profile.BUSINESS ? R.string.business : R.string.personal);
        TextView textLongMessage = findViewById(R.id.text_long_message);
        textLongMessage.setText(FormatUtilities.getString(R.string.common_your_password_has_changed, StringUtils.lowerCase(accountType), currentUser.getEmail()));

        RxView.clicks(loginBusiness)
                .compose(Transformers.applySingleClick())
                .subscribe(avoid -> {
                    // Codes 1 and 2 differ from RESULT_CANCELED (0) and RESULT_OK (-1), so a
                    // caller can tell a real choice from the default cancelled result.
                    setResult(ACCOUNT_TYPE_BUSINESS);
                    finish();
                });
        RxView.clicks(loginPersonal)
                .compose(Transformers.applySingleClick())
                .subscribe(avoid -> {
                    setResult(ACCOUNT_TYPE_PERSONAL);
                    finish();
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_select_account_type);
        configureToolbar(false, getString(R.string.company_name));
        injectViews();
    }

    public static Intent intent(Context context) {
        return new Intent(context, SelectAccountTypeActivity.class);
    }
}
