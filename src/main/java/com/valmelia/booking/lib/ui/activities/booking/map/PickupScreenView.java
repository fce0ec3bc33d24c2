/*
 * Declares the calls the pickup presenter makes on its map screen, on top of the progress and
 * error calls from ProgressMvpView.
 */
package com.valmelia.booking.lib.ui.activities.booking.map;

import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy;
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType;
import com.valmelia.booking.lib.model.Booking;
import com.valmelia.booking.lib.model.BookingService;
import com.valmelia.booking.lib.model.ResponseTimeRange;
import com.valmelia.booking.lib.model.VehicleInfo;
import com.valmelia.booking.lib.mvpbase.ProgressMvpView;

import java.util.List;

public interface PickupScreenView extends ProgressMvpView {

    void setPickupLaterVisible(boolean visible);

    /**
     * The flag asks the view to try to obtain a fresh location; the presenter passes true after a
     * long pause.
     */
    void moveToCurrentLocation(boolean tryObtain);

    void showBookingServices(List<BookingService> allBookingServices);

    void showVehicles(List<VehicleInfo> vehicleInfo);

    void setAddressText(String displayName);

    /**
     * Camera moves, navigation and the pickup-time request are one-shot, so they are not replayed
     * to a view that attaches later; calls without an annotation keep the default queued
     * behaviour.
     */
    @StateStrategyType(OneExecutionStateStrategy.class)
    void movePickerToLocation(Double latitude, Double longitude);

    @StateStrategyType(OneExecutionStateStrategy.class)
    void openAddressPick(Booking booking, boolean addressPicked);

    @StateStrategyType(OneExecutionStateStrategy.class)
    void openBookingDetails(Booking booking, ResponseTimeRange expectedTimeArrival);

    @StateStrategyType(OneExecutionStateStrategy.class)
    void setPickupTime(int expectedTimeArrival, long bookingServiceId);
}
