// Stand-in for JudoKit's (com.judopay:judokit-android, not served) response models: the call result,
// the receipt with its card and consumer, and the receipt's reading as a JudoPaymentResult.
package com.judopay.judokit.android.api.model.response

import android.content.res.Resources
import android.os.Parcelable
import com.judopay.judo3ds2.model.ChallengeParameters
import com.judopay.judokit.android.model.JudoError
import com.judopay.judokit.android.model.JudoPaymentResult
import com.judopay.judokit.android.model.JudoResult
import java.math.BigDecimal
import kotlinx.parcelize.Parcelize

sealed class JudoApiCallResult<out T> {
    class Success<T>(val data: T?) : JudoApiCallResult<T>()
    class Failure(val error: JudoError) : JudoApiCallResult<Nothing>()
}

/** type is JudoKit's numeric card type (see CardNetwork.typeId). */
@Parcelize
data class CardToken(
    val lastFour: String?,
    val token: String?,
    val type: Int,
    val endDate: String?,
    val cardHolderName: String?
) : Parcelable

@Parcelize
data class Consumer(val consumerToken: String?) : Parcelable

/** What the issuer needs for a 3-D Secure 2 challenge. */
class CReqParameters(val messageVersion: String?)

/** result is "Success" or "Declined"; a receipt with cReq asks for a 3-D Secure 2 challenge. */
class Receipt(
    val receiptId: String?,
    val result: String?,
    val message: String?,
    val amount: BigDecimal?,
    val yourPaymentReference: String?,
    val cardDetails: CardToken?,
    val consumer: Consumer?,
    val cReq: CReqParameters? = null
) {
    fun isThreeDSecureTwoRequired() = cReq != null

    fun toJudoResult() = JudoResult(result, receiptId, amount, cardDetails, consumer, yourPaymentReference, message)
}

fun Receipt.getCReqParameters(): CReqParameters? = cReq

fun Receipt.getChallengeParameters() = ChallengeParameters(receiptId)

/** A receipt, declined or not, is a Success; a failed call or a missing receipt is an Error. */
fun JudoApiCallResult<Receipt>.toJudoPaymentResult(resources: Resources): JudoPaymentResult = when (this) {
    is JudoApiCallResult.Success -> data?.let { JudoPaymentResult.Success(it.toJudoResult()) }
        ?: JudoPaymentResult.Error(JudoError("The response has no receipt."))
    is JudoApiCallResult.Failure -> JudoPaymentResult.Error(error)
}
