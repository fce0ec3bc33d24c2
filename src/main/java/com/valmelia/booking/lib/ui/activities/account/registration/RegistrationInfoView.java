/*
 * Declares the registration info screen's view calls: showInfo is annotated so only its latest
 * call is kept for replay, and showModalError is unannotated and gets AddToEndStrategy in the
 * generated state.
 */
package com.valmelia.booking.lib.ui.activities.account.registration;

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType;
import com.valmelia.booking.lib.exception.BookingException;
import com.valmelia.booking.lib.mvpbase.ProgressMvpView;

public interface RegistrationInfoView extends ProgressMvpView {

    @StateStrategyType(AddToEndSingleStrategy.class)
    void showInfo(String accountNumber, String accountName, String contactName, String contactEmail, String contactPhone);

    void showModalError(BookingException e, String title);

}
