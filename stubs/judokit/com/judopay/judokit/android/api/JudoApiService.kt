// Stand-in for JudoKit's (com.judopay:judokit-android, not served) JudoApiService: the payment calls
// the app makes with a stored card token. JudoApiServiceFactory gives the stand-in billing service.
package com.judopay.judokit.android.api

import com.judopay.judokit.android.api.model.request.Complete3DS2Request
import com.judopay.judokit.android.api.model.request.PreAuthTokenRequest
import com.judopay.judokit.android.api.model.request.TokenRequest
import com.judopay.judokit.android.api.model.response.JudoApiCallResult
import com.judopay.judokit.android.api.model.response.Receipt
import retrofit2.Call

interface JudoApiService {
    fun tokenPayment(request: TokenRequest): Call<JudoApiCallResult<Receipt>>

    fun preAuthTokenPayment(request: PreAuthTokenRequest): Call<JudoApiCallResult<Receipt>>

    fun complete3ds2(receiptId: String, body: Complete3DS2Request): Call<JudoApiCallResult<Receipt>>
}
