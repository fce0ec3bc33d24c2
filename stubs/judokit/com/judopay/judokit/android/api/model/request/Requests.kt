// Stand-in for JudoKit's (com.judopay:judokit-android, not served) request models: the billing
// address, the token payment and pre-authorisation requests, and the request that completes a
// 3-D Secure 2 payment.
package com.judopay.judokit.android.api.model.request

import android.os.Parcelable
import com.judopay.judokit.android.model.Amount
import com.judopay.judokit.android.model.Reference
import com.judopay.judokit.android.model.TransactionDetails
import kotlinx.parcelize.Parcelize

@Parcelize
class Address(
    val line1: String?,
    val line2: String?,
    val line3: String?,
    val town: String?,
    val countryCode: Int?,
    val postCode: String?
) : Parcelable {
    class Builder {
        private var line1: String? = null
        private var line2: String? = null
        private var line3: String? = null
        private var town: String? = null
        private var countryCode: Int? = null
        private var postCode: String? = null

        fun setLine1(line: String?) = apply { line1 = line }

        fun setLine2(line: String?) = apply { line2 = line }

        fun setLine3(line: String?) = apply { line3 = line }

        fun setTown(town: String?) = apply { this.town = town }

        fun setCountryCode(code: Int?) = apply { countryCode = code }

        fun setPostCode(code: String?) = apply { postCode = code }

        fun build() = Address(line1, line2, line3, town, countryCode, postCode)
    }
}

class TokenRequest(val judoId: String?, val amount: Amount?, val reference: Reference?, val details: TransactionDetails)

class PreAuthTokenRequest(val judoId: String?, val amount: Amount?, val reference: Reference?, val details: TransactionDetails)

class Complete3DS2Request(val messageVersion: String, val paRes: String)
