/*
 * Request carrying the id of the quote to cancel.
 */
package com.valmelia.booking.lib.network.http.request

data class CancelQuoteRequest(
    val id: Long
) : EndpointDependentRequest()
