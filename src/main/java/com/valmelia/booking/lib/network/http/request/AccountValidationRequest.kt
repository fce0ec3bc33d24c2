/*
 * Request body holding an account name and an access-code flag.
 */
package com.valmelia.booking.lib.network.http.request

data class AccountValidationRequest(
    val accountName: String?,
    val accessCode: Boolean
)
