/*
 * Request body carrying a single mobile number to validate.
 */
package com.valmelia.booking.lib.network.http.request

data class PhoneValidationRequest(
    val mobileNumber: String?
)
