/*
 * Base exception of the booking library, carrying an ordered list of int error codes, an optional
 * custom message, an original type string and an int context. Instances are made directly or
 * through ExceptionBuilder subclasses, which set the codes, message and type after construction.
 * Static helpers sort codes, type strings and messages into those that should offer the user a way
 * to call, and ExceptionRenderer turns an instance into user-facing text.
 */
package com.valmelia.booking.lib.exception;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class BookingException extends Exception {

    public static class Builder extends ExceptionBuilder {

        @Override
        protected BookingException createInstance(Throwable ex) {
            return ex != null ? new BookingException(ex) : new BookingException();
        }
    }

    /**
     * These type strings are matched against originalType values; only three of them count as
     * callable in isTypeCallable.
     */
    public static final String PROBLEM_WITH_FLIGHT_CHECKER = "PROBLEM_WITH_FLIGHT_CHECKER";
    public static final String SERVICE_IS_NOT_AVAILABLE_FOR_CONTACT = "SERVICE_IS_NOT_AVAILABLE_FOR_CONTACT";
    public static final String USER_ALREADY_EXISTS = "USER_ALREADY_EXISTS";
    public static final String WRONG_FLIGHT_DETAILS = "WRONG_FLIGHT_DETAILS";
    public static final String INACTIVE_ACCOUNT = "INACTIVE_ACCOUNT";
    public static final String ACCOUNT_IS_NOT_ACTIVATED = "ACCOUNT_IS_NOT_ACTIVATED";
    public static final String BOOKING_INVALID_PICKUP_TIME = "BOOKING_INVALID_PICKUP_TIME";
    public static final String EDIT_BOOKING_TIMEOUT = "EDIT_BOOKING_TIMEOUT";
    /**
     * Value returned by getCode() when the code list is empty.
     */
    public static final int ERROR_UNKNOWN = -1;
    public static final String ECHO_LOCALIZED_EXCEPTION = "ECHO_LOCALIZED_EXCEPTION";

    protected int context;
    protected String customErrorMessage;
    protected String originalType;
    /**
     * Starts out empty, but a builder or the cause-wrapping constructor replaces it with another
     * list instance.
     */
    protected List<Integer> codes = new ArrayList<Integer>();

    /**
     * True only for the no-internet, connection and Google-server codes.
     */
    public static boolean isCodeCallable(int code) {
        return ValidationException.ERROR_B_NO_INTERNET_CONNECTION == code ||
                CommunicationException.CONNECTION_ERROR == code ||
                CommunicationException.GOOGLE_SERVER_ERROR == code;
    }

    public static boolean isTypeCallable(String type) {
        return type != null && (BOOKING_INVALID_PICKUP_TIME.equals(type) || EDIT_BOOKING_TIMEOUT.equals(type) || INACTIVE_ACCOUNT.equals(type));
    }

    /**
     * indexOfAny returns -1 for a null message, so null is not callable; any one placeholder token
     * anywhere in the text is enough.
     */
    public static boolean isMessageCallable(String message) {
    	return StringUtils.indexOfAny(message, "[phone_sales]", "[phone_operations]", "%tel%", "[phone]") != -1;
	}

    public BookingException() {
    }

    /**
     * Equality is containment: this equals any Throwable whose message appears inside this
     * message, and two null messages are equal. For example, a message of "Booking failed:
     * timeout" equals a throwable whose message is "timeout".
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Throwable)) return false;

        Throwable throwable = (Throwable) o;

        if (getMessage() != null ? !(throwable.getMessage() != null && getMessage().contains(throwable.getMessage())) : throwable.getMessage() != null)
            return false;

        return true;
    }

    public BookingException(String detailMessage) {
        super(detailMessage);
        this.customErrorMessage = detailMessage;
    }

    public BookingException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    /**
     * When the cause is itself a BookingException, its context, messages, type and codes are taken
     * over, and codes becomes the very same list object as the cause's.
     */
    public BookingException(Throwable ex) {
        super(ex);
        if (ex instanceof BookingException) {
            BookingException bookingException = (BookingException) ex;
            this.context = bookingException.getContext();
            this.customErrorMessage = bookingException.getCustomErrorMessage();
            this.originalType = bookingException.getOriginalType();
            this.codes = bookingException.getCodes();
        }
    }

    /**
     * Only the first code is reported; the others stay reachable through getCodes().
     */
    public int getCode() {
        return codes.isEmpty() ? ERROR_UNKNOWN : codes.get(0);
    }
    
    public List<Integer> getCodes() {
    	return codes;
    }

    public int getContext() {
        return context;
    }

    public String getCustomErrorMessage() {
        return customErrorMessage;
    }

    @Override
    public String getMessage() {
        // The custom message wins when non-null; otherwise the Throwable message applies, which
        // for the cause-only constructor is the cause's toString().
        return StringUtils.defaultString(customErrorMessage, super.getMessage());
    }

    public String getOriginalType() {
        return originalType;
    }

    public void setContext(int context) {
        this.context = context;
    }

    public void setCustomErrorMessage(String customErrorMessage) {
        this.customErrorMessage = customErrorMessage;
    }
}
