/*
 * Declares alert operations: loading a contact's quote alerts with error and completion callbacks,
 * saving, deleting by payment reference, and dismissing, plus the dialog button ids.
 */
package com.valmelia.booking.lib.ui.dialogs

import com.valmelia.booking.lib.model.ui.UiQuoteAlert

interface AlertUseCase {

    suspend fun getAllAlerts(contactId: String?, doOnError: (loadError: Throwable) -> Unit, doOnComplete: () -> Unit): List<UiQuoteAlert>

    fun deleteAlertForBooking(paymentReference: String)

    fun saveAlert(id: Long, accountId: String, reference: String)

    fun dismissAlert(id: Long?, paymentReference: String?, onError: (removeError: Throwable) -> Unit)

    companion object {
        // Alert dialog button ids are 0 for later and 1 for dismiss.
        const val LATER_BUTTON = 0
        const val DISMISS_BUTTON = 1
    }
}
