/*
 * Shows the signed-in user's profile for editing and acts as a passive view for
 * ProfileEditorPresenter. It carries out the presenter's commands and passes user actions back to
 * it. onCreate gives the presenter its injected services, onCreateView inflates the layout and
 * wires the click streams, and onViewCreated starts loading the current user. A country chosen in
 * the picker comes back through onActivityResult into the presenter. A successful save is passed
 * up to the host activity, which then closes.
 */
package com.valmelia.booking.lib.ui.activities.profile.editor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.arellomobile.mvp.presenter.InjectPresenter;
import com.bumptech.glide.Glide;
import com.google.inject.Inject;
import com.jakewharton.rxbinding.view.RxView;
import com.valmelia.booking.lib.Configuration;
import com.valmelia.booking.lib.R;
import com.valmelia.booking.lib.exception.BookingException;
import com.valmelia.booking.lib.log.EventLogger;
import com.valmelia.booking.lib.model.CountryCode;
import com.valmelia.booking.lib.services.LoginManager;
import com.valmelia.booking.lib.ui.activities.account.countrycode.CountryCodeSelectorActivity;
import com.valmelia.booking.lib.ui.activities.profile.newpassword.NewPasswordActivity;
import com.valmelia.booking.lib.ui.base.BaseFragment;
import com.valmelia.booking.lib.ui.dialogs.ProgressDialogFragment;
import com.valmelia.booking.lib.ui.view.BorderBitmapTransformation;
import com.valmelia.booking.lib.ui.view.PhoneCodeView;
import com.valmelia.booking.lib.utils.AnimationUtilitiesKt;
import com.valmelia.booking.lib.utils.CountryCodeHelper;
import com.valmelia.booking.lib.utils.FieldManager;
import com.valmelia.booking.lib.utils.ParametersBuilder;
import com.valmelia.booking.lib.utils.rx.Transformers;

public class ProfileEditorFragment extends BaseFragment implements ProfileEditorView {
    /**
     * Request codes tell apart the two activities started for a result; onActivityResult handles
     * only the country one and passes every other code to super.
     */
    private static final int REQUEST_CODE_COUNTRY = 1;
    private static final int REQUEST_CODE_CHANGE_PASSWORD = 2;

    private TextView profileAccountName;
    private TextView profileMail;
    private EditText profileName;
    private View profileNameErrorIcon;
    private PhoneCodeView profileCountryCode;
    private EditText profilePhone;
    private View profilePhoneErrorIcon;
    private Button saveButton;
    private ViewGroup informationContainer;
    private ViewGroup profileCountryCodeContainer;
    private ImageView profileCountryIcon;
    private TextView informationView;
    private View changePasswordView;

    /**
     * The presenter binder assigns this field from the same package, so it must stay
     * package-visible.
     */
    @InjectPresenter
    ProfileEditorPresenter presenter;

    /**
     * These services are handed to the presenter in onCreate; until then the presenter holds none
     * of them.
     */
    @Inject
    LoginManager loginManager;

    @Inject
    CountryCodeHelper countryCodeHelper;

    @Inject
    private Configuration configuration;

    /**
     * Each manager ties an input to its error icon, so showNameError and showPhoneError can switch
     * the error state with one call.
     */
    private FieldManager profileNameFieldManager;
    private FieldManager profilePhoneFieldManager;

    /**
     * Obtained in onCreate and used by setPhoneFocused to open the keyboard on the phone field.
     */
    private InputMethodManager inputMethodManager;

    /**
     * Looks up every view by id, builds the two field managers and routes the three clickable
     * areas to the presenter.
     */
    private void injectViews(View view) {
        profileAccountName = view.findViewById(R.id.profile_account);
        profileMail = view.findViewById(R.id.profile_mail);
        profileName = view.findViewById(R.id.profile_name);
        profileNameErrorIcon = view.findViewById(R.id.ic_error_profile_name);
        profileCountryCodeContainer = view.findViewById(R.id.profile_phone_container);
        profileCountryIcon = view.findViewById(R.id.profile_country_icon);
        profileCountryCode = view.findViewById(R.id.profile_country_code);
        profilePhoneErrorIcon = view.findViewById(R.id.ic_error_profile_phone);
        profilePhone = view.findViewById(R.id.profile_phone);
        changePasswordView = view.findViewById(R.id.change_password);
        saveButton = view.findViewById(R.id.action_save);
        bottomView = view.findViewById(R.id.profile_frame);
        informationContainer = view.findViewById(R.id.information_container);
        informationView = view.findViewById(R.id.information);

        profileNameFieldManager = FieldManager.create(profileName, true, null, profileNameErrorIcon);
        profilePhoneFieldManager = FieldManager.create(profilePhone, true, profileCountryIcon, profilePhoneErrorIcon, profileCountryCode);

        RxView.clicks(profileCountryCodeContainer)
                .compose(Transformers.applySingleClick())
                .subscribe(click -> presenter.onCountryCodeClicked());

        RxView.clicks(changePasswordView)
                .compose(Transformers.applySingleClick())
                .subscribe(click -> presenter.onChangePasswordClicked());

        // Both fields are read at click time, so the presenter gets the current raw input; the
        // phone text has no country prefix, which the presenter adds itself.
        RxView.clicks(saveButton)
                .compose(Transformers.applySingleClick())
                .subscribe(click -> presenter.onSaveClicked(profileName.getText().toString(), profilePhone.getText().toString()));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful country pick is acted on; if the picker is cancelled, the current code
        // stays. The picked value comes back under the extra key "data".
        switch (requestCode) {
            case REQUEST_CODE_COUNTRY: {
                if (resultCode == Activity.RESULT_OK) {
                    CountryCode code = data.getParcelableExtra("data");
                    presenter.onCountrySelected(code);
                }
                break;
            }
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init must run before onViewCreated calls presenter.onViewCreated, because that call
        // reads the current user through the LoginManager passed here.
        presenter.init(loginManager, countryCodeHelper, configuration);
        inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.f_profile_editor, container, false);

        injectViews(view);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Starts loading the user; the presenter then fills the fields through the show and set
        // methods below. A screen-view event is logged next.
        presenter.onViewCreated();
        EventLogger.logEvent("booking_screen_view", new ParametersBuilder()
                .put("screen_name", "Edit_profile_screen")
                .build());
    }

    /**
     * The presenter calls this after a country pick. SHOW_IMPLICIT asks for the keyboard without
     * forcing it.
     */
    @Override
    public void setPhoneFocused() {
        profilePhone.requestFocus();
        inputMethodManager.showSoftInput(profilePhone, InputMethodManager.SHOW_IMPLICIT);
    }

    @Override
    public void showErrorMessage(String message) {
        // hideError collapses this same container. onSaveClicked collapses it first and expands it
        // again only when validation fails.
        informationView.setText(message);
        AnimationUtilitiesKt.expand(informationContainer);
    }

    public static ProfileEditorFragment newInstance() {
        return new ProfileEditorFragment();
    }

    @Override
    public void hideError() {
        AnimationUtilitiesKt.collapse(informationContainer);
    }

    @Override
    public void hideProgress() {
        dismissDialog(ProgressDialogFragment.class);
    }

    /**
     * Forwards to the host activity; the cast requires the fragment to be hosted by
     * ProfileEditorActivity.
     */
    @Override
    public void profileUpdated() {
        ((ProfileEditorActivity) getActivity()).profileUpdated();
    }

    @Override
    public void setProfileAccountNameEnabled(boolean enabled) {
        profileAccountName.setEnabled(enabled);
    }

    @Override
    public void setProfileAccountNameVisible(boolean visible) {
        profileAccountName.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setProfileMailEnabled(boolean enabled) {
        profileMail.setEnabled(enabled);
    }

    @Override
    public void setProfileNameEnabled(boolean enabled) {
        profileName.setEnabled(enabled);
    }

    @Override
    public void showCountryCodeSelector(CountryCode currentCountryCode) {
        // Passes the current code along; the answer arrives in onActivityResult under
        // REQUEST_CODE_COUNTRY.
        startActivityForResult(CountryCodeSelectorActivity.intent(getContext(), currentCountryCode), REQUEST_CODE_COUNTRY);
    }

    @Override
    public void showError(BookingException exception) {
    }

    @Override
    public void showNameError(boolean show) {
        profileNameFieldManager.setError(show);
    }

    @Override
    public void showNewPasswordEditor() {
        startActivityForResult(NewPasswordActivity.intent(getContext()), REQUEST_CODE_CHANGE_PASSWORD);
    }

    @Override
    public void showPhoneError(boolean show) {
        profilePhoneFieldManager.setError(show);
    }

    @Override
    public void showProfileAccountName(String accountName) {
        profileAccountName.setText(accountName);
    }

    @Override
    public void showProfileCountryCode(CountryCode countryCode) {
        // A null code leaves the flag and the code view unchanged. Otherwise Glide loads the flag
        // resource chosen by the helper, adds a border in the country_flag_border colour, and the
        // code view is updated as well.
        if (countryCode != null) {
            Glide.with(profileCountryIcon.getContext())
                    .load(countryCodeHelper.getFlagImageResource(countryCode))
                    .transform(new BorderBitmapTransformation(getContext(), ContextCompat.getColor(profileCountryIcon.getContext(), R.color.country_flag_border)))
                    .into(profileCountryIcon);
            profileCountryCode.setCountryCode(countryCode);
        }
    }

    @Override
    public void showProfileMail(String mail) {
        profileMail.setText(mail);
    }

    @Override
    public void showProfileName(String profileName) {
        // The parameter hides the EditText field of the same name, hence the this qualifier.
        this.profileName.setText(profileName);
    }

    @Override
    public void showProfilePhone(String profilePhone) {
        // Passing null empties the field, which onCountrySelected relies on after a country
        // change.
        this.profilePhone.setText(profilePhone);
    }

    @Override
    public void showProgress() {
        // hideProgress dismisses this dialog by its class.
        showDialog(ProgressDialogFragment.createProgressDialog());
    }

}
