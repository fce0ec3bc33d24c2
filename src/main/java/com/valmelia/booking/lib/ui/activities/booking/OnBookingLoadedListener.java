/*
 * Callback through which a loaded Booking is handed to a listener.
 */
package com.valmelia.booking.lib.ui.activities.booking;

import com.valmelia.booking.lib.model.Booking;

public interface OnBookingLoadedListener {
    void onBookingLoaded(Booking booking);
}
