package com.valmelia.booking.lib.network.http.request

/**
 * jobDate is null for an ASAP booking.
 */
data class UpdatePickupTimeRequest(
    val bookingId: Long?,
    val jobDate: String?
)
