package com.valmelia.booking.payment.models

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * The registered card as the payment SDK reports it; type is a JudoCardType ordinal.
 */
@Parcelize
data class PaymentCardDetails(
    val lastFour: String?,
    val token: String?,
    val type: Int,
    val endDate: String?,
    val cardHolderName: String?
) : Parcelable
