/*
 * An immutable point to search around. Latitude and longitude are boxed Doubles, so either one may
 * be null.
 */
package com.valmelia.booking.lib.services.geosearch;

/**
 * A point to search around.
 */
public class LocationRequest {

    private final Double latitude;
    private final Double longitude;

    public LocationRequest(Double latitude, Double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }
}
