/*
 * Converts between the flight-date strings from a response and Calendar values, parsing with the
 * shared default FormatUtilities and putting each Calendar in the configured time zone; formatting
 * returns one string per Calendar, in the same order.
 */
package com.valmelia.booking.lib.ui.activities.booking.time.flightdetails

import com.valmelia.booking.lib.Configuration
import com.valmelia.booking.lib.utils.format.FormatUtilitiesFactory
import java.util.Calendar

private val formatUtilities = FormatUtilitiesFactory.getDefaultInstance().formatUtilities

object FlightDetailsUtils {

fun formatFlightDates(calendars: List<Calendar>): List<String> {
    return calendars.map { formatUtilities.formatDateWithTimeZone(it.time, false, false) }
}

fun parseCalendarsFromStrings(responseDates: MutableList<String>?): List<Calendar> {
    // A null list gives an empty list rather than null.
    return responseDates?.map(::responseStringToCalendar) ?: emptyList()
}

fun responseStringToCalendar(it: String): Calendar {
    val date = formatUtilities.parseDateFromJson(it)
    return Calendar.getInstance(Configuration.getInstance().timeZone)
        .apply { time = date }
}
}
