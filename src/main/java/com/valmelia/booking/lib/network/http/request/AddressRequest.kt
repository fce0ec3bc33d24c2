package com.valmelia.booking.lib.network.http.request

/**
 * The search text is set after construction.
 */
class AddressRequest(
    val longitude: Double?,
    val latitude: Double?
) {
    var pattern: String? = null
}
