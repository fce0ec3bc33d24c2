/*
 * Declares the integer codes for booking, passenger, card, profile, password and payment
 * validation failures, and a BookingException subclass with message, cause and no-argument
 * constructors. The nested Builder plugs this type into ExceptionBuilder by supplying the instance
 * to create, choosing the constructor from whether a cause is present.
 */
package com.valmelia.booking.lib.exception;

public class ValidationException extends BookingException {

    /**
     * Codes are plain int constants in the 1001–1059 range and each value is distinct, but they
     * are not declared in numeric order (1025 sits beside 1041, 1054 beside 1047). Scan the whole
     * list before picking a new value. 1022, 1023 and 1049–1052 are not assigned in this class.
     */
    public static final int ERROR_B_PICKUP = 1001;
    public static final int ERROR_B_DROP = 1002;
    public static final int ERROR_B_PICKUP_DUPLICATIONS = 1003;
    public static final int ERROR_B_PICKUP_TIME = 1004;
    public static final int ERROR_PASSENGER_EMAIL = 1005;
    public static final int ERROR_PASSENGER_PHONE = 1006;
    public static final int ERROR_PASSENGER_NAME = 1007;


    /**
     * Codes with the ERROR_CC_ prefix start here at 1008–1011 and continue further down with 1040,
     * 1044, 1045, 1053 and 1057.
     */
    public static final int ERROR_CC_NUMBER = 1008;
    public static final int ERROR_CC_HOLDER = 1009;
    public static final int ERROR_CC_EXP_DATE = 1010;
    public static final int ERROR_CC_CVV = 1011;


    public static final int ERROR_P_AC_NUMBER = 1012;
    public static final int ERROR_P_EMAIL = 1013;
    public static final int ERROR_P_PHONE = 1014;
    public static final int ERROR_P_NAME = 1015;
    public static final int ERROR_P_EMPTY_PASSWORD = 1016;
    public static final int ERROR_REMIND_PHONE = 1017;
    public static final int ERROR_REMIND_CODE = 1018;
    public static final int ERROR_B_REFERENCE = 1019;
    public static final int ERROR_FAV_INC_ALIAS = 1020;
    public static final int ERROR_FAV_DUP_ALIAS = 1021;
    public static final int ERROR_B_DIRECTED_BOOKING = 1024;
    public static final int ERROR_CHANGE_PASS_EMPTY_PASSWORD = 1026;
    public static final int ERROR_CHANGE_PASS_DIFFERENT_PASSWORD = 1028;
    public static final int ERROR_PASSWORD_WRONG_LENGTH = 1027;
    public static final int ERROR_P_EMPTY_PHONE = 1030;
    public static final int ERROR_B_UNKNOWN_DESTINATION_BOOKING = 1029;
    public static final int ERROR_B_NO_INTERNET_CONNECTION = 1031;
    public static final int ERROR_B_CREDIT_CARD_REQUIRED = 1032;
    public static final int ERROR_B_AIRPORT_MEETING_TYPE_IS_EMPTY = 1033;
    public static final int ERROR_B_NEED_PICKUP_SELECT_TIME = 1034;
    public static final int ERROR_UNSUPPORTED_PAYMENT_TYPE = 1035;
    public static final int ERROR_B_WRONG_HOLD_OFF_TIME = 1041;
    public static final int ERROR_B_EMPTY_SERVICE = 1025;
    public static final int ERROR_CHANGE_PASS_PASSWORD_CONTAINS_SPACES = 1036;
    public static final int ERROR_REMIND_EMAIL = 1037;
    public static final int ERROR_B_EMPTY_FLIGHT_NUMBER = 1038;
    public static final int ERROR_B_DROP_DUPLICATIONS = 1039;
    public static final int ERROR_CC_POSTCODE =  1040;
    public static final int ERROR_INCORRECT_PASSWORD = 1054;
    public static final int ERROR_PASSENGER_NAME_AND_PHONE = 1047;
    public static final int ERROR_P_PHONE_INAPPROPRIATE = 1042;
    public static final int ERROR_PASSENGER_PASSPORT = 1043;
    public static final int ERROR_CC_SYSTEM = 1044;
    public static final int ERROR_CC_CVV_DOES_NOT_MATCH_TYPE = 1045;
    public static final int ERROR_PASSENGER_EMAIL_AND_PHONE = 1046;
    public static final int ERROR_PASSENGER_INFO = 1048;
    public static final int ERROR_B_CC_EXP_DATE = 1058;
    public static final int ERROR_CC_DATE_FORMAT = 1053;
    public static final int ERROR_NO_REFERENCES_FOUND = 1056;
    public static final int ERROR_INCORRECT_CONFIRMATION_CODE = 1055;
    public static final int ERROR_CC_BILLING_ADDRESS = 1057;
    public static final int ERROR_WEB_PAYMENT = 1059;
    /**
     * This is the form the Builder uses when no cause is supplied.
     */
    public ValidationException() {
        super();
    }

    public ValidationException(String message) {
        super(message);
    }

    /**
     * @param cause the cause.  (A <tt>null</tt> value is permitted,
     *              and indicates that the cause is nonexistent or unknown.)
     */
    public ValidationException(Throwable cause) {
        super(cause);
    }

    /**
     * Overrides only createInstance; whatever else a build involves is inherited from
     * ExceptionBuilder.
     */
    static public class Builder extends ExceptionBuilder<ValidationException> {

        @Override
        protected ValidationException createInstance(Throwable cause) {
            // A null cause selects the no-argument constructor rather than
            // ValidationException(null). For example, createInstance(new IOException()) wraps the
            // IOException, while createInstance(null) returns a bare instance.
            return cause != null ? new ValidationException(cause) : new ValidationException();
        }
    }
}
