package com.valmelia.booking.lib.model;

import com.valmelia.booking.lib.utils.Utilities;

/**
 * Status of a booking. jsonName is the value the server sends in "status" (matched lower-cased);
 * the database and parcels keep the constant's name.
 */
public enum BookingStatus {
    BOOKED("booked"),
    ALLOCATED("allocated"),
    ON_ROUTE("on_route"),
    ARRIVED("arrived"),
    IN_PROGRESS("in_progress"),
    COMPLETED("completed"),
    CANCELLED("cancelled"),
    COA("coa");

    private final String jsonName;

    BookingStatus(String jsonName) {
        this.jsonName = jsonName;
    }

    public String getJsonName() {
        return jsonName;
    }

    /**
     * Not yet finished: anything but COMPLETED, CANCELLED and COA. Null is not active.
     */
    public static boolean isActive(BookingStatus status) {
        return status != null && !Utilities.in(status, COMPLETED, CANCELLED, COA);
    }

    /**
     * A driver is assigned and the job is under way, so the vehicle is worth polling.
     */
    public static boolean isInActiveStage(BookingStatus status) {
        return Utilities.in(status, ALLOCATED, ON_ROUTE, ARRIVED, IN_PROGRESS);
    }

    public static boolean beforeArrived(BookingStatus status) {
        return Utilities.in(status, BOOKED, ALLOCATED, ON_ROUTE);
    }

    public static boolean callDriver(BookingStatus status) {
        return Utilities.in(status, ALLOCATED, ON_ROUTE, ARRIVED);
    }

    public static boolean isCancelled(BookingStatus status) {
        return Utilities.in(status, CANCELLED, COA);
    }

    public static boolean isDriverShown(BookingStatus status) {
        return Utilities.in(status, ALLOCATED, ON_ROUTE, ARRIVED, IN_PROGRESS, COMPLETED);
    }

    /**
     * An ASAP booking shows its pickup time once a driver is allocated.
     */
    public static boolean isPickupTimeShown(BookingStatus status) {
        return status != null && status != BOOKED;
    }

    public static boolean isRateable(BookingStatus status) {
        return status == COMPLETED;
    }

    public static boolean isShareTrackingShown(BookingStatus status) {
        return Utilities.in(status, ALLOCATED, ON_ROUTE, ARRIVED, IN_PROGRESS);
    }

    /**
     * The vehicle moves towards or with the passenger, so its position and route are followed.
     */
    public static boolean isTrackable(BookingStatus status) {
        return Utilities.in(status, ON_ROUTE, ARRIVED, IN_PROGRESS);
    }
}
