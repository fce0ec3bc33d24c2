/*
 * Request body carrying a single id, which may be null.
 */
package com.valmelia.booking.lib.network.http.request

data class IdRequest(
    val id: Long?
)
