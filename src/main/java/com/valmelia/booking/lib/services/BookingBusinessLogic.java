/*
 * Static helpers that create, copy, check and validate bookings for the booking screens. A new
 * booking comes from createNewBooking, which gives it a client-made id, a passenger built from the
 * user, the default payment type, the default service and the preset extras. Edit, repeat, return
 * and pricing copies all start from makeBookingCopyForEdit; the repeat and return paths then pass
 * through prepareBookingForReturnOrRepeat and give each stop a new local id. Validators collect
 * error codes in exception builders and throw them. The only shared state is loginManager and
 * propertiesProvider, and both must be set by injection or init before any method that reads them.
 */
package com.valmelia.booking.lib.services;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.PatternsCompat;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.google.inject.Inject;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.stmt.Where;
import com.valmelia.booking.lib.Configuration;
import com.valmelia.booking.lib.R;
import com.valmelia.booking.lib.exception.ExceptionBuilder;
import com.valmelia.booking.lib.exception.ReferenceValidationException;
import com.valmelia.booking.lib.exception.StopsValidationException;
import com.valmelia.booking.lib.exception.ValidationException;
import com.valmelia.booking.lib.log.ApplicationLog;
import com.valmelia.booking.lib.model.AbstractStorableEntity;
import com.valmelia.booking.lib.model.AirportMeetingType;
import com.valmelia.booking.lib.model.Booking;
import com.valmelia.booking.lib.model.BookingDate;
import com.valmelia.booking.lib.model.BookingExtra;
import com.valmelia.booking.lib.model.BookingExtraValue;
import com.valmelia.booking.lib.model.BookingService;
import com.valmelia.booking.lib.model.BookingStatus;
import com.valmelia.booking.lib.model.BookingStop;
import com.valmelia.booking.lib.model.CreditCard;
import com.valmelia.booking.lib.model.MeetingActionType;
import com.valmelia.booking.lib.model.Passenger;
import com.valmelia.booking.lib.model.PaymentType;
import com.valmelia.booking.lib.model.Place;
import com.valmelia.booking.lib.model.Profile;
import com.valmelia.booking.lib.model.Reference;
import com.valmelia.booking.lib.model.ReferenceType;
import com.valmelia.booking.lib.model.SpecialAddress;
import com.valmelia.booking.lib.model.UserDetails;
import com.valmelia.booking.lib.store.database.BookingDao;
import com.valmelia.booking.lib.store.database.BookingDataBaseHelper;
import com.valmelia.booking.lib.store.database.BookingExtraDao;
import com.valmelia.booking.lib.store.database.BookingServiceDao;
import com.valmelia.booking.lib.store.database.MagentaBaseDao;
import com.valmelia.booking.lib.store.database.ReferenceTypeDao;
import com.valmelia.booking.lib.utils.DateUtilities;
import com.valmelia.booking.lib.utils.StringUtilities;
import com.valmelia.booking.lib.utils.Utilities;
import com.valmelia.booking.lib.utils.comparator.ReferenceComparator;
import com.valmelia.booking.lib.utils.comparator.StorableComparator;
import com.valmelia.booking.lib.utils.format.FormatUtilities;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import kotlin.collections.CollectionsKt;

import lombok.SneakyThrows;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * Every member is static, so the class holds no per-booking state. The two static collaborators
 * are its only state.
 */
public class BookingBusinessLogic {

    /**
     * Log tag passed to every ApplicationLog call in this class.
     */
    private static final String TAG = StringUtilities.tag(BookingBusinessLogic.class);
    /**
     * Means "no reference stop" in addStopToBooking. A stop whose remote id equals it gets a
     * generated negative id.
     */
    public static final long DEFAULT_STOP_ID = 0L;
    /**
     * Meeting type given to an airport pickup when it is added, and to the pickup of a repeated or
     * returned booking.
     */
    private static final AirportMeetingType DEFAULT_AIRPORT_MEETING_TYPE = AirportMeetingType.EMPTY;
    /**
     * isStopDeletionEnabled allows a deletion only above this count, so a booking keeps at least
     * two stops.
     */
    private static final int STOPS_MIN_COUNT = 2;
    /**
     * Read by getDefaultPaymentType, setDefaultPaymentType and prepareForBooking through
     * getCurrentUser(). It stays null until injection or init sets it.
     */
    @Inject
    private static LoginManager loginManager;

    /**
     * Supplies the default service, the default and available payment types, the cancel window,
     * the pre-auth flags and the passport requirement. It must be set before any of those methods
     * run.
     */
    @Inject
    private static BookingPropertiesProvider propertiesProvider;


    /**
     * Replaces the booking's whole extras list, so any earlier selection is lost. Mandatory extras
     * are added with count -1 and default extras with count 1; all others are left out. If the DAO
     * query fails, getBookingExtras returns an empty list and the booking gets no extras.
     */
    public static void addExtrasIfNeeded(BookingDataBaseHelper helper, Booking mBooking) {
        List<BookingExtra> extras = getBookingExtras(helper);
        List<BookingExtraValue> extraValues = new ArrayList<>();
        for (BookingExtra extra : extras) {
            if (extra.isMandatory()) {
                // Checked before isDefault, so an extra that is both mandatory and default gets
                // -1, not 1.
                extra.setCount(-1);
                extraValues.add(new BookingExtraValue(extra));
            } else if (extra.isDefault()) {
                extra.setCount(1);
                extraValues.add(new BookingExtraValue(extra));
            }
        }
        mBooking.setBookingExtras(extraValues);
    }

    /**
     * Copies the user's email and phone onto the booking, then adds one passenger built from the
     * user's details. The passport is taken from the stored passenger chosen by
     * getPassengerWithPassport, or is null if none has one.
     */
    private static void addPassenger(UserDetails user, Booking booking, BookingDataBaseHelper dbHelper) {
        booking.setEmail(user.getEmail());
        booking.setPhone(user.getPhone());
        Passenger passengerWithPassport = getPassengerWithPassport(user, dbHelper);
        String passport = passengerWithPassport != null ? passengerWithPassport.getPassport() : null;
        Passenger passenger = new Passenger();
        passenger.setEmail(user.getEmail());
        passenger.setFullName(user.getName());
        passenger.setPhone(user.getPhone());
        passenger.setPassport(passport);
        booking.addPassenger(passenger);
    }

    /**
     * PICKUP replaces the booking's pickup and DROP is appended. A stop of any other type is not
     * attached, but it may still get an id. For a drop with a non-default referenceStopId, the new
     * stop copies the remote id of the existing stop with that id, if one is found. The same stop
     * object is returned.
     */
    @Nullable
    public static BookingStop addStopToBooking(Booking booking, BookingStop.StopType type, long referenceStopId, BookingStop bookingStop) {

        if (type == BookingStop.StopType.PICKUP) {
            // Only airport pickups get the default meeting type; non-airport pickups keep theirs.
            if (bookingStop.isAirport()) {
                bookingStop.setAirportMeetingType(DEFAULT_AIRPORT_MEETING_TYPE);
            }

            booking.setPickup(bookingStop);
        } else if (type == BookingStop.StopType.DROP) {
            if (referenceStopId != DEFAULT_STOP_ID) {
                AbstractStorableEntity referenceStop = getStopById(booking, referenceStopId);
                if (referenceStop != null) {
                    bookingStop.setRemoteId(referenceStop.getRemoteId());
                }
            }

            booking.addDrop(bookingStop);
        }

        // A remote id of 0 means no id yet. generateStopId gives a negative id that no stop of the
        // booking uses at that moment.
        if (bookingStop != null && bookingStop.getRemoteId() == 0L) {
            bookingStop.setRemoteId(generateStopId(booking));
        }
        return bookingStop;
    }

    /**
     * Fills reference values with the default reference of their type, if the value is not set.
     *
     * @return Same list.
     */
    public static List<Reference> applyDefaultReferenceValue(List<Reference> referenceRecords) {
        for (Reference rr : referenceRecords) {
            if (rr.getReferenceType().getDefaultReference() != null) {
                // isEmpty, not isBlank, so a whitespace-only value is kept and not replaced by the
                // default name.
                if (StringUtils.isEmpty(rr.getValue())) {
                    rr.setValue(rr.getReferenceType().getDefaultReference().getName());
                }
            }
        }
        return referenceRecords;
    }

    @SneakyThrows
    private static void checkBookingEditPolicy(Booking booking) {
        // Directed jobs are checked first, so a booking that is both directed and
        // unknown-destination reports only the directed code. @SneakyThrows lets the checked
        // exception leave without a throws clause.
        if (booking.isDirectedJob()) {
            throw new ValidationException.Builder().addCode(ValidationException.ERROR_B_DIRECTED_BOOKING).build();
        } else if (booking.isUnknownDestinationJob()) {
            throw new ValidationException.Builder().addCode(ValidationException.ERROR_B_UNKNOWN_DESTINATION_BOOKING).build();
        }
    }

    /**
     * Returns null when no payment types are configured, the requested type when it is available,
     * and otherwise the first available one. Example: available [CASH, CREDIT] and request
     * ACCOUNT_TYPE gives CASH.
     */
    public static PaymentType checkPaymentTypeAvailability(PaymentType type) {
        List<PaymentType> availablePayments = getAvailablePayments();
        if (availablePayments == null || availablePayments.size() == 0) {
            return null;
        } else {
            return (!availablePayments.contains(type)) ? availablePayments.get(0) : type;
        }
    }

    private static void clearPassengersInfo(List<Passenger> passengers) {
        for (Passenger passenger : passengers) {
            passenger.clearInfo();
        }
    }

    /**
     * The pricing copy is an edit copy without credit card or map point. Its stops are renumbered
     * with new negative ids, its arrival date is cleared and its passenger details are wiped.
     */
    public static Booking cloneBookingForPricing(Booking oldBooking, BookingDataBaseHelper helper) {
        Booking newBooking = makeBookingCopyForPricing(oldBooking, helper);
        recalculateStopIds(newBooking);
        newBooking.setArrivalDate(null);

        clearPassengersInfo(newBooking.getPassengers());

        return newBooking;
    }

    /**
     * Order matters: addPassenger may read stored bookings for a passport, and setDefaultMop needs
     * the user's profile. The default payment may be null when nothing is available, and the
     * service is null when no services are active.
     */
    public static Booking createNewBooking(UserDetails userDetails, BookingDataBaseHelper dbHelper) {
        List<BookingService> availableServices = getBookingServices(dbHelper);
        Booking booking = new Booking();
        // Booking id is generated on the client
        booking.setIdGeneratedByClient(generateBookingId());
        addPassenger(userDetails, booking, dbHelper);
        setDefaultMop(booking, userDetails.getProfile());
        booking.setBookingDate(new BookingDate());
        booking.setServiceRecord(getDefaultService(availableServices));
        addExtrasIfNeeded(dbHelper, booking);
        return booking;
    }

    /**
     * Builds a full new booking, then adds one stop from the place with no reference stop.
     */
    public static Booking createNewBookingWithPredefinedStop(UserDetails userDetails, Place place, BookingStop.StopType stopType, BookingDataBaseHelper dbHelper) {
        Booking booking = createNewBooking(userDetails, dbHelper);
        createStop(booking, place, stopType);
        return booking;
    }

    public static BookingStop createStop(Booking booking, Place place, BookingStop.StopType stopType) {
        return createStop(booking, place, stopType, DEFAULT_STOP_ID);
    }

    /**
     * Returns false when the booking has no card. Otherwise it compares the card's remote id with
     * the given id using equals, so a null argument counts as a change.
     */
    private static boolean creditCardWasChanged(@NonNull Booking booking, @Nullable Long creditCardRemoteId) {
        if (booking.getCreditCard() == null) {
            return false;
        }
        return !booking.getCreditCard().getRemoteId().equals(creditCardRemoteId);
    }

    /**
     * Both checks run before any copying, so a booking that fails them is never copied. Action 1
     * selects the edit check in validateBookingChangesAbility. A passenger is added from the user
     * only when the copy has none.
     */
    public static Booking editBooking(UserDetails user, Booking booking, BookingDataBaseHelper dbHelper) throws ValidationException {
        checkBookingEditPolicy(booking);
        validateBookingChangesAbility(booking, 1);
        Booking bookingCopy = makeBookingCopyForEdit(booking, dbHelper);
        if (Utilities.isNullOrEmpty(bookingCopy.getPassengers())) {
            addPassenger(user, bookingCopy, dbHelper);
        }
        return bookingCopy;
    }

    /**
     * Both numbers are parsed with the build locale's country as the default region. A local form
     * and an international form of the same number therefore compare equal. If either number
     * cannot be parsed, the error is logged and the method returns false.
     */
    public static boolean equalsPhoneIgnoreFormat(final String phone_1,
                                                  final String phone_2) {
        try {
            final PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
            final String iso2Country = Configuration.getInstance().getBuildLocale().getCountry();
            return phoneUtil.parse(phone_1, iso2Country).equals(phoneUtil.parse(phone_2, iso2Country));
        } catch (final NumberParseException e) {
            ApplicationLog.e(TAG, e.getMessage(), e);
        }
        return false;
    }

    /**
     * Removes, in place through the iterator, every extra value whose extra the DAO reports as not
     * visible. On SQLException it logs and stops, so values not yet checked stay in the list.
     */
    private static void filterInvisibleBookingExtras(Booking bookingCopy, BookingDataBaseHelper dbHelper) {
        List<BookingExtraValue> bookingExtras = bookingCopy.getBookingExtras();
        if (CollectionUtils.isNotEmpty(bookingExtras)) {
            Iterator<BookingExtraValue> iterator = bookingExtras.iterator();
            try {
                BookingExtraDao bookingExtraDao = dbHelper.getDao(BookingExtra.class);
                while (iterator.hasNext()) {
                    BookingExtraValue bookingExtraValue = iterator.next();
                    if (!bookingExtraDao.isVisible(bookingExtraValue.getExtraId())) {
                        iterator.remove();
                    }
                }
            } catch (SQLException e) {
                ApplicationLog.e(TAG, e.getMessage(), e);
            }
        }
    }


    /**
     * Returns the first reference whose type id matches the type's remote id, or null for a null
     * list or when nothing matches.
     */
    public static Reference findReferenceForType(List<Reference> references, ReferenceType type) {
        if (references != null) {
            for (Reference reference : references) {
                if (reference.getReferenceTypeId() == type.getRemoteId()) {
                    return reference;
                }
            }
        }
        return null;
    }

    /**
     * Reverse lookup of findReferenceForType: the first type whose remote id matches the
     * reference's type id, or null.
     */
    private static ReferenceType findReferenceType(List<ReferenceType> referenceTypes, Reference reference) {
        if (referenceTypes != null) {
            for (ReferenceType referenceType : referenceTypes) {
                if (reference.getReferenceTypeId() == referenceType.getRemoteId()) {
                    return referenceType;
                }
            }
        }
        return null;
    }

    /**
     * Starts at -(stop count + 1) and counts up until no stop holds the id. Example: stops with
     * ids 10, 20, 30 give -4. If the stops hold -4 and -3, the method returns -2.
     */
    private static long generateStopId(Booking booking) {
        long id = -(booking.getStops().size() + 1);
        while (getStopById(booking, id) != null) {
            id++;
        }
        return id;
    }

    /**
     * A reference is bad when its type is mandatory and its value is null, empty or whitespace.
     * Each reference must already have a type, as the merge methods ensure, because the type is
     * dereferenced.
     */
    @NonNull
    private static List<Reference> getBadReferences(List<Reference> references) {
        List<Reference> result = new ArrayList<>();
        for (Reference reference : references) {
            ReferenceType metaRecord = reference.getReferenceType();
            if (metaRecord.isMandatory() && StringUtils.isBlank(reference.getValue())) {
                result.add(reference);
            }
        }
        return result;
    }

    /**
     * Returns every stored extra. On SQL failure it prints the stack trace and returns an empty
     * list.
     */
    private static List<BookingExtra> getBookingExtras(BookingDataBaseHelper dbHelper) {
        try {
            BookingExtraDao bookingExtraDao = dbHelper.getDao(BookingExtra.class);
            return bookingExtraDao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * Returns only active services. A null helper or an SQL error gives an immutable empty list.
     */
    private static List<BookingService> getBookingServices(BookingDataBaseHelper dbHelper) {
        try {
            if (dbHelper != null) {
                BookingServiceDao dao = dbHelper.getDao(BookingService.class);
                return dao.queryActiveServices();
            }
        } catch (SQLException e) {
            ApplicationLog.e(TAG, "error", e);
        }
        return Collections.emptyList();
    }

    /**
     * Returns null on SQL failure, which callers can tell apart from an empty list meaning no
     * bookings.
     */
    @Nullable
    public static List<Booking> getBookings(BookingDataBaseHelper dbHelper) {
        try {
            BookingDao bookingDao = dbHelper.getDao(Booking.class);
            return bookingDao.queryAllForCurrentAccount();
        } catch (SQLException e) {
            return null;
        }
    }

    /**
     * Keeps the old payment type only if it is still available. Otherwise it falls back to the
     * profile default, which may itself be null.
     */
    private static PaymentType getCopyMOPOrDefault(PaymentType oldType) {
        List<PaymentType> availablePayments = getAvailablePayments();
        if (availablePayments != null && availablePayments.size() != 0
                && availablePayments.contains(oldType)) {
            return oldType;
        } else {
            return getDefaultPaymentType();
        }
    }

    /**
     * Needs loginManager and a current user, because the default is stored per profile.
     */
    public static PaymentType getDefaultPaymentType() {
        return getDefaultPaymentType(loginManager.getCurrentUser().getProfile());
    }

    /**
     * Builds one new reference per active type that has a default reference, with the default's
     * name as the value. Types without a default are skipped, and a null or empty list gives an
     * empty result.
     */
    public static List<Reference> getDefaultReferences(List<ReferenceType> activeTypes) {
        List<Reference> result = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(activeTypes)) {
            for (ReferenceType type : activeTypes) {
                if (type.getDefaultReference() != null) {
                    Reference reference = new Reference();
                    reference.setReferenceType(type);
                    reference.setValue(type.getDefaultReference().getName());
                    result.add(reference);
                }
            }
        }
        return result;
    }

    /**
     * An exact match on the configured default id wins. Otherwise the service with the highest
     * remote id is chosen. sortServices sorts the caller's list in place, so its order changes.
     * Example: ids [3, 1, 7] with default 9 returns the service with id 7. An empty list returns
     * null before sorting.
     */
    private static BookingService getDefaultService(List<BookingService> availableBookingServices) {
        final long defaultService = propertiesProvider.getDefaultService();
        for (int i = 0; i < availableBookingServices.size(); i ++) {
            if (availableBookingServices.get(i).getRemoteId() == defaultService) {
                return availableBookingServices.get(i);
            }
        }
        if (availableBookingServices.isEmpty()) {
            return null;
        }
        List<BookingService> sortedServices = sortServices(availableBookingServices);
        return sortedServices.get(sortedServices.size() - 1);
    }

    /**
     * End of the selectable pickup window in the configured time zone. Without DXBHQ it is now
     * plus 60 days. With DXBHQ it is the booking date, moved two hours later for arrivals.
     */
    public static Calendar getEndPickupDate(Booking booking) {
        Calendar now = Calendar.getInstance(Configuration.getInstance().getTimeZone());
        if (!booking.isDXBHQ()) {
            now.add(Calendar.DAY_OF_YEAR, 60);
        } else {
            now.setTime(booking.getBookingDate().getDate());
            if (booking.getMeetingActionType() == MeetingActionType.ARRIVAL) {
                now.add(Calendar.HOUR_OF_DAY, 2);
            }
        }
        return now;
    }

    /**
     * Scans every stored booking of the current account for passengers the user counts as the same
     * person and who have a non-blank passport. The one with the largest id is kept, or null if
     * none qualifies or the bookings cannot be loaded.
     */
    @Nullable
    private static Passenger getPassengerWithPassport(UserDetails user, final BookingDataBaseHelper dbHelper) {
        Passenger passenger = null;
        List<Booking> bookings = getBookings(dbHelper);
        if (CollectionUtils.isNotEmpty(bookings)) {
            for (Booking booking : bookings) {
                for (Passenger p : booking.getPassengers()) {
                    if (user.isPassengerSamePerson(p)) {
                        if (StringUtils.isNotBlank(p.getPassport())) {
                            if (passenger == null) {
                                passenger = p;
                            } else {
                                if (passenger.getId() < p.getId()) {
                                    passenger = p;
                                }
                            }
                        }
                    }
                }
            }
        }
        return passenger;
    }

    /**
     * Start of the pickup window. Without DXBHQ it is now plus the booking's response time in
     * minutes; for example, 10:00 with a response time of 30 gives 10:30. With DXBHQ it is the
     * booking date, moved two hours earlier for departures.
     */
    public static Calendar getStartPickupDate(Booking booking) {
        Calendar now = Calendar.getInstance(Configuration.getInstance().getTimeZone());
        if (!booking.isDXBHQ()) {
            long dateInMillis = now.getTimeInMillis();
            dateInMillis += TimeUnit.MINUTES.toMillis(booking.getResponseTime());
            now.setTimeInMillis(dateInMillis);
        } else {
            now.setTime(booking.getBookingDate().getDate());
            if (booking.getMeetingActionType() == MeetingActionType.DEPARTURE) {
                now.add(Calendar.HOUR_OF_DAY, -2);
            }
        }
        return now;
    }

    /**
     * Linear search over the stops. It returns the first stop with the id, or null.
     */
    public static BookingStop getStopById(Booking booking, long stopId) {
        for (BookingStop stop : booking.getStops()) {
            if (stop.getRemoteId() == stopId) {
                return stop;
            }
        }

        return null;
    }

    /**
     * Sets both static collaborators directly, for use without injection. Call it before any
     * method that reads them.
     */
    public static void init(LoginManager loginManager, BookingPropertiesProvider propertiesProvider) {
        BookingBusinessLogic.loginManager = loginManager;
        BookingBusinessLogic.propertiesProvider = propertiesProvider;
    }

    /**
     * Creates the builder only on the first error, so validatePassenger throws only when at least
     * one code was added.
     */
    private static ExceptionBuilder<ValidationException> initIfNeed(ExceptionBuilder<ValidationException> builder) {
        return builder != null ? builder : new ValidationException.Builder();
    }

    /**
     * Resets the payment type to the current profile's default, which may be null. The card is
     * replaced only for CREDIT (default card) or ACCOUNT_TYPE (default account card). For other
     * types the old card stays on the booking.
     */
    public static void invalidateBookingMethodOfPayment(Booking newBooking, CreditCardManager creditCardManager) {
        PaymentType paymentType = getDefaultPaymentType();
        newBooking.setMethodOfPayment(paymentType);
        if (paymentType == PaymentType.CREDIT) {
            newBooking.setCreditCard(creditCardManager.getDefaultCreditCard());
        }
        if (paymentType == PaymentType.ACCOUNT_TYPE) {
            newBooking.setCreditCard(creditCardManager.getDefaultAccountCreditCard());
        }
    }

    /**
     * True for any non-null status outside the three history statuses. A null status is neither
     * active nor history.
     */
    public static boolean isActive(BookingStatus bookingStatus) {
        return (bookingStatus != null && !Utilities.in(bookingStatus, BookingStatus.CANCELLED, BookingStatus.COA, BookingStatus.COMPLETED));
    }

    /**
     * Only a BOOKED booking with no partner can be cancelled. Non-departures always can.
     * Departures can only while the configured number of minutes still fits before the booking
     * date.
     */
    public static boolean isAvailableCancelBooking(Booking booking) {
        if (booking.getStatus() == BookingStatus.BOOKED && !booking.hasPartner()) {
            if (booking.getMeetingActionType() == MeetingActionType.DEPARTURE) {
                // Example: with 60 cancel minutes and a booking at 15:00, cancelling is allowed
                // until just before 14:00.
                return isNowBefore(propertiesProvider.getCancelAvailableMinutes(),
                        booking.getBookingDate().getDate());
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * Only a BOOKED booking with no partner can have its time edited. An arrival is editable when
     * not DXBHQ, or when its egate is passed and it is not yet checked in. A departure is editable
     * while now plus 720 minutes is still before the booking date. Any other meeting type gives
     * false.
     */
    public static boolean isAvailableEditTime(Booking booking) {
        boolean result = false;
        if (booking.getStatus() == BookingStatus.BOOKED && !booking.hasPartner()) {
            if (booking.getMeetingActionType() == MeetingActionType.ARRIVAL) {
                if (!booking.isDXBHQ() || (booking.isEgatePassed() && !booking.isCheckedIn())) {
                    result = true;
                }
            } else if (booking.getMeetingActionType() == MeetingActionType.DEPARTURE) {
                result = isNowBefore(720, booking.getBookingDate().getDate());
            }
        }
        return result;
    }

    /**
     * Luhn check from the rightmost digit, doubling every second digit. Every character must be a
     * digit, or Integer.parseInt throws. An empty string sums to 0 and passes. Example:
     * "79927398713" sums to 70, which is divisible by 10, so it is valid.
     */
    public static boolean isCreditCardNumberValidByLuhnAlgorithm(@NonNull String cardNumber) {
        int sum = 0, tmp;
        boolean alternate = false;
        for (int i = cardNumber.length() - 1; i >= 0; i--) {
            tmp = Integer.parseInt(cardNumber.substring(i, i + 1));
            if (alternate) {
                tmp *= 2;
                if (tmp > 9)
                    tmp = (tmp % 10) + 1;
            }
            sum += tmp;
            alternate = !alternate;
        }
        return (sum % 10 == 0);
    }

    /**
     * A null or empty email returns defaultVal instead of being matched. validatePassenger passes
     * true, so a missing email counts as valid there.
     */
    public static boolean isEmailValid(boolean defaultVal, String email) {
        return !StringUtilities.isNullOrEmpty(email) ? PatternsCompat.EMAIL_ADDRESS.matcher(email).matches() : defaultVal;
    }

    /**
     * The complement of isActive for any non-null status.
     */
    public static boolean isHistory(BookingStatus status) {
        return status != null && Utilities.in(status, BookingStatus.CANCELLED, BookingStatus.COA, BookingStatus.COMPLETED);
    }

    public static boolean isMapShouldShownForStatus(BookingStatus status) {
        return Utilities.in(status, BookingStatus.ON_ROUTE, BookingStatus.IN_PROGRESS, BookingStatus.ARRIVED);
    }

    /**
     * Needs all of the following: credit payment, 3D Secure on, individual pre-auth or pre-payment
     * on, and a positive price. It also needs one of two cases: no receipt yet with a stored
     * booking that was not paid by credit, or a card different from creditCardRemoteId. && binds
     * tighter than ||, which forms those two cases. The method of payment must not be null.
     */
    public static boolean isNeedPreAuth(
            Booking booking,
            BookingDataBaseHelper dbHelper,
            @Nullable Long creditCardRemoteId
    ) {
        return booking.getMethodOfPayment().equals(PaymentType.CREDIT) &&
                propertiesProvider.is3dSecureEnabled() &&
                (propertiesProvider.isIndividualCCPreAuthEnabled() || propertiesProvider.isIndividualCCPrePaymentEnabled())
                && booking.getPriceForPayment() > 0d
                && (StringUtils.isEmpty(booking.getReceiptId()) && wasNotCreditCardBooking(booking, dbHelper)
                || creditCardWasChanged(booking, creditCardRemoteId));
    }

    /**
     * True when a receipt exists with a positive price but the booking is no longer paid by
     * credit.
     */
    public static boolean isNeedVoidConfirmedPreAuth(Booking booking) {
        boolean hasReceipt = !StringUtils.isEmpty(booking.getReceiptId()) && booking.getPriceForPayment() > 0d;
        return booking.getMethodOfPayment() != PaymentType.CREDIT && hasReceipt;
    }

    /**
     * changeToCashFromCredit is true only when pricing changed and payment went from CASH or
     * ACCOUNT_TYPE to CREDIT; then no void is needed. Example: pricing changed, old CASH, new
     * CREDIT gives false even with a receipt. Unchanged pricing with CREDIT kept returns
     * hasReceipt.
     */
    public static boolean isNeedVoidErrorPreAuth(Booking newBooking, boolean pricingChanged,
                                                 PaymentType oldPaymentType) {
        PaymentType newPaymentType = newBooking.getMethodOfPayment();
        boolean changeToCashFromCredit = pricingChanged
                && (oldPaymentType == PaymentType.CASH || oldPaymentType == PaymentType.ACCOUNT_TYPE)
                && newPaymentType == PaymentType.CREDIT;

        boolean hasReceipt = !StringUtils.isEmpty(newBooking.getReceiptId()) && newBooking.getPriceForPayment() > 0d;
        if (pricingChanged || newPaymentType != PaymentType.CREDIT) {
            return !changeToCashFromCredit && hasReceipt;
        } else {
            return hasReceipt;
        }
    }

    /**
     * True when now plus the given minutes, in the configured time zone, is strictly before the
     * date. The two times being equal gives false.
     */
    private static boolean isNowBefore(int minutes, Date date) {
        Calendar now = Calendar.getInstance(Configuration.getInstance().getTimeZone());
        now.add(Calendar.MINUTE, minutes);
        Date edittingAvailableBefore = now.getTime();
        return edittingAvailableBefore.before(date);
    }

    /**
     * Starts from the copy constructor and clears price, status, driver and vehicle so the copy
     * carries no server progress. It then drops invisible extras and clears each reference's
     * remote id so the copied references carry no server id.
     */
    private static Booking makeBookingCopyForEdit(Booking booking, BookingDataBaseHelper dbHelper) {
        Booking bookingCopy = new Booking(booking);
        bookingCopy.resetPrice();
        bookingCopy.setStatus(null);
        bookingCopy.setDriver(null);
        bookingCopy.setVehicle(null);

        filterInvisibleBookingExtras(bookingCopy, dbHelper);

        if (!Utilities.isNullOrEmpty(bookingCopy.getReferences())) {
            for (Reference ref : bookingCopy.getReferences()) {
                ref.setRemoteId(null);
            }
        }
        return bookingCopy;
    }

    /**
     * Builds on the edit copy and also clears the credit card and map point.
     */
    private static Booking makeBookingCopyForPricing(Booking booking, BookingDataBaseHelper dbHelper) {
        Booking bookingCopy = makeBookingCopyForEdit(booking, dbHelper);
        bookingCopy.setCreditCard(null);
        bookingCopy.setMapPoint(null);
        return bookingCopy;
    }

    /**
     * Gives one reference per active type, in the order of the types. A matching existing
     * reference is reused and has its type set; otherwise a new empty one is made. References of
     * inactive types are left out. The result is then sorted with ReferenceComparator.
     */
    public static List<Reference> mergeActiveReferences(List<Reference> refRecords, List<ReferenceType> activeRefTypes) {
        List<Reference> result = new ArrayList<>(Utilities.size(activeRefTypes));
        if (Utilities.isNullOrEmpty(activeRefTypes)) {
            return result;
        }
        for (ReferenceType refType : activeRefTypes) {
            Reference reference = findReferenceForType(refRecords, refType);
            if (reference == null) {
                reference = new Reference();
            }
            reference.setReferenceType(refType);
            result.add(reference);
        }
        Collections.sort(result, new ReferenceComparator());
        return result;
    }

    /**
     * The first loop keeps references that already have a type, and those whose type can be found
     * in refTypes; the rest are dropped. The second loop adds an empty reference only for types
     * with no reference. A reference kept by the first loop already has a type, so it is not added
     * twice.
     */
    public static ArrayList<Reference> mergeReferences(List<Reference> references, List<ReferenceType> refTypes) {
        ArrayList<Reference> result = new ArrayList<>(Utilities.size(references) + Utilities.size(refTypes));
        if (!Utilities.isNullOrEmpty(references)) {
            for (Reference ref : references) {
                if (ref.getReferenceType() == null) {
                    ReferenceType refType = findReferenceType(refTypes, ref);
                    if (refType != null) {
                        ref.setReferenceType(refType);
                        result.add(ref);
                    }
                } else {
                    result.add(ref);
                }
            }
        }
        if (!Utilities.isNullOrEmpty(refTypes)) {
            for (ReferenceType refType : refTypes) {
                Reference reference = findReferenceForType(references, refType);
                if (reference == null) {
                    reference = new Reference();
                }
                if (reference.getReferenceType() == null) {
                    reference.setReferenceType(refType);
                    result.add(reference);
                }
            }
        }
        Collections.sort(result, new StorableComparator());
        return result;
    }

    /**
     * Clears the server id, receipt, date, driver, vehicle, prepaid flag, arrival date and loyalty
     * amount from an edit copy. Existing passengers are wiped, or the user is added when there are
     * none.
     */
    private static Booking prepareBookingForReturnOrRepeat(UserDetails user, Booking booking, BookingDataBaseHelper dbHelper) {
        Booking bookingCopy = makeBookingCopyForEdit(booking, dbHelper);
        bookingCopy.setRemoteId(null);
        bookingCopy.setReceiptId(null);
        bookingCopy.setBookingDate(new BookingDate());
        bookingCopy.setDriver(null);
        bookingCopy.setVehicle(null);

        bookingCopy.setPrepaid(false);

        bookingCopy.setArrivalDate(null);
        bookingCopy.setLoyaltyCardAmount(0d);
        bookingCopy.updateAdditionalPassengers();

        if (CollectionUtils.isEmpty(bookingCopy.getPassengers())) {
            addPassenger(user, bookingCopy, dbHelper);
        } else {
            clearPassengersInfo(bookingCopy.getPassengers());
        }

        if (bookingCopy.getMethodOfPayment() == PaymentType.CREDIT) {
            // A credit card no longer stored is dropped. replaceDeletedCreditCard may then set
            // another card or change the payment type.
            if (!dbHelper.isCardExists(bookingCopy.getCreditCard())) {
                bookingCopy.setCreditCard(null);
                replaceDeletedCreditCard(dbHelper, bookingCopy);
            }
        }
        // Runs after the card replacement, so a payment type chosen there is also checked against
        // the available payments.
        bookingCopy.setMethodOfPayment(getCopyMOPOrDefault(bookingCopy.getMethodOfPayment()));

        // An account payment without a card gets the default account card from the database.
        if (bookingCopy.getMethodOfPayment() == PaymentType.ACCOUNT_TYPE && bookingCopy.getCreditCard() == null) {
            bookingCopy.setCreditCard(dbHelper.getDefaultAccountCreditCard());
        }

        return bookingCopy;
    }

    /**
     * The main passenger gets the pickup id and the last drop id, or null when a stop is missing.
     * Only null references are rebuilt; an empty list is kept as is.
     */
    public static void prepareForBooking(Booking booking, BookingDataBaseHelper dbHelper) {
        Passenger mainPassenger = booking.getFirstPassenger();

        if (mainPassenger != null) {
            AbstractStorableEntity pickup = booking.getPickupStop();
            AbstractStorableEntity lastDrop = booking.getLastDrop();

            mainPassenger.setPickup(pickup != null ? pickup.getRemoteId() : null);
            mainPassenger.setDrop(lastDrop != null ? lastDrop.getRemoteId() : null);
        }

        if (loginManager.getCurrentUser().getProfile() == Profile.BUSINESS) {
            // References that are not set yet are built from the active reference types in DB
            if (booking.getReferences() == null) {
                recalculateReferences(booking, dbHelper);
            }
        }
    }

    /**
     * On a null helper or an SQL error the booking gets an immutable empty list, so its references
     * are no longer null.
     */
    private static void recalculateReferences(Booking booking, BookingDataBaseHelper dbHelper) {
        // Calculate all valid reference types to book
        List<Reference> result = Collections.emptyList();

        try {
            if (dbHelper != null) {
                ReferenceTypeDao dao = dbHelper.getDao(ReferenceType.class);
                List<ReferenceType> activeTypes = dao.queryActiveReferenceTypes();

                result = BookingBusinessLogic.mergeActiveReferences(booking.getReferences(), activeTypes);
            } else {
                ApplicationLog.e(TAG, "Can't determine available reference types, because database helper is null");
            }
        } catch (SQLException e) {
            ApplicationLog.e(TAG, "error", e);
        }

        booking.setReferences(result);
    }

    /**
     * Ids are generated one by one while earlier stops already hold new ids. Example: stops with
     * ids 5 and 6 become -3, then -2, because -3 is already taken when the second stop is
     * numbered.
     */
    private static void recalculateStopIds(Booking booking) {
        for (final BookingStop stop : booking.getStops()) {
            stop.setRemoteId(generateStopId(booking));
        }
    }

    /**
     * The stop is removed by equals from the list that getStops returns, so the booking changes in
     * place. When the removed stop was the pickup, at least one stop must remain for get(0).
     */
    public static void removeStop(Booking booking, BookingStop stop) {
        booking.getStops().remove(stop);

        // If pick up was removed - next stop becomes pick up
        if (stop.isPickup()) {
            booking.getStops().get(0).setType(BookingStop.StopType.PICKUP);
        }
    }

    /**
     * Swaps two positions rather than moving an item, so the stops between them keep their places.
     * Example: [P, D1, D2] after swapping 0 and 2 becomes [D2 as pickup, D1, P as drop].
     */
    public static Booking reorderStops(Booking booking, int movedItemPosition, int stopPosition) {
        List<BookingStop> stops = booking.getStops();
        Collections.swap(stops, movedItemPosition, stopPosition);
        int i = 0;

        // First stop becomes pick up, all others become drops
        for (BookingStop stop : stops) {
            stop.setType(i == 0 ? BookingStop.StopType.PICKUP : BookingStop.StopType.DROP);
            i++;
            // Runs after the new type is set, so a stop that became a drop loses its flight
            // number.
            if (isCheckDropOnFlightNumber(stop)) {
                stop.setFlightNumber(null);
            }
        }
        return booking;
    }

    /**
     * Applies only the edit policy, not validateBookingChangesAbility. Each stop gets a fresh
     * negative id through generateStopId while the others still hold ids, and airport stops have
     * their airport data reset.
     */
    public static Booking repeatBooking(UserDetails user, Booking booking, BookingDataBaseHelper dbHelper) throws ValidationException {
        checkBookingEditPolicy(booking);
        Booking repeatedBooking = prepareBookingForReturnOrRepeat(user, booking, dbHelper);
        repeatedBooking.setIdGeneratedByClient(generateBookingId());
        for (BookingStop stop : repeatedBooking.getStops()) {
            stop.setRemoteId(generateStopId(repeatedBooking));
            if (stop.isAirport()) {
                stop.resetAirportInfo();
            }
        }

        // Reset meeting type of the pick up
        BookingStop pickupStop = repeatedBooking.getPickupStop();
        if (pickupStop != null) {
            pickupStop.setAirportMeetingType(DEFAULT_AIRPORT_MEETING_TYPE);
        }

        // Clean survey result record
        repeatedBooking.setResultSurveyRecord(null);
        return repeatedBooking;
    }

    /**
     * If the profile default is CREDIT, the default stored card is used when one exists; otherwise
     * the payment falls back to another type. If the default is not CREDIT, the payment type is
     * set to the default and the booking keeps no card.
     */
    private static void replaceDeletedCreditCard(BookingDataBaseHelper dbHelper, Booking booking) {
        if (getDefaultPaymentType() == PaymentType.CREDIT) {
            if (dbHelper.getDefaultCreditCard() != null) {
                booking.setCreditCard(dbHelper.getDefaultCreditCard());
            } else {
                tryToReplaceWithAnotherMop(booking);
            }
        } else {
            booking.setMethodOfPayment(BookingBusinessLogic.getDefaultPaymentType());
        }
    }

    /**
     * Changes the given booking in place rather than a copy, turning a quote into a new booking.
     * It gets a new client id, loses its server state, passenger ids are cleared and stops are
     * renumbered.
     */
    public static Booking resetBookingQuote(Booking booking) {
        booking.setIdGeneratedByClient(generateBookingId());
        booking.setRemoteId(null);
        booking.setQuote(false);
        booking.setStatus(null);
        booking.setReceiptId(null);
        booking.setDriver(null);
        booking.setVehicle(null);
        booking.setPrepaid(false);
        booking.setArrivalDate(null);
        booking.getPassengers().forEach(it -> it.setId(null));
        recalculateStopIds(booking);
        return booking;
    }

    /**
     * Stops are reversed in place, all marked DROP, and then the first becomes the pickup.
     * Example: [A pickup, B, C] becomes [C pickup, B drop, A drop]. At least one stop is needed
     * for get(0).
     */
    public static Booking returnBooking(UserDetails user, Booking booking, BookingDataBaseHelper dbHelper) throws ValidationException {
        checkBookingEditPolicy(booking);
        Booking returnBooking = prepareBookingForReturnOrRepeat(user, booking, dbHelper);
        returnBooking.setIdGeneratedByClient(generateBookingId());
        returnBooking.setBookingDate(new BookingDate());
        List<BookingStop> stops = returnBooking.getStops();
        Collections.reverse(stops);
        for (BookingStop stop : stops) {
            stop.setRemoteId(generateStopId(returnBooking));
            if (stop.isAirport()) {
                stop.resetAirportInfo();
            }

            stop.setType(BookingStop.StopType.DROP);
        }

        stops.get(0).setType(BookingStop.StopType.PICKUP);
        returnBooking.setStops(stops);

        // Reset meeting type of the pick up
        BookingStop pickupStop = returnBooking.getPickupStop();
        if (pickupStop != null) {
            pickupStop.setAirportMeetingType(DEFAULT_AIRPORT_MEETING_TYPE);
        }

        // Clean survey result record
        returnBooking.setResultSurveyRecord(null);
        return returnBooking;
    }

    private static void setDefaultMop(Booking booking, Profile profile) {
        booking.setMethodOfPayment(getDefaultPaymentType(profile));
    }

    /**
     * Stores the payment type as the default for the current user's profile.
     */
    public static void setDefaultPaymentType(PaymentType mop) {
        setDefaultPaymentType(mop, loginManager.getCurrentUser().getProfile());
    }

    /**
     * Sorts in place: the default service first, the rest by ascending remote id. Example: ids [5,
     * 2, 9] with default 9 gives [9, 2, 5].
     */
    public static List<BookingService> sortServicesWithDefault(List<BookingService> availableBookingServices) {
        final long defaultService = propertiesProvider.getDefaultService();

        Collections.sort(availableBookingServices, (lhs, rhs) -> {
            if (lhs.getRemoteId() == defaultService) {
                return -1;
            }

            if (rhs.getRemoteId() == defaultService) {
                return 1;
            }

            return lhs.getRemoteId() >= rhs.getRemoteId() ? 1 : -1;
        });

        return availableBookingServices;
    }

    /**
     * CASH is preferred over ACCOUNT_TYPE. If neither is available, the payment type is left
     * unchanged.
     */
    private static void tryToReplaceWithAnotherMop(Booking booking) {
        if (getAvailablePayments().contains(PaymentType.CASH)) {
            booking.setMethodOfPayment(PaymentType.CASH);
        } else if (getAvailablePayments().contains(PaymentType.ACCOUNT_TYPE)) {
            booking.setMethodOfPayment(PaymentType.ACCOUNT_TYPE);
        }
    }

    /**
     * Checks run in order and the first failure is thrown, so later checks do not run.
     */
    public static void validateBooking(Booking booking) throws ValidationException {
        validateBookingStops(booking.getStops());
        validatePassport(booking);
        validateReferences(booking.getReferencesWithTypes());
    }

    /**
     * Action 2 checks cancelability and action 1 editability; any other value throws
     * IllegalArgumentException.
     */
    @SneakyThrows
    public static void validateBookingChangesAbility(Booking booking, int actionType) throws ValidationException {
        boolean canBeChanged;
        String actionTitle;
        switch (actionType) {
            case 2: {
                canBeChanged = booking.isCancelable();
                actionTitle = FormatUtilities.getString(R.string.cancelled).toLowerCase(Locale.ENGLISH);
                break;
            }
            case 1: {
                canBeChanged = booking.isEditable();
                actionTitle = FormatUtilities.getString(R.string.edited).toLowerCase(Locale.ENGLISH);
                break;
            }
            default:
                throw new IllegalArgumentException();
        }

        // The message is built from the lower-cased action word before the check, though it is
        // used only on failure.
        String errorMessage = FormatUtilities.getString(R.string.error_this_booking_cannot_be, actionTitle);
        if (!canBeChanged) {
            throw new ValidationException.Builder().msg(errorMessage).build();
        }
    }

    @SneakyThrows
    public static void validateBookingExtras(List<BookingExtraValue> bookingExtras) throws ValidationException {
        // The message lists every unset mandatory extra, not just the first.
        if (hasUnsetMandatoryExtras(bookingExtras)) {
            List<BookingExtraValue> unsetMandatoryExtras = getUnsetMandatoryExtras(bookingExtras);
            throw new ValidationException(FormatUtilities.formatExtrasErrorMessage(unsetMandatoryExtras));
        }
    }

    /**
     * A single pass records whether any pickup and any drop exist. Duplicates are only
     * neighbouring stops with equal addresses, so a repeat further away is not flagged. Example:
     * [P at X, D at X, D at Y] marks P and the first D as duplicates and reports a pickup
     * duplication. Null or empty stops report both the missing pickup and the missing drop.
     */
    @SneakyThrows
    public static void validateBookingStops(Collection<BookingStop> stops) throws ValidationException {
        boolean containsPickup = false;
        boolean containsDrop = false;
        boolean containsPickupDuplicate = false;
        Set<BookingStop> duplicates = new HashSet<>();
        BookingStop previousStop = null;
        if (!Utilities.isNullOrEmpty(stops)) {
            for (BookingStop stop : stops) {
                containsPickup = containsPickup || stop.getType() == BookingStop.StopType.PICKUP;
                containsDrop = containsDrop || stop.getType() == BookingStop.StopType.DROP;

                if (isStopsEquals(previousStop, stop)) {
                    duplicates.add(previousStop);
                    duplicates.add(stop);
                    // A pair whose earlier stop is the pickup marks the whole result as a pickup
                    // duplication.
                    containsPickupDuplicate = containsPickupDuplicate ||
                            (previousStop != null && previousStop.getType() == BookingStop.StopType.PICKUP);
                }

                previousStop = stop;
            }
        }

        // The builder is made once and carries the duplicate set. Codes add up, but only one of
        // the two duplication codes is added.
        ExceptionBuilder<StopsValidationException> builder = null;
        if (!containsPickup) {
            builder = initIfNeed(builder, duplicates);
            builder.addCode(ValidationException.ERROR_B_PICKUP);
        }

        if (!containsDrop) {
            builder = initIfNeed(builder, duplicates);
            builder.addCode(ValidationException.ERROR_B_DROP);
        }
        if (CollectionUtils.isNotEmpty(duplicates)) {
            builder = initIfNeed(builder, duplicates);
            if (containsPickupDuplicate) {
                builder.addCode(ValidationException.ERROR_B_PICKUP_DUPLICATIONS);
            } else {
                builder.addCode(ValidationException.ERROR_B_DROP_DUPLICATIONS);
            }
        }
        if (builder != null) {
            throw builder.build();
        }
    }

    @SneakyThrows
    public static void validateCreditCardDate(Date now, CreditCard creditCard) {
        if (creditCard != null) {
            if (!now.before(DateUtilities.getWholeLastDay(creditCard.getExpirationDate()))) {
                throw new ValidationException.Builder().addCode(ValidationException.ERROR_B_CC_EXP_DATE).build();
            }
        }
    }

    /**
     * The name is required. The query looks for the current account's favourites of type 1 whose
     * spec_data is LIKE the name or whose address_str equals the place description. The name is
     * bound as a LIKE pattern, so any % or _ in it acts as a wildcard. An SQL error is only
     * logged, and the check passes.
     */
    public static void validateFavourite(String favouriteName, Place place, BookingDataBaseHelper dbHelper)
            throws ValidationException {
        if (StringUtilities.isNullOrEmpty(favouriteName)) {
            throw new ValidationException.Builder().addCode(ValidationException.ERROR_FAV_INC_ALIAS).build();
        }

        try {
            final MagentaBaseDao<SpecialAddress, Long> dao = dbHelper.getDao(SpecialAddress.class);
            QueryBuilder<SpecialAddress, Long> queryBuilder = dao.queryBuilder();
            Where<SpecialAddress, Long> where = queryBuilder.where();
            where.or(where.like("spec_data", new SelectArg(favouriteName)), where.eq("address_str", new SelectArg(place.getDescription())))
                    .and().eq("account_id", new SelectArg(dao.getCurrentAccountId()))
                    .and().eq("type", 1);
            queryBuilder.setWhere(where);
            List<SpecialAddress> sameFavourites = queryBuilder.query();

            boolean isUnique;
            // A stored place (positive remote id) is unique when every match refers to that same
            // address. A new place is unique only when nothing matches.
            if (place.getRemoteId() != null && place.getRemoteId() > 0L) {
                // An existing address may only match favourites that refer to itself
                isUnique = true;
                for (SpecialAddress favourite : sameFavourites) {
                    if (!place.getRemoteId().equals(favourite.getAddressRef().getRemoteId())) {
                        isUnique = false;
                        break;
                    }
                }
            } else {
                isUnique = Utilities.isNullOrEmpty(sameFavourites);
            }

            if (!isUnique) {
                throw new ValidationException.Builder().addCode(ValidationException.ERROR_FAV_DUP_ALIAS).build();
            }
        } catch (SQLException e) {
            ApplicationLog.e(TAG, "error", e);
        }
    }


    /**
     * Computes four checks, adds one combined code, then one code for each failing check. Example:
     * phone and email invalid with name and passport valid gives EMAIL_AND_PHONE, then PHONE and
     * EMAIL. A null passenger gets every code, plus the passport code when required.
     */
    public static void validatePassenger(Passenger passenger, boolean passportRequired) throws ValidationException {
        ExceptionBuilder<ValidationException> builder = null;
        if (passenger != null) {

            boolean isNameValid = isNameValid(passenger.getFullName());
            boolean isPhoneValid = validatePhoneNumber(passenger.getPhone()) == PhoneValidationResult.VALID;
            boolean isEmailValid = isEmailValid(true, passenger.getEmail());
            boolean isPassportValid = !passportRequired || isPassportValid(passenger.getPassport());

            int errorCount = BooleanUtils.toInteger(!isNameValid)
                    + BooleanUtils.toInteger(!isPhoneValid)
                    + BooleanUtils.toInteger(!isEmailValid)
                    + BooleanUtils.toInteger(!isPassportValid);

            // Three or more failures take precedence over the pair codes, and only one combined
            // code is added.
            if (errorCount >= 3) {
                builder = initIfNeed(builder);
                builder.addCode(ValidationException.ERROR_PASSENGER_INFO);
            } else if (!isNameValid && !isPhoneValid) {
                builder = initIfNeed(builder);
                builder.addCode(ValidationException.ERROR_PASSENGER_NAME_AND_PHONE);
            } else if (!isPhoneValid && !isEmailValid) {
                builder = initIfNeed(builder);
                builder.addCode(ValidationException.ERROR_PASSENGER_EMAIL_AND_PHONE);
            }

            if (!isPhoneValid) {
                builder = initIfNeed(builder);
                builder.addCode(ValidationException.ERROR_PASSENGER_PHONE);
            }

            if (!isEmailValid) {
                builder = initIfNeed(builder);
                builder.addCode(ValidationException.ERROR_PASSENGER_EMAIL);
            }

            if (!isNameValid) {
                builder = initIfNeed(builder);
                builder.addCode(ValidationException.ERROR_PASSENGER_NAME);
            }
            if (!isPassportValid) {
                builder = initIfNeed(builder).addCode(ValidationException.ERROR_PASSENGER_PASSPORT);
            }

        } else {
            builder = new ValidationException.Builder()
                    .addCode(ValidationException.ERROR_PASSENGER_INFO)
                    .addCode(ValidationException.ERROR_PASSENGER_NAME)
                    .addCode(ValidationException.ERROR_PASSENGER_EMAIL)
                    .addCode(ValidationException.ERROR_PASSENGER_PHONE);

            if (passportRequired) {
                builder.addCode(ValidationException.ERROR_PASSENGER_PASSPORT);
            }
        }
        if (builder != null) {
            throw builder.build();
        }
    }


    /**
     * When a passport is required, the booking must have a first passenger, because it is
     * dereferenced.
     */
    public static void validatePassport(Booking booking) throws ValidationException {
        boolean passportRequired = propertiesProvider.isPassportRequired();
        if (passportRequired && StringUtils.isBlank(booking.getFirstPassenger().getPassport())) {
            throw new ValidationException.Builder().addCode(ValidationException.ERROR_PASSENGER_PASSPORT).build();
        }
    }

    /**
     * Parses with the build locale's country as the default region. A null number, a parse failure
     * or an UNKNOWN type gives NOT_VALID. With no types, any known type is VALID. Otherwise the
     * number is VALID if it matches any requested type and VALID_BUT_INAPPROPRIATE if not.
     * FIXED_LINE_OR_MOBILE satisfies both MOBILE and LANDLINE.
     */
    public static PhoneValidationResult validatePhoneNumber(String phoneNumber, PhoneType... types) {
        if (phoneNumber != null) {
            final PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
            try {
                final Phonenumber.PhoneNumber userPhone = phoneUtil.parse(phoneNumber, Configuration.getInstance().getBuildLocale().getCountry());
                final PhoneNumberUtil.PhoneNumberType userPhoneType = phoneUtil.getNumberType(userPhone);

                if (userPhoneType == PhoneNumberUtil.PhoneNumberType.UNKNOWN) {
                    return PhoneValidationResult.NOT_VALID;
                }

                if (types != null && types.length > 0) {
                    boolean inputPhoneIsValid = false;
                    for (PhoneType type : types) {
                        switch (type) {
                            case MOBILE:
                                inputPhoneIsValid |= (userPhoneType == PhoneNumberUtil.PhoneNumberType.MOBILE)
                                        || (userPhoneType == PhoneNumberUtil.PhoneNumberType.FIXED_LINE_OR_MOBILE);
                                break;

                            case LANDLINE:
                                inputPhoneIsValid |= (userPhoneType == PhoneNumberUtil.PhoneNumberType.FIXED_LINE)
                                        || (userPhoneType == PhoneNumberUtil.PhoneNumberType.FIXED_LINE_OR_MOBILE);
                                break;
                        }
                    }
                    return inputPhoneIsValid ? PhoneValidationResult.VALID : PhoneValidationResult.VALID_BUT_INAPPROPRIATE;
                }

                return PhoneValidationResult.VALID;
            } catch (final NumberParseException ignored) {
            }
        }

        return PhoneValidationResult.NOT_VALID;
    }

    @SneakyThrows
    public static void validateReferences(List<Reference> references) throws ValidationException {


        // A null or empty list passes.
        if (CollectionUtils.isNotEmpty(references)) {
            // Check if all mandatory references exists
            List<Reference> bad = getBadReferences(references);
            if (CollectionUtils.isNotEmpty(bad)) {

                // The message names only the first bad reference's type, while the exception
                // carries every bad reference as a set.
                String errorMessage = FormatUtilities.getString(R.string.error_reference,
                        bad.get(0).getReferenceType().getName());
                throw new ReferenceValidationException.Builder().ref(new HashSet<>(bad)).msg(errorMessage).
                        addCode(ValidationException.ERROR_B_REFERENCE).build();
            }
        }
    }

    /**
     * A booking without a remote id has never been stored, so this returns true. A lookup error or
     * a missing stored booking also returns true. Otherwise it returns true unless the stored
     * booking was paid by credit.
     */
    private static boolean wasNotCreditCardBooking(Booking booking, BookingDataBaseHelper dbHelper) {
        if (booking.getRemoteId() == null) {
            return true;
        }
        Booking existBooking = null;
        try {
            existBooking = dbHelper.getBookingByRemoteId(booking.getRemoteId());
        } catch (SQLException e) {
            e.printStackTrace();
        }
        if (existBooking == null) {
            return true;
        } else {
            return existBooking.getMethodOfPayment() != PaymentType.CREDIT;
        }
    }

    /**
     * Creates the stop from the place and attaches it through addStopToBooking.
     */
    private static BookingStop createStop(Booking booking, Place place, BookingStop.StopType stopType, long referenceStopId) {
        return addStopToBooking(booking, stopType, referenceStopId, createStop(place, stopType));
    }

    /**
     * The saved default is checked against the available payments, so an unavailable saved type
     * becomes the first available one or null.
     */
    private static PaymentType getDefaultPaymentType(Profile profile) {
        PaymentType savedPaymentType = propertiesProvider.getDefaultPaymentType(profile);
        return checkPaymentTypeAvailability(savedPaymentType);
    }

    /**
     * Gets the fully built duplicate set, because validateBookingStops calls this only after its
     * loop ends.
     */
    private static ExceptionBuilder<StopsValidationException> initIfNeed(ExceptionBuilder<StopsValidationException> builder, Set<BookingStop> duplicates) {
        return builder != null ? builder : new StopsValidationException.Builder().addDuplicates(duplicates);
    }

    private static void setDefaultPaymentType(PaymentType defaultPaymentType, Profile profile) {
        propertiesProvider.setDefaultPaymentType(defaultPaymentType, profile);
    }


    /**
     * For a SpecialAddress of type 1, the stop records the place's client address id, or the
     * place's remote id when there is none.
     */
    private static BookingStop createStop(Place place, BookingStop.StopType stopType) {
        BookingStop stop = new BookingStop(place);
        stop.setType(stopType);
        if (place instanceof SpecialAddress
                && ((SpecialAddress) place).getSpecialAddressType() == 1) {
            stop.setClientAddressId(place.getClientAddressId() != null ? place.getClientAddressId() : place.getRemoteId());
        }
        return stop;
    }

    /**
     * The current time in milliseconds, so two calls within the same millisecond return the same
     * id.
     */
    private static Long generateBookingId() {
        return System.currentTimeMillis();
    }


    public static List<PaymentType> getAvailablePayments() {
        return propertiesProvider.getAvailablePayments();
    }

    /**
     * Получаем обязательные дополнительные опции, которые не выбраны
     *
     * @param bookingExtras список доп. опций букинга
     * @return список незаполненных обязательных доп. опций
     */
    private static List<BookingExtraValue> getUnsetMandatoryExtras(List<BookingExtraValue> bookingExtras) {
        // CollectionsKt.filter returns a new list and leaves the input unchanged.
        return CollectionsKt.filter(bookingExtras, BookingExtraValue::isUnsetMandatory);
    }

    /**
     * Проверяем, есть ли невыбранные обязательные опции
     *
     * @param bookingExtras список доп. опций букинга
     * @return true, если есть невыбранные обязательные опции
     */
    public static boolean hasUnsetMandatoryExtras(List<BookingExtraValue> bookingExtras) {
        return CollectionUtils.isNotEmpty(getUnsetMandatoryExtras(bookingExtras));
    }

    /**
     * Non-short-circuit &, so both checks always run, and getType must not be null because equals
     * is called on it.
     */
    private static boolean isCheckDropOnFlightNumber(BookingStop stop) {

        final boolean isDropType = stop.getType().equals(BookingStop.StopType.DROP);
        final boolean hasFlightNumber = stop.getFlightNumber() != null;

        return isDropType & hasFlightNumber;
    }

    /**
     * Treats every DROP stop as a departure stop.
     */
    public static boolean isDepartureStop(BookingStop stop) {
        return stop.getType() == BookingStop.StopType.DROP;
    }

    /**
     * Only null or empty fails; a whitespace-only name passes.
     */
    public static boolean isNameValid(String loginStr) {
        return !StringUtilities.isNullOrEmpty(loginStr);
    }


    /**
     * Based only on the profile, unlike validatePassport, which reads the flag from
     * propertiesProvider.
     */
    public static boolean isPassportRequired(UserDetails user) {
        return user.getProfile() == Profile.PRIVATE;
    }

    public static boolean isPassportValid(String passport) {
        return StringUtils.isNotBlank(passport);
    }

    /**
     * Check if minimal number of stops compatible with deletion of current stop
     *
     * @param stops - list of current stops
     * @return true if one stop can be deleted
     */
    public static boolean isStopDeletionEnabled(List<BookingStop> stops) {
        // Example: three stops allow a deletion, two do not.
        return stops.size() > STOPS_MIN_COUNT;
    }

    /**
     * Two nulls compare equal and one null does not. validateBookingStops passes a null only as
     * the first previous stop, with a non-null current stop, so the first stop is never a
     * duplicate. Addresses are compared with safeEquals.
     */
    private static boolean isStopsEquals(BookingStop lhs, BookingStop rhs) {
        if (lhs == null && rhs == null) {
            return true;
        }

        if (lhs == null || rhs == null) {
            return false;
        }

        return Utilities.safeEquals(lhs.getAddress(), rhs.getAddress());
    }

    public static List<BookingService> sortServices(List<BookingService> availableBookingServices) {
        // Sorts in place by ascending remote id. The comparator never returns 0, so stops with
        // equal ids have no fixed order.
        Collections.sort(availableBookingServices, (lhs, rhs) -> lhs.getRemoteId() < rhs.getRemoteId() ? -1 : 1);

        return availableBookingServices;
    }

    /**
     * VALID_BUT_INAPPROPRIATE means the number parsed to a known type, but not one of the
     * requested PhoneTypes.
     */
    public enum PhoneValidationResult {
        NOT_VALID,
        VALID_BUT_INAPPROPRIATE,
        VALID
    }

    /**
     * Requested kinds for validatePhoneNumber. A number of type FIXED_LINE_OR_MOBILE matches
     * either one.
     */
    public enum PhoneType {
        MOBILE, LANDLINE
    }

}
