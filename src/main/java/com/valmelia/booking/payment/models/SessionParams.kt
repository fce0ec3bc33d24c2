/*
 * Holds a payment session string together with its payment reference.
 */
package com.valmelia.booking.payment.models

data class SessionParams(val paymentSession: String, val yourPaymentReference: String)
