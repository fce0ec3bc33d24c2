/*
 * Parcelable holder of the payment consumer's token, which may be null.
 */
package com.valmelia.booking.payment.models

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class PaymentConsumer(val consumerToken: String?) : Parcelable
