/*
 * Wraps WsClient's flight-date and flight-validation calls in RxJava pipelines that post-process
 * each result and log a success or failure event. getFlightDates turns each airport's date strings
 * into calendars, attaches them to the response, and then builds formattedDates from all of those
 * calendars. validateFlightDetails sends the date formatted for JSON, maps the reply to
 * ValidateFlight, and logs a landing-time event, plus a pick-up change event when the reply
 * carries a warning. Both pipelines end in toSingle, so each source must emit exactly one item or
 * the Single fails.
 */
package com.valmelia.booking.lib.services

import com.google.inject.Inject
import com.valmelia.booking.lib.log.EventLogger
import com.valmelia.booking.lib.model.ValidateFlight
import com.valmelia.booking.lib.network.WsClient
import com.valmelia.booking.lib.network.http.response.FlightDatesResponse
import com.valmelia.booking.lib.ui.activities.booking.time.flightdetails.FlightDetailsUtils
import com.valmelia.booking.lib.utils.ParametersBuilder
import com.valmelia.booking.lib.utils.format.FormatUtilities
import com.valmelia.booking.lib.utils.format.FormatUtilitiesFactory
import rx.Single
import java.util.Date

class FlightDetailsService @Inject constructor(private val wsClient: WsClient){

    /**
     * Taken from the default factory once per instance; it formats the date both for the request
     * and for every logged landing_time.
     */
    private val formatUtilities: FormatUtilities = FormatUtilitiesFactory.getDefaultInstance().formatUtilities

    /**
     * Mutates the response in place and returns the same object. Airports with a null departure
     * name are skipped, and a null airports list leaves the response unchanged.
     */
    private fun parseCalendars(response: FlightDatesResponse): FlightDatesResponse {
        response.airports?.forEach { airportResponse ->
            val airportName = airportResponse.departureAirportName
            airportName?.let { name ->
                val calendars = FlightDetailsUtils.parseCalendarsFromStrings(airportResponse.dates?.toMutableList())
                response.addCalendars(calendars, name)
            }
        }
        return response
    }

    /**
     * The parsing step must run before formatting, since formattedDates is built from the
     * calendars that parseCalendars adds.
     */
    fun getFlightDates(flightNumber: String, airportName: String?): Single<FlightDatesResponse> {
        return wsClient.getFlightDates(flightNumber, airportName)
                .map {
                    parseCalendars(it)
                }
                .map {
                    // This reads the calendars gathered from every airport, so the formatted array
                    // covers all airports in one list.
                    it.formattedDates = FlightDetailsUtils.formatFlightDates(it.getCalendars()).toTypedArray()
                    it
                }
                .doOnNext { EventLogger.logEvent(
                        "FlightDetails",
                        ParametersBuilder()
                                .put("success", "true")
                                .put("flight_number", flightNumber)
                                .build())
                }
                .doOnError { EventLogger.logEvent(
                        "FlightDetails",
                        ParametersBuilder()
                                .put("success", "false")
                                .put("flight_number", flightNumber)
                                .put("error", "remote")
                                .build())
                }
                .toSingle()
    }

    fun validateFlightDetails(flightNumber: String, date: Date, airportName: String?): Single<ValidateFlight> {
        // The arguments go in the order formatted date, flight number, airport name, and the same
        // formatted string is reused in the log parameters.
        return wsClient.validateFlightDetails(formatUtilities.formatDateForJson(date), flightNumber, airportName)
                .map { ValidateFlight(it.warning, it.first) }
                .doOnNext {
                    /* Log result of validate flight remote method */
                    EventLogger.logEvent(
                            "FlightLandingTime",
                            ParametersBuilder()
                                    .put("success", "true")
                                    .put("landing_time", formatUtilities.formatDateForJson(date))
                                    .put("flight_number", flightNumber).build())
                    /* Log if pick up location was changed as a result of "validate flight" remote method */
                    if (it.warning != null) {
                        // Logs the arrival airport from the returned flight record next to the
                        // caller's airportName, which may be null, so the two pick-up values can
                        // be compared.
                        EventLogger.logEvent(
                                "FlightPUChange",
                                ParametersBuilder()
                                        .put("flight_number", flightNumber)
                                        .put("landing_time", formatUtilities.formatDateForJson(date))
                                        .put("flight_checker_pu", it.flightRecord.arrivalAirport)
                                        .put("current_pu", airportName).build())
                    }
                }
                .doOnError {
                    // doOnError only logs, and the error still reaches the subscriber of the
                    // returned Single.
                    EventLogger.logEvent(
                            "FlightLandingTime",
                            ParametersBuilder()
                                    .put("success", "false")
                                    .put("flight_number", flightNumber)
                                    .put("landing_time", formatUtilities.formatDateForJson(date))
                                    .put("error", "remote")
                                    .build())
                }
                .toSingle()
    }
}
