/*
 * Request body with a pickup date-time and a vehicle id; both may be null.
 */
package com.valmelia.booking.lib.network.http.request

data class CapacityManagementCheckRequest(
    val pickupDateTime: String?,
    val vehicleId: Long?
)
