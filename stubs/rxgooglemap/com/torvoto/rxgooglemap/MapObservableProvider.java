// Stand-in for rxgooglemap's com.torvoto.rxgooglemap.MapObservableProvider (not published): turns
// the map fragment's ready callback and the map's camera-idle listener into RxJava 1 Observables.
package com.torvoto.rxgooglemap;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;

import rx.Emitter;
import rx.Observable;

public class MapObservableProvider {
    private final Observable<GoogleMap> mapReadyObservable;
    private final Observable<Void> cameraIdleObservable;

    public MapObservableProvider(SupportMapFragment mapFragment) {
        // Asks for the map on the first subscription and replays it to every later subscriber.
        mapReadyObservable = Observable.<GoogleMap>create(emitter -> mapFragment.getMapAsync(map -> {
            emitter.onNext(map);
            emitter.onCompleted();
        }), Emitter.BackpressureMode.LATEST).cache();
        // One camera-idle listener on the map, shared by all subscribers while any is subscribed.
        cameraIdleObservable = mapReadyObservable.flatMap(map -> Observable.<Void>create(emitter -> {
            map.setOnCameraIdleListener(() -> emitter.onNext(null));
            emitter.setCancellation(() -> map.setOnCameraIdleListener(null));
        }, Emitter.BackpressureMode.LATEST)).share();
    }

    /** Emits the map once it is ready, then completes. */
    public Observable<GoogleMap> getMapReadyObservable() {
        return mapReadyObservable;
    }

    /** Emits each time the camera stops moving. */
    public Observable<Void> getCameraIdleObservable() {
        return cameraIdleObservable;
    }
}
