/*
 * Maps a card registration outcome to exactly one callback by comparing the result code with codes
 * from the injected CardSecureProvider and checking the optional PaymentResult. Success is checked
 * first, then decline, then cancellation, and anything else is treated as an error. Each branch
 * logs before calling back.
 */
package com.valmelia.booking.lib.ui.secure

import com.google.inject.Inject
import com.valmelia.booking.lib.log.ApplicationLog
import com.valmelia.booking.lib.utils.TAG
import com.valmelia.booking.lib.utils.isTrue
import com.valmelia.booking.payment.CardSecureProvider
import com.valmelia.booking.payment.handlers.CardRegistrationResultHandler
import com.valmelia.booking.payment.models.PaymentResult
import com.valmelia.booking.payment.models.PaymentSuccess

class CardRegistrationHandlerImpl @Inject constructor(
    private val cardSecureProvider: CardSecureProvider
) : CardRegistrationResultHandler {

    override fun handleCardRegistrationResult(
        paymentResult: PaymentResult?,
        resultCode: Int,
        doOnSuccess: (PaymentSuccess) -> Unit,
        doOnDeclined: (String?) -> Unit,
        doOnError: () -> Unit,
        doOnCancelled: () -> Unit
    ) {
        // Success needs both the provider's success code and the result's own resultSuccess flag.
        // A null result or a missing paymentSuccess gives null, which skips this branch.
        val paymentSuccess = paymentResult?.paymentSuccess?.takeIf {
            resultCode == cardSecureProvider.getResultSuccess() && it.resultSuccess
        }
        // A decline is detected either from the result code or from the result reporting itself
        // declined, so the decline code alone is enough.
        val isDeclined = resultCode == cardSecureProvider.getResultDeclined() || paymentResult?.isDeclined().isTrue()

        when {
            paymentSuccess != null -> {
                ApplicationLog.i(TAG, "handle card registration success")
                doOnSuccess(paymentSuccess)
            }
            isDeclined -> {
                ApplicationLog.i(TAG, "handle card registration declined")
                // The message may be null, for example when paymentResult itself is null.
                doOnDeclined(paymentResult?.message)
            }
            // Cancellation is reached only when the result is neither a success nor a decline.
            resultCode == cardSecureProvider.getResultCanceledCode() -> {
                ApplicationLog.i(TAG, "handle card registration cancelled")
                doOnCancelled()
            }
            else -> {
                ApplicationLog.i(TAG, "handle card registration error")
                doOnError()
            }
        }
    }

}
