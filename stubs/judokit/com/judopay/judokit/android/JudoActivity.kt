// Stand-in for JudoKit's (com.judopay:judokit-android, not served) JudoActivity, the card entry
// screen: it registers no card here. It answers at once, under the result key
// "com.judopay.judokit.android.result", with a receipt for the options' amount and references:
// "Declined" (result code 11), or "Success" (code 2) with the test's card when a test switched
// JudoBilling to approve. Without options it ends with the error code 4.
package com.judopay.judokit.android

import android.app.Activity
import android.content.Intent
import android.os.Bundle

class JudoActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        @Suppress("DEPRECATION")
        val judo = intent.getParcelableExtra<Judo>("com.judopay.judokit.android.options")
        if (judo == null) {
            setResult(4)
        } else {
            val result = billingReceipt(judo.amount, judo.reference, JudoBilling.approvedCard).toJudoResult()
            setResult(if (result.result == "Success") 2 else 11, Intent().putExtra("com.judopay.judokit.android.result", result))
        }
        finish()
    }
}
