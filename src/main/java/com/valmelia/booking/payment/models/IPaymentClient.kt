package com.valmelia.booking.payment.models

import java.math.BigDecimal
import rx.Observable

/**
 * The booking server's side of card payments: it opens payment sessions and voids receipts.
 */
interface IPaymentClient {

    /**
     * Returns the payment session, or null when the server sends none.
     */
    suspend fun paymentSession(
        consumerReference: String,
        yourPaymentReference: String,
        paymentAmount: String,
        paymentCurrency: String,
        isRegistration: Boolean
    ): String?

    fun voidReceipt(
        cardNumber: String?,
        jobId: Long?,
        receiptId: String?,
        amount: BigDecimal?,
        comment: String?
    ): Observable<VoidResponse>
}
