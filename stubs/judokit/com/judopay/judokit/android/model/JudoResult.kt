// Stand-in for JudoKit's (com.judopay:judokit-android, not served) JudoResult, JudoPaymentResult and
// JudoError: the outcome of a payment or card registration, as the app reads it.
package com.judopay.judokit.android.model

import android.os.Parcelable
import com.judopay.judokit.android.api.model.response.CardToken
import com.judopay.judokit.android.api.model.response.Consumer
import java.math.BigDecimal
import kotlinx.parcelize.Parcelize

/** result is "Success" or "Declined". */
@Parcelize
data class JudoResult(
    val result: String?,
    val receiptId: String?,
    val amount: BigDecimal?,
    val cardDetails: CardToken?,
    val consumer: Consumer?,
    val yourPaymentReference: String?,
    val message: String?
) : Parcelable

class JudoError(val message: String?)

sealed class JudoPaymentResult {
    class Success(val result: JudoResult) : JudoPaymentResult()
    class Error(val error: JudoError) : JudoPaymentResult()
    object UserCancelled : JudoPaymentResult()
}
