/*
 * Holds the table and column names, as strings, that the DAOs pass to ORMLite calls such as
 * queryForEq and where().eq(...). The three top-level constants name columns shared across
 * entities. MagentaBaseDao filters on COLUMN_ACCOUNT_ID and COLUMN_REMOTE_ID for whatever entity
 * it serves, so any table queried through those methods needs columns with exactly these names.
 * Each nested class groups the names for one entity and holds only compile-time string constants,
 * with no state or behavior.
 */
package com.valmelia.booking.lib.store.database;

public class ObjectMapping {

    /**
     * Same value as AddressMapping.COLUMN_ID. The local key is a separate column from remote_id,
     * and MagentaBaseDao.localIdByRemote converts from a remote_id match to the row's ORMLite id.
     */
    public static final String COLUMN_LOCAL_ID = "_id";
    public static final String COLUMN_REMOTE_ID = "remote_id";
    /**
     * Used by countOf, queryAllForCurrentAccount, SelectHelper and CreditCardDao, so changing this
     * value moves the account filter for all of them at once.
     */
    public static final String COLUMN_ACCOUNT_ID = "account_id";

    /**
     * Unlike the other nested classes, this one declares no TABLE_NAME, and its COLUMN_ID repeats
     * the top-level "_id".
     */
    public static class AddressMapping {
        public static final String COLUMN_ID = "_id";
        public static final String COLUMN_ADDR_ID = "address_id";
        public static final String COLUMN_CLIENT_ADDRESS_ID = "client_addr_id";

        public static final String COLUMN_PLACE = "place";
        public static final String COLUMN_LATITUDE = "latitude";
        public static final String COLUMN_LONGITUDE = "longitude";
        public static final String COLUMN_ADDRESS = "address";
        public static final String COLUMN_ALIAS = "alias";
        public static final String COLUMN_SOURCE_TYPE = "source_type";
        public static final String COLUMN_DETAILS = "details";

        public static final String COLUMN_MEETING_PLACE = "meeting_place";
        public static final String COLUMN_NOTES = "notes";
        public static final String COLUMN_SPECIAL_TYPE = "special_type";
        public static final String COLUMN_SPECIAL_TYPE_NAME = "special_type_name";
    }

    /**
     * COLUMN_BOOKING_ID here has the same value as QuoteAlertMapping.COLUMN_BOOKING_ID, but the
     * two constants are declared separately, so changing one leaves the other as it is.
     */
    public static class StopMapping {
        public static final String TABLE_NAME = "stops";

        public static final String COLUMN_TYPE = "type";
        public static final String COLUMN_FLIGHT_DELAY = "flight_delay";
        public static final String COLUMN_FLIGHT_STATUS = "flight_status";
        public static final String COLUMN_AIRPORT_MEETING_TYPE = "airport_meeting_type";
        /**
         * Several constant names are longer than their stored names, as with "arrival" and
         * "landing" here, so tracing a column from SQL or logs means searching by the value, not
         * by the constant name.
         */
        public static final String COLUMN_SCHEDULED_ARRIVAL_DATE = "arrival";
        public static final String COLUMN_FLIGHT_NUMBER = "flight_number";
        public static final String COLUMN_ETA = "eta";
        public static final String COLUMN_HOLD_OFF_TIME = "hold_off";
        public static final String COLUMN_SCHEDULED_LANDING_DATE = "landing";
        public static final String COLUMN_AIRPORT_PICKUP_DATE = "airport_pickup_date";
        public static final String COLUMN_MEETING_PLACE_NOTES = "meeting_place_notes";
        public static final String COLUMN_DXBHQ = "dxbhq";
        public static final String COLUMN_POSTCODE = "postcode";
        public static final String COLUMN_STOP_STATUS = "stop_status";
        public static final String COLUMN_BOOKING_ID = "booking_id";
    }

    /**
     * Values mix camelCase and snake_case, for example "receiptId" next to "rating_comment". They
     * are passed to queries as written, so each must be kept exactly as it is rather than made
     * consistent.
     */
    public static class BookingMapping {
        /* plain columns */
        public static final String TABLE_NAME = "bookings";

        public static final String COLUMN_SERVICE = "service";
        public static final String COLUMN_DATE = "date";
        public static final String COLUMN_STATUS = "status";
        public static final String COLUMN_VOUCHER = "voucher";
        public static final String COLUMN_QUOTE = "quote";
        public static final String COLUMN_MOP = "mop";
        public static final String COLUMN_CALLER_PHONE = "phone";
        public static final String COLUMN_CALLER_MAIL = "mail";
        public static final String COLUMN_PREPAID = "prepaid";
        public static final String COLUMN_RECEIPT_ID = "receiptId";
        public static final String COLUMN_LAST_UPDATE = "lastUpdateTimestamp";
        public static final String COLUMN_CANCELABLE = "cancelable";
        public static final String COLUMN_EDITABLE = "editable";
        public static final String COLUMN_UNKNOWN_DESTINATION_BOOKING = "unknown_destination";
        public static final String COLUMN_DIRECTED_BOOKING = "directed";
        public static final String COLUMN_TRIP_TYPE = "tripType";
        public static final String COLUMN_DATE_TYPE = "date_type";
        public static final String COLUMN_PARTNER = "partner";
        public static final String COLUMN_PARTNER_CAMPAIGN = "partnerCampaign";
        public static final String COLUMN_PICKUP_FROM = "pickupFrom";
        public static final String COLUMN_PICKUP_TO = "pickupTo";
        public static final String COLUMN_MEETING_TYPE = "meetingActionType";
        public static final String COLUMN_NEED_CONFIRMATION = "needConfirmation";
        public static final String COLUMN_INSTRUCTIONS = "additionalInstructions";
        public static final String COLUMN_HOURS_FOR_DIRECTED_JOB = "hoursForDirectedJob";
        public static final String COLUMN_RATING = "rating";
        public static final String COLUMN_RATING_COMMENT = "rating_comment";
        public static final String COLUMN_SUGGESTED_DRIVER = "suggestedDriverEnabled";
        public static final String COLUMN_DEPARTURE_AIRPORT = "departureAirport";
        public static final String COLUMN_ARRIVAL_DATE = "arrivalDate";
        public static final String COLUMN_CHECKED_IN = "isCheckedIn";
        public static final String COLUMN_EXTRAS = "extras";
        public static final String COLUMN_LOYALTY_CARD_AMOUNT = "loyaltyCardAmount";
        public static final String COLUMN_ECHO_STATUS = "echoStatus";
        public static final String COLUMN_GRATUITIES_PERCENT = "gratuities_percent";
        public static final String COLUMN_ADDITIONAL_PASSENGERS = "add_passengers";
        public static final String COLUMN_MAPPOINT_LAT = "mp_lat";
        public static final String COLUMN_MAPPOINT_LONG = "mp_long";
        public static final String COLUMN_MAPPOINT_HEADING = "mp_heading";
        public static final String COLUMN_MAPPOINT_TIMESTAMP = "mp_timestamp";
        public static final String COLUMN_JOURNEY_TIME = "journeyTime";
        /**
         * response_time and response_time_lower are two separate columns, each with its own
         * constant.
         */
        public static final String COLUMN_RESPONSE_TIME = "response_time";
        public static final String COLUMN_RESPONSE_TIME_LOWER = "response_time_lower";
        public static final String COLUMN_PRICING_INFO = "pricing_info";
        public static final String COLUMN_SURVEY_RESULT = "survey_result";
        public static final String COLUMN_EGATE = "isEgatePassed";
        public static final String COLUMN_SHOWED_RATING = "showedRating";
        public static final String COLUMN_PRICING_RESULT = "pricing_result";
        public static final String COLUMN_TRACKING_LINK = "trackingLink";
        public static final String COLUMN_PRICE_VISIBLE_TYPE = "priceVisibleType";
        public static final String COLUMN_JOB_WORKFLOW_TYPE = "jobWorkflowType";
    }

    /**
     * Columns of the "services" table; COLUMN_MAX_SEATS and the flag columns are named in
     * camelCase, like most of BookingMapping.
     */
    public static class BookingServiceMapping {
        public static final String TABLE_NAME = "services";

        public static final String COLUMN_ACTIVE = "active";
        public static final String COLUMN_CHECK_CAPACITY_MANAGEMENT = "checkCapacityManagement";
        public static final String COLUMN_DESCRIPTION = "description";
        public static final String COLUMN_ICON = "icon";
        public static final String COLUMN_MODE = "mode";
        public static final String COLUMN_NAME = "name";
        public static final String COLUMN_PARAMETERS = "parameters";
        public static final String COLUMN_SUPPORT_DELIVERY_CONFIRMATION = "supportDeliveryConfirmation";
        public static final String COLUMN_HIDE_DRIVER_INFO = "hideDriverInfo";
        public static final String COLUMN_MAX_SEATS = "maxSeats";
    }

    /**
     * COLUMN_IS_DEFAULT stores "is_default" while COLUMN_IS_MANDATORY stores just "mandatory", so
     * the prefix in a constant's name does not say whether the value has one.
     */
    public static class BookingExtraMapping {
        public static final String TABLE_NAME = "booking_extras";

        public static final String COLUMN_NAME = "name";
        public static final String COLUMN_IS_MANDATORY = "mandatory";
        public static final String COLUMN_IS_DEFAULT = "is_default";
        public static final String COLUMN_TYPE = "type";
        public static final String COLUMN_MAX_VALUE = "max_value";
    }

    /**
     * ReferenceTypeMapping.COLUMN_STATUS and BookingMapping.COLUMN_STATUS share the value "status"
     * but belong to different tables.
     */
    public static class ReferenceTypeMapping {
        public static final String TABLE_NAME = "reference_type";

        public static final String COLUMN_NAME = "name";
        public static final String COLUMN_MANDATORY = "mandatory";
        public static final String COLUMN_MUST_BE_IN_LIST = "mustBeInList";
        public static final String COLUMN_STATUS = "status";
    }

    /**
     * Key/value pair columns whose values carry a "property_" prefix, unlike the bare constant
     * names COLUMN_KEY and COLUMN_VALUE.
     */
    public static class BookingPropertyMapping {
        public static final String TABLE_NAME = "booking_properties";

        public static final String COLUMN_KEY = "property_key";
        public static final String COLUMN_VALUE = "property_value";
    }

    /**
     * CreditCardDao.get3dsv2CreditCards compares COLUMN_BUSINESS_DEFAULT_ACCOUNT_CARD and
     * COLUMN_IS3DSV2 with Boolean values, so renaming either value changes which column that query
     * filters. The value of COLUMN_IS3DSV2 is mixed case and must be kept as written.
     */
    public static class CreditCardMapping {
        public static final String TABLE_NAME = "credit_cards";

        public static final String COLUMN_TOKEN = "card_token";
        public static final String COLUMN_NUMBER = "card_number";
        public static final String COLUMN_EXP_DATE = "card_exp_date";
        public static final String COLUMN_HOLDER = "card_holder";
        public static final String COLUMN_TYPE = "card_type";
        public static final String COLUMN_BUSINESS_DEFAULT_ACCOUNT_CARD = "card_default_account_card";
        public static final String COLUMN_RECEIPT_ID = "receipt_id";
        public static final String COLUMN_CARD_ADDRESS = "card_address";
        public static final String COLUMN_CONSUMER_REFERENCE = "card_consumer_reference";
        public static final String COLUMN_USAGE_CODE = "card_usage_code";
        public static final String COLUMN_IS3DSV2 = "card_is3dsV2";
    }

    /**
     * COLUMN_NUMBER has the same value "card_number" as CreditCardMapping.COLUMN_NUMBER and
     * MoneyBackMapping.COLUMN_CARD_NUMBER; the names can repeat because each belongs to a
     * different table.
     */
    public static class LoyaltyCardMapping {
        public static final String TABLE_NAME = "loyalty_card";

        public static final String COLUMN_NAME = "card_name";
        public static final String COLUMN_NUMBER = "card_number";
        public static final String COLUMN_DESCRIPTION = "card_description";
        public static final String COLUMN_BALANCE = "card_balance";
        public static final String COLUMN_MINIMUM_PAYMENT = "minimum_payment";
    }

    /**
     * The table name "unconfirmed_quote" does not follow the class name, so search by this value
     * when looking for the table.
     */
    public static class QuoteAlertMapping {
        public static final String TABLE_NAME = "unconfirmed_quote";

        public static final String COLUMN_PAYMENT_REFERENCE = "your_payment_reference";
        public static final String COLUMN_CUSTOMER_ID = "customer_id";
        public static final String COLUMN_BOOKING_ID = "booking_id";
    }

    /**
     * COLUMN_RECEIPT_ID here matches CreditCardMapping's "receipt_id", while
     * BookingMapping.COLUMN_RECEIPT_ID is "receiptId", so the receipt column is not spelled the
     * same in every table.
     */
    public static class MoneyBackMapping {
        public static final String TABLE_NAME = "money_back";

        public static final String COLUMN_CARD_NUMBER = "card_number";
        public static final String COLUMN_RECEIPT_AMOUNT = "receipt_amount";
        public static final String COLUMN_REPEAT_COUNTS = "repeat_counts";
        public static final String COLUMN_DATE_LAST_ATTEMPT = "date_last_attempt";
        public static final String COLUMN_COMMENT = "comment";
        public static final String COLUMN_JOB_ID = "job_id";
        public static final String COLUMN_RECEIPT_ID = "receipt_id";
    }

    /**
     * COLUMN_REMOTE_ID repeats the top-level value. If this table is queried through
     * MagentaBaseDao.queryByRemote, which uses the top-level constant, the two must stay equal for
     * those lookups to match rows.
     */
    public static class SpecialAddressMapping {
        public static final String TABLE_NAME = "special_addresses";

        public static final String COLUMN_REMOTE_ID = "remote_id";
        public static final String COLUMN_ADDRESS_ID = "address_id";
        public static final String COLUMN_TYPE = "type";
        public static final String COLUMN_ADDRESS_STR = "address_str";
        public static final String COLUMN_SPEC_DATA = "spec_data";
    }

    /**
     * Columns for rating question types; COLUMN_NAME shares its value "name" with several other
     * nested classes, one per table.
     */
    public static class RatingQuestionTypeMapping {
        public static final String TABLE_NAME = "rating_question_types";

        public static final String COLUMN_NAME = "name";
        public static final String COLUMN_QUESTION = "question";
        public static final String COLUMN_FAIL_RATING = "fail_rating";
        public static final String COLUMN_REASONS = "reasons";
    }

}
