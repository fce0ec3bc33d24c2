package com.valmelia.booking.payment.models

import android.os.Parcelable
import java.io.Serializable
import kotlinx.android.parcel.Parcelize

/**
 * Billing address of a card. Stored serialized with the card, so it must stay Serializable.
 */
@Parcelize
class CardAddress(
    var address1: String? = null,
    var address2: String? = null,
    var address3: String? = null,
    var town: String? = null,
    var state: String? = null,
    var countryCode: Int? = null,
    var postCode: String? = null
) : Parcelable, Serializable
