package com.valmelia.booking.lib.network.http.request

/**
 * The SMS reminder sends only mobileNumber; email is then null.
 */
data class RemindPasswordRequest(
    val email: String?,
    val mobileNumber: String?
)
