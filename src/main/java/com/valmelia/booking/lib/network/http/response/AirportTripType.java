package com.valmelia.booking.lib.network.http.response;

/**
 * Direction of an airport trip; travels by its name ("tripType", "trips[].type").
 */
public enum AirportTripType {
    ARRIVAL,
    DEPARTURE
}
