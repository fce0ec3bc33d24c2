/*
 * Process-wide singleton that forwards every ILocationHelper call to a Google Play services
 * location helper built on the application context. Call init before getInstance, because until
 * then getInstance returns null. getCurrentLocation adds a warning log when no fix is cached.
 * Start, stop and listener registration pass straight through, so their behaviour is that of the
 * wrapped helper.
 */
package com.valmelia.booking.lib.services.location;

import android.content.Context;
import android.location.Location;

import com.google.android.gms.location.LocationListener;
import com.valmelia.booking.lib.log.ApplicationLog;
import com.valmelia.booking.lib.utils.StringUtilities;

@Deprecated
public class BLocationServiceWrapper implements ILocationHelper {

    /**
     * Held as the interface type and replaced on every init call, so a second init drops the
     * earlier wrapper and its helper.
     */
    private static ILocationHelper ourInstance;

    private ILocationHelper locationHelper;

    private BLocationServiceWrapper(Context context) {
        locationHelper = new GooglePlayServicesBasedLocationHelper(context);
    }

    public Location getCurrentLocation() {
        Location currentLocation = locationHelper.getCurrentLocation();
        // A null result is still returned to the caller; the only effect of a missing fix is the
        // warning log.
        if (null == currentLocation) {
            ApplicationLog.w(StringUtilities.tag(getClass()), "Navigation service cannot obtain actual location");
        }
        return currentLocation;
    }

    public static ILocationHelper getInstance() {
        return ourInstance;
    }

    /**
     * Only the application context is kept, so an Activity passed in here is not held by the
     * static instance.
     */
    public static void init(Context context) {
        ourInstance = new BLocationServiceWrapper(context.getApplicationContext());
    }

    @Override
    public void registerBiLocationUpdateListener(BiLocationListener locationListener) {
        locationHelper.registerBiLocationUpdateListener(locationListener);
    }

    @Override
    public void registerLocationUpdateListener(LocationListener locationListener) {
        locationHelper.registerLocationUpdateListener(locationListener);
    }

    @Override
    public void start() {
        locationHelper.start();
    }

    @Override
    public void stop() {
        locationHelper.stop();
    }

    @Override
    public void unregisterBiLocationUpdateListener(BiLocationListener locationListener) {
        locationHelper.unregisterBiLocationUpdateListener(locationListener);
    }

    @Override
    public void unregisterLocationUpdateListener(LocationListener locationListener) {
        locationHelper.unregisterLocationUpdateListener(locationListener);
    }

    @Override
    public void unregisterUpdateListener() {
        locationHelper.unregisterUpdateListener();
    }
}
