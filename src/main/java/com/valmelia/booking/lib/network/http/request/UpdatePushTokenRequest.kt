package com.valmelia.booking.lib.network.http.request

/**
 * A null token removes the device's token on the server.
 */
data class UpdatePushTokenRequest(
    val pushToken: String?
)
