package com.valmelia.booking.lib.network.http.request

/**
 * The answer to one rating question, named as the question is (QuestionSurveyRecord.name).
 */
data class SurveyAnswerRecord(
    val name: String?,
    val rating: Int,
    val reason: String?
)
