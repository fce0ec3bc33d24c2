package com.valmelia.booking.lib.model;

/**
 * Where the driver meets an airport pickup. The server sends the constant's name; parcels carry
 * code, and EMPTY (code 0) is not sent at all.
 */
public enum AirportMeetingType {
    EMPTY(0);

    private final int code;

    AirportMeetingType(int code) {
        this.code = code;
    }

    public int code() {
        return code;
    }
}
