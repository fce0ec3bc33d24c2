package com.valmelia.booking.lib.services.push;

/**
 * Kind of a push message; its "notificationType" data value is the constant's name.
 */
public enum NotificationType {
    ALLOCATED_TO_DRIVER,
    ALLOCATED_TO_PARTNER,
    ACCEPTED_TO_DRIVER,
    ACCEPTED_TO_PARTNER,
    DRIVER_IS_ARRIVED,
    PARTNER_IS_ARRIVED,
    CANCELLED,
    FLIGHT_CHANGES,
    COMPLETED,
    COA,
    DECLINED,
    PRE_AUTHORIZED_DECLINED;

    /**
     * Null for a missing or unknown value.
     */
    public static NotificationType fromString(String value) {
        for (NotificationType type : values()) {
            if (type.name().equals(value)) {
                return type;
            }
        }
        return null;
    }
}
