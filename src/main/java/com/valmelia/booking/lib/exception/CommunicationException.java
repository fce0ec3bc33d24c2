/*
 * A BookingException for failures in talking to a server, which adds int codes that are mostly
 * HTTP status values plus a few local ones. isNetworkError tells connectivity failures apart from
 * the other codes, judging by the first code only.
 */
package com.valmelia.booking.lib.exception;

import org.apache.commons.collections4.CollectionUtils;

public class CommunicationException extends BookingException {

    public static class Builder extends ExceptionBuilder<CommunicationException> {

        @Override
        protected CommunicationException createInstance(Throwable ex) {
            return ex != null ? new CommunicationException(ex) : new CommunicationException();
        }
    }

    /**
     * These values share one code list with the ValidationException codes, so the ones used
     * together as switch labels in ExceptionRenderer must all differ.
     */
    public static final int BAD_REQUEST_ERROR = 400;
    public static final int FORBIDDEN_ERROR = 403;
    public static final int INTERNAL_SERVER_ERROR = 500;
    public static final int CONNECTION_ERROR = 503;
    public static final int GOOGLE_SERVER_ERROR = 5;
    public static final int RESPONSE_PARSING_ERROR = 4;
    public static final int SSL_CERTIFICATE_ERROR = 495;
    
    public CommunicationException() {
    }

    /**
     * True only when the first code is CONNECTION_ERROR or ERROR_B_NO_INTERNET_CONNECTION; with no
     * codes it is false.
     */
    public boolean isNetworkError() {
        return CollectionUtils.isNotEmpty(codes) && (getCode() == CONNECTION_ERROR || getCode() == ValidationException.ERROR_B_NO_INTERNET_CONNECTION);
    }

    public CommunicationException(Throwable throwable) {
        super(throwable);
    }

    public CommunicationException(String detailMessage) {
        super(detailMessage);
    }
}
