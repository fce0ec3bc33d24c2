/*
 * Runs the airport booking screen: a booking arrives through onBookingCreated, the flight form
 * turns the select button on or off, the chosen flight becomes an airport stop, and a later place
 * pick adds a pickup or drop stop before the confirm screen opens. Every step changes the one
 * shared Booking in place. init and onBookingCreated must run before the other handlers. All
 * screen calls go through viewState, so Moxy can queue or replay them.
 */
package com.valmelia.booking.lib.ui.activities

import com.arellomobile.mvp.InjectViewState
import com.arellomobile.mvp.MvpPresenter
import com.valmelia.booking.lib.R
import com.valmelia.booking.lib.model.Address
import com.valmelia.booking.lib.model.AddressPlace
import com.valmelia.booking.lib.model.Booking
import com.valmelia.booking.lib.model.BookingDate
import com.valmelia.booking.lib.model.BookingStop
import com.valmelia.booking.lib.model.JobWorkflowType
import com.valmelia.booking.lib.model.Place
import com.valmelia.booking.lib.network.http.response.AirportTripType
import com.valmelia.booking.lib.services.BookingBusinessLogic
import com.valmelia.booking.lib.services.CreditCardManager
import com.valmelia.booking.lib.ui.activities.booking.map.OnBookingCreateListener
import com.valmelia.booking.lib.utils.getStopType
import com.valmelia.booking.lib.utils.format.FormatUtilities
import com.valmelia.booking.lib.utils.format.FormatUtilitiesFactory
import java.util.Date
import org.apache.commons.lang3.StringUtils

@InjectViewState
class AirportHomePresenter : MvpPresenter<AirportHomeView>(), OnBookingCreateListener {
    /**
     * Set only by onBookingCreated; any handler that reads it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var booking: Booking
    /**
     * Only onStopSelected reads this, so init must run before a pickup or drop is chosen.
     */
    private lateinit var creditCardManager: CreditCardManager

    fun init(creditCardManager: CreditCardManager) {
        this.creditCardManager = creditCardManager
    }

    override fun onBookingCreated(booking: Booking) {
        this.booking = booking
    }

    /**
     * The button is off for blank input, so "  " or "" turns it off and " AB12 " turns it on.
     */
    fun onInputChanged(flightNumber: String) {
        viewState.setSelectEnabled(flightNumber.isNotBlank())
    }

    fun onFlightDetailsSelected(date: Date,
                                flightNumber: String,
                                arrivalAirport: Address,
                                counterpartAirport: String,
                                airportTripType: AirportTripType) {
        // The stop type comes from the trip type, and the returned stop is then filled in below.
        val stop = BookingBusinessLogic.createStop(booking, AddressPlace(arrivalAirport), airportTripType.getStopType())

        booking.bookingDate = BookingDate(date)
        booking.tripType = airportTripType
        // This must be set before the note is built, because the note checks whether the stop's
        // flight number is empty.
        stop.flightNumber = flightNumber
        stop.scheduledLandingDate = date
        stop.departureAirport = counterpartAirport
        // Only departures get a generated note, with the flight number and the landing date in its
        // time zone, including any flight delay.
        if (airportTripType == AirportTripType.DEPARTURE) {
            stop.notes = FormatUtilities.getString(R.string.stop_note_template,
                    flightNumber, FormatUtilitiesFactory.getDefaultInstance().formatUtilities.formatLandingDateWithTimeZone(date, true, stop.flightDelay, StringUtils.isNotEmpty(stop.flightNumber)))
        }
        booking.jobWorkflowType = JobWorkflowType.AIRPORT_FLIGHT_NUMBER

        // stop order 1 when the airport stop is the pickup, 2 otherwise
        viewState.openAddressPick(booking, if (stop.isPickup) 1 else 2, stop.isPickup)
    }

    fun onPickupSelected(place: Place) {
        onStopSelected(place, BookingStop.StopType.PICKUP)
    }

    fun onDropSelected(place: Place) {
        onStopSelected(place, BookingStop.StopType.DROP)
    }

    /**
     * Adds the second stop, then resets the payment method on the changed booking, and only after
     * that opens confirmation with that booking.
     */
    private fun onStopSelected(place: Place, stopType: BookingStop.StopType) {
        BookingBusinessLogic.createStop(booking, place, stopType)
        BookingBusinessLogic.invalidateBookingMethodOfPayment(booking, creditCardManager)
        viewState.openBookingConfirm(booking)
    }
}
