package com.valmelia.booking.lib.network.http.request

/**
 * Names the account by its login and current password, and carries the new password and its
 * repeat (WsClient.changePassword / changePasswordAsObservable).
 */
data class ChangePasswordRequest(
    val login: String?,
    val currentPassword: String?,
    val newPassword: String?,
    val repeatNewPassword: String?
)
