// Part of the stand-in for JudoKit (com.judopay:judokit-android, not served): the billing service
// behind JudoApiService. A token payment or pre-authorisation gets a receipt for the request's
// amount, references and card, "Declined" unless a test switched JudoBilling to approve.
package com.judopay.judokit.android

import com.judopay.judokit.android.api.JudoApiService
import com.judopay.judokit.android.api.model.request.Complete3DS2Request
import com.judopay.judokit.android.api.model.request.PreAuthTokenRequest
import com.judopay.judokit.android.api.model.request.TokenRequest
import com.judopay.judokit.android.api.model.response.CardToken
import com.judopay.judokit.android.api.model.response.Consumer
import com.judopay.judokit.android.api.model.response.JudoApiCallResult
import com.judopay.judokit.android.api.model.response.Receipt
import com.judopay.judokit.android.model.Amount
import com.judopay.judokit.android.model.CardNetwork
import com.judopay.judokit.android.model.JudoError
import com.judopay.judokit.android.model.Reference
import com.judopay.judokit.android.model.TransactionDetails
import java.math.BigDecimal
import okhttp3.Request
import okio.Timeout
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** A receipt for amount under reference, for card; approved only when a test set JudoBilling.approvedCard. */
internal fun billingReceipt(amount: Amount?, reference: Reference?, card: CardToken?): Receipt {
    val approved = JudoBilling.approvedCard != null
    return Receipt(
        receiptId = JudoBilling.nextReceiptId(),
        result = if (approved) "Success" else "Declined",
        message = if (approved) "Approved" else "Card declined",
        amount = amount?.let { BigDecimal(it.amount) },
        yourPaymentReference = reference?.paymentReference,
        cardDetails = card,
        consumer = reference?.consumerReference?.let { Consumer("consumer-$it") }
    )
}

internal class LocalJudoApiService : JudoApiService {
    private val receipts = mutableMapOf<String, Receipt>()

    private fun card(details: TransactionDetails) = CardToken(details.cardLastFour, details.cardToken,
        (details.cardType ?: CardNetwork.OTHER).typeId, details.expirationDate, details.cardHolderName)

    private fun answer(path: String, receipt: Receipt): Call<JudoApiCallResult<Receipt>> {
        receipts[receipt.receiptId!!] = receipt
        return LocalCall(path, JudoApiCallResult.Success(receipt))
    }

    override fun tokenPayment(request: TokenRequest) =
        answer("transactions/payments", billingReceipt(request.amount, request.reference, card(request.details)))

    override fun preAuthTokenPayment(request: PreAuthTokenRequest) =
        answer("transactions/preauths", billingReceipt(request.amount, request.reference, card(request.details)))

    /** The receipt the challenge was for, as it stands; an unknown receipt id is a Failure. */
    override fun complete3ds2(receiptId: String, body: Complete3DS2Request): Call<JudoApiCallResult<Receipt>> =
        LocalCall("transactions/$receiptId/complete3ds2",
            receipts[receiptId]?.let { JudoApiCallResult.Success(it) } ?: JudoApiCallResult.Failure(JudoError("Unknown receipt $receiptId")))
}

/** A retrofit Call answered on the device, at once. */
private class LocalCall<T>(private val path: String, private val body: T) : Call<T> {
    private var executed = false
    private var canceled = false

    override fun execute(): Response<T> {
        executed = true
        return Response.success(body)
    }

    override fun enqueue(callback: Callback<T>) {
        callback.onResponse(this, execute())
    }

    override fun isExecuted() = executed

    override fun cancel() {
        canceled = true
    }

    override fun isCanceled() = canceled

    override fun clone(): Call<T> = LocalCall(path, body)

    override fun request(): Request = Request.Builder().url("http://localhost/judo/$path").build()

    override fun timeout(): Timeout = Timeout.NONE
}
