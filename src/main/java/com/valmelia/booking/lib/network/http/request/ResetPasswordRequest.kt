/*
 * Request body with the password token and the new password.
 */
package com.valmelia.booking.lib.network.http.request

data class ResetPasswordRequest(
    val passwordToken: String?,
    val password: String?
)
