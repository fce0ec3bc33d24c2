/*
 * Converts between the payment library's card and error types and the app's own. Integer card
 * types are read as ordinal positions in JudoCardType and folded into the smaller CreditCardType
 * set. The reverse mapping picks one base network per app type. PaymentException subclasses become
 * JudoException values, with a localized message when a Context is available, and any path that
 * yields nothing falls back to the shared judoGeneralError.
 */
package com.valmelia.booking.lib.utils

import android.content.Context
import androidx.annotation.StringRes
import com.valmelia.booking.lib.R
import com.valmelia.booking.lib.exception.JudoException
import com.valmelia.booking.lib.model.CreditCardType
import com.valmelia.booking.payment.exceptions.PaymentException
import com.valmelia.booking.payment.models.JudoCardType
import com.valmelia.booking.payment.models.PaymentSuccess

/**
 * One shared instance, returned by getTransactionError whenever no more specific error can be
 * built.
 */
val judoGeneralError = JudoException("Sorry, we were unable to process your payment. Please check your details and try again")

/**
 * An int equal to the ordinal of CardNetworkMaestro becomes MASTERCARD; an out-of-range int goes
 * through CardNetworkUnknown to UNKNOWN.
 */
fun toCreditCardType(type: Int): CreditCardType {
    return toCreditCardType(getJudoCardType(type))
}

private fun toCreditCardType(judoCardType: JudoCardType): CreditCardType {
    return when (judoCardType) {
        // Several debit and purchasing variants collapse into one app type, so toJudoCardType
        // cannot restore the exact network.
        JudoCardType.CardNetworkVisa,
        JudoCardType.CardNetworkVisaElectron,
        JudoCardType.CardNetworkVisaDebit,
        JudoCardType.CardNetworkVisaPurchasing -> CreditCardType.VISA_DELTA
        JudoCardType.CardNetworkMasterCard,
        JudoCardType.CardNetworkMasterCardDebit,
        JudoCardType.CardNetworkMaestro -> CreditCardType.MASTERCARD
        JudoCardType.CardNetworkAMEX -> CreditCardType.AMEX
        JudoCardType.CardNetworkDiscover -> CreditCardType.DISCOVER
        JudoCardType.CardNetworkDinersClub -> CreditCardType.DINERS_CLUB
        JudoCardType.CardNetworkJCB -> CreditCardType.JCB
        JudoCardType.CardNetworkChinaUnionPay -> CreditCardType.CHINA_UNION_PAY
        else -> CreditCardType.UNKNOWN
    }
}

private fun getJudoCardType(type: Int): JudoCardType {
    val cardTypes = JudoCardType.values()
    // Negative or too-large values give CardNetworkUnknown instead of an index exception; the
    // result depends on JudoCardType's declaration order.
    return if (type >= 0 && type <= cardTypes.lastIndex)
        cardTypes[type]
    else
        JudoCardType.CardNetworkUnknown
}

fun CreditCardType.toJudoCardType(): JudoCardType {
    // Visa and Mastercard map back to their base networks only; UNKNOWN and any other type give
    // Other.
    return when(this) {
        CreditCardType.AMEX -> JudoCardType.CardNetworkAMEX
        CreditCardType.MASTERCARD -> JudoCardType.CardNetworkMasterCard
        CreditCardType.VISA_DELTA -> JudoCardType.CardNetworkVisa
        CreditCardType.DISCOVER -> JudoCardType.CardNetworkDiscover
        CreditCardType.DINERS_CLUB -> JudoCardType.CardNetworkDinersClub
        CreditCardType.JCB -> JudoCardType.CardNetworkJCB
        CreditCardType.CHINA_UNION_PAY -> JudoCardType.CardNetworkChinaUnionPay
        else -> JudoCardType.Other
    }
}

/**
 * A null context yields null, which lets getTransactionError fall through to judoGeneralError.
 */
private fun Context?.getJudoException(@StringRes stringRes: Int): JudoException? {
    return if (this != null) JudoException(
            this.getString(stringRes)
    ) else null
}

fun PaymentException.getTransactionError(context: Context?): JudoException {
    // Any branch may produce null, and the trailing elvis replaces that null with
    // judoGeneralError.
    return when (this) {
        is PaymentException.Unknown -> {
            // detailsMessage takes priority over throwable; when neither is set, the general error
            // is used.
            detailsMessage?.let {
                JudoException(it)
            } ?: throwable?.let {
                JudoException(it)
            }
        }
        is PaymentException.Communication -> {
            context.getJudoException(R.string.error_connection)
        }
        is PaymentException.Timeout -> {
            context.getJudoException(R.string.error_timeout)
        }
        is PaymentException.Cancelled -> {
            context.getJudoException(R.string.status_cancelled)
        }
        else -> {
            null
        }
    } ?: judoGeneralError
}

fun PaymentSuccess.isTransactionSuccess(): Boolean {
    return resultSuccess
}
