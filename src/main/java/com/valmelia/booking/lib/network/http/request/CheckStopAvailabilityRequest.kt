package com.valmelia.booking.lib.network.http.request

/**
 * asap and reference are null when the call only resolves the address of a point.
 */
data class CheckStopAvailabilityRequest(
    val longitude: Double,
    val latitude: Double,
    val asap: Boolean?,
    val reference: Long?
)
