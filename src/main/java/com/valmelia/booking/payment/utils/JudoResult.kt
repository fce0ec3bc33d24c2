/*
 * Converts a JudoKit JudoResult into PaymentSuccess; a missing card or consumer stays null.
 */
package com.valmelia.booking.payment.utils

import com.judopay.judokit.android.model.JudoResult
import com.valmelia.booking.payment.models.PaymentSuccess

/**
 * Only an exact, case-sensitive "Success" sets the flag; a null payment reference becomes an empty
 * string.
 */
fun JudoResult.toPaymentSuccess() = PaymentSuccess(
    this.result == "Success",
    this.receiptId,
    this.amount,
    this.cardDetails?.toPaymentCardDetails(),
    this.consumer?.toPaymentConsumer(),
    this.yourPaymentReference ?: ""
)
