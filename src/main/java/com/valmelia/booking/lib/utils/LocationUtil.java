/*
 * Reports whether the GPS provider is on. A context that returns no location service counts as
 * off, so the check gives false.
 */
package com.valmelia.booking.lib.utils;

import android.content.Context;
import android.location.LocationManager;

public final class LocationUtil {

    private LocationUtil() {
    }

    /**
     * Whether the GPS location provider is switched on.
     */
    public static boolean checkGps(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager != null && manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }
}
