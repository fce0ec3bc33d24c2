/*
 * Wraps a list of AirportTrip values as one response object.
 */
package com.valmelia.booking.lib.network.http.response

data class FlightResponse(val trips: List<AirportTrip>)
