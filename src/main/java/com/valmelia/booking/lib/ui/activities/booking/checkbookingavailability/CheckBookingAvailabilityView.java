/*
 * Contract for the booking-availability screen, adding warning, address, response-time and
 * availability methods to ProgressMvpView, which supplies showProgress, hideProgress and showError
 * as implemented by the view state.
 */
package com.valmelia.booking.lib.ui.activities.booking.checkbookingavailability;

import com.valmelia.booking.lib.model.Address;
import com.valmelia.booking.lib.model.ResponseTimeRange;
import com.valmelia.booking.lib.mvpbase.ProgressMvpView;

public interface CheckBookingAvailabilityView extends ProgressMvpView {

    void showWarning(String additionalMessage, boolean withCall);

    void hideWarning();

    void onAddressReceived(Address address);

    void setResponseTimeRange(ResponseTimeRange responseTimeRange);

    void setTimeValueText(String date);

    void setNotAvailable();

    void setAvailable();

    void showCheckBookingAvailabilityError(boolean responseBlock);
}
