/*
 * Request body with the device path id and the new push status.
 */
package com.valmelia.booking.lib.network.http.request

data class UpdatePushNotificationStatusRequest(
    val devicePathId: String?,
    val pushStatus: String?
)
