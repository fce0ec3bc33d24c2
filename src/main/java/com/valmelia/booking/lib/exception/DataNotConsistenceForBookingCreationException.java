package com.valmelia.booking.lib.exception;

/**
 * The data a new booking needs is missing locally. The mask names what is missing: services 1,
 * payment types 2, reference types 4.
 */
public class DataNotConsistenceForBookingCreationException extends BookingException {

    private int mask;

    public void noServices() {
        mask |= 1;
    }

    public void noPayments() {
        mask |= 2;
    }

    public void noReferences() {
        mask |= 4;
    }

    public int getMask() {
        return mask;
    }
}
