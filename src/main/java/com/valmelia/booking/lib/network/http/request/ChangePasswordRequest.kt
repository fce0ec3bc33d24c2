package com.valmelia.booking.lib.network.http.request

/**
 * Names the account by its number, phone and e-mail, as LoginManager reads them from the current
 * account, and carries the new password.
 */
data class ChangePasswordRequest(
    val accountNumber: String?,
    val phone: String?,
    val email: String?,
    val newPassword: String?
)
