// Stand-in for JudoKit's (com.judopay:judokit-android, not served) configuration values that a Judo
// carries: widget type, references, card networks, network timeouts and UI switches.
package com.judopay.judokit.android.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

enum class PaymentWidgetType { REGISTER_CARD, CARD_PAYMENT, PRE_AUTH }

/** typeId is JudoKit's numeric card type (CardToken.type) of the network. */
enum class CardNetwork(val typeId: Int) {
    OTHER(0), VISA(1), MASTERCARD(2), MAESTRO(4), AMEX(5), DISCOVER(9), JCB(10), CHINA_UNION_PAY(11), DINERS_CLUB(12)
}

@Parcelize
class Reference(val consumerReference: String?, val paymentReference: String?) : Parcelable {
    class Builder {
        private var consumerReference: String? = null
        private var paymentReference: String? = null

        fun setConsumerReference(reference: String?) = apply { consumerReference = reference }

        fun setPaymentReference(reference: String?) = apply { paymentReference = reference }

        fun build() = Reference(consumerReference, paymentReference)
    }
}

/** Seconds. */
@Parcelize
class NetworkTimeout(val connectTimeout: Long, val readTimeout: Long, val writeTimeout: Long) : Parcelable {
    class Builder {
        private var connect = 0L
        private var read = 0L
        private var write = 0L

        fun setConnectTimeout(seconds: Long) = apply { connect = seconds }

        fun setReadTimeout(seconds: Long) = apply { read = seconds }

        fun setWriteTimeout(seconds: Long) = apply { write = seconds }

        fun build() = NetworkTimeout(connect, read, write)
    }
}

@Parcelize
class UiConfiguration(val avsEnabled: Boolean, val shouldAskForBillingInformation: Boolean) : Parcelable {
    class Builder {
        private var avsEnabled = false
        private var askForBilling = false

        fun setAvsEnabled(enabled: Boolean) = apply { avsEnabled = enabled }

        fun setShouldAskForBillingInformation(ask: Boolean) = apply { askForBilling = ask }

        fun build() = UiConfiguration(avsEnabled, askForBilling)
    }
}

/** Carried by the app's Required3dsJudo; the stand-in never asks for a card check. */
class CardVerificationModel
