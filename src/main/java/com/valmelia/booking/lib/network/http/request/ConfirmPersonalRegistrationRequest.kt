/*
 * Request body with the registration code and the method used to confirm it.
 */
package com.valmelia.booking.lib.network.http.request

data class ConfirmPersonalRegistrationRequest(
    val registrationCode: String?,
    val confirmationMethod: String?
)
