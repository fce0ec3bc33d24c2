// Stand-in for JudoKit's (com.judopay:judokit-android, not served) Amount and Currency: the sum a
// payment is for.
package com.judopay.judokit.android.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

enum class Currency { GBP }

@Parcelize
class Amount(val amount: String, val currency: Currency) : Parcelable {
    class Builder {
        private var amount: String? = null
        private var currency: Currency? = null

        fun setAmount(amount: String) = apply { this.amount = amount }

        fun setCurrency(currency: Currency) = apply { this.currency = currency }

        fun build() = Amount(checkNotNull(amount), checkNotNull(currency))
    }
}
