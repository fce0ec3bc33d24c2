/*
 * Request body for a booking availability check. It carries the point, a reference, the ASAP flag
 * or a bookingDate, and the chosen extras; any field may be null.
 */
package com.valmelia.booking.lib.network.http.request

import com.valmelia.booking.lib.model.BookingExtraValue

data class CheckBookingAvailabilityRequest(
    val longitude: Double?,
    val latitude: Double?,
    val reference: Long?,
    val asap: Boolean?,
    val bookingDate: String?,
    val useASAPForwardsTime: Boolean?,
    val bookingExtras: List<BookingExtraValue>?
)
