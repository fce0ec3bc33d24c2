/*
 * Immutable holder pairing coordinates with a booking service and a flag saying whether that zone
 * is blocked; the three values are fixed in the constructor and only read back through getters.
 */
package com.valmelia.booking.lib.ui.activities.booking.checkbookingavailability;

import com.valmelia.booking.lib.model.BookingService;
import com.valmelia.booking.lib.utils.Coordinates;

public class ZoneInfo {
    private final BookingService bookingService;
    private final Coordinates coordinates;
    private final boolean zoneBlocked;

    /**
     * The argument order (coordinates, service, flag) differs from the field order, so callers
     * must pass coordinates first.
     */
    public ZoneInfo(Coordinates coordinates, BookingService bookingService, boolean zoneBlocked) {
        this.bookingService = bookingService;
        this.coordinates = coordinates;
        this.zoneBlocked = zoneBlocked;
    }

    public BookingService getBookingService() {
        return bookingService;
    }

    public Coordinates getCoordinates() {
        return coordinates;
    }

    public boolean isZoneBlocked() {
        return zoneBlocked;
    }
}
