/*
 * Converts a JudoKit Consumer into a PaymentConsumer holding only its consumer token.
 */
package com.valmelia.booking.payment.utils

import com.judopay.judokit.android.api.model.response.Consumer
import com.valmelia.booking.payment.models.PaymentConsumer

fun Consumer.toPaymentConsumer() = PaymentConsumer(consumerToken)
