/*
 * Shows the registration step for the user's phone number: a country code area with a flag icon
 * and a field for the national number. onViewCreated finds the views and gives PhonePresenter the
 * CountryCodeHelper and the business flag. It also sends the keyboard's Next action and taps on
 * the country area back to the presenter. The presenter drives the screen through the PhoneView
 * callbacks, and the country picker's choice comes back through onActivityResult.
 */
package com.valmelia.booking.lib.ui.activities.account.registration.phone;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.arellomobile.mvp.presenter.InjectPresenter;
import com.arellomobile.mvp.presenter.PresenterType;
import com.bumptech.glide.Glide;
import com.google.inject.Inject;
import com.jakewharton.rxbinding.view.RxView;
import com.valmelia.booking.lib.R;
import com.valmelia.booking.lib.model.CountryCode;
import com.valmelia.booking.lib.ui.activities.account.countrycode.CountryCodeSelectorActivity;
import com.valmelia.booking.lib.ui.activities.account.registration.BaseRegistrationFragment;
import com.valmelia.booking.lib.ui.activities.account.registration.RegistrationInfoPresenter;
import com.valmelia.booking.lib.ui.view.BorderBitmapTransformation;
import com.valmelia.booking.lib.ui.view.PhoneCodeView;
import com.valmelia.booking.lib.utils.CountryCodeHelper;
import com.valmelia.booking.lib.utils.Utilities;
import com.valmelia.booking.lib.utils.rx.Transformers;

public class PhoneFragment extends BaseRegistrationFragment implements PhoneView {
    public static final String ARG_BUSINESS = "business";

    /**
     * Request code for the country picker; onActivityResult matches on it to pick out the picker's
     * result.
     */
    private static final int REQUEST_CODE_COUNTRY = 0;

    @InjectPresenter(type = PresenterType.WEAK, tag = PhonePresenter.TAG)
    PhonePresenter phonePresenter;

    @InjectPresenter(type = PresenterType.WEAK, tag = "RegistrationInfoPresent")
    RegistrationInfoPresenter registrationInfoPresenter;

    /**
     * Injected through Guice; it must be set before onViewCreated, which passes it to the
     * presenter.
     */
    @Inject
    CountryCodeHelper countryCodeHelper;

    private TextView textQuestion;
    private EditText editPhone;
    private PhoneCodeView phoneCodeView;
    private ImageView phoneCodeIcon;
    private ViewGroup phoneContainer;
    private ViewGroup clickCatcher;

    /**
     * Stores the business flag in the arguments so it survives fragment recreation; onViewCreated
     * reads it back, so the fragment needs these arguments.
     */
    public static PhoneFragment newInstance(boolean business) {
        PhoneFragment fragment = new PhoneFragment();
        Bundle arguments = new Bundle();
        arguments.putBoolean(ARG_BUSINESS, business);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.f_phone, container, false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CODE_COUNTRY:
                // Only RESULT_OK updates the country, so a cancelled picker leaves the current
                // code; the choice is read from the "data" extra.
                if (resultCode == Activity.RESULT_OK) {
                    CountryCode countryCode = data.getParcelableExtra("data");
                    phonePresenter.onCountryCodeSelected(countryCode);
                }
                break;
            default:
                // Any other request code is left to the base fragment.
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        textQuestion = view.findViewById(R.id.text_question);
        editPhone = view.findViewById(R.id.edit_phone);
        phoneCodeView = view.findViewById(R.id.phone_code_view);
        phoneCodeIcon = view.findViewById(R.id.profile_country_icon);
        phoneContainer = view.findViewById(R.id.phone_container);
        clickCatcher = view.findViewById(R.id.click_catcher);

        // Returns true for every action, so the field consumes all editor actions, but only Next
        // submits the number.
        editPhone.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                makeAction();
            }
            return true;
        });

        // Must follow the findViewById calls, because the presenter can call showCountryCode and
        // showEnterPhoneText at once; a missing business argument reads as false.
        phonePresenter.onViewCreated(countryCodeHelper, getArguments().getBoolean(ARG_BUSINESS));

        editPhone.setImeOptions(EditorInfo.IME_ACTION_NEXT);

        // Taps on the country area pass through Transformers.applySingleClick before the presenter
        // is asked to open the picker.
        RxView.clicks(clickCatcher)
                .compose(Transformers.applySingleClick())
                .subscribe(v -> phonePresenter.onCountryCodeClicked());
    }

    @Override
    public void onPhoneChecked(String phone) {

    }

    @Override
    public void showCountryCode(CountryCode countryCode) {
        // A null code skips the flag and the code view, but the focus, layout and keyboard steps
        // below still run.
        if (countryCode != null) {
            Glide.with(phoneCodeIcon.getContext())
                    .load(countryCodeHelper.getFlagImageResource(countryCode))
                    .transform(new BorderBitmapTransformation(getContext(), ContextCompat.getColor(phoneCodeIcon.getContext(), R.color.country_flag_border)))
                    .into(phoneCodeIcon);
            phoneCodeView.setCountryCode(countryCode);
        }

        editPhone.requestFocus();
        Utilities.layoutViewOverOther(phoneContainer, clickCatcher);
        // The keyboard is raised only while the fragment's user-visible hint is set, so a page
        // that is not showing does not open it.
        if (getUserVisibleHint()) {
            Utilities.showKeyboard(getBaseActivity());
        }
    }

    @Override
    public void showInfo(String firstName, String secondName, String thirdName, String fourthName, String phone) {
        super.showInfo(firstName, secondName, thirdName, fourthName, phone);
        // After the base class shows the stored details, the phone goes to the presenter, which
        // splits a non-empty number into country and national parts.
        phonePresenter.onPhoneSelected(phone);
    }

    @Override
    public void showNationalNumber(String nationalNumber) {
        editPhone.setText(nationalNumber);
        // The cursor moves to the end so typing continues after the prefilled number.
        Utilities.placeCursorAtEnd(editPhone);
    }

    @Override
    public void makeAction() {
        // Sends only the national part; the presenter prepends the selected country's phone code.
        phonePresenter.checkPhone(editPhone.getText().toString());
    }

    @Override
    public void openCountryCodeSelector(CountryCode countryCode) {
        // Passes the current code so the picker can start from it; the choice returns to
        // onActivityResult under REQUEST_CODE_COUNTRY.
        startActivityForResult(CountryCodeSelectorActivity.intent(getActivity(), countryCode), REQUEST_CODE_COUNTRY);
    }

    @Override
    public void showEnterPhoneText(String enterPhone) {
        textQuestion.setText(enterPhone);
    }
}
