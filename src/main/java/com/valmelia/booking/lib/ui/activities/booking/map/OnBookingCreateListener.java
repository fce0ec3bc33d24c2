/*
 * Callback for reacting to a newly created, non-null booking.
 */
package com.valmelia.booking.lib.ui.activities.booking.map;

import com.valmelia.booking.lib.model.Booking;

import org.jetbrains.annotations.NotNull;

public interface OnBookingCreateListener {
    void onBookingCreated(@NotNull Booking booking);
}
