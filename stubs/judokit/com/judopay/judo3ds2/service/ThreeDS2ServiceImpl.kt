// Stand-in for judo3ds2's (com.judopay 3-D Secure 2 SDK, not served) ThreeDS2ServiceImpl: makes the
// 3-D Secure 2 transaction a payment carries.
package com.judopay.judo3ds2.service

import android.content.Context
import com.judopay.judo3ds2.model.ConfigParameters
import com.judopay.judo3ds2.transaction.Transaction
import java.util.Locale

class ThreeDS2ServiceImpl {
    fun initialize(context: Context, configParameters: ConfigParameters, locale: Locale?, uiCustomization: Any?) {
    }

    fun createTransaction(directoryServerID: String, messageVersion: String?) = Transaction(directoryServerID, messageVersion)
}
