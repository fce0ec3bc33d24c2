// Stand-in for play-services-location's com.google.android.gms.location.FusedLocationProviderApi
// (see LocationServices): the device's LocationManager through a connected GoogleApiClient of
// LocationServices.API.
package com.google.android.gms.location;

import android.annotation.SuppressLint;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;

@SuppressLint("MissingPermission")
public class FusedLocationProviderApi {

    /** The newest last known location of the enabled providers, or null when none is known. */
    public Location getLastLocation(GoogleApiClient client) {
        return lastKnown(client.getClient(LocationServices.KEY).locationManager);
    }

    /** The newest last known location of the device's enabled providers, or null (also for the reactive stand-in). */
    public static Location lastKnown(LocationManager locationManager) {
        Location newest = null;
        for (String provider : locationManager.getProviders(true)) {
            Location l = locationManager.getLastKnownLocation(provider);
            if (l != null && (newest == null || l.getTime() > newest.getTime())) newest = l;
        }
        return newest;
    }

    /** The provider that serves the request: GPS for high accuracy, else the network (also for the reactive stand-in). */
    public static String provider(LocationRequest request) {
        return request.getPriority() == LocationRequest.PRIORITY_HIGH_ACCURACY
                ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
    }

    /**
     * The last known location at once (as the fused provider answers a new request with the
     * current fix), then updates from GPS for high accuracy, else from the network provider, at
     * most once per the request's fastest interval, on the looper, until removed.
     */
    public void requestLocationUpdates(GoogleApiClient client, LocationRequest request, LocationListener listener, Looper looper) {
        LocationClient located = client.getClient(LocationServices.KEY);
        android.location.LocationListener update = listener::onLocationChanged;
        located.updates.put(listener, update);
        located.locationManager.requestLocationUpdates(provider(request), request.getFastestInterval(), 0f, update, looper);
        Location last = getLastLocation(client);
        if (last != null) {
            new Handler(looper).post(() -> {
                if (located.updates.get(listener) == update) listener.onLocationChanged(last);
            });
        }
    }

    public void removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
        LocationClient located = client.getClient(LocationServices.KEY);
        android.location.LocationListener update = located.updates.remove(listener);
        if (update != null) {
            located.locationManager.removeUpdates(update);
        }
    }
}
