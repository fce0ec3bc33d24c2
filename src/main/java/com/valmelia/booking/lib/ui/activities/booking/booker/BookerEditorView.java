/*
 * Declares the calls the presenter makes on the booker editor screen. They fill each passenger
 * field, toggle passport visibility and the per-field error flags, focus the phone field, open the
 * country-code selector, and hand back the finished Passenger.
 */
package com.valmelia.booking.lib.ui.activities.booking.booker;

import com.arellomobile.mvp.MvpView;
import com.valmelia.booking.lib.model.CountryCode;
import com.valmelia.booking.lib.model.Passenger;

/**
 * What BookerEditorPresenter tells the booker (lead passenger) editor.
 */
public interface BookerEditorView extends MvpView {

    /**
     * BookerEditorView$$State implements this interface, so each method added here also needs a
     * relay method and a command class there.
     */
    void showPassengerName(String name);

    void showPassengerPhone(String phone);

    void showPassengerCountryCode(CountryCode countryCode);

    void showPassengerPassport(String passportId);

    void showPassengerMail(String mail);

    void setPassportVisible(boolean visible);

    void showNameError(boolean error);

    void showPhoneError(boolean error);

    void showPassportError(boolean error);

    void showMailError(boolean error);

    void showErrorMessage(String exceptionStatus);

    void setPhoneFocused();

    void complete(Passenger passenger);

    void openCountryCodeSelector(CountryCode countryCode);
}
