/*
 * Sends card payment requests built from the caller's arguments to WsCard through SessionHandler's
 * executeRequest. Each response's data goes through Utilities.getFirst. paymentSession does this
 * as a suspending call. voidReceipt wraps it in an Observable on the io scheduler.
 */
package com.valmelia.booking.lib.network

import com.google.inject.Inject
import com.google.inject.Singleton
import com.valmelia.booking.lib.network.services.WsCard
import com.valmelia.booking.lib.utils.Utilities
import com.valmelia.booking.payment.models.IPaymentClient
import com.valmelia.booking.payment.models.VoidResponse
import java.math.BigDecimal
import rx.Observable
import rx.schedulers.Schedulers

@Singleton
class PaymentClient @Inject constructor(
    private val wsCard: WsCard
) : SessionHandler(), IPaymentClient {

    override suspend fun paymentSession(
        yourCustomerReference: String,
        yourPaymentReference: String,
        amount: String,
        currency: String,
        isRegistration: Boolean
    ): String? {
        // The yourCustomerReference argument fills the request field named yourConsumerReference.
        val paymentSessionRequest = PaymentSessionRequest(
            yourCustomerReference,
            yourPaymentReference,
            amount,
            currency,
            isRegistration
        )
        // When executeRequest returns null, the safe call hands null data to getFirst.
        return Utilities.getFirst(executeRequest(wsCard.paymentSession(paymentSessionRequest))?.data)
    }

    override fun voidReceipt(
        cardNumber: String?,
        jobId: Long?,
        receiptId: String?,
        amount: BigDecimal?,
        comment: String?,
    ): Observable<VoidResponse> =
        Observable.fromCallable {
            // Nothing is sent until the Observable is subscribed. With no observeOn, the request,
            // the map and the subscriber's callbacks all run on an io thread, so UI work must
            // switch threads itself.
            executeRequest(
                wsCard.voidReceipt(
                    VoidRequest(
                        cardNumber = cardNumber,
                        jobId = jobId,
                        receipt = receiptId,
                        amount = amount,
                        comment = comment
                    )
                )
            )
        }
            .subscribeOn(Schedulers.io())
            .map { response -> Utilities.getFirst(response?.data) }
}
