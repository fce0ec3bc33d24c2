/*
 * Adds the typed query to LocationRequest's point. The constructor takes the query first, then
 * latitude before longitude, matching the superclass.
 */
package com.valmelia.booking.lib.services.geosearch.place;

import com.valmelia.booking.lib.services.geosearch.LocationRequest;

/**
 * A typed search text, near a point.
 */
public class SearchPlaceRequest extends LocationRequest {

    private final String query;

    public SearchPlaceRequest(String query, Double latitude, Double longitude) {
        super(latitude, longitude);
        this.query = query;
    }

    public String getQuery() {
        return query;
    }
}
