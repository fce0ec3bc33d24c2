package com.valmelia.booking.lib.services.location;

import android.location.Location;

public final class LocationHelper {

    private LocationHelper() {
    }

    /**
     * Metres between two locations.
     */
    public static float distance(Location from, Location to) {
        return from.distanceTo(to);
    }

    /**
     * Initial bearing in degrees (0 north, clockwise) from the first point to the second.
     */
    public static float heading(double fromLat, double fromLng, double toLat, double toLng) {
        float[] results = new float[2];
        Location.distanceBetween(fromLat, fromLng, toLat, toLng, results);
        return results[1];
    }
}
