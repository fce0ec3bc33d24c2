/*
 * Request body naming a booking by its non-null id.
 */
package com.valmelia.booking.lib.network.http.request

data class SuggestedInfoRequest(
    val bookingId: Long
)
