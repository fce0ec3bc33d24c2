/*
 * Moves a map marker to a new position by posting frames on a Handler. Each frame sets the marker
 * to a linear blend of the start and target positions. A marker whose tag is an AnimatedMarkerTag
 * is locked while its animation runs, and further requests are ignored until the final frame
 * clears the flag. animateRotatingCarMarker starts a move and posts a rotation to run once the
 * duration has passed.
 */
package com.valmelia.booking.lib.utils.googlemap;

import android.os.Handler;
import android.os.SystemClock;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import java.util.concurrent.TimeUnit;

public class MarkerAnimation {

    public static void animateMarker(final Handler mHandler, final Marker marker, final LatLng toPosition, final long duration) {

        Object userData = marker.getTag();
        // Markers without an AnimatedMarkerTag tag get no lock, so their animations can overlap.
        final AnimatedMarkerTag animatedMarkerTag = userData instanceof AnimatedMarkerTag ? (AnimatedMarkerTag) userData : null;
        if (animatedMarkerTag != null) {
            if (animatedMarkerTag.isAnimated()) {
                return;
            } else {
                animatedMarkerTag.setAnimated(true);
            }
        }

        // This is the delay between frames, 1000 / 60 = 16 ms after integer division, which gives
        // about 60 frames per second.
        final int frameRate = (int) (TimeUnit.SECONDS.toMillis(1) / 60);
        final long start = SystemClock.uptimeMillis();
        final LatLng startLatLng = marker.getPosition();
        final Interpolator interpolator = new LinearInterpolator();
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                long elapsed = SystemClock.uptimeMillis() - start;
                // With a linear interpolator t is the fraction of time elapsed. For example, 500
                // ms into a 1000 ms move gives 0.5, which places the marker halfway. Values past 1
                // are clamped, so the last frame lands exactly on the target.
                float t = interpolator.getInterpolation((float) elapsed / duration);
                float f;
                if (t > 1) {
                    f = 1;
                } else {
                    f = t;
                }
                double lng = f * toPosition.longitude + (1 - f) * startLatLng.longitude;
                double lat = f * toPosition.latitude + (1 - f) * startLatLng.latitude;
                marker.setPosition(new LatLng(lat, lng));

                if (f < 1.0) {
                    // The same Runnable posts itself again until f reaches 1. The final frame
                    // clears the lock instead.
                    mHandler.postDelayed(this, frameRate);
                } else {
                    if (animatedMarkerTag != null) {
                        animatedMarkerTag.setAnimated(false);
                    }
                }
            }
        });
    }

    public static void animateRotatingCarMarker(Handler mHandler, final Marker marker, final LatLng toPosition, final long duration, final float bearing) {
        // The marker is skipped if either its latitude or its longitude already equals the target.
        if (marker.getPosition().latitude == toPosition.latitude || marker.getPosition().longitude == toPosition.longitude) {
            return;
        }
        animateMarker(mHandler, marker, toPosition, duration);

        // rotate the marker once the move animation is over
        Runnable rotationRunnable = () -> marker.setRotation(bearing);

        mHandler.removeCallbacks(rotationRunnable);

        // The rotation is posted even when animateMarker returned early because the marker was
        // already moving.
        mHandler.postDelayed(rotationRunnable, duration);
    }
}
