/*
 * Fills the booking-details screen from a Booking by sending commands to the view through
 * getViewState() instead of touching widgets directly. init must run first, because it stores the
 * properties provider, formatter, login manager and configuration that the bind and show methods
 * read. bindData is the main entry point: it stores the booking for onPickupLocationClicked, then
 * calls section helpers in turn for stops, booker, passport, flight, pickup time, payment,
 * add-stop/notes, confirmation note, pickup location, loyalty and booker visibility. Most helpers
 * branch on whether the booking is new or already created.
 */
package com.valmelia.booking.lib.ui.activities.booking.details;

import android.text.Html;
import android.text.Spanned;

import com.arellomobile.mvp.InjectViewState;
import com.arellomobile.mvp.MvpPresenter;
import com.valmelia.booking.lib.Configuration;
import com.valmelia.booking.lib.R;
import com.valmelia.booking.lib.log.ApplicationLog;
import com.valmelia.booking.lib.model.Booking;
import com.valmelia.booking.lib.model.BookingDate;
import com.valmelia.booking.lib.model.BookingStatus;
import com.valmelia.booking.lib.model.BookingStop;
import com.valmelia.booking.lib.model.CreditCard;
import com.valmelia.booking.lib.model.JobWorkflowType;
import com.valmelia.booking.lib.model.Passenger;
import com.valmelia.booking.lib.model.PaymentMethod;
import com.valmelia.booking.lib.model.PaymentType;
import com.valmelia.booking.lib.model.PriceVisibleType;
import com.valmelia.booking.lib.model.ResponseTimeRange;
import com.valmelia.booking.lib.model.UserDetails;
import com.valmelia.booking.lib.services.BookingBusinessLogic;
import com.valmelia.booking.lib.services.BookingPropertiesProvider;
import com.valmelia.booking.lib.services.CreditCardBusinessLogic;
import com.valmelia.booking.lib.services.LoginManager;
import com.valmelia.booking.lib.utils.Utilities;
import com.valmelia.booking.lib.utils.format.FormatUtilities;
import com.valmelia.booking.lib.utils.format.FormatUtilitiesFactory;

import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;

@InjectViewState
public class BookingDetailsPresenter extends MvpPresenter<BookingDetailsView> {

    private static final int NO_EXPECTED_ARRIVAL_TIME = -1;
    /**
     * A response time of zero minutes counts as none, and the pickup time then falls back to the
     * booked date instead of a response-time phrase.
     */
    private static final int NO_RESPONSE_TIME = 0;

    private BookingPropertiesProvider propertiesProvider;
    private FormatUtilities formatUtilities;
    private LoginManager loginManager;
    private Configuration configuration;

    /**
     * Set by bindData and read by onPickupLocationClicked, so bindData must run before a
     * pickup-location click is handled.
     */
    private Booking booking;

    /**
     * Collaborators are not supplied here; init provides them after construction.
     */
    public BookingDetailsPresenter() {

    }

    /**
     * Passes true, so at init time payment visibility follows configuration.isPaymentEnabled();
     * bindData later reruns the check with its isNewBooking flag.
     */
    private void checkMopEnabled() {
        checkMopEnabled(true);
    }

    /**
     * Wraps a non-blank link as " (link)." so it reads as a trailing clause; a blank or null link
     * gives an empty string and the note ends without it.
     */
    private String getConfirmationNotePostfix(String termsConditionsLink) {
        return StringUtils.isNotBlank(termsConditionsLink) ? String.format(" (%s).", termsConditionsLink) : "";
    }

    /**
     * Uses the booking's own price visibility, or the provider default when that is null, to get a
     * suffix from the formatter. A non-blank result gets one trailing space so it can sit before
     * the following template text; a blank result gives an empty string.
     */
    private String getConfirmationNotePriceSuffix(Booking booking) {
        String prefixPrice = formatUtilities.getPriceSuffix(getBestPriceVisibleTypeAvailable(booking.getPriceVisibleType()));
        return StringUtils.isNotBlank(prefixPrice) ? prefixPrice + " " : "";
    }

    /**
     * With no card this returns a placeholder: the add-credit-card prompt when fullContent is
     * true, otherwise the plain credit-card label. With a card it returns the formatted card
     * number.
     */
    private String getCreditCardString(CreditCard creditCard, boolean fullContent) {
        return creditCard == null
                ? FormatUtilities.getString(fullContent ? R.string.add_credit_card : R.string.credit_card)
                : formatUtilities.formatCCNumber(creditCard);
    }

    /**
     * For CREDIT the label is card text, and isCreated picks the prompt or the label when there is
     * no card; other types use the formatted payment type. For account or credit prepayment, a
     * confirmed booking turns off changing the method of payment as a side effect, and an
     * unconfirmed one gets the prepayment suffix appended.
     */
    private String getPaymentString(PaymentMethod paymentMethod, boolean isCreated, boolean isConfirmed) {
        String paymentString = paymentMethod.getPaymentType() == PaymentType.CREDIT
                ? getCreditCardString(paymentMethod.getCreditCard(), isCreated)
                : formatUtilities.formatPayment(paymentMethod.getPaymentType());
        if (CreditCardBusinessLogic.isAccountPrepayment(paymentMethod.getPaymentType()) ||
                CreditCardBusinessLogic.isCreditPrepayment(paymentMethod.getPaymentType())) {
            if (isConfirmed) {
                getViewState().setChangeMOPEnabled(false);
            } else {
                paymentString = paymentString + FormatUtilities.getString(R.string.prepayment_suffix);
            }
        }
        return paymentString;
    }

    /**
     * Active bookings hide the full loyalty container and show the small loyalty amount next to
     * the fare reduced by it. Inactive bookings show only the full loyalty container. The amount
     * is passed negated to formatPriceWithDiscount, so 5.00 becomes -5.00.
     */
    private void populateCreatedBookingLoyalty(Booking booking) {
        if (BookingStatus.isActive(booking.getStatus())) {
            getViewState().setLoyaltyCardFilledContainerVisible(false);
            getViewState().setFareAndLoyaltyContainerVisible(true);
            getViewState().showLoyaltyCardAmountSmall(formatUtilities.formatCurrency(booking.getLoyaltyCardAmount()));
            getViewState().showFareAmount(formatUtilities.formatPriceWithDiscount(booking, null, -booking.getLoyaltyCardAmount()));
        } else {
            getViewState().setFareAndLoyaltyContainerVisible(false);
            getViewState().setLoyaltyCardFilledContainerVisible(true);
            getViewState().showLoyaltyCardAmount(formatUtilities.formatCurrency(booking.getLoyaltyCardAmount()));
        }
    }

    /**
     * New bookings show both loyalty containers together, with the full and small amounts and the
     * fare computed with the negated loyalty amount.
     */
    private void populateNewBookingLoyalty(Booking booking) {
        getViewState().setLoyaltyCardFilledContainerVisible(true);
        getViewState().setFareAndLoyaltyContainerVisible(true);
        getViewState().showLoyaltyCardAmount(formatUtilities.formatCurrency(booking.getLoyaltyCardAmount()));
        getViewState().showLoyaltyCardAmountSmall(formatUtilities.formatCurrency(booking.getLoyaltyCardAmount()));
        getViewState().showFareAmount(formatUtilities.formatPriceWithDiscount(booking, null, -booking.getLoyaltyCardAmount()));
    }

    /**
     * When prices are shown, airport transfers get the transfer template with the terms link, and
     * other bookings get the general template filled with the price suffix and the link postfix.
     * With DO_NOT_SHOW only the separated terms link is used. Each text is parsed as HTML so that
     * links render.
     */
    private void showConfirmationNote(Booking booking) {
        boolean priceAvailable = getBestPriceVisibleTypeAvailable(booking.getPriceVisibleType()) != PriceVisibleType.DO_NOT_SHOW;
        Spanned confirmationNote;
        if (priceAvailable) {
            if (booking.isAirportTransfer()) {
                confirmationNote = Html.fromHtml(FormatUtilities.getString(R.string.booking_details_information_transfer, FormatUtilities.getTermsAndConditionsLink(R.string.booking_details_information_link)));
            } else {
                String priceNotePrefix = getConfirmationNotePriceSuffix(booking);
                String notePostfix = getConfirmationNotePostfix(FormatUtilities.getTermsAndConditionsLink(R.string.booking_details_information_link));
                confirmationNote = Html.fromHtml(FormatUtilities.getString(R.string.booking_details_information,
                        priceNotePrefix, notePostfix));
            }
        } else {
            confirmationNote = Html.fromHtml(FormatUtilities.getTermsAndConditionsLink(R.string.booking_details_information_link_separated));
        }
        getViewState().showConfirmationNote(confirmationNote);

        // Visibility depends only on whether the terms-and-conditions string is non-blank,
        // whatever note text was chosen above; a blank resource hides the note entirely.
        getViewState().setConfirmationNoteVisibility(StringUtils.isNotBlank(FormatUtilities.getString(R.string.terms_and_conditions)));
    }

    /**
     * A response-time phrase is shown only when all three conditions hold: the booking is ASAP,
     * the response time is non-zero and the status is before arrival. Otherwise the booked date
     * plus hold-off time is shown.
     */
    private void showCreatedPickupTime(Booking booking) {
        if (booking.getBookingDate().isAsap() && booking.getResponseTime() != NO_RESPONSE_TIME && BookingStatus.beforeArrived(booking.getStatus())) {
            showDateWithResponseTime(booking.getResponseTimeRange());
        } else {
            showRegularPickupDate(booking.getBookingDate(), booking.getHoldOffTime());
        }
    }

    /**
     * Wraps plain minutes in a ResponseTimeRange with a null second argument so the range-based
     * overload can format it.
     */
    private void showDateWithResponseTime(int responseTime) {
        ResponseTimeRange responseTimeRange = new ResponseTimeRange(responseTime, null);
        showDateWithResponseTime(responseTimeRange);
    }

    /**
     * The booking's own non-zero range takes priority over the argument. Only when the booking has
     * no range, or a zero one, does the caller's range (possibly null) reach the date-based
     * overload.
     */
    private void showNewBookingPickupTime(Booking booking, ResponseTimeRange responseTimeRange) {
        ResponseTimeRange newResponseTimeRange = booking.getResponseTimeRange();
        if (newResponseTimeRange == null || newResponseTimeRange.getResponseTime() == NO_RESPONSE_TIME) {
            showNewBookingPickupTime(booking.getBookingDate(), booking.getHoldOffTime(), responseTimeRange);
        } else {
            showDateWithResponseTime(newResponseTimeRange);
        }
    }

    /**
     * Created ASAP bookings hide the pickup time until their status allows it, and other created
     * bookings show it. For new bookings, visibility is left as it was.
     */
    private void showPickupTime(Booking booking, boolean newBooking, ResponseTimeRange responseTimeRange) {
        if (!newBooking) {
            if (booking.isAsap() && !BookingStatus.isPickupTimeShown(booking.getStatus())) {
                getViewState().setPickupTimeVisible(false);
            } else {
                getViewState().setPickupTimeVisible(true);
                showCreatedPickupTime(booking);
            }
        } else {
            showNewBookingPickupTime(booking, responseTimeRange);
        }
    }

    /**
     * Adds the hold-off minutes to the booked date, so 10:00 with 15 gives 10:15, and formats the
     * result with the time zone. The false flag separates this from the response-time form, which
     * passes true.
     */
    private void showRegularPickupDate(BookingDate bookingDate, int holdOffTime) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(bookingDate.getDate());
        calendar.add(Calendar.MINUTE, holdOffTime);
        getViewState().showPickupTime(formatUtilities.formatDateWithTimeZone(calendar.getTime(), true, false), false);
    }

    /**
     * With no response time range, a new booking whose own range is missing or zero shows the
     * minutes counted from now to the booked date.
     */
    public void bindData(Booking booking, boolean isNewBooking) {
        bindData(booking, isNewBooking, null);
    }

    /**
     * Must run before any bind or show method, since those read these fields; it also applies the
     * initial payment visibility.
     */
    public void init(BookingPropertiesProvider propertiesProvider, FormatUtilities formatUtilities, LoginManager loginManager,
                     Configuration configuration) {
        this.propertiesProvider = propertiesProvider;
        this.formatUtilities = formatUtilities;
        this.loginManager = loginManager;
        this.configuration = configuration;

        checkMopEnabled();
    }

    /**
     * For new bookings, add-stop is hidden for airport transfers, add-notes is hidden once notes
     * exist, and the "or" label appears only when both options are visible. Airport transfers use
     * the add-notes wording. Created bookings hide the whole section.
     */
    public void populateAddStopOrNotes(Booking booking, boolean newBooking) {
        if (newBooking) {
            boolean addStopVisible = !booking.isAirportTransfer();
            getViewState().setAddStopOrNotesVisible(true);
            getViewState().setAddStopVisible(addStopVisible);
            boolean passengerNotesExist = StringUtils.isNotEmpty(booking.getAdditionalInstructions());
            getViewState().setAddNotesVisible(!passengerNotesExist);

            boolean orLabel = addStopVisible && !passengerNotesExist;
            getViewState().setOrLabelVisible(orLabel);
            int notesLabel = booking.isAirportTransfer() ? R.string.add_notes_to_driver : R.string.notes_to_driver;
            getViewState().setAddNotesText(FormatUtilities.getString(notesLabel));
        } else {
            getViewState().setAddStopOrNotesVisible(false);
        }
    }

    /**
     * Only a positive loyalty amount shows any loyalty UI; zero or a negative amount hides both
     * containers.
     */
    public void populateLoyaltyCardAmount(Booking booking, boolean isNewBooking) {
        if (booking.getLoyaltyCardAmount() > 0) {
            if (isNewBooking) {
                populateNewBookingLoyalty(booking);
            } else {
                populateCreatedBookingLoyalty(booking);
            }
        } else {
            getViewState().setLoyaltyCardFilledContainerVisible(false);
            getViewState().setFareAndLoyaltyContainerVisible(false);
        }
    }

    public void populatePickupLocation(Booking booking) {
        if (StringUtils.isNotEmpty(booking.getPickupLocation())) {
            getViewState().setPickupLocationVisible(true);
            getViewState().setPickupLocationText(booking.getPickupLocation());
        } else {
            getViewState().setPickupLocationVisible(false);
        }
    }

    /**
     * New bookings show flight details only when the pickup is attached to a flight; created
     * bookings also show them for any airport transfer.
     */
    public void showFlightInformation(Booking booking, boolean isNewBooking) {
        boolean visible;
        if (isNewBooking) {
            visible = booking.isPickupAttachedToFlight();
        } else {
            visible = booking.isAttachedToFlight() || booking.isAirportTransfer();
        }

        getViewState().setFlightInformationVisible(visible);

        if (visible) {
            // show flight information
            BookingStop stop = configuration.isFlightNumberDetailsEnabled() ? booking.getAttachedStopIgnoreTripType() : booking.getAttachedStop();

            // The stop comes from getAttachedStopIgnoreTripType when flight number details are
            // enabled, and from getAttachedStop otherwise. Its fields are read without a null
            // check. The text is the flight number, a comma, then the landing time formatted with
            // the stop's flight delay.
            String flightInformationString = String.format("%s, %s", stop.getFlightNumber(), formatUtilities.formatLandingDateWithTimeZone(stop.getScheduledLandingDate(), false, stop.getFlightDelay(), visible));

            getViewState().showFlightInformation(flightInformationString);

            // Extra time after landing applies only to bookings that are not airport transfers;
            // the suffix wording depends on whether the stop is a pickup or a drop.
            if (!booking.isAirportTransfer()) {
                getViewState().setExtraFlightTimeVisible(true);
                String holdOff = FormatUtilities.getString(stop.isPickup() ? R.string.extra_time_pickup_suffix
                        : R.string.extra_time_drop_suffix, formatUtilities.formatExtraTimeAfterLanding(stop.getHoldOffTime()));
                getViewState().showExtraFlightTime(holdOff);
            } else {
                getViewState().setExtraFlightTimeVisible(false);
            }

            String flightDate = formatUtilities.formatBookingDateForUi(booking);
            getViewState().showFlightDate(flightDate);

            // Departure stops are labelled with the to-arrival-airport string and other stops with
            // the from-departure-airport string, both filled with the stop's departure airport.
            int titleAirport = BookingBusinessLogic.isDepartureStop(stop) ? R.string.to_arrival_airport : R.string.from_departure_airport;
            getViewState().showDepartureAirport(FormatUtilities.getString(titleAirport, stop.getDepartureAirport()));

            getViewState().setFlightStatusVisible(stop.shouldShowFlightStatus());
            if (stop.shouldShowFlightStatus()) {
                getViewState().showFlightStatus(stop.getFlightStatusString());
            }
        }
    }

    /**
     * When the meet-and-greet string is non-empty and both flags are true, that string replaces
     * the more-vehicles note. Otherwise a message with a phone number or link is built, chosen by
     * whether extras exist, and shown only when non-empty.
     */
    public void showMoreVehiclesNoteIfNeeded(boolean allowMeetAndGreet, boolean isAnyExtrasAvailable) {
        final String meetAndGreetString = FormatUtilities.getString(R.string.booking_meet_and_greet);
        if (StringUtils.isNotEmpty(meetAndGreetString) && allowMeetAndGreet && isAnyExtrasAvailable) {
            getViewState().setMoreVehiclesNoteVisibility(true);
            getViewState().setMoreVehiclesNoteMessage(meetAndGreetString);
        } else {
            String moreVehiclesMessage = FormatUtilitiesFactory.getDefaultInstance().getFormatUtilities().getMessageWithPhoneOrLink(
                    isAnyExtrasAvailable ? R.string.booking_more_vehicles_note : R.string.booking_more_vehicles_note_no_exras);
            getViewState().setMoreVehiclesNoteVisibility(StringUtils.isNotEmpty(moreVehiclesMessage));
            getViewState().setMoreVehiclesNoteMessage(moreVehiclesMessage);

            if (StringUtils.isNotEmpty(moreVehiclesMessage)) {
                // If the message contains the phone-number resource text, that span's borders go
                // to the view; for example, a match at index 20 with length 12 gives 20 to 32.
                // lastIndex is used only when the text was found.
                int position = moreVehiclesMessage.indexOf(FormatUtilities.getString(R.string.not_localize_phone_number_operations));
                int phonePartLength = FormatUtilities.getString(R.string.not_localize_phone_number_operations).length();
                int lastIndex = position + phonePartLength;
                if (position > -1) {
                    getViewState().setMoreVehiclesNoteSpanBorders(position, lastIndex);
                }
            }
        }
    }

    /**
     * The passport row appears only when the provider requires a passport. A blank passport on a
     * new booking shows an error together with the row so it can be filled in, while on a created
     * booking the row is hidden. A non-blank passport is shown in both cases.
     */
    public void showPassport(boolean isNewBooking, String passport) {
        boolean passportRequired = propertiesProvider.isPassportRequired();
        if (passportRequired) {
            if (StringUtils.isBlank(passport)) {
                if (isNewBooking) {
                    getViewState().showPassportError();
                    getViewState().setPassportVisible(true);
                } else {
                    getViewState().setPassportVisible(false);
                }
            } else {
                getViewState().setPassportVisible(true);
                getViewState().showPassport(passport);
            }
        } else {
            getViewState().setPassportVisible(false);
        }
    }

    /**
     * The card-type icon appears only for CREDIT with a card, and WEB payment is marked as an
     * error. The payment text acts as a link only for CREDIT with no card and isCreated true,
     * which is the case where getCreditCardString returns the add-credit-card prompt.
     */
    public void showPaymentData(PaymentMethod paymentMethod, boolean isCreated, boolean confirmed) {
        getViewState().showPaymentTypeIcon(formatUtilities.getPaymentTypeIcon(paymentMethod.getPaymentType()));
        if (paymentMethod.getPaymentType() == PaymentType.CREDIT && paymentMethod.getCreditCard() != null) {
            getViewState().showCreditCardType(formatUtilities.getCreditCardIcon(paymentMethod.getCreditCard().getType()));
            getViewState().setCreditCardTypeVisible(true);
        } else {
            getViewState().setCreditCardTypeVisible(false);
        }

        getViewState().showMethodOfPaymentText(getPaymentString(paymentMethod, isCreated, confirmed));
        if (PaymentType.WEB.equals(paymentMethod.getPaymentType())) {
            getViewState().showMethodOfPaymentError();
        } else {
            getViewState().showMethodOfPaymentNoError();
        }

        getViewState().setMethodOfPaymentIsLink(paymentMethod.getPaymentType() == PaymentType.CREDIT && paymentMethod.getCreditCard() == null && isCreated);
    }

    /**
     * Booker details appear only when the configuration enables them and the service record's
     * isCourrier() is false.
     */
    public void updateBookerDetailsVisibility(Booking booking) {
        if (configuration.isBookerVisible())
            getViewState().setBookerDetailsVisible(!booking.getServiceRecord().isCourrier());
        else
            getViewState().setBookerDetailsVisible(false);
    }

    /**
     * true reads isPaymentEnabled and false reads isPaymentVisible; init passes true and bindData
     * passes its isNewBooking.
     */
    private void checkMopEnabled(boolean createdBooking) {
        boolean isPaymentVisible = (createdBooking && configuration.isPaymentEnabled())
        || (!createdBooking && configuration.isPaymentVisible());
        getViewState().setPaymentVisible(isPaymentVisible);
    }

    /**
     * Formats the response time as a plural minutes phrase, with the range as the format argument,
     * and embeds it in the pickup-time template. The true flag marks this as the response-time
     * form.
     */
    private void showDateWithResponseTime(ResponseTimeRange responseTimeRange) {
        final String postfix = FormatUtilities.getQuantityString(R.plurals.minutes, responseTimeRange.getResponseTime(), responseTimeRange);
        final String dateText = FormatUtilities.getString(R.string.pickup_time, postfix);
        getViewState().showPickupTime(dateText, true);
    }

    /**
     * Stores the booking for click handling and tags the log with its remote id before filling
     * each section. The fixed visibility calls below set the sections from isNewBooking first, and
     * populateAddStopOrNotes then refines the add-stop, add-notes and "or" label states.
     */
    public void bindData(Booking booking, boolean isNewBooking, ResponseTimeRange responseTimeRange) {
        this.booking = booking;

        checkMopEnabled(isNewBooking);
        showStops(booking);
        ApplicationLog.setInnerProperty("booking_reference", String.valueOf(booking.getRemoteId()));
        // The count includes the first passenger, so 2 additional passengers shows 3.
        getViewState().showBookingPassengers(booking.getAdditionalPassengers() + 1);
        // Bookings in the flight-number workflow hide the service row.
        if (booking.getJobWorkflowType() == JobWorkflowType.AIRPORT_FLIGHT_NUMBER) {
            getViewState().setServiceVisible(false);
        } else {
            getViewState().setServiceVisible(true);
            getViewState().showBookingService(booking.getServiceName(), booking.getServiceDescription());
        }

        // Without a first passenger, the booker details come from the logged-in user and the
        // passport row is hidden.
        Passenger passenger = booking.getFirstPassenger();
        if (passenger != null) {
            getViewState().showBooker(passenger.getFullName(), formatUtilities.formatPhone(passenger.getPhone()), passenger.getEmail());
            showPassport(isNewBooking, passenger.getPassport());

        } else {
            UserDetails user = loginManager.getCurrentUser();
            getViewState().showBooker(user.getName(), formatUtilities.formatPhone(user.getPhone()), user.getEmail());
            getViewState().setPassportVisible(false);
        }

        showFlightInformation(booking, isNewBooking);

        // pickup time
        showPickupTime(booking, isNewBooking, responseTimeRange);

        // notes to driver
        getViewState().showBookingNotes(booking.getAdditionalInstructions());

        getViewState().setDividersVisible(isNewBooking);
        getViewState().setMoreVehiclesNoteVisibility(isNewBooking);
        getViewState().setAddStopOrNotesVisible(isNewBooking);
        getViewState().setBookingDetailsEnabled(isNewBooking);
        showPaymentData(new PaymentMethod(booking.getMethodOfPayment(), booking.getCreditCard()), isNewBooking, booking.isConfirmed());
        populateAddStopOrNotes(booking, isNewBooking);
        getViewState().setBookingDetailsEnabled(isNewBooking);

        // Information label
        showConfirmationNote(booking);
        populatePickupLocation(booking);
        populateLoyaltyCardAmount(booking, isNewBooking);
        updateBookerDetailsVisibility(booking);
    }

    /**
     * With a null range, the minutes between now and the booked date, as returned by
     * Utilities.diff, are shown; toMinutes truncates, so 25.9 minutes becomes 25, and hold-off is
     * ignored on this path. With a range, ASAP bookings use the range and scheduled bookings show
     * the date plus hold-off.
     */
    public void showNewBookingPickupTime(BookingDate bookingDate, int holdOff, ResponseTimeRange responseTimeRange) {
        if (responseTimeRange == null) {
            final Date currentDate = new Date();
            final Date resultDate = bookingDate.getDate();
            final long diffMillis = Utilities.diff(currentDate, resultDate);
            showDateWithResponseTime((int) TimeUnit.MILLISECONDS.toMinutes(diffMillis));
            return;
        }
        if (bookingDate.isAsap()) {
            showDateWithResponseTime(responseTimeRange);
        } else {
            showRegularPickupDate(bookingDate, holdOff);
        }
    }

    /**
     * The booking's own setting wins; null falls back to the provider-wide default.
     */
    private PriceVisibleType getBestPriceVisibleTypeAvailable(PriceVisibleType bookingType) {
        return bookingType != null ? bookingType : propertiesProvider.getPriceVisibleType();
    }

    public void onPickupLocationClicked() {
        getViewState().openPickupLocationScreen(booking.getPickupLocation());
    }

    /**
     * The stop-deletion flag is computed from the same stop list that is shown.
     */
    public void showStops(Booking booking) {
        getViewState().showBookingStops(booking.getStops(), BookingBusinessLogic.isStopDeletionEnabled(booking.getStops()));
    }

    /**
     * Refreshes only the pickup text using the created-booking rules; pickup-time visibility is
     * not changed.
     */
    public void updatePickupTime(Booking booking) {
        showCreatedPickupTime(booking);
    }
}
