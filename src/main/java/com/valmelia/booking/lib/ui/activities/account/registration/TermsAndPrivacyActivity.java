/*
 * Shows the terms and privacy screen that comes before registration. It sets the toolbar title,
 * builds an HTML sentence that holds a terms link and, when one is configured, a privacy policy
 * link, and makes its anchors tappable. The agree button opens RegistrationActivity and passes on
 * the business flag this activity was started with through intent().
 */
package com.valmelia.booking.lib.ui.activities.account.registration;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.valmelia.booking.lib.R;
import com.valmelia.booking.lib.ui.AccessibleForAnonymous;
import com.valmelia.booking.lib.ui.base.BaseActivity;
import com.valmelia.booking.lib.utils.format.FormatUtilities;

import org.apache.commons.lang3.StringUtils;

public class TermsAndPrivacyActivity extends BaseActivity implements AccessibleForAnonymous {

    public static final String EXTRA_BUSINESS = "business";

    /**
     * Builds the launch intent, storing the flag under EXTRA_BUSINESS so the agree button can read
     * it back later.
     */
    public static Intent intent(Context context, boolean isBusiness) {
        return new Intent(context, TermsAndPrivacyActivity.class).putExtra(EXTRA_BUSINESS, isBusiness);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_terms_and_privacy);
        injectViews();
    }

    @Override
    protected void injectViews() {
        configureToolbar(true, getString(R.string.terms_and_privacy_title));
        setupTermsAndPolicy();
        // The extra is read when the button is tapped and defaults to false if the activity was
        // started without it.
        findViewById(R.id.button_agree).setOnClickListener(v -> openRegisterActivity(getIntent().getBooleanExtra(EXTRA_BUSINESS, false)));
    }

    private void openRegisterActivity(boolean isBusiness) {
        startActivity(RegistrationActivity.intent(this, isBusiness));
        overridePendingTransition(R.transition.slide_left, R.transition.not_move);
    }

    private void setupTermsAndPolicy() {
        TextView textView = findViewById(R.id.text_terms_and_privacy);
        String terms = FormatUtilities.getTermsAndConditionsLink(R.string.terms_and_conditions_label);
        String privacyPolicyLink = getString(R.string.privacy_policy);
        if (StringUtils.isNotEmpty(privacyPolicyLink)) {
            // The divider goes in only between two links, so when the terms link is empty the
            // sentence holds the privacy link alone and does not start with the divider.
            if (StringUtils.isNotEmpty(terms)) {
                terms += getString(R.string.by_continuing_you_accept_divider);
            }
            terms += getString(R.string.web_link_pattern, privacyPolicyLink,
                    getString(R.string.privacy_policy_label));
        }
        String text = getString(R.string.by_continuing_you_accept, terms);
        textView.setText(Html.fromHtml(text));
        // Without LinkMovementMethod the anchors produced by Html.fromHtml look like links but do
        // not respond to taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

}
