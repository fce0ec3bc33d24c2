/*
 * Parcelable record of a payment outcome: a success flag, a required payment reference, and
 * optional receipt, amount, card and consumer details.
 */
package com.valmelia.booking.payment.models

import android.os.Parcelable
import java.math.BigDecimal
import kotlinx.android.parcel.Parcelize

@Parcelize
data class PaymentSuccess(
    val resultSuccess: Boolean,
    val receiptId: String?,
    val amount: BigDecimal?,
    val cardDetails: PaymentCardDetails?,
    val consumer: PaymentConsumer?,
    val paymentReference: String
) : Parcelable {

    companion object {
        const val SUCCESS = "Success"
    }
}
