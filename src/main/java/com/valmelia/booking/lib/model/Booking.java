/*
 * Holds one booking with its stops, passengers, driver, vehicle, references and pricing. The same
 * object is stored by ORMLite in the bookings table, mapped to JSON through its Gson names, and
 * passed between Android components as a Parcelable. Stop order carries meaning: setPickup puts
 * the pickup at index 0, getDrops treats everything after a leading pickup as drops, and the via,
 * last-drop and attached-stop helpers derive from that list. Three pairs of fields must stay in
 * step: the date string with its type and a cached BookingDate, the service id string with its
 * BookingService record, and the raw references and types with a lazily merged list. writeToParcel
 * and CREATOR must handle the same fields in the same order, after the superclass part.
 */
package com.valmelia.booking.lib.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;
import com.valmelia.booking.lib.R;
import com.valmelia.booking.lib.network.http.response.AirportTripType;
import com.valmelia.booking.lib.services.BookingBusinessLogic;
import com.valmelia.booking.lib.store.database.BookingDao;
import com.valmelia.booking.lib.utils.ApplicationClock;
import com.valmelia.booking.lib.utils.Utilities;
import com.valmelia.booking.lib.utils.format.FormatUtilities;
import com.valmelia.booking.lib.utils.format.FormatUtilitiesFactory;
import com.valmelia.booking.lib.utils.json.CustomJsonRule;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.IterableUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * ORMLite entity read and written through BookingDao; most fields carry both a column mapping and
 * a JSON name, and those marked transient are kept only in memory.
 */
@DatabaseTable(daoClass = BookingDao.class, tableName = "bookings")
public class Booking extends AbstractStorableEntity implements EndpointDependentEntity {

    @DatabaseField(columnName = "lastUpdateTimestamp", dataType = DataType.LONG)
    @SerializedName("lastUpdateTimestamp")
    private long lastUpdateTimestamp;

    @DatabaseField(columnName = "journeyTime", dataType = DataType.STRING)
    @SerializedName("journeyTime")
    private String journeyTime;

    /**
     * Holds either the literal "ASAP" or a date in the JSON format used by FormatUtilities.
     * getBookingDate parses it once into bookingDate, and setBookingDate rewrites it together with
     * dateType and that cache.
     */
    @DatabaseField(columnName = "date", dataType = DataType.STRING)
    @SerializedName("date")
    private String date;

    @DatabaseField(columnName = "date_type", dataType = DataType.ENUM_STRING)
    @SerializedName("dateType")
    private BookingDate.Type dateType;

    @DatabaseField(columnName = "status", dataType = DataType.ENUM_STRING)
    @CustomJsonRule
    private BookingStatus status;

    @DatabaseField(columnName = "additionalInstructions", dataType = DataType.STRING)
    @SerializedName("additionalInstructions")
    private String additionalInstructions;

    /**
     * ENUM_INTEGER stores the constant's ordinal, so reordering PaymentType constants changes how
     * existing rows are read back.
     */
    @DatabaseField(columnName = "mop", dataType = DataType.ENUM_INTEGER)
    @CustomJsonRule(name = "mop")
    private PaymentType methodOfPayment;

    @DatabaseField(columnName = "add_passengers", dataType = DataType.INTEGER)
    @SerializedName("additionalPassengers")
    private int additionalPassengers;

    /**
     * Not a database column, so this value does not survive a reload from the local store; it does
     * survive parceling, written as a string.
     */
    @SerializedName("idGeneratedByClient")
    @CustomJsonRule(write = true)
    private Long idGeneratedByClient;

    @DatabaseField(columnName = "gratuities_percent")
    @SerializedName("gratuitiesPercentage")
    private Integer gratuitiesPercent;

    @DatabaseField(columnName = "rating")
    @SerializedName("jobRating")
    @CustomJsonRule
    private int jobRating;

    /**
     * Tri-state Boolean: null, false or true. isActive counts only TRUE, and parceling turns null
     * into false.
     */
    @DatabaseField(columnName = "needConfirmation", dataType = DataType.BOOLEAN_OBJ)
    @SerializedName("needConfirmation")
    private Boolean needConfirmation;

    @SerializedName("suggestedDriverEnabled")
    @DatabaseField(columnName = "suggestedDriverEnabled")
    private boolean suggestedDriverEnabled;

    @DatabaseField(columnName = "survey_result", dataType = DataType.SERIALIZABLE)
    @SerializedName("rating")
    private ResultSurveyRecord resultSurveyRecord;

    /**
     * String form of the service record's remote id, sent in JSON but not stored as a column.
     * setServiceRecord and the copy constructor keep it in step with serviceRecord.
     */
    @SerializedName("service")
    private String service;

    /**
     * foreignAutoRefresh makes ORMLite load the full BookingService row whenever the booking is
     * read, so serviceRecord is populated beyond its id.
     */
    @DatabaseField(columnName = "service", foreign = true, foreignAutoRefresh = true)
    @SerializedName("serviceRecord")
    private BookingService serviceRecord;

    @DatabaseField(columnName = "meetingActionType")
    @SerializedName("meetingPlaceActionType")
    private MeetingActionType meetingActionType;

    /**
     * Declared as a foreign collection, so ORMLite may put its own Collection type here on load
     * instead of the ArrayList. Every list-style access goes through foreignCollectionToList for
     * that reason.
     */
    @ForeignCollectionField
    @SerializedName("stops")
    private Collection<BookingStop> stops = new ArrayList<BookingStop>();

    /**
     * Stored as one serialized blob. addPassenger inserts new passengers at index 0, which makes
     * the latest one the result of getFirstPassenger.
     */
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    @SerializedName("passengers")
    private ArrayList<Passenger> passengers = new ArrayList<Passenger>();

    @DatabaseField(dataType = DataType.SERIALIZABLE)
    @SerializedName("mappoint")
    private MapPoint mapPoint;

    @SerializedName("phone")
    @DatabaseField(columnName = "phone")
    private String phone;

    @SerializedName("email")
    @DatabaseField(columnName = "mail")
    private String email;

    @DatabaseField(dataType = DataType.SERIALIZABLE)
    @SerializedName("references")
    private ArrayList<Reference> references;

    @DatabaseField(dataType = DataType.SERIALIZABLE)
    @SerializedName("referenceTypes")
    private ArrayList<ReferenceType> referenceTypes;

    /**
     * Cache of references merged with their types. It is built on first use by
     * getReferencesWithTypes and cleared to null by both setReferences and setReferenceTypes.
     */
    @CustomJsonRule
    private ArrayList<Reference> referencesWithTypes;

    @DatabaseField(dataType = DataType.SERIALIZABLE)
    @SerializedName("creditCard")
    private CreditCard creditCard;

    @DatabaseField(dataType = DataType.SERIALIZABLE)
    @SerializedName("driver")
    private Driver driver;

    @DatabaseField(dataType = DataType.SERIALIZABLE)
    @SerializedName("vehicle")
    private Vehicle vehicle;

    @SerializedName("destinationUnknown")
    @DatabaseField(columnName = "unknown_destination")
    private boolean unknownDestination;

    @DatabaseField(columnName = "directed")
    @SerializedName("directed")
    private boolean directed;

    @SerializedName("hoursForDirectedJob")
    @DatabaseField(columnName = "hoursForDirectedJob")
    private double hoursForDirectedJob;

    /**
     * Cache built from date and dateType. It is transient, so after deserialization it is null and
     * is rebuilt on the next getBookingDate call.
     */
    @CustomJsonRule
    private transient BookingDate bookingDate;

    /**
     * Starts as Price.ZERO rather than null, so getPriceWithoutPromo can read voucher amounts
     * without a null check; priced records whether a real price was set.
     */
    @DatabaseField(columnName = "pricing_info", dataType = DataType.SERIALIZABLE)
    @SerializedName("pricingInfo")
    private Price price = Price.ZERO;

    /**
     * Upper value of the pair read by getResponseTimeRange; responseTimeLower below is the other
     * end.
     */
    @DatabaseField(columnName = "response_time")
    @SerializedName("responseTime")
    private long responseTime = 0;

    @DatabaseField(columnName = "response_time_lower")
    @SerializedName("responseTimeLower")
    private long responseTimeLower = 0;

    /**
     * True only after setPrice and false again after resetPrice. Being transient, it is lost by
     * JSON round trips but kept by parceling and the copy constructor.
     */
    @CustomJsonRule
    private transient boolean priced = false;

    @SerializedName("prepaid")
    @DatabaseField(columnName = "prepaid")
    @CustomJsonRule(read = true)
    private boolean prepaid;

    @SerializedName("trackingLink")
    @DatabaseField(columnName = "trackingLink")
    private String trackingLink;

    @SerializedName("arrivalDate")
    @DatabaseField(columnName = "arrivalDate")
    private String arrivalDate;

    /**
     * Stored as the enum's ordinal, like methodOfPayment. getPriceWithPromo and
     * getPriceWithoutPromo switch on it, so it must be non-null once a pricingResult exists.
     */
    @DatabaseField(columnName = "priceVisibleType", dataType = DataType.ENUM_INTEGER)
    @CustomJsonRule(name = "priceVisibilityMode")
    private PriceVisibleType priceVisibleType;

    @CustomJsonRule
    private transient boolean needCheckCapacityManagement;

    @SerializedName("loyaltyCardAmount")
    @DatabaseField(columnName = "loyaltyCardAmount", dataType = DataType.DOUBLE)
    private double loyaltyCardAmount;

    @SerializedName("isCheckedIn")
    @DatabaseField(columnName = "isCheckedIn")
    private boolean isCheckedIn;

    @SerializedName("isEgatePassed")
    @DatabaseField(columnName = "isEgatePassed")
    private boolean isEgatePassed;

    @DatabaseField(columnName = "tripType")
    private AirportTripType tripType;

    @DatabaseField(columnName = "jobWorkflowType")
    private JobWorkflowType jobWorkflowType;

    /**
     * No column or JSON name is given here; the field is carried only by the copy constructor and
     * the parcel.
     */
    private long lateAllowance;

    @DatabaseField(columnName = "echoStatus")
    @CustomJsonRule
    private EchoStatus echoStatus;

    @DatabaseField(columnName = "showedRating")
    @CustomJsonRule
    private boolean showedRatingScreen;

    @SerializedName("partner")
    @DatabaseField(columnName = "partner")
    private String partner;

    @SerializedName("partnerCampaign")
    @DatabaseField(columnName = "partnerCampaign")
    private String partnerCampaign;

    @DatabaseField(columnName = "pickupFrom")
    private String pickupFrom;

    @DatabaseField(columnName = "pickupTo")
    private String pickupTo;

    /**
     * Starts as an empty list. The parcel writes a -1 marker for empty or null and reads either
     * back as an empty list.
     */
    @SerializedName("extras")
    @DatabaseField(columnName = "extras", dataType = DataType.SERIALIZABLE)
    private ArrayList<BookingExtraValue> bookingExtras = new ArrayList<>();

    @SerializedName("editable")
    @DatabaseField(columnName = "editable")
    private boolean editable;

    @SerializedName("cancelable")
    @DatabaseField(columnName = "cancelable")
    private boolean cancelable;

    @SerializedName("receiptId")
    @DatabaseField(columnName = "receiptId")
    private String receiptId;

    /**
     * Has no default and may be null. getPriceForPayment, getTotalPrice, setEstimatedPrice and
     * setTotalPrice dereference it without a check, so callers must set it first.
     */
    @DatabaseField(columnName = "pricing_result", dataType = DataType.SERIALIZABLE)
    private PricingResult pricingResult;

    @DatabaseField(columnName = "quote")
    @CustomJsonRule
    private boolean quote;

    @SerializedName("voucher")
    @DatabaseField(columnName = "voucher", dataType = DataType.SERIALIZABLE)
    private Voucher voucher;

    public Booking() {
    }

    /**
     * Returns an ArrayList unchanged, so callers that modify the result modify this booking's
     * stops directly. Any other Collection type is copied, and changes to the copy do not reach
     * the field.
     */
    private <T> List<T> foreignCollectionToList(Collection<T> collection) {
        if (!(collection instanceof ArrayList)) {
            return new ArrayList<>(collection);
        } else {
            return (List<T>) collection;
        }
    }

    /**
     * Replaces the stop whose remote id matches drop's, keeping its position, or appends drop at
     * the end when none matches. For example, stops with ids [1, 2, 3] and a drop with id 2 keep
     * three entries, with index 1 replaced.
     */
    public void addDrop(BookingStop drop) {
        List<BookingStop> stops = foreignCollectionToList(this.stops);
        int dropIndex = -1;
        for (int i = 0; i < stops.size(); i++) {
            // safeEquals is used because remote ids of unsaved stops may be null.
            if (Utilities.safeEquals(stops.get(i).getRemoteId(), drop.getRemoteId())) {
                dropIndex = i;
                break;
            }
        }
        if (dropIndex != -1) {
            stops.set(dropIndex, drop);
        } else {
            stops.add(drop);
        }
    }

    /**
     * Upserts by passenger id: a match is replaced in place, and a new passenger goes to the front
     * rather than the end.
     */
    public void addPassenger(Passenger passenger) {
        int idx = -1;
        for (int i = 0; i < passengers.size(); i++) {
            Passenger p = passengers.get(i);
            if (Utilities.safeEquals(p.getId(), passenger.getId())) {
                idx = i;
                break;
            }
        }
        if (idx != -1) {
            passengers.set(idx, passenger);
        } else {
            passengers.add(0, passenger);
        }
    }

    /**
     * Only the pickup stop is detached; drops that carry a flight are left as they are.
     */
    public void detachFlight() {
        BookingStop pickupStop = getPickupStop();
        if (pickupStop != null) {
            pickupStop.detachFlight();
        }
    }

    /**
     * Returns the first stop with any flight number, without checking trip type or whether the
     * stop is an airport as isFlightStop does.
     */
    public BookingStop getAttachedStopIgnoreTripType() {
        for (BookingStop stop : stops) {
            if (StringUtils.isNotEmpty(stop.getFlightNumber())) {
                return stop;
            }
        }
        return null;
    }

    /**
     * Throws IllegalStateException when there are no answers, so callers check hasRatingAnswers
     * first. Ratings of 0 count as unanswered and are skipped: answers 4, 0 and 5 give 9 / 2 =
     * 4.5, and all zeros give 0.
     */
    public float getAverageRating() {
        if (!hasRatingAnswers()) {
            throw new IllegalStateException();
        }
        int sum = 0;
        int count = 0;
        for (QuestionSurveyRecord questionSurveyRecord : getRatingAnswers()) {
            if (questionSurveyRecord.getRating() != 0) {
                sum += questionSurveyRecord.getRating();
                count++;
            }
        }
        if (count == 0)
            return 0f;
        return (float) sum / count;
    }

    /**
     * Prefers the free-text description when it is not blank, falls back to make and model, and
     * returns "" rather than null in both missing cases.
     */
    public String getBokingDetailsVehicleDescription() {
        if (getVehicle() != null) {
            if (StringUtils.isNotBlank(getVehicle().getDescription()))
                return getVehicle().getDescription();
            return StringUtils.defaultString(getVehicle().getMakeAndModel());
        } else {
            return "";
        }
    }

    /**
     * Built once and then cached. "ASAP" produces a BookingDate from the no-argument constructor
     * and dateType is not applied to it; any other value is parsed from the JSON date format and
     * then given dateType.
     */
    public BookingDate getBookingDate() {
        if (bookingDate == null) {
            if ("ASAP".equals(date)) {
                bookingDate = new BookingDate();
            } else {
                bookingDate = new BookingDate(FormatUtilitiesFactory.getDefaultInstance().getFormatUtilities().parseDateFromJson(date));
                bookingDate.setType(dateType);
            }
        }
        return bookingDate;
    }

    /**
     * Returns "" when there is no driver, so callers can display the result without a null check.
     */
    public String getDriverName(boolean fullName) {
        if (getDriver() != null) {
            return fullName ? getDriver().getFullName() : getDriver().getFirstName();
        } else {
            return "";
        }
    }

    public String getDriverPhone() {
        if (getDriver() != null) {
            return getDriver().getPhone();
        } else {
            return "";
        }
    }

    public List<BookingStop> getDrops() {
        // All stops after the leading pickup stop, if there is one.
        if (this.stops.size() > 0) {
            List<BookingStop> stops = foreignCollectionToList(this.stops);
            int skip = stops.get(0).getType() == BookingStop.StopType.PICKUP ? 1 : 0;
            // subList returns a view, so when stops is an ArrayList, changes through it reach the
            // booking's stops.
            return stops.subList(skip, stops.size());
        }
        return Collections.emptyList();
    }

    /**
     * Keeps only merged references whose value is non-empty, in merge order; the result is a new
     * list and can be empty but never null.
     */
    public List<Reference> getFilledReferences() {
        List<Reference> result = new LinkedList<>();
        List<Reference> referenceList = getReferencesWithTypes();
        if (CollectionUtils.isNotEmpty(referenceList)){
            for (Reference reference : referenceList){
                if (StringUtils.isNotEmpty(reference.getValue()))
                    result.add(reference);
            }
        }

        return result;
    }

    /**
     * Uses the first PICKUP stop anywhere in the list, otherwise the first stop. It needs at least
     * one stop, since get(0) on an empty list throws.
     */
    public BookingStop getFirstStopForBookingList() {
        List<BookingStop> stops = foreignCollectionToList(this.stops);
        for (BookingStop stop : stops) {
            if (stop.getType() == BookingStop.StopType.PICKUP) {
                return stop;
            }
        }
        return stops.get(0);
    }

    /**
     * Matches getAttachedStopIgnoreTripType's test but returns the flight number string itself, or
     * null when no stop has one.
     */
    public String getFlightNumber() {
        for (BookingStop stop : this.stops) {
            if (stop.getFlightNumber() != null && !stop.getFlightNumber().isEmpty()) {
                return stop.getFlightNumber();
            }
        }
        return null;
    }

    /**
     * Reads the hold-off time of the stop getAttachedStop picks, treating a missing stop or null
     * value as 0.
     */
    public int getHoldOffTime() {
        BookingStop stop = getAttachedStop();
        if (stop == null) {
            return 0;
        }
        return stop.getHoldOffTime() != null ? stop.getHoldOffTime() : 0;
    }

    /**
     * Returns null when there are no drops, for example when the only stop is the pickup.
     */
    public BookingStop getLastDrop() {
        List<BookingStop> drops = getDrops();
        if (!drops.isEmpty()) {
            return drops.get(drops.size() - 1);
        }
        return null;
    }

    /**
     * Walks stops in order and returns the first not completed, or null when every stop is
     * completed or there are none.
     */
    public BookingStop getNextStop() {
        List<BookingStop> stops = this.getStops();
        for (BookingStop stop : stops) {
            if (!stop.isCompleted()) {
                return stop;
            }
        }
        return null;
    }

    public byte[] getPhoto() {
        return driver != null ? driver.getPhoto() : null;
    }

    /**
     * Non-null only for arrival trips: the meeting place notes of the attached stop, which for an
     * arrival is the pickup.
     */
    @Nullable
    public String getPickupLocation() {
        return getTripType() == AirportTripType.ARRIVAL && getAttachedStop() != null ? getAttachedStop().getMeetingPlaceNotes() : null;
    }

    /**
     * Uses the metered estimate when present and otherwise the total price; pricingResult must be
     * non-null.
     */
    public double getPriceForPayment() {
        return pricingResult.getMeteredPriceEstimate() != null ? pricingResult.getMeteredPriceEstimate() : pricingResult.getTotalPrice();
    }

    /**
     * Returns the price after any voucher discount, picking total or net by priceVisibleType. The
     * default branch unboxes getTotalPrice without a null check, unlike the SHOW_TOTAL_ONLY
     * branch.
     */
    public double getPriceWithPromo() {
        if (pricingResult == null) return 0;
        switch (priceVisibleType) {
            case SHOW_TOTAL_ONLY:
                return pricingResult.getTotalPrice() != null ? pricingResult.getTotalPrice() : 0;
            case SHOW_NET_ONLY:
                return pricingResult.getNetPrice() != null ? pricingResult.getNetPrice() : 0;
            case DO_NOT_SHOW:
                return 0;
            default:
                return pricingResult.getTotalPrice();
        }
    }

    /**
     * Adds the voucher amount back onto the discounted price to get the undiscounted one. For
     * example, a total of 40 with a voucher total of 10 under SHOW_TOTAL_ONLY gives 50; with no
     * voucher, Price.ZERO adds nothing.
     */
    public double getPriceWithoutPromo() {
        if (pricingResult == null) return 0;
        switch (priceVisibleType) {
            case SHOW_TOTAL_ONLY:
                return pricingResult.getTotalPrice() != null ? pricingResult.getTotalPrice() + price.getVoucherAmountTotal() : 0;
            case SHOW_NET_ONLY:
                return pricingResult.getNetPrice() != null ? pricingResult.getNetPrice() + price.getVoucherAmountNet() : 0;
            case DO_NOT_SHOW:
                return 0;
            default:
                return pricingResult.getTotalPrice() + price.getVoucherAmountTotal();
        }
    }

    /**
     * Synchronized so the lazy merge runs once even when two threads ask at the same time. The
     * cached list is returned itself, not a copy.
     */
    public synchronized List<Reference> getReferencesWithTypes() {
        if (referencesWithTypes == null) {
            this.referencesWithTypes = BookingBusinessLogic.mergeReferences(references, referenceTypes);
        }

        return referencesWithTypes;
    }

    public String getServiceDescription() {
        return serviceRecord != null ? serviceRecord.getDescription() : "";
    }

    public String getServiceName() {
        return serviceRecord != null ? serviceRecord.getFilteredServiceName() : "";
    }

    /**
     * Arrived bookings read as the status plus its arrival time through the _at_ string resource;
     * any other status shows the status text alone.
     */
    public String getStatusString() {
        FormatUtilities formatUtilities = FormatUtilitiesFactory.getDefaultInstance().getFormatUtilities();
        if (BookingStatus.ARRIVED == getStatus()) {
            return FormatUtilities.getString(R.string._at_, formatUtilities.formatBookingStatus(getStatus()), formatUtilities.formatTimeOnly(getArrivalDate()));
        } else {
            return formatUtilities.formatBookingStatus(getStatus());
        }
    }

    /**
     * Milliseconds from the application clock's now to the booking time. This is negative once
     * that time has passed, and 0 when the booking date has no positive time.
     */
    public long getTimeToPickup() {
        long millis = getBookingDate().getTimeInMillis();
        return millis > 0 ? millis - ApplicationClock.getInstance().getTime() : 0;
    }

    /**
     * Builds "make and model, reg" when both exist, make and model alone when there is no reg, the
     * reg when there is no make, and "" when there is no vehicle.
     */
    public String getVehicleDescription() {

        if (getVehicle() != null) {
            StringBuilder builder = new StringBuilder();
            if (getVehicle().getMakeAndModel() != null) {
                builder.append(getVehicle().getMakeAndModel());
                if (getVehicle().getRegNumber() != null) {
                    builder.append(", ");
                    builder.append(getVehicle().getRegNumber());
                }
                return builder.toString();
            } else {
                return StringUtils.defaultString(getVehicle().getRegNumber());
            }
        } else {
            return "";
        }
    }
    /**
     * Drops between the pickup and the final drop. For example, drops [A, B, C] give [A, B], and a
     * single drop gives an empty list.
     */
    public List<BookingStop> getViaStops() {
        List<BookingStop> drops = getDrops();
        if (drops.size() > 1) {
            return drops.subList(0, drops.size() - 1);
        }
        return Collections.emptyList();
    }

    /**
     * True when the pickup or any drop is an airport stop with a flight number.
     */
    public boolean isAttachedToFlight() {
        if (isPickupAttachedToFlight()) {
            return true;
        }

        for (BookingStop stop : getDrops()) {
            if (isFlightStop(stop)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Switches on meetingActionType, so it must be non-null. Arrivals test the pickup stop and
     * departures test every drop.
     */
    public boolean isDXBHQ() {
        switch (getMeetingActionType()) {
            case ARRIVAL:
                BookingStop pickupStop = getPickupStop();
                return pickupStop != null && pickupStop.isDXBHQ();
            case DEPARTURE:
                for (BookingStop stop : getDrops()) {
                    if (stop.isDXBHQ()) {
                        return true;
                    }
                }
                return false;
            default:
                return false;
        }
    }

    /**
     * Restores the state a new Booking has: unpriced, with Price.ZERO.
     */
    public void resetPrice() {
        priced = false;
        price = Price.ZERO;
    }

    /**
     * Writes date, dateType and the cache together so getBookingDate never returns a value that
     * disagrees with the stored string. Null clears all three.
     */
    public void setBookingDate(BookingDate bookingDate) {
        if (bookingDate == null) {
            this.date = null;
            this.dateType = null;
            this.bookingDate = null;
        } else {
            this.date = FormatUtilitiesFactory.getDefaultInstance().getFormatUtilities().formatBookingDateForJson(bookingDate);
            this.dateType = bookingDate.getType();
            this.bookingDate = bookingDate;
        }
    }

    /**
     * The ETA is kept on the pickup stop, and nothing changes when there is no pickup.
     */
    public void setEta(int eta) {
        BookingStop stop = getPickupStop();
        if (stop != null) {
            stop.setEta(eta);
        }
    }

    /**
     * Marks the new stop as PICKUP before inserting it. When a pickup already exists, the
     * replacement takes the old remote id so it updates the same stop, and it is written to index
     * 0.
     */
    public void setPickup(BookingStop pickup) {
        pickup.setType(BookingStop.StopType.PICKUP);
        List<BookingStop> stops = foreignCollectionToList(this.stops);
        BookingStop oldPickup = getPickupStop();
        if (oldPickup != null) {
            pickup.setRemoteId(oldPickup.getRemoteId());
            stops.set(0, pickup);
        } else {
            stops.add(0, pickup);
        }
    }

    /**
     * Marks the booking as priced, which resetPrice undoes.
     */
    public void setPrice(Price price) {
        this.priced = true;
        this.price = price;
    }

    /**
     * Stores a copy of the list and drops the merged cache so the next getReferencesWithTypes call
     * reflects the new types.
     */
    public void setReferenceTypes(List<ReferenceType> referenceTypes) {
        this.referenceTypes = referenceTypes == null ? null : new ArrayList<>(referenceTypes);
        this.referencesWithTypes = null;
    }

    /**
     * Same copy-and-invalidate rule as setReferenceTypes.
     */
    public void setReferences(List<Reference> references) {
        this.references = references == null ? null : new ArrayList<Reference>(references);
        this.referencesWithTypes = null;
    }

    /**
     * Keeps service equal to the record's remote id as a string, or null together with the record.
     */
    public void setServiceRecord(BookingService serviceRecord) {
        this.service = serviceRecord != null ? String.valueOf(serviceRecord.getRemoteId()) : null;
        this.serviceRecord = serviceRecord;
    }

    /**
     * A stop counts as a flight stop only when it is non-null, an airport and has a non-empty
     * flight number.
     */
    private boolean isFlightStop(@Nullable BookingStop attachedStop) {
        return attachedStop != null
                && attachedStop.isAirport()
                && StringUtils.isNotEmpty(attachedStop.getFlightNumber());
    }

// Getters

    public boolean driverIsNotEmpty() {
        // True when a driver object exists and is not empty; this is the negation of
        // isDriverEmpty.
        return getDriver() != null && !getDriver().isEmpty();
    }

    public String getAdditionalInstructions() {
        return additionalInstructions;
    }

    public int getAdditionalPassengers() {
        return additionalPassengers;
    }

    public Date getArrivalDate() {
        // Parsed on every call from the stored JSON string, so repeated calls return separate Date
        // objects.
        return FormatUtilitiesFactory.getDefaultInstance().getFormatUtilities().parseDateFromJson(arrivalDate);
    }

    /**
     * Picks the stop whose flight matters. For an airport transfer with a DEPARTURE trip it is the
     * last drop; otherwise it is the pickup, including for airport arrivals and any non-airport
     * booking.
     */
    public BookingStop getAttachedStop() {
        if (isAirportTransfer()) {
            if (getTripType() == AirportTripType.DEPARTURE) {
                return getLastDrop();
            }
            return getPickupStop();
        } else {
            return getPickupStop();
        }
    }
    public List<BookingExtraValue> getBookingExtras() {
        return bookingExtras;
    }

    public CreditCard getCreditCard() {
        return creditCard;
    }

    public Driver getDriver() {
        return driver;
    }

    public BookingStop getDrop() {
        // Returns the first stop typed DROP, or null; unlike getLastDrop it does not use position.
        return CollectionUtils.find(getStops(), stop -> stop.getType() == BookingStop.StopType.DROP);
    }

    public EchoStatus getEchoStatus() {
        return echoStatus;
    }

    public @Nullable Double getEstimatedPrice() {
        return pricingResult != null ? pricingResult.getMeteredPriceEstimate() : null;
    }

    public Passenger getFirstPassenger() {
        // Returns null when there are no passengers; with addPassenger this is the most recently
        // added new passenger.
        return passengers.isEmpty() ? null : passengers.get(0);
    }

    public Integer getGratuitiesPercent() {
        return gratuitiesPercent;
    }

    public double getHoursForDirectedJob() {
        return hoursForDirectedJob;
    }

    public String getJobDate() {
        return getBookingDate().getJobDate();
    }


    public int getJobRating() {
        return jobRating;
    }

    public JobWorkflowType getJobWorkflowType() {
        return jobWorkflowType;
    }

    public long getLastUpdateTimestamp() {
        return lastUpdateTimestamp;
    }

    public double getLoyaltyCardAmount() {
        return loyaltyCardAmount;
    }

    public MapPoint getMapPoint() {
        return mapPoint;
    }

    public MeetingActionType getMeetingActionType() {
        return meetingActionType;
    }

    public PaymentType getMethodOfPayment() {
        return methodOfPayment;
    }

    public Boolean getNeedConfirmation() {
        return needConfirmation;
    }

    /**
     * Never returns less than 1. For example, 0 additional and no passengers give 1, and 2
     * additional with 1 passenger give 3.
     */
    public int getNotZeroPassengerCount() {
        int count = additionalPassengers + passengers.size();
        return count == 0 ? 1 : count;
    }

    public String getPartner() {
        return partner;
    }

    public String getPartnerCampaign() {
        return partnerCampaign;
    }

    public List<Passenger> getPassengers() {
        return passengers;
    }

    public Date getPickupFrom() {
        return FormatUtilitiesFactory.getDefaultInstance().getFormatUtilities().parseDateFromJson(pickupFrom);
    }

    public String getPickupFromAsString() {
        return pickupFrom;
    }

    public @Nullable
    BookingStop getPickupStop() {
        // Searches the whole list rather than only index 0; null when no stop is a PICKUP.
        return IterableUtils.find(getStops(), stop -> stop.getType() == BookingStop.StopType.PICKUP);
    }

    public Date getPickupTo() {
        return FormatUtilitiesFactory.getDefaultInstance().getFormatUtilities().parseDateFromJson(pickupTo);
    }

    public String getPickupToAsString() {
        return pickupTo;
    }

    public Price getPrice() {
        return price;
    }

    public PriceVisibleType getPriceVisibleType() {
        return priceVisibleType;
    }

    public PricingResult getPricingResult() {
        return pricingResult;
    }

    public List<QuestionSurveyRecord> getRatingAnswers() {
        // Returns null, not an empty list, when there is no survey record; hasRatingAnswers
        // handles both cases.
        return getResultSurveyRecord() != null ? getResultSurveyRecord().getQuestions() : null;
    }

    public String getRatingComment() {
        return getResultSurveyRecord() != null ? getResultSurveyRecord().getComment() : null;
    }

    public String getReceiptId() {
        return receiptId;
    }

    public List<Reference> getReferences() {
        // Returns a copy, so changes to the result do not reach the booking; use setReferences to
        // change them.
        return references == null ? null : new ArrayList<Reference>(references);
    }

    public long getResponseTime() {
        return responseTime;
    }

    public long getResponseTimeLower() {
        return responseTimeLower;
    }

    public ResponseTimeRange getResponseTimeRange() {
        // Both values are cast to int, so values outside the int range do not carry over intact.
        return new ResponseTimeRange((int) responseTime, (int) responseTimeLower);
    }

    public ResultSurveyRecord getResultSurveyRecord() {
        return resultSurveyRecord;
    }

    public Long getServiceId() {
        // serviceRecord must be set; this call dereferences it without a check.
        return getServiceRecord().getRemoteId();
    }

    public BookingService getServiceRecord() {
        return serviceRecord;
    }

    public BookingStatus getStatus() {
        return status;
    }

    public List<BookingStop> getStops() {
        // See foreignCollectionToList for when the result is the live list and when it is a copy.
        return foreignCollectionToList(this.stops);
    }

    public double getTotalPrice() {
        // A null total reads as 0, but pricingResult itself must be non-null.
        return pricingResult.getTotalPrice() != null ? pricingResult.getTotalPrice() : 0;
    }

    public String getTrackingLink() {
        return trackingLink;
    }

    public AirportTripType getTripType() {
        return tripType;
    }

    public Vehicle getVehicle() {
        return vehicle;
    }

    public String getVehicleRegNumber() {
        return getVehicle() != null ? StringUtils.defaultString(getVehicle().getRegNumber()) : "";
    }

    public Voucher getVoucher() {
        return voucher;
    }

    public boolean hasEstimatedPrice() {
        // A metered estimate of exactly 0 counts as no estimate.
        return pricingResult != null && getEstimatedPrice() != null && getEstimatedPrice() != 0;
    }

    public boolean hasPartner() {
        return getPartner() != null || getPartnerCampaign() != null;
    }

    public boolean hasPricingResult() {
        return pricingResult != null && !pricingResult.isEmpty();
    }

    public boolean hasRatingAnswers() {
        return CollectionUtils.isNotEmpty(getRatingAnswers());
    }

    public boolean hasValidVoucher() {
        return voucher != null && voucher.getState() == Voucher.State.OK;
    }

    public boolean isActive() {
        // A booking awaiting confirmation counts as active whatever its status.
        if (BookingBusinessLogic.isActive(getStatus()) || getNeedConfirmation() == Boolean.TRUE)
            return true;

        return false;
    }

    public boolean isAirportTransfer() {
        return jobWorkflowType == JobWorkflowType.AIRPORT_FLIGHT_NUMBER;
    }

    public boolean isAsap() {
        return getBookingDate().isAsap();
    }

    public boolean isCancelable() {
        return cancelable;
    }

    public boolean isCash() {
        return getMethodOfPayment() == PaymentType.CASH;
    }

    public boolean isCheckedIn() {
        return isCheckedIn;
    }

    public boolean isConfirmed() {
        // Confirmed means the booking has a remote id, so a booking created locally and not yet
        // saved remotely is unconfirmed.
        return getRemoteId() != null;
    }

    public boolean isDirectedJob() {
        return directed;
    }

    public boolean isDriverEmpty() {
        return getDriver() == null || getDriver().isEmpty();
    }

    public boolean isDriverShown() {
        // The driver is shown when the status allows it, or when the echo status is ACCEPTED.
        return BookingStatus.isDriverShown(status) || EchoStatus.ACCEPTED.equals(echoStatus);
    }

    public boolean isEditable() {
        return editable;
    }

    public boolean isEgatePassed() {
        return isEgatePassed;
    }

    public boolean isHideDriverInfo() {
        return getServiceRecord() != null && getServiceRecord().isHideDriverInfo();
    }

    public boolean isHistory() {
        return BookingBusinessLogic.isHistory(getStatus());
    }

    public boolean isNeedCheckCapacityManagement() {
        return needCheckCapacityManagement;
    }

    public boolean isPickupAttachedToFlight() {
        return isFlightStop(this.getPickupStop());
    }

    public boolean isPrepaid() {
        return prepaid;
    }

    public boolean isPriced() {
        return priced;
    }

    public boolean isQuote() {
        return quote;
    }

    public boolean isRateable() {
        return BookingStatus.isRateable(getStatus()) && driverIsNotEmpty();
    }

    public boolean isShowedRatingScreen() {
        return showedRatingScreen;
    }

    public boolean isSuggestedDriverEnabled() {
        return suggestedDriverEnabled;
    }

    public boolean isUnknownDestinationJob() {
        return unknownDestination;
    }

    public boolean isValidBooking() {
        // Requires a PICKUP stop somewhere in the list.
        return !stops.isEmpty() && getPickupStop() != null;
    }

    public boolean isVehicleEmpty() {
        return getVehicle() == null || getVehicle().isEmpty();
    }

    public void removePassengers() {
        this.passengers.clear();
    }

    public void removeStops() {
        // On an ORMLite foreign collection, clear may also act on the stored rows rather than only
        // on memory.
        this.stops.clear();
    }

// Setters

    public void setAdditionalInstructions(String additionalInstructions) {
        this.additionalInstructions = additionalInstructions;
    }

    public void setAdditionalPassengers(int additionalPassengers) {
        this.additionalPassengers = additionalPassengers;
    }

    public void setArrivalDate(String arrivalDate) {
        this.arrivalDate = arrivalDate;
    }

    public void setBookingExtras(List<BookingExtraValue> list) {
        // Copies the given list; a null argument throws.
        this.bookingExtras = new ArrayList<>(list);
    }

    public void setCheckedIn(boolean checkedIn) {
        isCheckedIn = checkedIn;
    }

    public void setCreditCard(CreditCard creditCard) {
        this.creditCard = creditCard;
    }

    public void setDriver(Driver driver) {
        this.driver = driver;
    }

    public void setEchoStatus(EchoStatus echoStatus) {
        this.echoStatus = echoStatus;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEstimatedPrice(@Nullable Double estimatedPrice) {
        // Writes into the existing pricingResult, which must be non-null.
        this.pricingResult.setMeteredPriceEstimate(estimatedPrice);
    }

    public void setGratuitiesPercent(Integer gratuitiesPercent) {
        this.gratuitiesPercent = gratuitiesPercent;
    }

    public void setIdGeneratedByClient(Long idGeneratedByClient) {
        this.idGeneratedByClient = idGeneratedByClient;
    }

    public void setJobRating(int jobRating) {
        this.jobRating = jobRating;
    }
    public void setJobWorkflowType(JobWorkflowType jobWorkflowType) {
        this.jobWorkflowType = jobWorkflowType;
    }

    public void setLateAllowance(long lateAllowance) {
        this.lateAllowance = lateAllowance;
    }

    public void setLoyaltyCardAmount(Double loyaltyCardAmount) {
        // The parameter is a Double unboxed into a double, so passing null throws.
        this.loyaltyCardAmount = loyaltyCardAmount;
    }

    public void setMapPoint(MapPoint mapPoint) {
        this.mapPoint = mapPoint;
    }

    public void setMeetingActionType(MeetingActionType meetingActionType) {
        this.meetingActionType = meetingActionType;
    }

    public void setMethodOfPayment(PaymentType methodOfPayment) {
        this.methodOfPayment = methodOfPayment;
    }

    public void setNeedCheckCapacityManagement(boolean needCheckCapacityManagement) {
        this.needCheckCapacityManagement = needCheckCapacityManagement;
    }

    public void setNeedConfirmation(Boolean needConfirmation) {
        this.needConfirmation = needConfirmation;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPhoto(byte[] photo) {
        // Nothing is stored when there is no driver.
        if (driver != null) driver.setPhoto(photo);
    }

    public void setPickupFrom(String pickupFrom) {
        this.pickupFrom = pickupFrom;
    }

    public void setPickupTo(String pickupTo) {
        this.pickupTo = pickupTo;
    }

    public void setPrepaid(boolean prepaid) {
        this.prepaid = prepaid;
    }

    public void setPriceVisibleType(PriceVisibleType priceVisibleType) {
        this.priceVisibleType = priceVisibleType;
    }

    public void setPricingResult(PricingResult pricingResult) {
        this.pricingResult = pricingResult;
    }

    public void setQuote(boolean quote) {
        this.quote = quote;
    }

    public void setReceiptId(String receiptId) {
        this.receiptId = receiptId;
    }

    public void setResponseTime(long responseTime) {
        this.responseTime = responseTime;
    }

    public void setResultSurveyRecord(ResultSurveyRecord resultSurveyRecord) {
        this.resultSurveyRecord = resultSurveyRecord;
    }

    public void setShowedRatingScreen(boolean showedRatingScreen) {
        this.showedRatingScreen = showedRatingScreen;
    }

    public void setStatus(BookingStatus status) {
        this.status = status;
    }

    public void setStops(List<BookingStop> stops) {
        // Replaces the collection with the given list as is, which becomes the live list that
        // foreignCollectionToList hands out.
        this.stops = stops;
    }

    public void setTotalPrice(Double totalPrice) {
        // Like setEstimatedPrice, this needs a pricingResult already set.
        this.pricingResult.setTotalPrice(totalPrice);
    }

    public void setTrackingLink(String trackingLink) {
        this.trackingLink = trackingLink;
    }

    public void setTripType(AirportTripType tripType) {
        this.tripType = tripType;
    }

    public void setVehicle(Vehicle vehicle) {
        this.vehicle = vehicle;
    }

    public void setVoucher(Voucher voucher) {
        this.voucher = voucher;
    }

    public void updateAdditionalPassengers() {
        // Caps extra passengers at the service's seats minus one. For example, a limit of 4 seats
        // with 5 extras gives 3, while 2 extras stay 2; serviceRecord must be set.
        this.additionalPassengers = Math.min(additionalPassengers, serviceRecord.getMaxSeats() - 1);
    }

    /**
     * Copy constructor used to edit a booking without touching the original. Stops, passengers,
     * references, types, extras, service record, map point, card, driver, vehicle and booking date
     * are copied; survey, price, pricing result and voucher are shared. Fields not assigned here,
     * such as directed or responseTime, keep the defaults of a new Booking.
     */
    public Booking(Booking original) {
        super(original);
        this.lastUpdateTimestamp = original.lastUpdateTimestamp;
        this.journeyTime = original.journeyTime;
        this.date = original.date;
        this.dateType = original.dateType;
        this.status = original.status;
        this.additionalInstructions = original.additionalInstructions;
        this.methodOfPayment = original.methodOfPayment;
        this.additionalPassengers = original.additionalPassengers;
        this.idGeneratedByClient = original.idGeneratedByClient;
        this.gratuitiesPercent = original.gratuitiesPercent;
        this.jobRating = original.jobRating;
        this.needConfirmation = original.needConfirmation;

        // When the original has no stops, the field keeps the empty ArrayList from its
        // initializer.
        if (original.stops != null) {
            stops = new ArrayList<>(original.stops.size());
            for (BookingStop stop : original.stops) {
                this.stops.add(new BookingStop(stop));
            }
        }

        this.resultSurveyRecord = original.resultSurveyRecord;
        this.service = original.service;
        this.serviceRecord = original.serviceRecord != null ? new BookingService(original.serviceRecord) : null;

        // Fills service from the copied record when only the record was set, keeping the pair in
        // step.
        if (this.service == null && this.serviceRecord != null) this.service = this.serviceRecord.getRemoteId() + "";

        if (original.passengers != null) {
            passengers = new ArrayList<>(original.passengers.size());
            for (Passenger passenger : original.passengers) {
                passengers.add(new Passenger(passenger));
            }
        }

        // Price, pricingResult and voucher are shared with the original, so changing their
        // contents affects both bookings; setPrice swaps the reference and does not.
        this.price = original.price;

        this.mapPoint = original.mapPoint != null ? new MapPoint(original.mapPoint) : null;

        if (original.references != null) {
            references = new ArrayList<>(original.references.size());
            for (Reference reference : original.references) {
                references.add(new Reference(reference));
            }
        }

        if (original.referenceTypes != null) {
            referenceTypes = new ArrayList<>(original.referenceTypes.size());
            for (ReferenceType type : original.referenceTypes) {
                referenceTypes.add(new ReferenceType(type));
            }
        }

        this.phone = original.phone;
        this.email = original.email;
        this.creditCard = original.creditCard != null ? new CreditCard(original.creditCard) : null;
        this.driver = original.driver != null ? new Driver(original.driver) : null;
        this.vehicle = original.vehicle != null ? new Vehicle(original.vehicle) : null;
        this.bookingDate = original.bookingDate != null ? new BookingDate(original.bookingDate) : null;
        this.priced = original.priced;
        this.prepaid = original.prepaid;
        this.trackingLink = original.trackingLink;
        this.arrivalDate = original.arrivalDate;
        this.priceVisibleType = original.priceVisibleType;
        this.loyaltyCardAmount = original.loyaltyCardAmount;
        this.needCheckCapacityManagement = original.needCheckCapacityManagement;
        this.tripType = original.tripType;
        this.jobWorkflowType = original.jobWorkflowType;
        this.lateAllowance = original.lateAllowance;

        // An empty or null original list leaves this booking's own fresh empty list in place
        // instead of sharing the original's.
        if (CollectionUtils.isNotEmpty(original.bookingExtras)) {
            this.bookingExtras = new ArrayList<>(original.bookingExtras.size());
            for (BookingExtraValue bookingExtra : original.bookingExtras) {
                this.bookingExtras.add(new BookingExtraValue(bookingExtra));
            }
        }

        this.showedRatingScreen = original.showedRatingScreen;
        this.editable = original.editable;
        this.cancelable = original.cancelable;
        this.receiptId = original.receiptId;
        this.pricingResult = original.pricingResult;
        this.voucher = original.voucher;
    }

    /**
     * Field order here is a contract with createFromParcel; adding, removing or reordering a write
     * without the matching read shifts every later field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // A nullable Long is written as a string so null can round-trip; the reader parses it back
        // with Long.parseLong.
        dest.writeString(idGeneratedByClient == null ? null : String.valueOf(idGeneratedByClient));
        dest.writeLong(lastUpdateTimestamp);
        dest.writeString(journeyTime);
        dest.writeString(date);
        // Enums travel by name() and are read back through lookupEnumByName, so renaming a
        // constant breaks parcels already written.
        dest.writeString(dateType == null ? null : dateType.name());
        dest.writeString(status == null ? null : status.name());
        dest.writeString(additionalInstructions);
        dest.writeString(methodOfPayment == null ? null : methodOfPayment.name());
        dest.writeInt(additionalPassengers);
        // Converted to a list first because writeTypedList needs a List, and the stored collection
        // may not be one.
        dest.writeTypedList(foreignCollectionToList(stops));
        dest.writeString(service);
        dest.writeParcelable(serviceRecord, flags);
        dest.writeTypedList(passengers);
        dest.writeParcelable(price, flags);
        dest.writeString(email);
        dest.writeString(phone);
        dest.writeParcelable(creditCard, flags);
        dest.writeParcelable(driver, flags);
        dest.writeParcelable(vehicle, flags);
        // Written as a Serializable so a null Integer survives the trip.
        dest.writeSerializable(gratuitiesPercent);
        dest.writeInt(jobRating);
        dest.writeParcelable(resultSurveyRecord, flags);

        // A -1 or 1 marker before each list lets the reader tell a null list from an empty one;
        // the reader treats any value above 0 as present.
        if (references == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(1);
            dest.writeTypedList(references);
        }
        if (referenceTypes == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(1);
            dest.writeTypedList(referenceTypes);
        }

        dest.writeInt(directed ? 1 : 0);
        dest.writeInt(unknownDestination ? 1 : 0);
        dest.writeInt(prepaid ? 1 : 0);
        // Null and false are both written as 0, so a tri-state needConfirmation comes back as
        // false.
        dest.writeInt(needConfirmation != null && needConfirmation ? 1 : 0);
        dest.writeInt(priced ? 1 : 0);
        dest.writeInt(needCheckCapacityManagement ? 1 : 0);
        // Empty and null extras share the -1 marker; both read back as an empty list.
        if (CollectionUtils.isNotEmpty(bookingExtras)) {
            dest.writeInt(1);
            dest.writeTypedList(bookingExtras);
        } else {
            dest.writeInt(-1);
        }
        dest.writeParcelable(this.mapPoint, flags);
        dest.writeString(this.trackingLink);
        dest.writeString(this.arrivalDate);
        dest.writeString(priceVisibleType == null ? null : priceVisibleType.name());
        dest.writeInt(showedRatingScreen ? 1 : 0);
        dest.writeInt(editable ? 1 : 0);
        dest.writeInt(cancelable ? 1 : 0);
        dest.writeString(tripType == null ? null : tripType.name());
        dest.writeString(jobWorkflowType == null ? null : jobWorkflowType.name());
        dest.writeString(this.pickupFrom);
        dest.writeString(this.pickupTo);
        dest.writeLong(lateAllowance);
        dest.writeDouble(loyaltyCardAmount);
        dest.writeString(receiptId);
        dest.writeParcelable(pricingResult, flags);
        dest.writeString(echoStatus != null ? echoStatus.name() : null);
        dest.writeParcelable(voucher, flags);
        dest.writeInt(quote ? 1 : 0);
    }

    /**
     * Rebuilds a Booking by reading fields in exactly the order writeToParcel wrote them, starting
     * with the superclass part.
     */
    public static final Parcelable.Creator<Booking> CREATOR = new Parcelable.Creator<Booking>() {

        @Override
        public Booking createFromParcel(Parcel source) {
            Booking result = new Booking();
            // The superclass fields come first, matching super.writeToParcel at the start of the
            // writer.
            result.readFromParcel(source);
            String idByClient = source.readString();
            result.idGeneratedByClient = idByClient == null ? null : Long.parseLong(idByClient);
            result.lastUpdateTimestamp = source.readLong();
            result.journeyTime = source.readString();
            result.date = source.readString();
            result.dateType = Utilities.lookupEnumByName(BookingDate.Type.class, source.readString());
            result.status = Utilities.lookupEnumByName(BookingStatus.class, source.readString());
            result.additionalInstructions = source.readString();
            result.methodOfPayment = Utilities.lookupEnumByName(PaymentType.class, source.readString());
            result.additionalPassengers = source.readInt();
            // Reads into the stops list that new Booking() already created; the raw List cast lets
            // the typed read go into a field declared as Collection.
            source.readTypedList((List) result.stops, BookingStop.CREATOR);
            result.service = source.readString();
            result.serviceRecord = source.readParcelable(BookingService.class.getClassLoader());
            source.readTypedList(result.passengers, Passenger.CREATOR);
            result.price = source.readParcelable(Price.class.getClassLoader());
            result.email = source.readString();
            result.phone = source.readString();
            result.creditCard = source.readParcelable(CreditCard.class.getClassLoader());
            result.driver = source.readParcelable(Driver.class.getClassLoader());
            result.vehicle = source.readParcelable(Vehicle.class.getClassLoader());
            result.gratuitiesPercent = (Integer) source.readSerializable();
            result.jobRating = source.readInt();
            result.resultSurveyRecord = source.readParcelable(ResultSurveyRecord.class.getClassLoader());

            // Lists are created only when the marker was positive, so a null list stays null after
            // the round trip.
            if (source.readInt() > 0) {
                result.references = new ArrayList<Reference>();
                source.readTypedList(result.references, Reference.CREATOR);
            }
            if (source.readInt() > 0) {
                result.referenceTypes = new ArrayList<ReferenceType>();
                source.readTypedList(result.referenceTypes, ReferenceType.CREATOR);
            }
            result.directed = source.readInt() == 1;
            result.unknownDestination = source.readInt() == 1;
            result.prepaid = source.readInt() == 1;
            result.needConfirmation = source.readInt() == 1;
            result.priced = source.readInt() == 1;
            result.needCheckCapacityManagement = source.readInt() == 1;
            // Always a fresh list, so bookingExtras is never null after unparceling even when
            // nothing was written.
            result.bookingExtras = new ArrayList<BookingExtraValue>();
            if (source.readInt() > 0) {
                source.readTypedList(result.bookingExtras, BookingExtraValue.CREATOR);
            }
            result.mapPoint = source.readParcelable(MapPoint.class.getClassLoader());
            result.trackingLink = source.readString();
            result.arrivalDate = source.readString();
            result.priceVisibleType = Utilities.lookupEnumByName(PriceVisibleType.class, source.readString());
            result.showedRatingScreen = source.readInt() == 1;
            result.editable = source.readInt() == 1;
            result.cancelable = source.readInt() == 1;
            result.tripType = Utilities.lookupEnumByName(AirportTripType.class, source.readString());
            result.jobWorkflowType = Utilities.lookupEnumByName(JobWorkflowType.class, source.readString());
            result.pickupFrom = source.readString();
            result.pickupTo = source.readString();
            result.lateAllowance = source.readLong();
            result.loyaltyCardAmount = source.readDouble();
            result.receiptId = source.readString();
            result.pricingResult = source.readParcelable(PricingResult.class.getClassLoader());
            result.echoStatus = Utilities.lookupEnumByName(EchoStatus.class, source.readString());
            result.voucher = source.readParcelable(Voucher.class.getClassLoader());
            result.quote = source.readInt() == 1;
            return result;
        }

        @Override
        public Booking[] newArray(int size) {
            return new Booking[size];
        }
    };
}
