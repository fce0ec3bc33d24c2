/*
 * Request body naming one booking by its id.
 */
package com.valmelia.booking.lib.network.http.request

data class ReadyRequest(
    val bookingId: Long?
)
