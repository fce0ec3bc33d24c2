/*
 * Drives the pickup-time screen, which offers either a plain time picker or a pickup tied to a
 * flight's landing plus hold-off minutes, then hands the chosen booking date to the view. init
 * must run first: it stores the collaborators and arguments, works out airport mode and shows the
 * minimum, initial and maximum dates. User events (switch, flight details, extra time, select)
 * update the shared fields activated, date, flightDelay, extraMinutes and bookingStop, and most of
 * them refresh the shown pickup time and the select button. When capacity checking is on and the
 * date is not ASAP, selection first queries the web service on an IO thread and forwards the date
 * only if the hard limit is not exceeded.
 */
package com.valmelia.booking.lib.ui.activities.booking.time;

import com.arellomobile.mvp.InjectViewState;
import com.arellomobile.mvp.MvpPresenter;
import com.valmelia.booking.lib.Configuration;
import com.valmelia.booking.lib.R;
import com.valmelia.booking.lib.exception.BookingException;
import com.valmelia.booking.lib.log.EventLogger;
import com.valmelia.booking.lib.model.Address;
import com.valmelia.booking.lib.model.AddressPlace;
import com.valmelia.booking.lib.model.BookingDate;
import com.valmelia.booking.lib.model.BookingStop;
import com.valmelia.booking.lib.model.FlightCheckType;
import com.valmelia.booking.lib.model.FlightStatus;
import com.valmelia.booking.lib.network.WsClient;
import com.valmelia.booking.lib.services.BookingPropertiesProvider;
import com.valmelia.booking.lib.services.SpecialAddressProvider;
import com.valmelia.booking.lib.services.merge.AddressCorrector;
import com.valmelia.booking.lib.store.database.BookingDataBaseHelper;
import com.valmelia.booking.lib.utils.DateUtilities;
import com.valmelia.booking.lib.utils.ParametersBuilder;
import com.valmelia.booking.lib.utils.format.FormatUtilities;
import com.valmelia.booking.lib.utils.format.FormatUtilitiesFactory;

import java.util.Calendar;
import java.util.Collections;
import java.util.Date;

import org.apache.commons.lang3.StringUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@InjectViewState
public class PickupTimePresenter extends MvpPresenter<PickupTimeView> {
    /**
     * Minutes added after the expected arrival time when building a default pre-booked time.
     */
    private static final int DEFAULT_BOOKING_DELAY_MIN = 5;
    /**
     * Step, in minutes, passed to DateUtilities.roundByMinutes for default times.
     */
    private static final int ROUNDED_MIN = 5;

    private WsClient wsClient;
    private BookingPropertiesProvider propertiesProvider;
    private FormatUtilities formatUtilities;

    private long bookingServiceId;
    private BookingDataBaseHelper bookingDataBaseHelper;
    private boolean checkCapacityManagement;
    private BookingDate bookingDate;
    /**
     * True when pickup follows the flight landing; set only in onSwitchActivated, and it stays
     * false while the flight checker is unavailable.
     */
    private boolean activated;
    /**
     * -1 means no hold-off chosen yet; extraMinutesAreEntered tests >= 0, so 0 is a valid choice.
     */
    private int extraMinutes = -1;
    private String flightNumber;
    private boolean unavailableFlightChecker = false;
    private Date date;
    private BookingStop bookingStop;
    /**
     * Minutes of flight delay, added to the landing date together with extraMinutes for the
     * displayed pickup time.
     */
    private int flightDelay;
    private boolean nowOptionEnabled;

    private boolean airportMode = false;
    private String departureAirport;
    private boolean showExtraTimePicker;

    /**
     * Must be called before any other method, since they all use the fields stored here. The flags
     * are computed before onSwitchActivated because that method reads unavailableFlightChecker.
     */
    public void init(WsClient wsClient, PickupTimeArguments arguments, BookingPropertiesProvider propertiesProvider, BookingDataBaseHelper bookingDataBaseHelper, boolean showExtraTimePicker) {
        this.showExtraTimePicker = showExtraTimePicker;
        this.wsClient = wsClient;
        this.propertiesProvider = propertiesProvider;
        formatUtilities = FormatUtilitiesFactory.getDefaultInstance().getFormatUtilities();
        bookingStop = arguments.getAddress();
        bookingServiceId = arguments.getBookingServiceId();
        checkCapacityManagement = arguments.checkCapacityManagement();
        departureAirport = arguments.getDepartureAirport();
        flightDelay = arguments.getFlightDelay();
        this.bookingDataBaseHelper = bookingDataBaseHelper;

        // bookingStop is null-checked first; airport mode needs an airport stop, the landing
        // switch on and flight checking enabled.
        airportMode = bookingStop != null && bookingStop.isAirport() && arguments.isLandingSwitchedOn() && propertiesProvider.isFlightCheckEnabled();
        unavailableFlightChecker = airportMode && (propertiesProvider.getFlightCheckStatus() == FlightCheckType.UNAVAILABLE);
        getViewState().setLinkToLandingVisible(airportMode);

        nowOptionEnabled = arguments.isNowOptionEnabled();
        getViewState().setNowButtonVisible(nowOptionEnabled && !airportMode);

        // This branch does not require an airport stop. With the checker unavailable the switch is
        // turned off and a warning is shown. The default hold-off is applied only if none is set
        // and the extra-time picker is not requested.
        if (arguments.isLandingSwitchedOn() && propertiesProvider.isFlightCheckEnabled()) {
            onSwitchActivated(!unavailableFlightChecker);
            getViewState().setLinkToLandingActivated(!unavailableFlightChecker);
            if (unavailableFlightChecker) {
                getViewState().showWarning(FormatUtilities.getString(R.string.link_impossible));
            }
            if (!extraMinutesAreEntered() && !showExtraTimePicker) {
                setExtraMinutes(propertiesProvider.getDefaultHoldOffTime());
            }
        }

        // A flight number already on the stop restores its landing date, hold-off and
        // delay-formatted details, and forces the landing link on.
        if (hasFlightNumber(bookingStop) && propertiesProvider.isFlightCheckEnabled()) {
            getViewState().setLinkToLandingActivated(true);
            getViewState().setFlightDetails(String.format("%s, %s",
                    bookingStop.getFlightNumber(),
                    formatUtilities.formatLandingDateWithTimeZone(bookingStop.getScheduledArrivalDate(), false, bookingStop.getFlightDelay(), true)));
            setExtraMinutes(bookingStop.getHoldOffTimeAsInt());
            flightNumber = bookingStop.getFlightNumber();
            date = bookingStop.getScheduledArrivalDate();
            tryToSetCurrentTime();
            onSwitchActivated(true);
        }

        updateExtraMinutesVisibility();

        Calendar bookingDate;
        // An ASAP booking date is replaced by the computed default time; with no booking date, the
        // default is built from now in the configured time zone.
        if (arguments.getBookingDate() != null) {
            bookingDate = Calendar.getInstance(Configuration.getInstance().getTimeZone());
            bookingDate.setTime(arguments.getBookingDate().getDate());
            if (arguments.getBookingDate().isAsap())   {
                bookingDate = createPreBookedTime(arguments, bookingDate);
            }

        } else {
            bookingDate = createPreBookedTime(arguments, Calendar.getInstance(Configuration.getInstance().getTimeZone()));
        }

        Calendar minDate = arguments.getStartDate() == null ? createPreBookedTime(arguments, Calendar.getInstance(Configuration.getInstance().getTimeZone())) : arguments.getStartDate();
        Calendar maxDate = arguments.getEndDate();

        getViewState().showBookingDate(minDate, bookingDate, maxDate);
    }

    /**
     * Mutates the given calendar. It adds the expected arrival minutes plus 5 and returns the
     * result of rounding to a 5-minute step; for example, 10:02 with an ETA of 10 becomes 10:17
     * before rounding.
     */
    private Calendar createPreBookedTime(PickupTimeArguments arguments, Calendar calendar) {
        calendar.add(Calendar.MINUTE, arguments.getExpectedTimeArrival());
        calendar.add(Calendar.MINUTE, DEFAULT_BOOKING_DELAY_MIN);
        return DateUtilities.roundByMinutes(calendar, ROUNDED_MIN);
    }

    /**
     * Opens the picker at the current choice, or at the configured default when nothing is chosen
     * yet.
     */
    public void onExtraTimeClicked() {
        int minutes;
        if (extraMinutesAreEntered())   {
            minutes = extraMinutes;
        } else {
            minutes = propertiesProvider.getDefaultHoldOffTime();
        }
        getViewState().openExtraTime(minutes);
    }

    public void onExtraTimeSelected(int extraMinutes) {
        setExtraMinutes(extraMinutes);
        tryToSetCurrentTime();
        updateSelectButton();
    }

    /**
     * Stores the flight data in fields and also writes it onto bookingStop, so that
     * shouldShowFlightStatus and later selection see the new values. A null status leaves the
     * stop's status unchanged, and a null place leaves its address unchanged.
     */
    public void onFlightDetailsSelected(Date date, String flightNumber, FlightStatus status,  Address place, String departureAirport, int flightDelay) {
        this.date = date;
        this.flightDelay = flightDelay;
        this.flightNumber = flightNumber;
        this.departureAirport = departureAirport;
        bookingStop.setDepartureAirport(departureAirport);
        bookingStop.setFlightNumber(this.flightNumber);
        bookingStop.setFlightDelay(this.flightDelay);
        updateFlightStatus(status);
        updateExtraMinutesVisibility();
        tryToSetCurrentTime();
        updateSelectButton();
        getViewState().setFlightDetails(String.format("%s, %s",
                this.flightNumber,
                formatUtilities.formatLandingDateWithTimeZone(date, false, flightDelay, StringUtils.isNotEmpty(bookingStop.getFlightNumber()))));
        getViewState().showDepartureAirport(departureAirport);
        if (bookingStop.shouldShowFlightStatus()) {
            getViewState().setFlightStatusVisible(true);
            getViewState().showFlightStatus(DateUtilities.flightStatusWithDelay(flightDelay));
        } else {
            getViewState().setFlightStatusVisible(false);
        }
        updatePickup(place);
        // If no hold-off has been chosen yet, the picker is opened at the default value.
        if (extraMinutes == -1) {
            int extraTime = propertiesProvider.getDefaultHoldOffTime();
            getViewState().openExtraTime(extraTime);
        }
    }

    public void onFlightNumberClicked() {
        EventLogger.logEvent("CalculationPU", new ParametersBuilder().put("action", "Link to PU").build());
        // Aliases on the stop are corrected before the stop is handed to the flight details
        // screen.
        new AddressCorrector(new SpecialAddressProvider(bookingDataBaseHelper)).correctAliases(Collections.singletonList(bookingStop));
        getViewState().openFlightDetails(bookingStop, date);
    }

    public void onPickupTimeSelect(Date pickupTime) {
        EventLogger.logEvent("SetPU", new ParametersBuilder().put("action", "Prebook").build());
        // In landing mode the flight's landing date is used and pickupTime is ignored; the
        // hold-off delay applies only in that mode.
        bookingDate = new BookingDate(activated ? date : pickupTime);
        int delay = activated ? extraMinutes : 0;
        if (checkCapacityManagement && !bookingDate.isAsap()) {
            Date dateWithDelay;
            if (bookingDate.getDate() != null) {
                // This reads the stop's flight delay. For example, a landing at 14:00 with a
                // 20-minute delay and 30 extra minutes is checked for 14:50.
                int extraDelay = (activated ? bookingStop.getFlightDelay() : 0) + delay;
                dateWithDelay = DateUtilities.getDateWithDelayInMinutes(bookingDate.getDate(), extraDelay);
            } else {
                dateWithDelay = new Date();
            }
            String dateString = formatUtilities.formatDateForJson(dateWithDelay);
            // Progress is hidden on both the success and the error path. delay is captured as a
            // local, while activated, flightNumber and bookingStop are read when the response
            // arrives.
            getViewState().showProgress();
            wsClient.checkCapacityManagementAsObservable(dateString, bookingServiceId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> {
                                getViewState().hideProgress();
                                if (!response.isHardLimitExceeded()) {
                                    getViewState().onPickupTimeSelect(bookingDate, delay, activated, flightNumber, bookingStop, departureAirport);
                                } else {
                                    // The second argument is the negation of
                                    // response.isBlockBooking().
                                    getViewState().showError(new BookingException(response.getWarning()), !response.isBlockBooking());
                                }
                            },
                            throwable -> {
                                getViewState().hideProgress();
                                getViewState().showError(new BookingException(throwable));
                            });
        } else {
            getViewState().onPickupTimeSelect(bookingDate, delay, activated, flightNumber, bookingStop, departureAirport);
        }
    }

    /**
     * A request to switch on is overridden while the checker is unavailable. When on, the now
     * button is hidden and select is enabled only once the flight details are complete. When off,
     * the time picker returns, the now button follows the option, and select is always enabled.
     */
    public void onSwitchActivated(boolean checked) {
        activated = checked && !unavailableFlightChecker;
        if (activated) {
            getViewState().setNowButtonVisible(false);
            getViewState().showFlightDetails();
            if (StringUtils.isNotEmpty(departureAirport)) {
                getViewState().showDepartureAirport(departureAirport);
                if (bookingStop.shouldShowFlightStatus()) {
                    getViewState().setFlightStatusVisible(true);
                    getViewState().showFlightStatus(DateUtilities.flightStatusWithDelay(flightDelay));
                }
            }
            updateSelectButton();
        } else {
            getViewState().showTimePicker();
            getViewState().setNowButtonVisible(nowOptionEnabled);
            getViewState().setSelectButtonEnabled(true);
        }

        if (unavailableFlightChecker)   {
            getViewState().setLinkToLandingActivated(false);
        }
    }

    /**
     * Forwards the last stored bookingDate without a capacity check; bookingDate stays null until
     * onPickupTimeSelect has run.
     */
    public void continueWorkflow() {
        int delay = activated ? extraMinutes : 0;
        getViewState().onPickupTimeSelect(bookingDate, delay, activated, flightNumber, bookingStop, departureAirport);
    }

    private void setExtraMinutes(int extraMinutes) {
        this.extraMinutes = extraMinutes;
        getViewState().setExtraMinutes(FormatUtilities.getString(R.string.extra_time_pickup_suffix, formatUtilities.formatExtraTimeAfterLanding(extraMinutes)));
    }

    /**
     * Pickup time is landing plus flightDelay plus extraMinutes; for example, 09:40 + 15 + 20
     * shows 10:15. Without a landing date or a hold-off, the time is hidden.
     */
    private void tryToSetCurrentTime() {
        if (date != null && extraMinutesAreEntered()) {
            Date currentDateWithDelay = DateUtilities.getDateWithDelayInMinutes(date, flightDelay + extraMinutes);
            getViewState().setCurrentPickupTime(formatUtilities.formatDateWithTimeZone(currentDateWithDelay, false, false));
        } else {
            getViewState().hideCurrentPickupTime();
        }
    }

    private boolean extraMinutesAreEntered() {
        return extraMinutes >= 0;
    }

    /**
     * Blank flight numbers count as missing, and all three parts are required.
     */
    private boolean flightDetailsAreEntered() {
        return extraMinutesAreEntered()
                && StringUtils.isNotBlank(flightNumber)
                && date != null;
    }

    /**
     * The null check is on the parameter but the flight number is read from the bookingStop field;
     * every caller passes bookingStop, so both refer to the same object.
     */
    private boolean hasFlightNumber(BookingStop address) {
        return address != null && StringUtils.isNotEmpty(bookingStop.getFlightNumber());
    }

    private void showAddress(BookingStop address) {
        getViewState().showAddress(address.getAddress(), address.getLatitude(), address.getLongitude());
    }

    private void updatePickup(Address address) {
        if (address != null) {
            bookingStop.merge(new AddressPlace(address));
            showPlace();
        }
    }

    private void updateExtraMinutesVisibility() {
        // Shown once the stop has a flight number or a hold-off has been chosen.
        getViewState().setExtraMinutesVisible(hasFlightNumber(bookingStop) || extraMinutesAreEntered());
    }

    private void updateFlightStatus(FlightStatus status) {
        if (status != null) {
            bookingStop.setFlightStatus(status);
        }
    }

    private void updateSelectButton() {
        // Disabled only in landing mode with incomplete flight details.
        getViewState().setSelectButtonEnabled(!activated || flightDetailsAreEntered());
    }

    public void onMapReady() {
        showAddress(bookingStop);
    }

    public void onPickupNowSelect() {
        // A null pickup time; in landing mode the landing date is used anyway.
        onPickupTimeSelect(null);
    }

    public void showPlace() {
        showAddress(bookingStop);
    }
}
