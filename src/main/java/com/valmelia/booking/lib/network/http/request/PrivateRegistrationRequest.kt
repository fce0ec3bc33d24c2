/*
 * Request body with the user name, mobile number and e-mail.
 */
package com.valmelia.booking.lib.network.http.request

data class PrivateRegistrationRequest(
    val userName: String?,
    val mobileNumber: String?,
    val email: String?
)
