/*
 * Carries the inputs of the pickup-time screen between activities. Callers fill a Builder,
 * create() passes its values to the private constructor, toBundle() writes them under the EXTRA_
 * keys, and the Bundle constructor reads them back on the receiving side. The round trip only
 * works while toBundle and the Bundle constructor use the same key and the same put and get type
 * for each field.
 */
package com.valmelia.booking.lib.ui.activities.booking.time;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.valmelia.booking.lib.model.BookingDate;
import com.valmelia.booking.lib.model.BookingStop;

import java.util.Calendar;

public class PickupTimeArguments {
    /**
     * Each key must be distinct; two fields sharing a key would make the later put in toBundle
     * overwrite the earlier one.
     */
    private static final String EXTRA_ADDRESS = "extra_place";
    private static final String EXTRA_BOOKING_DATE = "extra_booking_date";
    private static final String EXTRA_BOOKING_SERVICE_ID = "extra_booking_service_id";
    private static final String EXTRA_CHECK_CAPACITY_MANAGEMENT = "extra_check_capacity_management";
    private static final String EXTRA_DEPARTURE_AIRPORT = "departure_airport";
    private static final String EXTRA_END_DATE = "end_date";
    private static final String EXTRA_EXPECTED_TIME_ARRIVAL = "extra_expected_time_arrival";
    private static final String EXTRA_FLIGHT_DELAY = "flight_delay";
    private static final String EXTRA_NOW_OPTION_ENABLED = "extra_now_option_enabled";
    private static final String EXTRA_SHOW_PLACE = "extra_show_place";
    private static final String EXTRA_START_DATE = "start_date";
    private static final String EXTRA_SWITCH_ON_LANDING = "extra_switch_on_landing";
    private BookingStop address;
    private BookingDate bookingDate;
    private boolean checkCapacityManagement;
    private String departureAirport;
    private Calendar endDate;
    private int expectedTimeArrival;
    private int flightDelay;
    private boolean isLandingSwitchedOn;
    private boolean nowOptionEnabled;
    private boolean showPlace;
    private Calendar startDate;
    /**
     * Written with putLong and read with getLong; Bundle getters check the stored type, so reading
     * it with getInt would return 0.
     */
    private long bookingServiceId;

    @NonNull
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putBoolean(EXTRA_SHOW_PLACE, showPlace);
        bundle.putParcelable(EXTRA_BOOKING_DATE, bookingDate);
        bundle.putParcelable(EXTRA_ADDRESS, address);
        bundle.putBoolean(EXTRA_NOW_OPTION_ENABLED, nowOptionEnabled);
        bundle.putInt(EXTRA_EXPECTED_TIME_ARRIVAL, expectedTimeArrival);
        bundle.putBoolean(EXTRA_SWITCH_ON_LANDING, isLandingSwitchedOn);
        bundle.putLong(EXTRA_BOOKING_SERVICE_ID, bookingServiceId);
        bundle.putBoolean(EXTRA_CHECK_CAPACITY_MANAGEMENT, checkCapacityManagement);
        bundle.putString(EXTRA_DEPARTURE_AIRPORT, departureAirport);
        bundle.putInt(EXTRA_FLIGHT_DELAY, flightDelay);
        bundle.putSerializable(EXTRA_END_DATE, endDate);
        bundle.putSerializable(EXTRA_START_DATE, startDate);

        return bundle;
    }

    /**
     * Reachable only through Builder.create; several neighbouring parameters share a type, so
     * swapping two booleans such as showPlace and nowOptionEnabled in create would compile and
     * silently mix them up.
     */
    private PickupTimeArguments(
            boolean showPlace, BookingDate bookingDate,
            boolean nowOptionEnabled, BookingStop address,
            int expectedTimeArrival, boolean isLandingSwitchedOn,
            long bookingServiceId, boolean checkCapacityManagement, String departureAirport, int flightDelay, Calendar endDate, Calendar startDate) {
        this.showPlace = showPlace;
        this.bookingDate = bookingDate;
        this.nowOptionEnabled = nowOptionEnabled;
        this.address = address;
        this.expectedTimeArrival = expectedTimeArrival;
        this.isLandingSwitchedOn = isLandingSwitchedOn;
        this.bookingServiceId = bookingServiceId;
        this.checkCapacityManagement = checkCapacityManagement;
        this.departureAirport = departureAirport;
        this.flightDelay = flightDelay;
        this.endDate = endDate;
        this.startDate = startDate;
    }

    /**
     * Missing keys fall back to Bundle defaults: false for booleans, 0 for ints and longs, and
     * null for the string, Parcelables and Calendars. For example, a bundle without
     * extra_show_place yields isShowPlace() false, and PickupTimeActivity then applies its
     * white-toolbar layout.
     */
    public PickupTimeArguments(@NonNull Bundle bundle) {
        this.showPlace = bundle.getBoolean(EXTRA_SHOW_PLACE);
        this.bookingDate = bundle.getParcelable(EXTRA_BOOKING_DATE);
        this.nowOptionEnabled = bundle.getBoolean(EXTRA_NOW_OPTION_ENABLED);
        this.address = bundle.getParcelable(EXTRA_ADDRESS);
        this.expectedTimeArrival = bundle.getInt(EXTRA_EXPECTED_TIME_ARRIVAL);
        this.isLandingSwitchedOn = bundle.getBoolean(EXTRA_SWITCH_ON_LANDING);
        this.bookingServiceId = bundle.getLong(EXTRA_BOOKING_SERVICE_ID);
        this.checkCapacityManagement = bundle.getBoolean(EXTRA_CHECK_CAPACITY_MANAGEMENT);
        this.departureAirport = bundle.getString(EXTRA_DEPARTURE_AIRPORT);
        this.flightDelay = bundle.getInt(EXTRA_FLIGHT_DELAY);
        // A null value passes the cast unchanged; a value of another Serializable type under this
        // key would throw ClassCastException here.
        this.endDate = (Calendar) bundle.getSerializable(EXTRA_END_DATE);
        this.startDate = (Calendar) bundle.getSerializable(EXTRA_START_DATE);
    }

    @NonNull
    public static Builder builder() {
        return new Builder();
    }

    public boolean checkCapacityManagement() {
        return this.checkCapacityManagement;
    }

    public BookingStop getAddress() {
        return this.address;
    }

    public BookingDate getBookingDate() {
        return this.bookingDate;
    }

    public long getBookingServiceId() {
        return this.bookingServiceId;
    }

    public String getDepartureAirport() {
        return this.departureAirport;
    }

    /**
     * The Calendar is returned as stored, not copied, so changing it through this getter changes
     * the value a later toBundle writes.
     */
    public Calendar getEndDate() {
        return this.endDate;
    }

    public int getExpectedTimeArrival() {
        return this.expectedTimeArrival;
    }

    public int getFlightDelay() {
        return this.flightDelay;
    }

    public Calendar getStartDate() {
        return this.startDate;
    }

    public boolean isLandingSwitchedOn() {
        return this.isLandingSwitchedOn;
    }

    public boolean isNowOptionEnabled() {
        return this.nowOptionEnabled;
    }

    public boolean isShowPlace() {
        return this.showPlace;
    }

    /**
     * Fields start at Java defaults, so any setter left uncalled gives false, 0 or null in the
     * created arguments. Nothing is validated, and create() may be called more than once, each
     * time building a new instance from the current values.
     */
    public static final class Builder {
        private BookingStop address;
        private BookingDate bookingDate;
        private long bookingServiceId;
        private boolean checkCapacityManagement;
        private String departureAirport;
        private Calendar endDate;
        private int expectedTimeArrival;
        private int flightDelay;
        private boolean isLandingSwitchedOn;
        private boolean nowOptionEnabled;
        private boolean showPlace;
        private Calendar startDate;

        private Builder() {
        }

        @NonNull
        public Builder checkCapacityManagement(boolean checkCapacityManagement) {
            this.checkCapacityManagement = checkCapacityManagement;
            return this;
        }

        @NonNull
        public PickupTimeArguments create() {
            // Arguments are passed by position in the constructor's order, which must be kept in
            // step with that constructor.
            return new PickupTimeArguments(this.showPlace, this.bookingDate, this.nowOptionEnabled, this.address, this.expectedTimeArrival, this.isLandingSwitchedOn, this.bookingServiceId, this.checkCapacityManagement, this.departureAirport, this.flightDelay, this.endDate, this.startDate);
        }

        @NonNull
        public Builder setAddress(BookingStop address) {
            this.address = address;
            return this;
        }

        @NonNull
        public Builder setBookingDate(BookingDate bookingDate) {
            this.bookingDate = bookingDate;
            return this;
        }

        @NonNull
        public Builder setBookingServiceId(long bookingServiceId) {
            this.bookingServiceId = bookingServiceId;
            return this;
        }

        @NonNull
        public Builder setDepartureAirport(String departureAirport) {
            this.departureAirport = departureAirport;
            return this;
        }

        @NonNull
        public Builder setEndDate(Calendar endDate) {
            this.endDate = endDate;
            return this;
        }

        @NonNull
        public Builder setExpectedTimeArrival(int expectedTimeArrival) {
            this.expectedTimeArrival = expectedTimeArrival;
            return this;
        }

        @NonNull
        public Builder setFlightDelay(int flightDelay) {
            this.flightDelay = flightDelay;
            return this;
        }

        @NonNull
        public Builder setLandingSwitchedOn(boolean isLandingSwitchedOn) {
            this.isLandingSwitchedOn = isLandingSwitchedOn;
            return this;
        }

        @NonNull
        public Builder setNowOptionEnabled(boolean nowOptionEnabled) {
            this.nowOptionEnabled = nowOptionEnabled;
            return this;
        }

        @NonNull
        public Builder setShowPlace(boolean showPlace) {
            this.showPlace = showPlace;
            return this;
        }

        @NonNull
        public Builder setStartDate(Calendar startDate) {
            this.startDate = startDate;
            return this;
        }
    }
}
