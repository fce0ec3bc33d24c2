/*
 * Builds a UiQuoteAlert from a QuoteAlertEntity plus the caller's callbacks, and a null payment
 * reference becomes an empty string.
 */
@file:JvmName("UiQuoteAlertKt")

package com.valmelia.booking.lib.model.ui

import com.valmelia.booking.lib.model.QuoteAlertEntity

fun QuoteAlertEntity.toUiAlert(buttonsCallbacks: Map<Int, () -> Unit>, emptyStackCallback: () -> Unit) = UiQuoteAlert(bookingId = bookingId, yourPaymentReference = yourPaymentReference ?: "", buttonsCallbacks = buttonsCallbacks, emptyStackCallback = emptyStackCallback)
