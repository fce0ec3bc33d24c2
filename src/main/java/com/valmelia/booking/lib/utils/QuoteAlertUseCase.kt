/*
 * Keeps stored quote alerts in sync with the booking back end. Saving and deleting run as
 * fire-and-forget coroutines in one IO scope. Dismissing first cancels the quote over the network
 * with RxJava, and deletes the stored alert only after that succeeds. getAllAlerts turns each
 * stored alert into a UI model whose action map calls back into dismissAlert.
 */
package com.valmelia.booking.lib.utils

import com.google.inject.Inject
import com.google.inject.Singleton
import com.valmelia.booking.lib.log.ApplicationLog
import com.valmelia.booking.lib.model.ui.UiQuoteAlert
import com.valmelia.booking.lib.model.ui.toUiAlert
import com.valmelia.booking.lib.network.WsClient
import com.valmelia.booking.lib.store.database.BookingDataBaseHelper
import com.valmelia.booking.lib.ui.dialogs.AlertUseCase
import com.valmelia.booking.payment.async.InjectedDispatchers
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import rx.android.schedulers.AndroidSchedulers

@Singleton
class QuoteAlertUseCase @Inject constructor(
        private val dbHelper: BookingDataBaseHelper,
        private val wsClient: WsClient,
        dispatchers: InjectedDispatchers) : AlertUseCase {

    private val quoteAlertJob = SupervisorJob()
    /**
     * Uncaught exceptions from launched work end here and are only logged, so callers of the save
     * and delete methods get no error signal.
     */
    private val quoteAlertHandler = CoroutineExceptionHandler { _, th ->
        ApplicationLog.e(TAG, "Coroutine exception", th)
    }
    private val coroutineScope =
            CoroutineScope(dispatchers.io() + quoteAlertJob + quoteAlertHandler)

    override fun deleteAlertForBooking(paymentReference: String) {
        coroutineScope.launch {
            dbHelper.deleteAlertByPaymentRefSuspend(paymentReference)
        }
    }

    override fun dismissAlert(id: Long?, paymentReference: String?, onError: (th: Throwable) -> Unit) {
        if (id != null && paymentReference != null) {
            // After a failure the cancel call is retried up to three times before the error path
            // runs. On success the stored alert is deleted by payment reference, and onError is
            // called on the main thread.
            wsClient.cancelQuote(id)
                    .retry(NETWORK_RETRY_COUNT)
                    .map {
                        ApplicationLog.i(TAG, "quote $id cancelled")
                        deleteAlertForBooking(paymentReference)
                    }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({}, { th ->
                        ApplicationLog.w(TAG, "failed to cancel quote")
                        onError(th)
                    })
        } else {
            // If either value is null, nothing is cancelled or deleted and onError is not called.
            ApplicationLog.w(TAG, "unconfirmed alert with wrong parameters: id=$id, paymentRef=$paymentReference")
        }
    }

    override suspend fun getAllAlerts(contactId: String?, doOnError: (th: Throwable) -> Unit, doOnComplete: () -> Unit): List<UiQuoteAlert> {
        // A null contact id is queried as an empty string. Key 1 of the action map dismisses the
        // alert with the caller's error callback; key 0 only logs.
        return dbHelper.getQuoteAlertsSuspend(contactId?:"").map { alert ->
            alert.toUiAlert(
                    mapOf(
                            1 to {
                                ApplicationLog.i(TAG, "click dismiss")
                                dismissAlert(alert.bookingId, alert.yourPaymentReference, doOnError)
                            },
                            0 to {
                                ApplicationLog.i(TAG, "click later")
                            }
                    ),
                    doOnComplete
            )
        }
    }

    override fun saveAlert(id: Long, accountId: String, reference: String) {
        coroutineScope.launch {
            dbHelper.saveAlertSuspend(id, reference, accountId)
        }
    }

    companion object {
        private const val NETWORK_RETRY_COUNT = 3L
    }
}
