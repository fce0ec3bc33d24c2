/*
 * Unwraps a JudoKit Success result and converts its inner JudoResult to PaymentSuccess.
 */
package com.valmelia.booking.payment.utils

import com.judopay.judokit.android.model.JudoPaymentResult

fun JudoPaymentResult.Success.toPaymentSuccess() = this.result.toPaymentSuccess()
