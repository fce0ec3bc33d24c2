/*
 * Request body with the pickup point and the vehicle type id.
 */
package com.valmelia.booking.lib.network.http.request

data class GetResponseTimeRequest(
    val pickupLongitude: Double,
    val pickupLatitude: Double,
    val vehicleType: Long
)
