/*
 * Pairs a BookingService with a ResponseTimeRange in an object whose references never change after
 * construction; neither argument is checked for null.
 */
package com.valmelia.booking.lib.model;

public class BookingServiceWithResponseTime {
    private final BookingService bookingService;
    private final ResponseTimeRange responseTimeRange;

    public BookingServiceWithResponseTime(BookingService bookingService, ResponseTimeRange responseTimeRange) {
        this.bookingService = bookingService;
        this.responseTimeRange = responseTimeRange;
    }

    public BookingService getBookingService() {
        return bookingService;
    }

    public ResponseTimeRange getResponseTimeRange() {
        return responseTimeRange;
    }
}
