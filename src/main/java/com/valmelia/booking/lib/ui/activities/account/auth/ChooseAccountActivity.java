/*
 * Lets a visitor choose business or personal registration. onCreate sets the layout and then calls
 * injectViews, which fills the legal notice and wires both buttons. Each button records the
 * matching analytics state and opens TermsAndPrivacyActivity with its business flag. A screen-view
 * event is logged on every resume.
 */
package com.valmelia.booking.lib.ui.activities.account.auth;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.widget.Button;
import android.widget.TextView;

import com.valmelia.booking.lib.R;
import com.valmelia.booking.lib.log.ApplicationEvents;
import com.valmelia.booking.lib.log.EventLogger;
import com.valmelia.booking.lib.ui.AccessibleForAnonymous;
import com.valmelia.booking.lib.ui.activities.account.registration.TermsAndPrivacyActivity;
import com.valmelia.booking.lib.ui.base.BaseActivity;
import com.valmelia.booking.lib.utils.ClientLinkURLSpan;
import com.valmelia.booking.lib.utils.LinkTouchMovementMethod;
import com.valmelia.booking.lib.utils.ParametersBuilder;
import com.valmelia.booking.lib.utils.format.FormatUtilities;

import org.apache.commons.lang3.StringUtils;

public class ChooseAccountActivity extends BaseActivity implements AccessibleForAnonymous{

    /**
     * The analytics state is set before the next activity starts; the transition resources then
     * slide the new screen in from the left while this one stays still.
     */
    private void openTermsAndPrivacyActivity(boolean forBusiness) {
        ApplicationEvents.setAnalyticsState(forBusiness ? ApplicationEvents.AnalyticsState.ANALYTICS_STATE_BA_REGISTER
                : ApplicationEvents.AnalyticsState.ANALYTICS_STATE_CA_REGISTER);

        startActivity(TermsAndPrivacyActivity.intent(this, forBusiness));
        overridePendingTransition(R.transition.slide_left, R.transition.not_move);
    }

    /**
     * Builds the link list for the notice. The terms link comes first. If a privacy URL is set,
     * the privacy link is added, preceded by the including_our connector only when the terms text
     * is non-empty. For example, empty terms with a privacy URL give just the privacy link, and an
     * empty privacy URL leaves the terms alone.
     */
    private void setupTermsAndPolicy() {
        TextView legalDescriptionTextView = (TextView) findViewById(R.id.text_by_continuing_you_accept);
        String term = FormatUtilities.getTermsAndConditionsLink(R.string.terms_and_conditions_label);
        String privacyPolicyUrl = getString(R.string.privacy_policy);
        if (StringUtils.isNotEmpty(privacyPolicyUrl))  {
            if (StringUtils.isNotEmpty(term)) {
                term += getString(R.string.including_our);
            }

            String privacyPolicy = getString(R.string.web_link_pattern, privacyPolicyUrl,
                    getString(R.string.privacy_policy_label));

            term += privacyPolicy;
        }

        String legalText = getString(R.string.by_continuing_you_accept, term);

        // Parsing the text as HTML turns the link markup into spans, which the next two calls
        // style and make respond to touch.
        legalDescriptionTextView.setText(Html.fromHtml(legalText));
        ClientLinkURLSpan.applyLinkAttributes(legalDescriptionTextView, getApplicationContext());
        legalDescriptionTextView.setMovementMethod(new LinkTouchMovementMethod());
    }

    /**
     * Runs after setContentView in onCreate, since every findViewById here needs the layout in
     * place.
     */
    @Override
    protected void injectViews() {
        Button forBusiness = (Button) findViewById(R.id.button_business);
        Button forPersonal = (Button) findViewById(R.id.button_personal);

        configureToolbar(true, getString(R.string.register_button_label));
        setupTermsAndPolicy();

        forBusiness.setOnClickListener(view -> openTermsAndPrivacyActivity(true));
        forPersonal.setOnClickListener(view -> openTermsAndPrivacyActivity(false));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_choose_account);
        injectViews();
    }

    /**
     * Logs the screen view each time the activity comes to the foreground, including on return
     * from the terms screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        EventLogger.logEvent("booking_screen_view", new ParametersBuilder()
            .put("screen_name", "RegistrationStart").build());
    }

    /**
     * Carries no extras; the activity needs nothing from its caller.
     */
    public static Intent intent(Context context){
        return new Intent(context, ChooseAccountActivity.class);
    }
}
