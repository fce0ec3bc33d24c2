/*
 * Request body with the booking, a free comment and the rating answers.
 */
package com.valmelia.booking.lib.network.http.request

data class SurveyRequest(
    val bookingId: Long?,
    val comment: String?,
    val answers: List<SurveyAnswerRecord>?
)
