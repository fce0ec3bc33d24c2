/*
 * Request body with an e-mail address and its reCAPTCHA token.
 */
package com.valmelia.booking.lib.network.http.request

data class EmailValidationRequest(
    val email: String?,
    val recaptchaToken: String?
)
