/*
 * Runs the flight-details screen: init stores the services and initial inputs, then
 * flightNumberEntered either loads the selectable flight dates for the number and airport or
 * switches the view to a manual date-time picker. The chosen date is kept in selectedDate, which
 * the picker callbacks, the date lookup and setPickedDateIfExists all update. onSelectClicked
 * sends number, date and airport to FlightDetailsService for validation, then either passes the
 * result to the view or shows a warning whose positive button passes it on. Failures go through
 * handleException, which can disable selection, show an inline or modal error, or switch to manual
 * entry. init must be called before any other method, because the lateinit fields are only set
 * there.
 */
package com.valmelia.booking.lib.ui.activities.booking.time.flightdetails

import com.arellomobile.mvp.InjectViewState
import com.arellomobile.mvp.MvpPresenter
import com.valmelia.booking.lib.Configuration
import com.valmelia.booking.lib.exception.BookingException
import com.valmelia.booking.lib.exception.CommunicationException
import com.valmelia.booking.lib.log.EventLogger
import com.valmelia.booking.lib.model.Address
import com.valmelia.booking.lib.model.FlightCheckType
import com.valmelia.booking.lib.model.FlightStatus
import com.valmelia.booking.lib.network.http.response.FlightDatesResponse
import com.valmelia.booking.lib.services.BookingPropertiesProvider
import com.valmelia.booking.lib.services.FlightDetailsService
import com.valmelia.booking.lib.utils.DateUtilities
import com.valmelia.booking.lib.utils.ParametersBuilder
import com.valmelia.booking.lib.utils.format.FormatUtilities
import com.valmelia.booking.lib.utils.format.FormatUtilitiesFactory
import com.valmelia.booking.lib.utils.rx.withIoAndMainThread
import org.apache.commons.collections4.CollectionUtils
import org.apache.commons.lang3.StringUtils
import java.util.Calendar
import java.util.Date

@InjectViewState
class FlightDetailsPresenter : MvpPresenter<FlightDetailsView>() {

    companion object {
        const val TAG = "FlightDetailsPresenter"
    }

    private lateinit var flightDetailsService: FlightDetailsService
    private lateinit var propertiesProvider: BookingPropertiesProvider
    private lateinit var airportName: String
    private lateinit var formatUtilities: FormatUtilities

    private var lastReceivedResponse: FlightDatesResponse? = null

    private var flightNumber: String? = null
    private var date: Date? = null
    private var departureAirport: String? = null
    /**
     * Date currently chosen in the picker and sent on select; while it is null, onSelectClicked
     * and the positive warning button do nothing.
     */
    private var selectedDate: Date? = null
    private var flightDates: List<Calendar> = emptyList()
    /**
     * flightStatus, arrivalAirport and flightDelay are only filled by a successful validation and
     * are forwarded when the user accepts a warning.
     */
    private var flightStatus: FlightStatus? = null
    private var arrivalAirport: Address? = null
    private var flightDelay: Int = 0

    /**
     * True when the configuration marks the flight checker UNAVAILABLE, or after the server
     * reports PROBLEM_WITH_FLIGHT_CHECKER; it stops date lookups and makes onSelectClicked return
     * early.
     */
    private var unavailableFlightChecker: Boolean = false

    /**
     * Lazy, so propertiesProvider is first read when isFlightStats is used; this must not happen
     * before init has set propertiesProvider.
     */
    private val flightStatsCheck by lazy { propertiesProvider.flightCheckStatus === FlightCheckType.FLIGHT_STATS }

    fun init(
        flightDetailsService: FlightDetailsService,
        propertiesProvider: BookingPropertiesProvider,
        airportName: String,
        flightNumber: String?,
        date: Date?,
        departureAirport: String?
    ) {
        this.flightDetailsService = flightDetailsService
        this.propertiesProvider = propertiesProvider
        this.airportName = airportName
        this.date = date
        // A preset date becomes the initial selection, so manual mode opens on it if it is not in
        // the past.
        selectedDate = date
        this.flightNumber = flightNumber
        this.departureAirport = departureAirport
        formatUtilities = FormatUtilitiesFactory.getDefaultInstance().formatUtilities
        viewState.setFlightNumber(flightNumber)
        viewState.showDepartureAirport(departureAirport, !departureAirport.isNullOrBlank())
        // Must be set before flightNumberEntered below, because that call uses this flag to choose
        // between the lookup and manual mode.
        unavailableFlightChecker =
            propertiesProvider.flightCheckStatus === FlightCheckType.UNAVAILABLE
        flightNumberEntered(flightNumber)
    }

    /**
     * A null or blank number hides the landing time and disables select. A non-blank number loads
     * the flight dates from the service unless FLIGHT_STATS checking is configured or the checker
     * is unavailable; in those cases the manual view is shown instead.
     */
    fun flightNumberEntered(flightNumber: String?) {
        this@FlightDetailsPresenter.flightNumber = flightNumber
        if (flightNumber != null) {
            if (StringUtils.isBlank(flightNumber)) {
                viewState.setLandingTimeVisible(LandingTimeState.Hidden)
                viewState.setSelectEnabled(false)
            } else if (!isFlightStats && !unavailableFlightChecker) {
                // While the request runs, showFlightDatesProgress hides the picker and disables
                // select; the success handler enables select again only when the lookup succeeds.
                flightDetailsService.getFlightDates(flightNumber, airportName)
                    .withIoAndMainThread()
                    .doOnSubscribe { showFlightDatesProgress() }
                    .doAfterTerminate { viewState.hideFlightDatesProgress() }
                    .subscribe(
                        { flightDatesResponse ->
                            lastReceivedResponse = flightDatesResponse
                            // onCurrentItemChanged indexes this list by wheel position, so it is
                            // expected to line up with the formattedDates shown in the wheel.
                            flightDates = flightDatesResponse.getCalendars()
                            departureAirport = flightDatesResponse.departureAirportName

                            viewState.clearFocus()
                            viewState.hideError()

                            // The first date is selected by default. An empty list gives null,
                            // which keeps select from doing anything.
                            selectedDate = flightDates.getOrNull(0)?.time
                            val isDepartureProvided = !departureAirport.isNullOrBlank()
                            viewState.showDepartureAirport(
                                departureAirport,
                                isDepartureProvided
                            )
                            viewState.setLandingTimeVisible(
                                LandingTimeState.ValuesWheel(
                                    values = flightDatesResponse.formattedDates
                                        ?: emptyArray(),
                                    isDepartureVisible = isDepartureProvided
                                )
                            )
                            viewState.setSelectEnabled(true)

                            departureAirport = flightDatesResponse.departureAirportName
                            // Runs after the default selection so that a date matching the initial
                            // date can replace it and move the wheel.
                            setPickedDateIfExists()
                        },
                        {
                            handleException(it)
                        })
            } else {
                updateViewForManual()
            }
        } else {
            viewState.setLandingTimeVisible(LandingTimeState.Hidden)
            viewState.setSelectEnabled(false)
        }
    }

    /**
     * Only logs the back action; it always returns true.
     */
    fun onBackPressed(): Boolean {
        EventLogger.logEvent(
            "FlightDetails",
            ParametersBuilder()
                .put("action", "back")
                .put("flight_number", flightNumber)
                .build()
        )
        return true
    }

    /**
     * Network errors, and 400 or 403 codes with a non-empty code list, show a modal error and
     * disable select. A PROBLEM_WITH_FLIGHT_CHECKER error switches to manual handling. Any other
     * CommunicationException shows an inline error, and any other throwable is wrapped in a
     * BookingException first.
     */
    private fun handleException(throwable: Throwable) {
        if (throwable is CommunicationException) {
            val exception = throwable
            if (exception.isNetworkError ||
                (CollectionUtils.isNotEmpty(exception.codes) &&
                        (exception.code == 400 || exception.code == 403))
            ) {
                showModalError(throwable)
                viewState.setSelectEnabled(false)
            } else if (exception.originalType == "PROBLEM_WITH_FLIGHT_CHECKER") {
                unavailableFlightChecker = true
                showModalError(throwable)
                // The flag was just set, so this shows the unavailable error and disables select
                // instead of a picker.
                updateViewForManual()
            } else {
                showError(throwable)
            }
        } else {
            showError(BookingException(throwable))
        }
    }

    private fun showError(e: BookingException) {
        viewState.clearFocus()
        viewState.showError(e)
        viewState.setSelectEnabled(false)
    }

    private fun showFlightDatesProgress() {
        viewState.showFlightDatesProgress()
        viewState.setLandingTimeVisible(LandingTimeState.Hidden)
        viewState.setSelectEnabled(false)
    }

    private fun showModalError(e: BookingException) {
        viewState.clearFocus()
        viewState.hideError()
        viewState.showModalError(e)
    }

    /**
     * The picker allows dates from now until one year from now. A null or past selection starts at
     * the current time: a selection from yesterday becomes now, while one next week is kept.
     */
    private fun updateViewForManual() {
        viewState.clearFocus()
        if (unavailableFlightChecker) {
            viewState.showUnavailableError()
            viewState.setSelectEnabled(false)
        } else {
            val currentTime =
                Calendar.getInstance(Configuration.getInstance().timeZone).apply { time = Date() }
            var selected = selectedDate
            if (selected == null || selected.before(Date())) {
                selected = Date()
            }
            val selectedTime =
                Calendar.getInstance(Configuration.getInstance().timeZone).apply { time = selected }

            val maxTime =
                Calendar.getInstance(Configuration.getInstance().timeZone).apply {
                    time = Date()
                    add(Calendar.YEAR, 1)
                }

            viewState.setLandingTimeVisible(
                LandingTimeState.DateTime(
                    currentTime,
                    selectedTime,
                    maxTime,
                    !departureAirport.isNullOrBlank()
                )
            )
            viewState.setSelectEnabled(true)
        }
    }

    private val isFlightStats get() = flightStatsCheck

    fun onNegativeWarningButtonClicked(action: String) {
        logWarningActionSelected(action)
    }

    /**
     * Only the positive button continues the flow. Unlike the no-warning path in onSelectClicked,
     * it forwards the arrival airport returned by validation.
     */
    fun onPositiveWarningButtonClicked(action: String) {
        logWarningActionSelected(action)
        val flightNumber = flightNumber ?: return
        val currentDate = selectedDate ?: return
        viewState.onFlightDateSelected(
            flightNumber,
            currentDate,
            flightStatus,
            arrivalAirport,
            departureAirport,
            flightDelay
        )
    }

    /**
     * The landing_time logged here is the initial date passed to init, not selectedDate.
     */
    private fun logWarningActionSelected(action: String) {
        EventLogger.logEvent(
            "FlightPUChangeAction",
            ParametersBuilder()
                .put("flight_number", flightNumber)
                .put("landing_time", formatUtilities.formatDateForJson(date))
                .put("flight_checker_pu", arrivalAirport)
                .put("current_pu", airportName)
                .put("action", action)
                .build()
        )
    }

    /**
     * Returns silently when the number or date is missing, or when the checker is unavailable;
     * otherwise it validates them against airportName.
     */
    fun onSelectClicked() {
        val flightNumber = flightNumber ?: return
        val currentDate = selectedDate ?: return
        if (unavailableFlightChecker) {
            return
        }

        flightDetailsService.validateFlightDetails(
            flightNumber,
            currentDate,
            airportName
        )
            .withIoAndMainThread()
            .doOnSubscribe { viewState.showProgress() }
            .doAfterTerminate { viewState.hideProgress() }
            .subscribe(
                { flight ->
                    flightStatus = flight.flightRecord.flightStatus
                    arrivalAirport = flight.flightRecord.arrivalAirport
                    flightDelay = flight.flightRecord.flightDelay
                    departureAirport = flight.flightRecord.departureAirportName
                    // The selection is replaced by the time from the flight record, so the date
                    // forwarded is the one the service returned.
                    selectedDate = flight.flightRecord.getCalendar().time
                    viewState.showDepartureAirport(
                        departureAirport,
                        !departureAirport.isNullOrBlank()
                    )
                    val warning = flight.warning
                    // When there is a warning, the flow stops here until one of the warning
                    // buttons calls back into the presenter.
                    if (warning != null) {
                        viewState.showWarning(
                            warning.positiveButton,
                            warning.negativeButton,
                            warning.warningMessage
                        )
                    } else {
                        viewState.onFlightDateSelected(
                            flightNumber,
                            selectedDate!!,
                            flightStatus,
                            null,
                            departureAirport,
                            flightDelay
                        )
                    }
                },
                {
                    handleException(it)
                })
    }

    // Selects the last flight date that lies within a minute of the initially given date.
    private fun setPickedDateIfExists() {
        // With no initial date, or no flight date within the limit, nothing changes and the first
        // entry stays selected. Because the loop does not stop at the first match, a later match
        // replaces an earlier one.
        date?.let { pickedDate ->
            var pickedDateIndex: Int? = null
            for (index in flightDates.indices) {
                if (DateUtilities.diffInMinutes(flightDates[index].time, pickedDate) < 1) {
                    pickedDateIndex = index
                }
            }
            if (pickedDateIndex != null) {
                viewState.setPickerCurrentItem(pickedDateIndex)
                selectedDate = flightDates[pickedDateIndex].time
            }
        }
    }

    fun onCurrentDateChanged(date: Date) {
        this.selectedDate = date
    }

    fun onCurrentItemChanged(position: Int) {
        // A position outside flightDates clears the selection, which disables the effect of
        // select.
        this.selectedDate = flightDates.getOrNull(position)?.time
    }
}
