// Stand-in for JudoKit's (com.judopay:judokit-android, not served) PaymentSessionAuthorization: the
// API token and payment session a payment is made under.
package com.judopay.judokit.android.api.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
class PaymentSessionAuthorization(val apiToken: String?, val paymentSession: String?) : Parcelable {
    class Builder {
        private var apiToken: String? = null
        private var paymentSession: String? = null

        fun setApiToken(token: String?) = apply { apiToken = token }

        fun setPaymentSession(session: String?) = apply { paymentSession = session }

        fun build() = PaymentSessionAuthorization(apiToken, paymentSession)
    }
}
