// Stand-in for JudoKit's (com.judopay:judokit-android, not served) com.judopay.judokit.android.Judo:
// the options of one payment or card registration, handed to JudoActivity and to the API factory.
package com.judopay.judokit.android

import android.os.Parcelable
import com.judopay.judokit.android.api.model.PaymentSessionAuthorization
import com.judopay.judokit.android.api.model.request.Address
import com.judopay.judokit.android.model.Amount
import com.judopay.judokit.android.model.CardNetwork
import com.judopay.judokit.android.model.NetworkTimeout
import com.judopay.judokit.android.model.PaymentWidgetType
import com.judopay.judokit.android.model.Reference
import com.judopay.judokit.android.model.UiConfiguration
import kotlinx.parcelize.Parcelize

@Parcelize
class Judo(
    val paymentWidgetType: PaymentWidgetType,
    val judoId: String?,
    val authorization: PaymentSessionAuthorization?,
    val reference: Reference?,
    val isSandboxed: Boolean,
    val threeDSTwoMaxTimeout: Int,
    val amount: Amount?,
    val uiConfiguration: UiConfiguration?,
    val networkTimeout: NetworkTimeout?,
    val initialRecurringPayment: Boolean,
    val supportedCardNetworks: Array<CardNetwork>?,
    val address: Address?,
    val emailAddress: String?,
    val phoneCountryCode: String?,
    val mobileNumber: String?,
    /** No setter is called, so the 3-D Secure 2 message version is this default. */
    val threeDSTwoMessageVersion: String = "2.2.0"
) : Parcelable {
    class Builder(private val paymentWidgetType: PaymentWidgetType) {
        private var judoId: String? = null
        private var authorization: PaymentSessionAuthorization? = null
        private var reference: Reference? = null
        private var isSandboxed = false
        private var threeDSTwoMaxTimeout = 0
        private var amount: Amount? = null
        private var uiConfiguration: UiConfiguration? = null
        private var networkTimeout: NetworkTimeout? = null
        private var initialRecurringPayment = false
        private var supportedCardNetworks: Array<CardNetwork>? = null
        private var address: Address? = null
        private var emailAddress: String? = null
        private var phoneCountryCode: String? = null
        private var mobileNumber: String? = null

        fun setJudoId(id: String?) = apply { judoId = id }

        fun setAuthorization(authorization: PaymentSessionAuthorization?) = apply { this.authorization = authorization }

        fun setReference(reference: Reference?) = apply { this.reference = reference }

        fun setIsSandboxed(sandboxed: Boolean) = apply { isSandboxed = sandboxed }

        fun setThreeDSTwoMaxTimeout(timeout: Int) = apply { threeDSTwoMaxTimeout = timeout }

        fun setAmount(amount: Amount?) = apply { this.amount = amount }

        fun setUiConfiguration(configuration: UiConfiguration?) = apply { uiConfiguration = configuration }

        fun setNetworkTimeout(timeout: NetworkTimeout?) = apply { networkTimeout = timeout }

        fun setInitialRecurringPayment(initial: Boolean) = apply { initialRecurringPayment = initial }

        fun setSupportedCardNetworks(networks: Array<CardNetwork>?) = apply { supportedCardNetworks = networks }

        fun setAddress(address: Address?) = apply { this.address = address }

        fun setEmailAddress(email: String?) = apply { emailAddress = email }

        fun setPhoneCountryCode(code: String?) = apply { phoneCountryCode = code }

        fun setMobileNumber(number: String?) = apply { mobileNumber = number }

        /**
         * Builds with no checks, so judoId, authorization and amount may stay null; JudoKit's
         * Builder.build throws when required options such as the judo ID or authorization are
         * missing.
         */
        fun build() = Judo(paymentWidgetType, judoId, authorization, reference, isSandboxed, threeDSTwoMaxTimeout, amount,
            uiConfiguration, networkTimeout, initialRecurringPayment, supportedCardNetworks, address, emailAddress,
            phoneCountryCode, mobileNumber)
    }
}
