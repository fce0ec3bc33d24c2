/*
 * Shows the booker's name, phone with country code, passport and e-mail, and forwards each user
 * action to BookerEditorPresenter, which calls back through the BookerEditorView methods to fill
 * fields, mark errors and finish. Lifecycle order matters: onCreateView binds views and gives the
 * presenter its helpers, then onViewCreated passes the Passenger from the arguments so the
 * presenter can populate the views. A country pick goes out as an activity request and returns
 * through onActivityResult. An accepted passenger is handed to the hosting BookerEditorActivity.
 */
package com.valmelia.booking.lib.ui.activities.booking.booker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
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
import com.jakewharton.rxbinding.widget.RxTextView;
import com.valmelia.booking.lib.R;
import com.valmelia.booking.lib.model.CountryCode;
import com.valmelia.booking.lib.model.Passenger;
import com.valmelia.booking.lib.services.BookingPropertiesProvider;
import com.valmelia.booking.lib.ui.activities.account.countrycode.CountryCodeSelectorActivity;
import com.valmelia.booking.lib.ui.base.BaseFragment;
import com.valmelia.booking.lib.ui.view.BorderBitmapTransformation;
import com.valmelia.booking.lib.ui.view.PhoneCodeView;
import com.valmelia.booking.lib.utils.AnimationUtilitiesKt;
import com.valmelia.booking.lib.utils.CountryCodeHelper;
import com.valmelia.booking.lib.utils.FieldManager;
import com.valmelia.booking.lib.utils.rx.Transformers;

public class BookerEditorFragment extends BaseFragment implements BookerEditorView {
    /**
     * Identifies the country selector's result in onActivityResult; other request codes go to the
     * superclass.
     */
    private static final int REQUEST_CODE_COUNTRY = 1;
    private static final String ARG_PASSENGER = "arg_passenger";

    /**
     * Assigned by the presenter library's binder, so the field must stay non-private.
     */
    @InjectPresenter
    BookerEditorPresenter presenter;

    /**
     * Passed on to the presenter in onCreateView.
     */
    @Inject
    BookingPropertiesProvider propertiesProvider;

    @Inject
    CountryCodeHelper countryCodeHelper;

    private ViewGroup bookerPassportContainer;

    private ImageView countryIcon;
    private PhoneCodeView countryCodeView;
    private EditText phoneView;

    private EditText nameView;

    private EditText mailView;
    private View icBookerName;
    private View icErrorBookerName;
    private View icBookerMail;
    private View icErrorBookerMail;
    private View icBookerPassport;
    private View icErrorBookerPassport;
    private EditText passportView;
    private ViewGroup bookerPhoneContainer;
    private View icErrorBookerPhone;
    private Button saveBtn;

    private ViewGroup informationContainer;
    private TextView informationView;

    /**
     * Obtained once in onCreate and used only to raise the keyboard for the phone field.
     */
    private InputMethodManager inputMethodManager;

    /**
     * Each manager is built in injectViews from one input and the views passed with it, and is the
     * target of the matching show*Error call.
     */
    private FieldManager nameFieldManager;
    private FieldManager phoneFieldManager;
    private FieldManager passportFieldManager;
    private FieldManager mailFieldManager;


    /** Passes the entered values to the presenter for validation. */
    private void complete(){
        // Sends raw text with no trimming; the presenter adds the country code to the phone and
        // validates.
        presenter.complete(nameView.getText().toString(),
                phoneView.getText().toString(),
                passportView.getText().toString(),
                mailView.getText().toString());
    }

    /** Binds views and sets up field managers and listeners. */
    private void injectViews(View view){
        nameView = (EditText) view.findViewById(R.id.booker_name);
        icBookerName = view.findViewById(R.id.ic_booker_name);
        icErrorBookerName = view.findViewById(R.id.ic_error_booker_name);
        mailView = (EditText) view.findViewById(R.id.booker_mail);
        icBookerMail = view.findViewById(R.id.ic_booker_mail);
        icErrorBookerMail = view.findViewById(R.id.ic_error_booker_mail);
        bookerPassportContainer = (ViewGroup) view.findViewById(R.id.booker_passport_container);
        passportView = (EditText) view.findViewById(R.id.booker_passport);
        icBookerPassport = view.findViewById(R.id.ic_booker_passport);
        icErrorBookerPassport = view.findViewById(R.id.ic_error_booker_passport);
        bookerPhoneContainer = (ViewGroup) view.findViewById(R.id.booker_phone_container);
        icErrorBookerPhone = view.findViewById(R.id.ic_error_booker_phone);
        countryIcon = (ImageView) view.findViewById(R.id.booking_country_icon);
        countryCodeView = (PhoneCodeView) view.findViewById(R.id.booker_country_code);
        phoneView = (EditText) view.findViewById(R.id.booker_phone);
        saveBtn = (Button) view.findViewById(R.id.action_save);

        informationContainer = (ViewGroup) view.findViewById(R.id.information_container);
        informationView = (TextView) view.findViewById(R.id.information);

        // Save taps pass through the project's single-click and click-enabled transformers before
        // complete() runs.
        RxView.clicks(saveBtn)
                .compose(Transformers.applySingleClick())
                .compose(Transformers.applyClickEnabled(saveBtn))
                .subscribe(v -> complete());

        // Tapping anywhere in the phone row, not just the code view, asks the presenter to open
        // the country selector with the current code.
        RxView.clicks(bookerPhoneContainer)
                .compose(Transformers.applySingleClick())
                .subscribe(v -> {
                    presenter.onCountryCodeClick();
                });

        // Pressing Done in the mail field submits the form the same way the save button does;
        // other editor actions are ignored.
        RxTextView.editorActionEvents(mailView)
                .filter(textViewEditorActionEvent -> textViewEditorActionEvent.actionId() == EditorInfo.IME_ACTION_DONE)
                .compose(Transformers.applySingleClick())
                .subscribe(textViewEditorActionEvent -> complete());

        nameFieldManager = FieldManager.create(nameView, true, icBookerName, icErrorBookerName);
        phoneFieldManager = FieldManager.create(phoneView, true, countryIcon, icErrorBookerPhone, countryCodeView);
        passportFieldManager = FieldManager.create(passportView, true, icBookerPassport, icErrorBookerPassport);
        mailFieldManager = FieldManager.create(mailView, true, icBookerMail, icErrorBookerMail);
    }



    public static BookerEditorFragment newInstance(Passenger passenger) {
        Bundle args = new Bundle();
        args.putParcelable(ARG_PASSENGER, passenger);
        BookerEditorFragment fragment = new BookerEditorFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode){
            case REQUEST_CODE_COUNTRY:
                if (resultCode == Activity.RESULT_OK){
                    // The selector returns its choice under the "data" extra, the same key this
                    // screen's activity uses for its own result.
                    CountryCode countryCode = data.getParcelableExtra("data");
                    presenter.onCountryCodeSelected(countryCode);
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inputMethodManager = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @Nullable @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views are bound and the presenter initialised before returning, because onViewCreated
        // immediately asks the presenter to populate views and it needs the helpers at that point.
        View rootView = inflater.inflate(R.layout.f_booker_editor, container, false);
        injectViews(rootView);
        presenter.init(propertiesProvider, countryCodeHelper);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The Passenger comes from the arguments set in newInstance, so the fragment must be
        // created through that factory.
        Passenger passenger = getArguments().getParcelable(ARG_PASSENGER);
        presenter.onViewCreated(passenger);
    }

    @Override
    public void setPhoneFocused() {
        phoneView.requestFocus();
        // SHOW_IMPLICIT only requests the keyboard; the system may decline when the user did not
        // explicitly ask for input.
        inputMethodManager.showSoftInput(phoneView, InputMethodManager.SHOW_IMPLICIT);
    }

    @Override
    public void showErrorMessage(String exceptionStatus) {
        informationView.setText(exceptionStatus);
        // The message container is expanded each time an error is shown.
        AnimationUtilitiesKt.expand(informationContainer);
    }

    @Override
    public void showMailError(boolean error) {
        mailFieldManager.setError(error);
    }

    @Override
    public void showNameError(boolean error) {
        nameFieldManager.setError(error);
    }

    @Override
    public void showPassengerCountryCode(CountryCode countryCode) {
        // A null code is ignored, so the flag and the code view keep their previous contents.
        if (countryCode != null){
            // The flag is loaded through Glide with a border in the country_flag_border colour.
            Glide.with(countryIcon.getContext())
                    .load(countryCodeHelper.getFlagImageResource(countryCode))
                    .transform(new BorderBitmapTransformation(getContext(),
                            ContextCompat.getColor(countryIcon.getContext(), R.color.country_flag_border)))
                    .into(countryIcon);
            countryCodeView.setCountryCode(countryCode);
        }
    }

    @Override
    public void showPassengerMail(String mail) {
        mailView.setText(mail);
    }

    @Override
    public void showPassengerName(String name) {
        nameView.setText(name);
    }

    @Override
    public void showPassengerPassport(String passportId) {
        passportView.setText(passportId);
    }

    @Override
    public void showPassengerPhone(String phone) {
        phoneView.setText(phone);
    }

    @Override
    public void showPassportError(boolean error) {
        passportFieldManager.setError(error);
    }

    @Override
    public void showPhoneError(boolean error) {
        phoneFieldManager.setError(error);
    }

    /**
     * Casts the host activity, so this fragment can only finish when hosted by
     * BookerEditorActivity; any other host throws ClassCastException.
     */
    @Override
    public void complete(Passenger passenger) {
        ((BookerEditorActivity)getActivity()).complete(passenger);
    }

    @Override
    public void openCountryCodeSelector(CountryCode countryCode) {
        // The current code, possibly null, is passed to the selector, and its result arrives in
        // onActivityResult under REQUEST_CODE_COUNTRY.
        startActivityForResult(CountryCodeSelectorActivity.intent(getActivity(), countryCode), REQUEST_CODE_COUNTRY);
    }

    @Override
    public void setPassportVisible(boolean visible) {
        // Uses GONE rather than INVISIBLE, so a hidden passport row takes no layout space.
        bookerPassportContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
