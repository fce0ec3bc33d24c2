package com.valmelia.booking.lib.network.http.request

/**
 * airportName is the airport of the booking stop that the flight belongs to.
 */
data class FlightDatesRequest(
    val flightNumber: String?,
    val airportName: String?
)
