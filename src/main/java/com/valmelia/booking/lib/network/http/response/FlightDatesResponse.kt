/*
 * Holds the airport list that Gson fills from the "airports" key, plus calendars and formatted
 * date strings that callers add later. addCalendars appends calendars in order and maps each one
 * to the departure airport name it came with. getDepartureAirportName then uses a position in that
 * calendar list to find the matching name.
 */
package com.valmelia.booking.lib.network.http.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.Calendar
import java.util.HashMap
import java.util.LinkedList

class FlightDatesResponse : Serializable {

    @SerializedName("airports")
    var airports: List<AirportComponent>? = null
        private set

    private val calendars = LinkedList<Calendar>()
    private val dateToDepartureMap = HashMap<Calendar, String>()
    var formattedDates: Array<String>? = null


    /**
     * Calendars are appended, never replaced. A calendar equal to an earlier one gets a second
     * list entry, and its map entry now holds the later airport name.
     */
    fun addCalendars(calendars: List<Calendar>, departureAirportName: String) {
        this.calendars.addAll(calendars)

        for (calendar: Calendar in calendars) {
            dateToDepartureMap[calendar] = departureAirportName
        }
    }

    fun getCalendars(): List<Calendar> {
        return this.calendars
    }

    val departureAirportName: String
        get() = getDepartureAirportName(0)

    /**
     * Returns an empty string when no calendars are stored or a calendar has no mapped name. A
     * position outside the list throws.
     */
    fun getDepartureAirportName(position: Int): String {
        if (calendars.isEmpty()) {
            return ""
        }
        return dateToDepartureMap[calendars[position]] ?: ""
    }

    class AirportComponent {

        @SerializedName("dates")
        var dates: List<String>? = null
            private set

        @SerializedName("departureAirportName")
        var departureAirportName: String? = null
            private set
    }
}
