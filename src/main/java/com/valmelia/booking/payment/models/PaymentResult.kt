/*
 * Pairs a PaymentSuccess with optional result and message texts.
 */
package com.valmelia.booking.payment.models

data class PaymentResult(
    val paymentSuccess: PaymentSuccess,
    val result: String?,
    val message: String?
) {
    fun isDeclined(): Boolean {
        // Case-sensitive exact match, so a null result is never declined.
        return result == "Declined"
    }
}
