/*
 * Holds a response time with an optional lower bound, formatted for display.
 */
package com.valmelia.booking.lib.model

import java.io.Serializable

data class ResponseTimeRange(
    val responseTime: Int?,
    val responseTimeLower: Int?
) : Serializable {
    override fun toString(): String {
        // For example, (5, 3) gives "3-5", while (5, null) and (5, 5) both give "5".
        return if (responseTimeLower == null || responseTime == responseTimeLower)
            responseTime.toString()
        else
            "$responseTimeLower-$responseTime"
    }
}
