/*
 * Lists the calls the flight-details screen accepts: errors and warnings, flight-date loading
 * progress, picker position, flight number, the chosen flight date, landing time and departure
 * airport; showError, showProgress and hideProgress come from ProgressMvpView.
 */
package com.valmelia.booking.lib.ui.activities.booking.time.flightdetails

import com.valmelia.booking.lib.exception.BookingException
import com.valmelia.booking.lib.model.Address
import com.valmelia.booking.lib.model.FlightStatus
import com.valmelia.booking.lib.mvpbase.ProgressMvpView
import java.util.Date

interface FlightDetailsView : ProgressMvpView {
    fun showUnavailableError()

    fun clearFocus()

    fun showModalError(e: BookingException)

    fun hideError()

    fun showFlightDatesProgress()

    fun hideFlightDatesProgress()

    fun showWarning(positiveButton: String, negativeButton: String, message: String?)

    fun setPickerCurrentItem(itemNumber: Int)

    fun setFlightNumber(flightNumber: String?)

    fun onFlightDateSelected(flightNumber: String, date: Date, flightStatus: FlightStatus?, address: Address?,
                             departureAirport: String?, flightDelay: Int)

    fun setSelectEnabled(enable: Boolean)

    /**
     * The state chooses hidden, a date-time range or a wheel of values.
     */
    fun setLandingTimeVisible(state: LandingTimeState)

    fun showDepartureAirport(airport: String?, isVisible: Boolean)
}
