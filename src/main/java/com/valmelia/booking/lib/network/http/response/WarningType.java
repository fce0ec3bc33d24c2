package com.valmelia.booking.lib.network.http.response;

/**
 * Travels by its name ("warningType"); parcelled by ordinal.
 */
public enum WarningType {
    PROBLEM_WITH_FLIGHT_CHECKER
}
