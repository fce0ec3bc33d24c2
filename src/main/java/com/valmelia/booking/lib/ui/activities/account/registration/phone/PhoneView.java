/*
 * Declares the phone-entry screen's view calls on top of RegistrationInfoView. The
 * StateStrategyType on each method sets how PhoneView$$State keeps that call for replay.
 */
package com.valmelia.booking.lib.ui.activities.account.registration.phone;

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy;
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType;
import com.valmelia.booking.lib.exception.BookingException;
import com.valmelia.booking.lib.model.CountryCode;
import com.valmelia.booking.lib.ui.activities.account.registration.RegistrationInfoView;

public interface PhoneView extends RegistrationInfoView {

    /**
     * Errors and one-off actions use OneExecutionStateStrategy, so they are not repeated when a
     * view re-attaches.
     */
    @StateStrategyType(OneExecutionStateStrategy.class)
    void showError(BookingException e);

    @StateStrategyType(AddToEndSingleStrategy.class)
    void showNationalNumber(String nationalNumber);

    @StateStrategyType(AddToEndSingleStrategy.class)
    void showCountryCode(CountryCode countryCode);

    @StateStrategyType(OneExecutionStateStrategy.class)
    void openCountryCodeSelector(CountryCode countryCode);

    /**
     * Carries no annotation; PhoneView$$State queues this call with AddToEndStrategy.
     */
    void showEnterPhoneText(String phoneNumber);

    @StateStrategyType(OneExecutionStateStrategy.class)
    void onPhoneChecked(String phone);
}
