package com.valmelia.booking.lib.model;

/**
 * Element of the booking/getResponseTime answer; nothing reads its fields.
 */
public class ResponseTime {
}
