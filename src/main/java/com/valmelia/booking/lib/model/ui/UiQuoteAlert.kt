/*
 * Quote alert data for the UI, with Int-keyed button callbacks and an empty-stack callback.
 */
package com.valmelia.booking.lib.model.ui

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class UiQuoteAlert(
        val bookingId: Long?,
        val yourPaymentReference: String,
        val buttonsCallbacks: Map<Int, () -> Unit>,
        val emptyStackCallback: () -> Unit) : Parcelable
