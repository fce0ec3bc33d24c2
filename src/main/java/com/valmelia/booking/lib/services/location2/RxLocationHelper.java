/*
 * Observables of the device location: the last known fix, and a stream whose fixes come at least
 * minInterval apart.
 */
package com.valmelia.booking.lib.services.location2;

import android.location.Location;

import rx.Observable;

public interface RxLocationHelper {

    Observable<Location> getLastKnownLocation();

    Observable<Location> locationsWithMinInterval(long minInterval);
}
