/*
 * Holds the Passenger being edited and the chosen CountryCode, fills the view from them, and
 * validates edits before handing the Passenger back. The fragment must call init() before
 * onViewCreated(), because parsing the stored phone and deciding passport visibility use the
 * injected helpers. complete() then assumes onViewCreated() has stored a non-null passenger.
 * Country selection goes out through openCountryCodeSelector and comes back through
 * onCountryCodeSelected.
 */
package com.valmelia.booking.lib.ui.activities.booking.booker;

import com.arellomobile.mvp.InjectViewState;
import com.arellomobile.mvp.MvpPresenter;
import com.valmelia.booking.lib.exception.ExceptionRenderer;
import com.valmelia.booking.lib.exception.ValidationException;
import com.valmelia.booking.lib.model.CountryCode;
import com.valmelia.booking.lib.model.Passenger;
import com.valmelia.booking.lib.model.PhoneWithCountryCode;
import com.valmelia.booking.lib.services.BookingBusinessLogic;
import com.valmelia.booking.lib.services.BookingPropertiesProvider;
import com.valmelia.booking.lib.utils.CountryCodeHelper;

import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

@InjectViewState
public class BookerEditorPresenter extends MvpPresenter<BookerEditorView> {
    private BookingPropertiesProvider propertiesProvider;

    private CountryCodeHelper countryCodeHelper;

    private Passenger passenger;
    private CountryCode countryCode;

    /**
     * All four flags are pushed to the view, so fields absent from the exception have any earlier
     * error cleared. For example, if the codes contain only the name code, the name field shows an
     * error and phone, passport and mail are reset. Unrecognised codes set no flag, but the
     * rendered message is still shown.
     */
    private void handleValidationException(ValidationException e) {
        boolean nameError = false;
        boolean mailError = false;
        boolean phoneError = false;
        boolean passportError = false;

        for (int exceptionCode : e.getCodes()) {
            switch (exceptionCode) {
                case ValidationException.ERROR_PASSENGER_NAME:
                    nameError = true;
                    break;
                case ValidationException.ERROR_PASSENGER_EMAIL:
                    mailError = true;
                    break;
                case ValidationException.ERROR_PASSENGER_PHONE:
                    phoneError = true;
                    break;
                case ValidationException.ERROR_PASSENGER_PASSPORT:
                    passportError = true;
                    break;
            }
        }

        getViewState().showNameError(nameError);
        getViewState().showPhoneError(phoneError);
        getViewState().showPassportError(passportError);
        getViewState().showMailError(mailError);

        getViewState().showErrorMessage(new ExceptionRenderer().getUiMessage(e));
    }



    /**
     * Writes the inputs into the held passenger before validating, so the passenger object is
     * changed even when validation fails.
     */
    public void complete(String fullName, String phone, String passport, String mail) {
        passenger.setFullName(fullName);
        passenger.setEmail(mail);
        // The country code's string form is placed directly before the local number with no
        // separator, so a code of 44 and a number of 1234 give 441234. With no code, only the
        // number is stored.
        passenger.setPhone(String.valueOf(countryCode != null ? countryCode.getPhoneCode() : "") + phone);
        passenger.setPassport(passport);

        try {
            BookingBusinessLogic.validatePassenger(passenger, propertiesProvider.isPassportRequired());
            getViewState().complete(passenger);
        } catch (ValidationException ex){
            handleValidationException(ex);
        }
    }

    public void init(BookingPropertiesProvider propertiesProvider, CountryCodeHelper countryCodeHelper) {
        this.propertiesProvider = propertiesProvider;
        this.countryCodeHelper = countryCodeHelper;
    }

    public void onCountryCodeSelected(CountryCode countryCode) {
        this.countryCode = countryCode;
        getViewState().showPassengerCountryCode(countryCode);
        getViewState().showPassengerPhone(null);
        // The phone field is cleared, then refocused after a 300 ms delay on the main thread so
        // the user can type a number for the new country.
        Observable.timer(300, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe(notUsed -> getViewState().setPhoneFocused());

    }

    public void onViewCreated(Passenger passenger) {
        this.passenger = passenger;

        String phoneString = passenger.getPhone();
        // A blank stored phone is not parsed, so countryCode keeps whatever value it already had,
        // which is null on first use.
        if (StringUtils.isNotBlank(phoneString)) {
            PhoneWithCountryCode phoneWithCountryCode = countryCodeHelper.parse(phoneString);
            countryCode = phoneWithCountryCode.getCountryCode();
            phoneString = phoneWithCountryCode.getPhone();
        }

        getViewState().showPassengerName(passenger.getFullName());
        getViewState().showPassengerPhone(phoneString);
        getViewState().showPassengerCountryCode(countryCode);
        getViewState().showPassengerPassport(passenger.getPassport());
        getViewState().setPassportVisible(propertiesProvider.isPassportRequired());
        getViewState().showPassengerMail(passenger.getEmail());
    }

    public boolean validate(CharSequence name, CharSequence passport, CharSequence mail) {
        return StringUtils.isNotEmpty(name)
                && StringUtils.isNotEmpty(mail)
                && (!propertiesProvider.isPassportRequired() || StringUtils.isNotEmpty(passport));
    }

    public void onCountryCodeClick() {
        getViewState().openCountryCodeSelector(countryCode);
    }
}
