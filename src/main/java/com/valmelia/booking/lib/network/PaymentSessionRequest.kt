/*
 * Carries the payment-session fields that PaymentClient passes to wsCard.paymentSession.
 */
package com.valmelia.booking.lib.network

class PaymentSessionRequest(
    val yourConsumerReference: String,
    val yourPaymentReference: String,
    val amount: String,
    val currency: String,
    val registration: Boolean,
)
