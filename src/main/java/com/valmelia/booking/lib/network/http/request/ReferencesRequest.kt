package com.valmelia.booking.lib.network.http.request

/**
 * An empty pattern asks for every reference of the type.
 */
data class ReferencesRequest(
    val referenceTypeId: Long,
    val pattern: String?
)
