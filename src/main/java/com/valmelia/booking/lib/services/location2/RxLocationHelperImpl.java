/*
 * Reactive location source built on ReactiveLocationProvider, used as a process-wide singleton
 * after init. It first checks for fine or coarse location permission. Without permission it
 * returns an observable that emits a single null instead of erroring, and it records the
 * permission outcome for last-known requests as a log property. The periodic update stream is
 * built once and cached, then handed out through share().
 */
package com.valmelia.booking.lib.services.location2;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;

import androidx.core.content.ContextCompat;

import com.google.android.gms.location.LocationRequest;
import com.valmelia.booking.lib.log.ApplicationLog;

import java.util.concurrent.TimeUnit;

import pl.charmas.android.reactivelocation.ReactiveLocationProvider;

import rx.Observable;

public final class RxLocationHelperImpl implements RxLocationHelper {

    /**
     * Preferred update interval of 2 minutes, i.e. 120000 ms. The caller only chooses the fastest
     * interval.
     */
    private static final long INTERVAL = TimeUnit.MINUTES.toMillis(2);
    /**
     * Only the application context is stored, so the static instance does not keep an Activity
     * alive.
     */
    @SuppressLint("StaticFieldLeak")
    private static RxLocationHelperImpl instance;

    private Context applicationContext;
    private ReactiveLocationProvider locationProvider;

    private Observable<Location> locationObservable;

    private RxLocationHelperImpl(Context context) {
        applicationContext = context.getApplicationContext();
        locationProvider = new ReactiveLocationProvider(applicationContext);
    }

    public static RxLocationHelper get() {
        return instance;
    }

    public static void init(Context context) {
        instance = new RxLocationHelperImpl(context);
    }

    /**
     * Either permission is enough; coarse permission alone still passes this check.
     */
    private boolean isGeoLocationPermissionGranted() {
        return ContextCompat.checkSelfPermission(applicationContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(applicationContext, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public Observable<Location> getLastKnownLocation() {
        if (isGeoLocationPermissionGranted()) {
            ApplicationLog.setInnerProperty("location_permission_granted", "true");
            return locationProvider.getLastKnownLocation();
        }
        ApplicationLog.setInnerProperty("location_permission_granted", "false");
        return Observable.just(null);
    }

    @Override
    public Observable<Location> locationsWithMinInterval(long minInterval) {
        // The request is built on the first call made with permission, so a later call's
        // minInterval has no effect. A call without permission caches nothing, so a call made
        // after permission is granted still builds the stream.
        if (locationObservable == null) {
            if (!isGeoLocationPermissionGranted())
                return Observable.just(null);
            LocationRequest request = LocationRequest.create()
                    .setFastestInterval(minInterval)
                    .setInterval(INTERVAL)
                    .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                    .setNumUpdates(Integer.MAX_VALUE);
            locationObservable = locationProvider.getUpdatedLocation(request);
        }
        // Each call applies a fresh share() to the cached stream, so only subscribers of the same
        // returned observable share one upstream subscription.
        return locationObservable.share();
    }
}
