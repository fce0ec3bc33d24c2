package com.valmelia.booking.lib.model;

/**
 * Icon of a service, sent by name in "icon".
 */
public enum VehicleTypeIcon {
    SALOON,
    BIKE,
    ESTATE,
    EXECUTIVE,
    ECO,
    MPV,
    PUSH_BIKE,
    VAN
}
