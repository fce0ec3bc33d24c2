/*
 * View contract for the bookings list: current and recent lists with a flight-number flag, errors,
 * and opening a booking's details. Progress calls and the BookingException error overload are
 * inherited from ProgressMvpView.
 */
package com.valmelia.booking.lib.ui.activities.bookinglist;

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType;
import com.valmelia.booking.lib.model.Booking;
import com.valmelia.booking.lib.mvpbase.ProgressMvpView;

import java.util.List;

public interface BookingListView extends ProgressMvpView {
    /**
     * The single strategy keeps only the latest lists for views that attach later.
     */
    @StateStrategyType(AddToEndSingleStrategy.class)
    void showBookings(List<Booking> current, List<Booking> recent, boolean showFlightNumber);

    void showError(Throwable throwable);

    void openBookingDetails(Long remoteId);
}
