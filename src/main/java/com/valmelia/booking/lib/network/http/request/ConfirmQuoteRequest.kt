/*
 * Confirms a quote by job id, receipt id and card token.
 */
package com.valmelia.booking.lib.network.http.request

data class ConfirmQuoteRequest(
    val jobId: Long,
    val receiptId: String,
    val cardToken: String
)
