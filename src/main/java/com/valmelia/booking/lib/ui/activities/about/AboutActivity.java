/*
 * Builds the About screen. After the layout is inflated, injectViews sets up the toolbar, finds
 * the views and connects click handlers. onCreate then adds a website link row and the optional
 * social links allowed by boolean resources, and shows or hides the developed-by and email views.
 * Tapping the phone text opens a chat web link for the "apollo" flavor. For other flavors it
 * starts a call and shows a full-screen error dialog if the call can't start. Tapping the email
 * text opens a mailto compose screen. Dialogs are added to dialog_container and pushed onto the
 * back stack.
 */
package com.valmelia.booking.lib.ui.activities.about;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.inject.Inject;
import com.jakewharton.rxbinding.view.RxView;
import com.valmelia.booking.lib.Configuration;
import com.valmelia.booking.lib.R;
import com.valmelia.booking.lib.ui.base.BaseActivity;
import com.valmelia.booking.lib.ui.dialogs.DialogOptions;
import com.valmelia.booking.lib.ui.dialogs.FullScreenDialogFragment;
import com.valmelia.booking.lib.ui.view.SocialMediaLinkView;
import com.valmelia.booking.lib.utils.BuildConfigWrapper;
import com.valmelia.booking.lib.utils.Utilities;
import com.valmelia.booking.lib.utils.format.FormatUtilitiesFactory;
import com.valmelia.booking.lib.utils.rx.Transformers;

import java.util.Objects;

public class AboutActivity extends BaseActivity {
    /**
     * Compared with the application's flavor name after it is lowercased, so "Apollo" also
     * matches.
     */
    public static final String APOLLO_NAME_COMPANY = "apollo";
    private static final String TAG_DIALOG = "dialog";
    @Inject
    private Configuration configuration;

    private ViewGroup linksContainer;
    private TextView textPhone;
    private TextView email;
    private View developedBy;

    public static Intent intent(Context context) {
        return new Intent(context, AboutActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.a_about);

        // This must follow setContentView, because the views it finds come from that layout, and
        // addSocialMediaLink below needs linksContainer.
        injectViews();

        // The website row is always added first. Rows are appended, so the screen shows them in
        // the order of these calls: Twitter, Facebook, Google+ and then Instagram, each only when
        // its flag is true.
        addSocialMediaLink(ContextCompat.getDrawable(this, R.drawable.ic_website), getString(R.string.website_button), getString(R.string.website_uri));
        if (getResources().getBoolean(R.bool.twitterButtonVisible)) {
            addSocialMediaLink(ContextCompat.getDrawable(this, R.drawable.ic_twitter), getString(R.string.twitter_button), getString(R.string.not_localize_twitter_site_uri));
        }
        if (getResources().getBoolean(R.bool.facebookButtonVisible)) {
            addSocialMediaLink(ContextCompat.getDrawable(this, R.drawable.ic_facebook), getString(R.string.facebook_button), getString(R.string.facebook_uri));
        }
        if (getResources().getBoolean(R.bool.googlePlusButtonVisible)) {
            addSocialMediaLink(ContextCompat.getDrawable(this, R.drawable.ic_google_plus), getString(R.string.google_button), getString(R.string.google_uri));
        }
        if (getResources().getBoolean(R.bool.instagramButtonVisible)) {
            addSocialMediaLink(ContextCompat.getDrawable(this, R.drawable.ic_instagram), getString(R.string.instagram_button), getString(R.string.instagram_uri));
        }

        developedBy.setVisibility(getResources().getBoolean(R.bool.developedByVisible) ? View.VISIBLE : View.GONE);
        // Email visibility comes from runtime configuration, not from a resource flag like the
        // other views.
        email.setVisibility(configuration.isEmailEnabled() ? View.VISIBLE : View.GONE);
    }

    private void launchWebOrCallIntent() {
        // The application object must implement BuildConfigWrapper; otherwise this cast throws
        // ClassCastException.
        if (Objects.equals(((BuildConfigWrapper) getApplication()).getFlavor().toLowerCase(), APOLLO_NAME_COMPANY)) {
            Utilities.launchWebLinkIntent(this, getString(R.string.chat_link));
        } else if (!Utilities.launchCallIntent(this, FormatUtilitiesFactory.getDefaultInstance().getFormatUtilities().getMessageWithPhoneOrLink(R.string.not_localize_info_phone_raw))) {
            showCallError();
        }
    }

    private void launchMailIntent() {
        // ACTION_SENDTO with a mailto URI limits the handlers to email apps, and the address from
        // R.string.email_info is the recipient.
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        String mailString = getString(R.string.email_info);
        Uri uri = Uri.fromParts("mailto", mailString, null);
        intent.setData(uri);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
            // No email app is installed, so there is nothing to open.
        }
    }

    private void showCallError() {
        showDialog(FullScreenDialogFragment
                       .newInstance(DialogOptions.create()
                                                    .setMessage(getString(R.string.error_on_call))
                                                    .setTitle(getString(R.string.alert_error_title)),
                                    null));
    }

    @Override
    protected void injectViews() {
        // configureToolbar runs before setTitle because the toolbar field is set up there.
        configureToolbar();
        toolbar.setTitle(getString(R.string.about_title));

        linksContainer = (ViewGroup) findViewById(R.id.container_links);
        textPhone = findViewById(R.id.text_phone);
        developedBy = findViewById(R.id.text_developed_by);
        email = findViewById(R.id.text_email);

        // Both handlers go through Transformers.applySingleClick before launching intents.
        RxView
            .clicks(textPhone)
            .compose(Transformers.applySingleClick())
            .subscribe((unit) -> launchWebOrCallIntent());
        RxView
            .clicks(email)
            .compose(Transformers.applySingleClick())
            .subscribe((unit) -> launchMailIntent());
    }

    @Override
    public void showDialog(Fragment dialogFragment) {
        // Each dialog is added under the tag "dialog" and its back-stack entry is named after its
        // class, so a back press pops it. Calling this twice stacks two dialogs.
        getSupportFragmentManager().beginTransaction()
                                   .add(R.id.dialog_container, dialogFragment, TAG_DIALOG)
                                   .addToBackStack(dialogFragment.getClass().getName())
                                   .commit();
    }

    private void addSocialMediaLink(Drawable icon, String text, String link) {
        // Each row gets its icon, label and link, and is appended to the end of linksContainer.
        SocialMediaLinkView socialMediaLinkView = new SocialMediaLinkView(this, icon, text, link);
        linksContainer.addView(socialMediaLinkView);
    }
}
