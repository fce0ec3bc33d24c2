package com.valmelia.booking.lib.network.http.request

/**
 * flightDate is in the JSON date form (dd/MM/yyyy HH:mm).
 */
data class FlightDetailsValidationRequest(
    val flightNumber: String?,
    val airportName: String?,
    val flightDate: String?
)
