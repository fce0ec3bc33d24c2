/*
 * Names the flight-check source; lookup matches an exact, case-sensitive constant name and falls
 * back to UNAVAILABLE for null or unknown text.
 */
package com.valmelia.booking.lib.model

enum class FlightCheckType {

    FLIGHT_VIEW,
    FLIGHT_STATS,
    UNAVAILABLE;

    companion object {
        @JvmStatic
        fun lookup(value: String?): FlightCheckType {
            var result: FlightCheckType = UNAVAILABLE
            if (value != null) {
                result = values().find { it.name == value } ?: UNAVAILABLE
            }

            return result
        }
    }
}
