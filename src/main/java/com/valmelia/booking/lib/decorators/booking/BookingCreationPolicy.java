/*
 * Contract for a check run before a booking is created, which throws ValidationException on
 * failure and reports an int order value.
 */
package com.valmelia.booking.lib.decorators.booking;

import com.valmelia.booking.lib.exception.ValidationException;

public interface BookingCreationPolicy {

    void check() throws ValidationException;

    int getOrder();
}
