package com.valmelia.booking.lib.services.location;

import android.location.Location;

/**
 * Told each new location together with the one before it (null at the first fix).
 */
public interface BiLocationListener {

    void onLocationChanged(Location previous, Location current);
}
