/*
 * Holds the single code string carried by this response.
 */
package com.valmelia.booking.lib.network.http.response

data class RequestCodeResponse(val code: String)
