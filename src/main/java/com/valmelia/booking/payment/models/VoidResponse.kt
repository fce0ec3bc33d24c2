/*
 * Parcelable result carrying an optional error message, which defaults to null.
 */
package com.valmelia.booking.payment.models

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
data class VoidResponse(val errorMessage: String? = null) : Parcelable
