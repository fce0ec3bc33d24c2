// Stand-in for Android-ReactiveLocation's pl.charmas.android.reactivelocation.ReactiveLocationProvider
// (not served): locations as RxJava 1 Observables, read from Android's LocationManager (under
// Robolectric a test or the runner sets the device's location with ShadowLocationManager).
// The caller checks the location permission first.
package pl.charmas.android.reactivelocation;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.location.FusedLocationProviderApi;
import com.google.android.gms.location.LocationRequest;

import rx.Emitter;
import rx.Observable;

@SuppressLint("MissingPermission")
public class ReactiveLocationProvider {
    private final LocationManager locationManager;

    public ReactiveLocationProvider(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /** The newest last known location of the enabled providers; completes empty when none is known. */
    public Observable<Location> getLastKnownLocation() {
        return Observable.defer(() -> {
            Location newest = FusedLocationProviderApi.lastKnown(locationManager);
            return newest == null ? Observable.<Location>empty() : Observable.just(newest);
        });
    }

    /**
     * Updates from GPS for high accuracy, else from the network provider, at most once per the
     * request's fastest interval, until the request's number of updates; delivered on the main
     * thread while subscribed.
     */
    public Observable<Location> getUpdatedLocation(LocationRequest request) {
        return Observable.<Location>create(emitter -> {
            LocationListener listener = emitter::onNext;
            locationManager.requestLocationUpdates(FusedLocationProviderApi.provider(request), request.getFastestInterval(), 0f, listener, Looper.getMainLooper());
            emitter.setCancellation(() -> locationManager.removeUpdates(listener));
        }, Emitter.BackpressureMode.LATEST).take(request.getNumUpdates());
    }
}
