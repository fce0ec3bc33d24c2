/*
 * Tracks the device location through the Google Play services fused provider and fans each update
 * out to two kinds of registered listener. start runs refreshLocation, which either requests
 * repeating high-accuracy updates or, if the client is not yet connected, checks that GPS is
 * enabled and connects. The connection callback then calls refreshLocation again to begin the
 * updates. stop removes the updates, disconnects and resets the state to READY. The last delivered
 * fix is kept in currentLocation, which getCurrentLocation returns even after a failed connection.
 */
package com.valmelia.booking.lib.services.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.valmelia.booking.lib.log.ApplicationLog;
import com.valmelia.booking.lib.utils.ApplicationClock;
import com.valmelia.booking.lib.utils.StringUtilities;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class GooglePlayServicesBasedLocationHelper implements ILocationHelper {

    private final static String TAG = StringUtilities.tag(GooglePlayServicesBasedLocationHelper.class);

    /**
     * READY means updates may be requested, RUNNING means they are active, and CONNECTION_FAILED
     * means GPS was off or the client failed to connect.
     */
    enum State {
        READY,
        RUNNING,
        CONNECTION_FAILED
    }

    private LocationManager locationManager;
    private GoogleApiClient googleApiClient;
    private Location currentLocation;
    private State state = State.READY;
    /**
     * Copy-on-write lists let a listener register or unregister during a callback without breaking
     * the iteration that delivers the update.
     */
    private List<LocationListener> locationListeners = new CopyOnWriteArrayList<>();
    private List<BiLocationListener> biLocationListeners = new CopyOnWriteArrayList<>();

    public GooglePlayServicesBasedLocationHelper(Context context) {
        googleApiClient = new GoogleApiClient.Builder(context)
                .addConnectionCallbacks(connectionCallback)
                .addOnConnectionFailedListener(connectionFailedListener)
                .addApi(LocationServices.API)
                .build();
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

    }

    /**
     * Runs on the main looper passed to requestLocationUpdates.
     */
    private LocationListener locationListener = new LocationListener() {

        @Override
        public void onLocationChanged(Location location) {
            for (com.google.android.gms.location.LocationListener listener : locationListeners) {
                listener.onLocationChanged(location);
            }
            // Bi-listeners get the previous fix and the new one. This is why currentLocation is
            // only overwritten after this loop; the first previous value may be null.
            for (BiLocationListener bilistener : biLocationListeners) {
                bilistener.onLocationChanged(currentLocation, location);
            }
            currentLocation = location;
            ApplicationLog.d(TAG, String.format("cachedLocation was refreshed by %s", location));
        }
    };

    private GoogleApiClient.ConnectionCallbacks connectionCallback = new GoogleApiClient.ConnectionCallbacks() {
        @Override
        public void onConnected(Bundle connectionHint) {
            ApplicationLog.d(TAG, "connected to location service");
            // The last known fix seeds currentLocation at once, so getCurrentLocation has a value
            // before the first periodic update. A null result leaves any older fix in place.
            Location lastLocation = LocationServices.FusedLocationApi.getLastLocation(googleApiClient);
            if (null != lastLocation) {
                currentLocation = lastLocation;
            }
            // Runs the request path again now that the client is connected.
            refreshLocation();
        }

        @Override
        public void onConnectionSuspended(int i) {
            // Going back to READY lets the next refreshLocation request updates again instead of
            // returning early as if they were still active.
            state = State.READY;
            ApplicationLog.d(TAG, "disconnected from location service");
        }
    };

    private GoogleApiClient.OnConnectionFailedListener connectionFailedListener = result -> {
        state = State.CONNECTION_FAILED;
        ApplicationLog.d(TAG, "connection to location service failed");
    };

    /**
     * Connecting is asynchronous: the outcome reaches connectionCallback or
     * connectionFailedListener.
     */
    private void obtainGpsConnection() {
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            state = State.CONNECTION_FAILED;
            ApplicationLog.d(TAG, "gps disabled, cannot obtain location");
            return;
        }
        if (!googleApiClient.isConnected()) {
            googleApiClient.connect();
            ApplicationLog.d(TAG, "connect to location service");
        }
    }

    private void refreshLocation() {
        if (googleApiClient.isConnected()) {
            // The RUNNING guard stops a second start or reconnect from registering the same
            // listener for updates twice.
            if (state == State.RUNNING) {
                return;
            }
            state = State.RUNNING;
            // Updates are wanted about every 2 minutes but are accepted as often as every 30
            // seconds. Integer.MAX_VALUE makes the request effectively unlimited.
            LocationRequest req = LocationRequest.create()
                    .setFastestInterval(ApplicationClock.SECOND * 30)
                    .setInterval(ApplicationClock.MINUTE * 2)
                    .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                    .setNumUpdates(Integer.MAX_VALUE);
            LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, req, locationListener, Looper.getMainLooper());
        } else {
            obtainGpsConnection();
        }
    }

    private void releaseGpsConnection() {
        ApplicationLog.d(TAG, "release location service");
        if (googleApiClient != null) {
            // Updates can only be removed through a connected client, so a client that is not
            // connected is just disconnected.
            if (googleApiClient.isConnected()) {
                LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, locationListener);
            }
            googleApiClient.disconnect();
            state = State.READY;
        }
    }

    @Override
    public Location getCurrentLocation() {
        if (state == State.CONNECTION_FAILED) {
            ApplicationLog.w(TAG, " no connection");
        }
        return currentLocation;
    }

    @Override
    public void unregisterUpdateListener() {
        // Drops every listener of both kinds without stopping the location updates themselves.
        locationListeners.clear();
        biLocationListeners.clear();
    }

    @Override
    public void registerBiLocationUpdateListener(BiLocationListener locationListener) {
        biLocationListeners.add(locationListener);

    }

    @Override
    public void registerLocationUpdateListener(LocationListener locationListener) {
        locationListeners.add(locationListener);
    }


    @Override
    public void start() {
        refreshLocation();
    }

    @Override
    public void stop() {
        releaseGpsConnection();
    }

    @Override
    public void unregisterBiLocationUpdateListener(BiLocationListener locationListener) {
        biLocationListeners.remove(locationListener);
    }

    @Override
    public void unregisterLocationUpdateListener(LocationListener locationListener) {
        locationListeners.remove(locationListener);
    }
}
