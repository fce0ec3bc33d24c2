/*
 * Drives the transfer flight-details screen by looking up a flight number's trips, asking for
 * arrival or departure when several come back, and then listing that trip's dates. init stores the
 * client and a preselected date, and starts the lookup when the number is non-empty.
 * onFlightNumberEntered loads trips on an IO thread and handles the result on the main thread. A
 * single trip, or an arrival or departure click, sets airportTrip and calls onAirportTripSelected,
 * which builds calendars and fills the view. onSelectClicked reads both, so a trip must already be
 * chosen, and the one subscription is cancelled before each lookup and on destroy.
 */
package com.valmelia.booking.lib.ui.activities

import com.arellomobile.mvp.InjectViewState
import com.arellomobile.mvp.MvpPresenter
import com.valmelia.booking.lib.R
import com.valmelia.booking.lib.exception.BookingException
import com.valmelia.booking.lib.network.WsClient
import com.valmelia.booking.lib.network.http.response.AirportTrip
import com.valmelia.booking.lib.network.http.response.AirportTripType
import com.valmelia.booking.lib.ui.activities.booking.time.flightdetails.FlightDetailsUtils
import com.valmelia.booking.lib.utils.format.FormatUtilities.getString
import com.valmelia.booking.lib.utils.format.FormatUtilitiesFactory
import com.valmelia.booking.lib.utils.unsubsribeIfNot
import org.apache.commons.lang3.StringUtils
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import java.util.Calendar
import java.util.Date

@InjectViewState
class TransferFlightDetailsPresenter: MvpPresenter<TransferFlightDetailsView>() {

    private val formatUtilities = FormatUtilitiesFactory.getDefaultInstance().formatUtilities
    private lateinit var wsClient: WsClient
    private var subscription: Subscription? = null
    /**
     * Date to preselect, compared by equality with each parsed date, so a null or unmatched value
     * gives index -1.
     */
    private var date: Date? = null
    private lateinit var trips: List<AirportTrip>
    private lateinit var airportTrip: AirportTrip
    /**
     * Parsed dates of the chosen trip, in the same order as the strings passed to showDates, so a
     * list position indexes it directly.
     */
    private lateinit var calendars: List<Calendar>

    fun init(wsClient: WsClient, flightNumber: String, date: Date?) {
        this.wsClient = wsClient
        this.date = date

        viewState.setFlightNumber(flightNumber)

        if(StringUtils.isNotEmpty(flightNumber)) {
            onFlightNumberEntered(flightNumber)
        }
    }

    fun onArrivalClicked() {
        // Needs a response to have set trips, and when no trip has this type the click does
        // nothing.
        trips.firstOrNull { it.type == AirportTripType.ARRIVAL }?.apply {
            airportTrip = this
            onAirportTripSelected()
        }

    }

    fun onDepartureClicked() {
        trips.firstOrNull { it.type == AirportTripType.DEPARTURE }?.apply {
            airportTrip = this
            onAirportTripSelected()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        subscription.unsubsribeIfNot()
    }

    fun onFlightNumberEntered(flightNumber: String) {
        // Drops any earlier lookup so that its late response cannot replace the trips for the new
        // number.
        subscription.unsubsribeIfNot()

        subscription = wsClient.flightDetails(flightNumber)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe{ viewState.showFlightDatesProgress() }
                .doOnEach{viewState.hideFlightDatesProgress() }
                .subscribe({ response ->

                    trips = response.trips

                    // No trips is an error, one trip is taken directly, and two or more ask for a
                    // direction, which comes back through onArrivalClicked or onDepartureClicked.
                    when (trips.size) {
                        0 -> {
                            viewState.showError(BookingException())
                        }
                        1 -> {
                            airportTrip = trips[0]

                            onAirportTripSelected()
                        }
                        else -> {
                            viewState.showChooseDirectionDialog(getString(R.string.select_transfer_for, flightNumber),
                                    getString(R.string.from_airport),
                                    getString(R.string.to_airport)
                            )
                        }
                    }
                }, { e ->
                    viewState.showError(BookingException(e))
                })
    }

    /**
     * position must be valid in calendars, so onAirportTripSelected has to have run first.
     */
    fun onSelectClicked(position: Int, flightNumber: String) {
        viewState.onFlightDateSelected(
                flightNumber,
                calendars.get(position).time,
                airportTrip.meetingPlace,
                airportTrip.type,
                airportTrip.counterpartAirport
        )
    }

    private fun onAirportTripSelected() {
        // Each trip date string is parsed into a Calendar.
        calendars = airportTrip.dates
                .map {
                    it.date
                }.map {
                    FlightDetailsUtils.responseStringToCalendar(it)
                }
                viewState.showDates(calendars.map {
                    formatUtilities.formatDateWithTimeZone(it.time, false, true)
                })

                viewState.setLabelText(if (airportTrip.type == AirportTripType.ARRIVAL)
                    getString(R.string.transfer_from) else getString(R.string.transfer_to)
                )
                viewState.setDateLabelText(if (airportTrip.type == AirportTripType.ARRIVAL)
                    getString(R.string.scheduled_date_and_time) else getString(R.string.select_the_date_of_your_flight)
                )

        viewState.setAddressText(airportTrip.meetingPlace.formattedAddress)
        viewState.setSelectEnabled(true)

        // Select flight date
        val idx = calendars.indexOfFirst{ it.time == date }
        // indexOfFirst yields -1 when no date equals the preselected one, and that -1 is passed on
        // unchanged.
        viewState.setSelectedDate(idx)
    }

}
