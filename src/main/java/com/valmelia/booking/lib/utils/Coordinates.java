package com.valmelia.booking.lib.utils;

/**
 * A map position in degrees.
 */
public class Coordinates {
    /**
     * Positions closer than this on both axes count as the same, as in Address.isDifferentLocation.
     */
    private static final double TOLERANCE = 0.0001;

    private final double latitude;
    private final double longitude;

    public Coordinates(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public boolean almostEquals(Coordinates other) {
        return other != null
                && Math.abs(latitude - other.latitude) <= TOLERANCE
                && Math.abs(longitude - other.longitude) <= TOLERANCE;
    }
}
