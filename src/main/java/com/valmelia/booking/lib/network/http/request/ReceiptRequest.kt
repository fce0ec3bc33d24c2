/*
 * Request body with the e-mail to send to and the booking id.
 */
package com.valmelia.booking.lib.network.http.request

data class ReceiptRequest(
    val email: String?,
    val bookingId: Long?
)
