/*
 * Closed set of payment failures: three detail-free singletons, NoProvider with a fixed message,
 * and Unknown, which may carry a message and a cause.
 */
package com.valmelia.booking.payment.exceptions

sealed class PaymentException(val detailsMessage: String? = null, val throwable: Throwable? = null) : Exception() {

    object NoProvider : PaymentException("Not implemented")
    object Communication : PaymentException()
    object Timeout : PaymentException()
    object Cancelled : PaymentException()
    class Unknown @JvmOverloads constructor(detailsMessage: String? = null, throwable: Throwable? = null) : PaymentException(detailsMessage, throwable)

}
