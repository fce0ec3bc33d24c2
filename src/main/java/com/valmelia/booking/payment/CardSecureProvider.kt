/*
 * Contract for a card payment provider: running a transaction that reports through callbacks,
 * reading results and result codes from an Intent, starting card registration, and voiding a
 * pre-authorisation through an RxJava Observable.
 */
package com.valmelia.booking.payment

import android.content.Intent

import com.valmelia.booking.payment.exceptions.PaymentException
import com.valmelia.booking.payment.models.CardRegistrationHandler
import com.valmelia.booking.payment.models.PaymentParams
import com.valmelia.booking.payment.models.PaymentResult
import com.valmelia.booking.payment.models.PaymentSuccess
import com.valmelia.booking.payment.models.VoidResponse

import java.math.BigDecimal

import rx.Observable

interface CardSecureProvider {

    /**
     * The outcome is reported only through onSuccess or onFailed, not through a return value.
     */
    fun executeTransaction(
        paymentParams: PaymentParams,
        onSuccess: (PaymentSuccess) -> Unit,
        onFailed: (PaymentException) -> Unit
    )

    fun getResultKey(): String

    /**
     * Each provider supplies its own result code values; this interface fixes none.
     */
    fun getResultSuccess(): Int
    fun getResultDeclined(): Int
    fun getResultError(): Int
    fun getResultCanceledCode(): Int

    fun parsePaymentSuccess(intent: Intent?): PaymentSuccess?

    fun parseJudoResult(intent: Intent?): PaymentResult?

    fun startCardRegistration(
        startPaymentActivity: CardRegistrationHandler,
        onFailed: (PaymentException) -> Unit,
        extraId: String,
        email: String?,
        countryCode: String?,
        phoneNumber: String?
    )

    /**
     * Every parameter is nullable, and the result comes back through the returned Observable.
     */
    fun voidPreAuth(cardNumber: String?, jobId: Long?, receiptId: String?, amount: BigDecimal?, comment: String?): Observable<VoidResponse>

}
