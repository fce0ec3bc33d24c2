/*
 * Carries one flight's status, departure airport name, optional arrival address, delay and
 * scheduled time string. Gson reads the status from the "flightStatus2" key.
 */
package com.valmelia.booking.lib.network.http.response

import com.google.gson.annotations.SerializedName
import com.valmelia.booking.lib.model.Address
import com.valmelia.booking.lib.model.FlightStatus
import com.valmelia.booking.lib.ui.activities.booking.time.flightdetails.FlightDetailsUtils
import java.io.Serializable
import java.util.Calendar

/**
 * Response that about specific flight.
 */
data class FlightValidationRecord(@SerializedName("flightStatus2") val flightStatus: FlightStatus,
                                  val departureAirportName: String,
                                  val arrivalAirport: Address?,
                                  val flightDelay: Int,
                                  val scheduledDateTime: String

) : Serializable {


    /**
     * Nothing is cached, so every call parses scheduledDateTime again using whatever format
     * responseStringToCalendar expects.
     */
    fun getCalendar(): Calendar {
        return FlightDetailsUtils.responseStringToCalendar(scheduledDateTime)
    }
}
