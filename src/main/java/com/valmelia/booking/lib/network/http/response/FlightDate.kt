/*
 * Pairs a date string with an integer delay as one value.
 */
package com.valmelia.booking.lib.network.http.response

data class FlightDate(val date: String, val delay: Int)
