// Stand-in for JudoKit's (com.judopay:judokit-android, not served) TransactionDetails and the
// requests made from it for a payment with a stored card token.
package com.judopay.judokit.android.model

import com.judopay.judo3ds2.transaction.Transaction
import com.judopay.judokit.android.Judo
import com.judopay.judokit.android.api.model.request.PreAuthTokenRequest
import com.judopay.judokit.android.api.model.request.TokenRequest

class TransactionDetails(
    val cardHolderName: String?,
    val cardToken: String?,
    val cardType: CardNetwork?,
    val email: String?,
    val phoneCountryCode: String?,
    val mobileNumber: String?,
    val cardLastFour: String?,
    val expirationDate: String?
) {
    class Builder {
        private var cardHolderName: String? = null
        private var cardToken: String? = null
        private var cardType: CardNetwork? = null
        private var email: String? = null
        private var phoneCountryCode: String? = null
        private var mobileNumber: String? = null
        private var cardLastFour: String? = null
        private var expirationDate: String? = null

        fun setCardHolderName(name: String?) = apply { cardHolderName = name }

        fun setCardToken(token: String?) = apply { cardToken = token }

        fun setCardType(type: CardNetwork?) = apply { cardType = type }

        fun setEmail(email: String?) = apply { this.email = email }

        fun setPhoneCountryCode(code: String?) = apply { phoneCountryCode = code }

        fun setMobileNumber(number: String?) = apply { mobileNumber = number }

        fun setCardLastFour(lastFour: String?) = apply { cardLastFour = lastFour }

        fun setExpirationDate(date: String?) = apply { expirationDate = date }

        fun build() = TransactionDetails(cardHolderName, cardToken, cardType, email, phoneCountryCode, mobileNumber, cardLastFour, expirationDate)
    }
}

/** A payment of judo's amount, under judo's references, with this stored card. */
fun TransactionDetails.toTokenRequest(judo: Judo, transaction: Transaction) =
    TokenRequest(judo.judoId, judo.amount, judo.reference, this)

/** A pre-authorisation of judo's amount, under judo's references, on this stored card. */
fun TransactionDetails.toPreAuthTokenRequest(judo: Judo, transaction: Transaction) =
    PreAuthTokenRequest(judo.judoId, judo.amount, judo.reference, this)
