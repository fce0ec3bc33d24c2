/*
 * Copies a JudoKit card token's fields, in constructor order, into PaymentCardDetails.
 */
package com.valmelia.booking.payment.utils

import com.judopay.judokit.android.api.model.response.CardToken
import com.valmelia.booking.payment.models.PaymentCardDetails

fun CardToken.toPaymentCardDetails() =
    PaymentCardDetails(this.lastFour, this.token, this.type, this.endDate, this.cardHolderName)
