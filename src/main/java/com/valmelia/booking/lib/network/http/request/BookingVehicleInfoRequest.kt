/*
 * Request body naming a booking and whether the caller is its customer.
 */
package com.valmelia.booking.lib.network.http.request

data class BookingVehicleInfoRequest(
    val bookingId: Long,
    val asCustomer: Boolean
)
