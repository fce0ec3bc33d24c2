/*
 * Request body carrying one point, as longitude and latitude.
 */
package com.valmelia.booking.lib.network.http.request

data class AddressesForLocationRequest(
    val longitude: Double,
    val latitude: Double
)
