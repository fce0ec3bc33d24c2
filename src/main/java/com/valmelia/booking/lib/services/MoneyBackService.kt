/*
 * Declares loadAndSend, which takes no input, and two preAuthVoid overloads: one built from a
 * PaymentSuccess and a void type, the other from raw card, job and amount values.
 */
package com.valmelia.booking.lib.services

import com.valmelia.booking.payment.models.PaymentSuccess
import rx.Observable
import java.math.BigDecimal

interface MoneyBackService {

    fun loadAndSend()

    /**
     * bookingId defaults to null, so callers may omit it.
     */
    fun preAuthVoid(paymentSuccess: PaymentSuccess,
                    bookingId: Long? = null,
                    voidType: PreAuthVoidType): Observable<Unit>

    /**
     * Every parameter here accepts null.
     */
    fun preAuthVoid(cardNumber: String?,
                    jobId: Long?,
                    receiptId: String?,
                    amount: BigDecimal?,
                    comment: String?): Observable<Unit>

}
