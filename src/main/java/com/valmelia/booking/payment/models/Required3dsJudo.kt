/*
 * OtherResult variant that pairs a JudoApiService with a CardVerificationModel.
 */
package com.valmelia.booking.payment.models

import com.judopay.judokit.android.api.JudoApiService
import com.judopay.judokit.android.model.CardVerificationModel

class Required3dsJudo(
    val service: JudoApiService,
    val model: CardVerificationModel
) : Required3dsResult.OtherResult()
