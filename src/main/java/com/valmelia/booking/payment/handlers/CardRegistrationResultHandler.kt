package com.valmelia.booking.payment.handlers

import com.valmelia.booking.payment.models.PaymentResult
import com.valmelia.booking.payment.models.PaymentSuccess

/**
 * Picks the outcome of a card registration from its result and result code.
 */
interface CardRegistrationResultHandler {

    fun handleCardRegistrationResult(
        paymentResult: PaymentResult?,
        resultCode: Int,
        doOnSuccess: (PaymentSuccess) -> Unit,
        doOnDeclined: (String?) -> Unit,
        doOnError: () -> Unit,
        doOnCancelled: () -> Unit = {}
    )
}
