/*
 * Declares what a caller can tell the pickup-time screen to do: show or hide the current time,
 * warnings, flight details and status, the booking date range, the pickup address and errors, and
 * toggle buttons and links. It extends ProgressMvpView, which supplies showProgress and
 * hideProgress. PickupTimeView$$State implements every method here by recording the call and
 * forwarding it to attached views.
 */
package com.valmelia.booking.lib.ui.activities.booking.time;

import com.valmelia.booking.lib.exception.BookingException;
import com.valmelia.booking.lib.model.BookingDate;
import com.valmelia.booking.lib.model.BookingStop;
import com.valmelia.booking.lib.mvpbase.ProgressMvpView;

import java.util.Calendar;
import java.util.Date;

import org.jetbrains.annotations.Nullable;

public interface PickupTimeView extends ProgressMvpView {
    void hideCurrentPickupTime();

    void hideWarning();

    void onPickupTimeSelect(BookingDate date, int holdOff, boolean linkedToLanding, String flightNumber,
                            BookingStop bookingStop, String departureAirport);

    void openExtraTime(int minutes);

    void openFlightDetails(BookingStop bookingStop, Date date);

    void setCurrentPickupTime(String currentDate);

    void setExtraMinutes(String minutes);

    void setExtraMinutesVisible(boolean show);

    void setFlightDetails(String flightDetails);

    void setFlightStatusVisible(boolean visible);

    void setLinkToLandingActivated(boolean activated);

    void setLinkToLandingVisible(boolean visible);

    void setNowButtonVisible(boolean visible);

    void setSelectButtonEnabled(boolean enabled);

    void showAddress(String address, double lat, double lng);

    /**
     * Only end is marked nullable; start and selected carry no such mark.
     */
    void showBookingDate(Calendar start, Calendar selected, @Nullable Calendar end);

    void showDepartureAirport(String airportName);

    void showError(BookingException e, boolean cancelable);

    void showFlightDetails();

    void showFlightStatus(String flightStatus);

    void showTimePicker();

    void showWarning(String warn);
}
