// Stand-in for JudoKit's (com.judopay:judokit-android, not served) JudoApiServiceFactory: gives the
// stand-in billing service (see com.judopay.judokit.android.JudoBilling); nothing leaves the device.
package com.judopay.judokit.android.api.factory

import android.content.Context
import com.judopay.judokit.android.Judo
import com.judopay.judokit.android.LocalJudoApiService
import com.judopay.judokit.android.api.JudoApiService

object JudoApiServiceFactory {
    fun createApiService(context: Context, judo: Judo): JudoApiService = LocalJudoApiService()
}
