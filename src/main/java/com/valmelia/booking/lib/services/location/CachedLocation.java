/*
 * Pairs a location with the millisecond time it was stored, so callers can treat it as unusable
 * once a given lifetime has passed.
 */
package com.valmelia.booking.lib.services.location;

import android.location.Location;

class CachedLocation {

    private final Location location;
    private final long timestamp;

    public CachedLocation(Location location) {
        this(location, System.currentTimeMillis());
    }

    public Location getLocation() {
        return location;
    }

    public CachedLocation(Location location,
                          long timestamp) {
        this.location = location;
        this.timestamp = timestamp;
    }

    public Location getLocation(long liveTime) {
        return isStale(liveTime) ? null : location;
    }

    public boolean isStale(long liveTime) {
        // Example: stored at 1000 with liveTime 500, it is stale from time 1501 on; a null
        // location counts as stale at any time.
        return location == null || (timestamp + liveTime < System.currentTimeMillis());
    }

}
