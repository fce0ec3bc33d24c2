/*
 * Holds the selected country code for the phone registration step and validates the number the
 * user enters. onViewCreated must run first to supply the CountryCodeHelper and business flag, and
 * init must supply the WsClient before checkPhone reaches the network. checkPhone joins the
 * country's phone code to the typed number and validates the result locally with
 * BookingBusinessLogic. Only a locally valid number is sent to the server, and every outcome is
 * logged as a registration event.
 */
package com.valmelia.booking.lib.ui.activities.account.registration.phone;

import com.arellomobile.mvp.InjectViewState;
import com.arellomobile.mvp.MvpPresenter;
import com.valmelia.booking.lib.R;
import com.valmelia.booking.lib.exception.BookingException;
import com.valmelia.booking.lib.exception.CommunicationException;
import com.valmelia.booking.lib.exception.ExceptionBuilder;
import com.valmelia.booking.lib.exception.ValidationException;
import com.valmelia.booking.lib.log.ApplicationEvents;
import com.valmelia.booking.lib.model.CountryCode;
import com.valmelia.booking.lib.model.PhoneWithCountryCode;
import com.valmelia.booking.lib.network.WsClient;
import com.valmelia.booking.lib.services.BookingBusinessLogic;
import com.valmelia.booking.lib.utils.CountryCodeHelper;
import com.valmelia.booking.lib.utils.ParametersBuilder;
import com.valmelia.booking.lib.utils.format.FormatUtilities;

import org.apache.commons.lang3.StringUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@InjectViewState
public class PhonePresenter extends MvpPresenter<PhoneView> {
    public static final String TAG = "PhonePresenter";

    /**
     * Null until onViewCreated picks the default or the user selects a code; checkPhone treats
     * null as an empty prefix.
     */
    private CountryCode countryCode;

    private CountryCodeHelper countryCodeHelper;
    private WsClient wsClient;
    /**
     * When false, only mobile numbers pass validation and the prompt asks for a mobile number.
     */
    private boolean business;

    public void checkPhone(String phoneWithoutCode) {

        // For example, a phone code of "+44" and the input "7911123456" give "+447911123456"; with
        // no country selected, the input is used as typed.
        final String phonePrefix = this.countryCode != null ? this.countryCode.getPhoneCode() : "";
        final String phone = phonePrefix + phoneWithoutCode;

        // Personal accounts limit validation to the MOBILE type; business accounts pass null in
        // place of that limit.
        BookingBusinessLogic.PhoneValidationResult validationResult = BookingBusinessLogic.validatePhoneNumber(phone, !business ? new BookingBusinessLogic.PhoneType[]{BookingBusinessLogic.PhoneType.MOBILE} : null);

        if (validationResult == BookingBusinessLogic.PhoneValidationResult.VALID) {

            // Progress is shown before the request and hidden first in both callbacks, so the
            // indicator never outlives the call.
            getViewState().showProgress();
            // The request runs on the IO scheduler and its results come back on the main thread,
            // where the view state is used; wsClient must already be set by init.
            wsClient.validatePhone(phone)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> {
                        getViewState().hideProgress();
                        ApplicationEvents.logRegistrationEvent(ApplicationEvents.RegistrationEvent.REGISTRATION_EVENT_SET_PHONE, new ParametersBuilder()
                                .put("success", "true")
                                .build());
                        getViewState().onPhoneChecked(phone);
                    }, e -> {
                        getViewState().hideProgress();
                        ApplicationEvents.logRegistrationEvent(ApplicationEvents.RegistrationEvent.REGISTRATION_EVENT_SET_PHONE, new ParametersBuilder()
                                .put("success", "false")
                                .put("error", "remote")
                                .build());
                        // Network failures get the modal error with an empty second argument, and
                        // other server errors go through showError; both casts need the error to
                        // be a BookingException.
                        if (e instanceof CommunicationException && ((CommunicationException) e).isNetworkError()) {
                            getViewState().showModalError((BookingException) e, "");
                        } else {
                            getViewState().showError((BookingException) e);
                        }
                    });
        } else {
            ExceptionBuilder<ValidationException> builder = new ValidationException.Builder();
            // NOT_VALID maps to ERROR_P_PHONE and VALID_BUT_INAPPROPRIATE to
            // ERROR_P_PHONE_INAPPROPRIATE; the event is logged with error "local" to set it apart
            // from server rejections, which are logged as "remote".
            switch (validationResult) {
                case NOT_VALID:
                    builder.addCode(ValidationException.ERROR_P_PHONE);
                    break;
                case VALID_BUT_INAPPROPRIATE:
                    builder.addCode(ValidationException.ERROR_P_PHONE_INAPPROPRIATE);
                    break;
            }
            getViewState().showError(builder.build());
            ApplicationEvents.logRegistrationEvent(ApplicationEvents.RegistrationEvent.REGISTRATION_EVENT_SET_PHONE, new ParametersBuilder()
                    .put("success", "false")
                    .put("error", "local")
                    .build());
        }
    }

    public void onPhoneSelected(String selectedPhone) {
        // Null or empty numbers are ignored; otherwise the helper splits the number, the country
        // part takes the same path as a picker choice, and the rest fills the input field.
        if (StringUtils.isNotEmpty(selectedPhone)) {
            PhoneWithCountryCode phoneWithCountryCode = countryCodeHelper.parse(selectedPhone);
            onCountryCodeSelected(phoneWithCountryCode.getCountryCode());
            getViewState().showNationalNumber(phoneWithCountryCode.getPhone());
        }
    }

    public void onViewCreated(CountryCodeHelper countryCodeHelper, boolean business) {
        this.countryCodeHelper = countryCodeHelper;
        this.business = business;

        // Keeps a code that is already chosen, so a repeated onViewCreated does not reset it to
        // the default.
        if (countryCode == null) {
            CountryCode countryCode = countryCodeHelper.getDefault();
            setCountryCode(countryCode);
        }
        // The prompt text depends on the business flag: the business string asks for a phone and
        // the other asks for a mobile.
        int questionResId = business ? R.string.enter_your_phone : R.string.enter_your_mobile;
        getViewState().showEnterPhoneText(FormatUtilities.getString(questionResId));
    }

    /**
     * The view is updated even for a null code; PhoneFragment then skips the flag but still
     * focuses the field.
     */
    public void setCountryCode(CountryCode countryCode) {
        this.countryCode = countryCode;
        getViewState().showCountryCode(countryCode);
    }

    public void init(WsClient wsClient) {
        this.wsClient = wsClient;
    }

    /**
     * Passes the current code, which may be null, so the picker can start from it.
     */
    public void onCountryCodeClicked() {
        getViewState().openCountryCodeSelector(countryCode);
    }

    public void onCountryCodeSelected(CountryCode countryCode) {
        setCountryCode(countryCode);
    }
}
