/*
 * Contract for a location source: it hands back the latest known fix, is started and stopped
 * explicitly, and notifies plain and previous-plus-new location listeners of each update.
 */
package com.valmelia.booking.lib.services.location;

import android.location.Location;

import com.google.android.gms.location.LocationListener;

public interface ILocationHelper {

    Location getCurrentLocation();

    void unregisterUpdateListener();

    void registerBiLocationUpdateListener(BiLocationListener locationListener);

    void registerLocationUpdateListener(LocationListener locationListener);

    void start();

    void stop();

    void unregisterBiLocationUpdateListener(BiLocationListener locationListener);

    void unregisterLocationUpdateListener(LocationListener locationListener);
}
