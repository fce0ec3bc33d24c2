package com.valmelia.booking.lib.model;

/**
 * Status of the flight linked to a stop. id is the server's "flightStatus" value; id 0 is also
 * what a stop without a status is parcelled as.
 */
public enum FlightStatus {
    ON_TIME(0),
    DELAYED(1),
    EARLY(2);

    private final int id;

    FlightStatus(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
