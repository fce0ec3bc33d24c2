/*
 * Models one pickup or drop stop of a booking as an Address with added flight and airport details.
 * It is stored in the ORMLite "stops" table, mapped to JSON through Gson and custom rules, and
 * passed between Android components as a Parcelable. Stops are built from a Place with merge,
 * cloned with the copy constructor, and have their flight data cleared by detachFlight or
 * resetAirportInfo. landingDate is a cached BookingDate derived from scheduledLandingDate, and the
 * field order in writeToParcel must match the read order in CREATOR.
 */
package com.valmelia.booking.lib.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.valmelia.booking.lib.store.database.MagentaBaseDao;
import com.valmelia.booking.lib.utils.DateUtilities;
import com.valmelia.booking.lib.utils.Utilities;
import com.valmelia.booking.lib.utils.json.CustomJsonRule;

import java.util.Date;

@DatabaseTable(daoClass = MagentaBaseDao.class, tableName = "stops")
public class BookingStop extends Address implements Comparable<BookingStop> {

	/**
	 * Each constant carries a numeric code; the codes 0 and 1 equal the declaration ordinals, so
	 * keep them aligned if constants are added or reordered.
	 */
	public static enum StopType {
		PICKUP(0), DROP(1);

		public final int code;

		StopType(final int code) {
			this.code = code;
		}

		/**
		 * Maps 0 to PICKUP and 1 to DROP; any other code returns null, so callers must handle a
		 * null result.
		 */
		public static StopType lookup(int code) {
			switch (code) {
			case 0:
				return PICKUP;
			case 1:
				return DROP;
			default:
				return null;
			}
		}
	}

	/**
	 * Compared by equals but skipped by equalsWithoutType, so two stops can match apart from being
	 * pickup or drop.
	 */
	@CustomJsonRule(name = "type")
	@DatabaseField(columnName = "type", dataType = DataType.ENUM_INTEGER)
	private StopType type;

	@SerializedName("postcode")
	@DatabaseField(columnName = "postcode", dataType = DataType.STRING)
	private String postcode;

    @CustomJsonRule(name = "scheduledLandingDate")
	@DatabaseField(columnName = "landing", dataType = DataType.DATE)
	private Date scheduledLandingDate;

    @CustomJsonRule(name = "scheduledArrivalDate")
	@DatabaseField(columnName = "arrival", dataType = DataType.DATE)
	private Date scheduledArrivalDate;

    @CustomJsonRule(name = "airportPickupTime")
	@DatabaseField(columnName = "airport_pickup_date", dataType = DataType.DATE)
	private Date airportPickupTime;

	@SerializedName("flightNumber")
	@DatabaseField(columnName = "flight_number")
	private String flightNumber;

	@SerializedName("holdOffTime")
	@DatabaseField(columnName = "hold_off")
	private Integer holdOffTime;

	@SerializedName("stopStatus")
	@DatabaseField(columnName = "stop_status")
	private StopStatus stopStatus;

	@SerializedName("eta")
	@DatabaseField(columnName = "eta")
	private int eta;

	@SerializedName("isDXBHQ")
	@DatabaseField(columnName = "dxbhq")
	private boolean isDXBHQ;

	/**
	 * The column is non-null, so a stop needs setBooking before it is saved; transient keeps Gson
	 * and the parcel code from writing it.
	 */
	@DatabaseField(canBeNull = false, columnName = "booking_id", foreign = true)
	@CustomJsonRule
	private transient Booking booking;

    /**
     * Has no database column; it is a cache built lazily from scheduledLandingDate in
     * getLandingDate and dropped whenever that date is set.
     */
    @CustomJsonRule
	private transient BookingDate landingDate;

    @CustomJsonRule(name = "airportMeetingType")
	@DatabaseField(columnName = "airport_meeting_type", dataType = DataType.ENUM_INTEGER)
	private AirportMeetingType airportMeetingType;

    @CustomJsonRule(name = "flightStatus")
	@DatabaseField(columnName = "flight_status", dataType = DataType.ENUM_INTEGER)
	private FlightStatus flightStatus;

	@SerializedName("departureAirportName")
	@DatabaseField(columnName = "departureAirport")
	private String departureAirport;

	@SerializedName("flightDelay")
	@DatabaseField(columnName = "flight_delay")
	private int flightDelay;

    @CustomJsonRule(read = true)
	@DatabaseField(columnName = "meeting_place_notes")
	private String meetingPlaceNotes;

	/**
	 * Clears flight number, status, arrival and landing dates and hold-off, but keeps meeting
	 * type, departure airport and delay, unlike resetAirportInfo.
	 */
	public void detachFlight() {
		setFlightNumber(null);
		setFlightStatus(null);
		setScheduledArrivalDate(null);
		setScheduledLandingDate(null);
		setHoldOffTime(null);
	}

	public BookingStop() {
	}

	/**
	 * Dates and landingDate are copied into new objects, so changing them on the copy leaves the
	 * source untouched; booking and isDXBHQ are not copied and stay at their defaults.
	 */
	public BookingStop(final BookingStop stop) {
		super(stop);
		this.type = stop.type;
		this.postcode = stop.postcode;
		this.scheduledLandingDate = stop.scheduledLandingDate == null ? null : new Date(stop.scheduledLandingDate.getTime());
		this.scheduledArrivalDate = stop.scheduledArrivalDate == null ? null : new Date(stop.scheduledArrivalDate.getTime());
		this.airportPickupTime = stop.airportPickupTime == null ? null : new Date(stop.airportPickupTime.getTime());
		this.flightNumber = stop.flightNumber;
		this.stopStatus = stop.stopStatus;
		this.holdOffTime = stop.holdOffTime;
		this.eta = stop.eta;
		this.flightStatus = stop.flightStatus;
		this.landingDate = stop.landingDate != null ? new BookingDate(stop.landingDate) : null;
		this.airportMeetingType = stop.airportMeetingType;
		this.departureAirport = stop.getDepartureAirport();
		this.flightDelay = stop.flightDelay;
        this.meetingPlaceNotes = stop.meetingPlaceNotes;
	}

	public BookingStop(Address address) {
		super(address);
	}

	/**
	 * After merging, the remote id is set to 0L, so compareTo orders this stop before any stop
	 * with a larger id.
	 */
	public BookingStop(Place place) {
		merge(place);
		setRemoteId(0L);
	}

	/**
	 * Overwrites the location fields from the place; isAirport is checked only after they are
	 * overwritten, so it sees the new place, and flight data is dropped when that place is not an
	 * airport.
	 */
	public void merge(Place place) {
		address = place.getDescription();
		alias = place.getAlias();
		placeId = place.getPlaceId();
		latitude = place.getLatitude();
		longitude = place.getLongitude();
		addrId = place.getAddrId();
		specialPlaceType = place.getSpecialPlaceType();
		meetingPlace = place.getMeetingPlace();
		setSource(place.getSource());
		setClientAddressId(place.getClientAddressId());
		if (!isAirport()) detachFlight();
	}

    /**
     * Clears airport details and resets the delay to 0; unlike detachFlight it leaves the
     * scheduled arrival date in place.
     */
    public void resetAirportInfo() {
        setScheduledLandingDate(null);
        setHoldOffTime(null);
        setFlightNumber(null);
        setAirportMeetingType(null);
        setDepartureAirport(null);
        setFlightStatus(null);
        setFlightDelay(0);
    }

    public boolean isPickup() {
        return getType() == StopType.PICKUP;
    }

    /**
     * Orders stops by remote id, e.g. ids 5 and 12 give a negative result, placing 5 first.
     */
    @Override
	public int compareTo(@NonNull BookingStop another) {
		Long remoteId = getRemoteId();
		return remoteId.compareTo(another.getRemoteId());
	}

    /**
     * Compares the Address part and then each stop field except type; departureAirport,
     * flightStatus, flightDelay, meetingPlaceNotes and isDXBHQ are not compared, so stops
     * differing only in those count as equal.
     */
    public boolean equalsWithoutType(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        BookingStop stop = (BookingStop) o;

        if (holdOffTime != null ? !holdOffTime.equals(stop.holdOffTime) : stop.holdOffTime != null)
            return false;
        if (booking != null ? !booking.equals(stop.booking) : stop.booking != null) return false;
        if (flightNumber != null ? !flightNumber.equals(stop.flightNumber) : stop.flightNumber != null)
            return false;
        if (stopStatus != stop.stopStatus) return false;
        if (landingDate != null ? !landingDate.equals(stop.landingDate) : stop.landingDate != null)
            return false;
        if (postcode != null ? !postcode.equals(stop.postcode) : stop.postcode != null)
            return false;
        if (scheduledLandingDate != null ? !scheduledLandingDate.equals(stop.scheduledLandingDate) : stop.scheduledLandingDate != null)
            return false;
        if (scheduledArrivalDate != null ? !scheduledArrivalDate.equals(stop.scheduledArrivalDate) : stop.scheduledArrivalDate != null)
            return false;
        if (airportPickupTime != null ? !airportPickupTime.equals(stop.airportPickupTime) : stop.airportPickupTime != null)
            return false;
        if (eta != stop.eta) return false;
        return !(airportMeetingType != null ? !airportMeetingType.equals(stop.airportMeetingType) : stop.airportMeetingType != null);

    }

	/**
	 * The cast is reached only when equalsWithoutType returned true, which already required the
	 * same class, so it cannot fail.
	 */
	@Override
	public boolean equals(Object o) {
        return equalsWithoutType(o) && type == ((BookingStop) o).type;
	}

	/**
	 * Hashes the same fields that equals compares, so equal stops hash alike; keep both methods in
	 * step when fields are added.
	 */
	@Override
	public int hashCode() {
		int result = super.hashCode();
		result = 31 * result + (type != null ? type.hashCode() : 0);
		result = 31 * result + (postcode != null ? postcode.hashCode() : 0);
		result = 31 * result + (scheduledLandingDate != null ? scheduledLandingDate.hashCode() : 0);
		result = 31 * result + (scheduledArrivalDate != null ? scheduledArrivalDate.hashCode() : 0);
		result = 31 * result + (airportPickupTime != null ? airportPickupTime.hashCode() : 0);
		result = 31 * result + (flightNumber != null ? flightNumber.hashCode() : 0);
		result = 31 * result + (stopStatus != null ? stopStatus.hashCode() : 0);
		result = 31 * result + (holdOffTime != null ? holdOffTime.hashCode() : 0);
		result = 31 * result + eta;
		result = 31 * result + (booking != null ? booking.hashCode() : 0);
		result = 31 * result + (landingDate != null ? landingDate.hashCode() : 0);
		result = 31 * result + (airportMeetingType != null ? airportMeetingType.hashCode() : 0);
		return result;
	}

    /**
     * DELAYED and EARLY both format flightDelay through DateUtilities; every other status yields
     * an empty string.
     */
    public String getFlightStatusString() {
        String result = "";
        switch (flightStatus) {
            case DELAYED:
                result = DateUtilities.flightStatusWithDelay(flightDelay);
                break;
            case EARLY:
                result = DateUtilities.flightStatusWithDelay(flightDelay);
                break;
            default:
                break;
        }
        return result;
    }

    public Date getScheduledLandingDate() {
        return scheduledLandingDate;
    }

    /**
     * Dropping landingDate forces getLandingDate to rebuild it from the new value on its next
     * call.
     */
    public void setScheduledLandingDate(Date scheduledLandingDate) {
        this.scheduledLandingDate = scheduledLandingDate;
        landingDate = null;
    }

    /**
     * Built once from scheduledLandingDate and reused until setScheduledLandingDate clears it.
     */
    public BookingDate getLandingDate() {
		if (landingDate == null) {
			landingDate = new BookingDate(scheduledLandingDate);
		}
		return landingDate;
	}

    public Date getScheduledArrivalDate() {
        return scheduledArrivalDate;
    }

    public void setScheduledArrivalDate(Date scheduledArrivalDate) {
        this.scheduledArrivalDate = scheduledArrivalDate;
    }

    public Date getAirportPickupTime() {
        return airportPickupTime;
    }

    public void setAirportPickupTime(Date airportPickupTime) {
        this.airportPickupTime = airportPickupTime;
    }

    public Integer getHoldOffTime() {
		return holdOffTime;
	}

	public void setHoldOffTime(Integer holdOffTime) {
		this.holdOffTime = holdOffTime;
	}

	public AirportMeetingType getAirportMeetingType() {
		return airportMeetingType;
	}

	public void setAirportMeetingType(AirportMeetingType airportMeetingType) {
		this.airportMeetingType = airportMeetingType;
	}

	public FlightStatus getFlightStatus() {
		return flightStatus;
	}

	public void setFlightStatus(FlightStatus flightStatus) {
		this.flightStatus = flightStatus;
	}

	public int getEta() {
		return eta;
	}

	public void setEta(int eta) {
		this.eta = eta;
	}

	public void setBooking(Booking booking) {
		this.booking = booking;
	}

	/**
	 * A null hold-off reads as 0, so callers get a plain number.
	 */
	public Integer getHoldOffTimeAsInt() {
		return holdOffTime != null ? holdOffTime : 0;
	}

    public String getDepartureAirport() {
        return departureAirport;
    }

    public void setDepartureAirport(String departureAirport) {
        this.departureAirport = departureAirport;
    }

    public int getFlightDelay() {
        return flightDelay;
    }

    public void setFlightDelay(int flightDelay) {
        this.flightDelay = flightDelay;
    }

    public boolean isDXBHQ() {
        return isDXBHQ;
    }

    public String getMeetingPlaceNotes() {
        return meetingPlaceNotes;
    }

    public void setMeetingPlaceNotes(String meetingPlaceNotes) {
        this.meetingPlaceNotes = meetingPlaceNotes;
    }

    public String getFlightNumber() {
        return flightNumber;
    }

    public void setFlightNumber(String flightNumber) {
        this.flightNumber = flightNumber;
    }

    public void setType(StopType type) {
        this.type = type;
    }

    public StopType getType() {
        return this.type;
    }

    /**
     * True only for DELAYED or EARLY with a non-zero delay, e.g. DELAYED with flightDelay 0
     * returns false.
     */
    public boolean shouldShowFlightStatus() {
        return (flightStatus == FlightStatus.DELAYED || flightStatus == FlightStatus.EARLY) && flightDelay != 0;
    }

    /**
     * Completed means the status is POB or POD; calling equals on the constants makes a null
     * status return false.
     */
    public boolean isCompleted() {
        return StopStatus.POB.equals(stopStatus) || StopStatus.POD.equals(stopStatus);
    }

    /**
     * Writes the Address part first, then the stop fields in a fixed order that createFromParcel
     * reads back one for one; booking, landingDate and isDXBHQ are not written.
     */
    @Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(this.type == null ? null : this.type.name());
		dest.writeString(postcode);
		// A null date is written as 0 and the reader turns any value of 0 or below into null, so a
		// Date at or before the epoch comes back as null.
		dest.writeLong(scheduledLandingDate == null ? 0 : scheduledLandingDate.getTime());
		dest.writeLong(scheduledArrivalDate == null ? 0 : scheduledArrivalDate.getTime());
		dest.writeLong(airportPickupTime == null ? 0 : airportPickupTime.getTime());
		dest.writeString(flightNumber);
		dest.writeString(stopStatus == null ? null : stopStatus.name());
		dest.writeSerializable(holdOffTime);
		dest.writeInt(eta);
		// A null meeting type or flight status is written as 0, so on reading it cannot be told
		// apart from a constant whose code or id is 0.
		dest.writeInt(airportMeetingType == null ? 0 : airportMeetingType.code());
		dest.writeInt(flightStatus == null ? 0 : flightStatus.getId());
		dest.writeInt(flightDelay);
		dest.writeString(departureAirport);
		dest.writeString(meetingPlaceNotes);
	}

	public static final Parcelable.Creator<BookingStop> CREATOR = new Parcelable.Creator<BookingStop>() {
		@Override
		public BookingStop createFromParcel(Parcel source) {
			// readFromParcel consumes the Address part first, matching super.writeToParcel, before
			// the stop fields are read.
			BookingStop stop = new BookingStop();
			stop.readFromParcel(source);
			// Enums written by name come back through a name lookup, so renaming a constant breaks
			// parcels already written with the old name.
			stop.type = Utilities.lookupEnumByName(StopType.class, source.readString());
			stop.postcode = source.readString();
			long millis = source.readLong();
			stop.scheduledLandingDate = millis > 0 ? new Date(millis) : null;
			millis = source.readLong();
			stop.scheduledArrivalDate = millis > 0 ? new Date(millis) : null;
			millis = source.readLong();
			stop.airportPickupTime = millis > 0 ? new Date(millis) : null;
			stop.flightNumber = source.readString();
			stop.stopStatus = Utilities.lookupEnumByName(StopStatus.class, source.readString());
			// Written with writeSerializable, so a null hold-off survives the round trip instead
			// of becoming 0.
			stop.holdOffTime = (Integer) source.readSerializable();
			stop.eta = source.readInt();
			// Meeting type and flight status are looked up by the code and id values that
			// writeToParcel wrote.
			stop.airportMeetingType = Utilities.lookupEnumBy(AirportMeetingType.class, "code", source.readInt());
			stop.flightStatus = Utilities.lookupEnumBy(FlightStatus.class, "id", source.readInt());
			stop.flightDelay = source.readInt();
			stop.departureAirport = source.readString();
			stop.meetingPlaceNotes = source.readString();

			return stop;
		}

		@Override
		public BookingStop[] newArray(int size) {
			return new BookingStop[size];
		}
	};
}
