// Stand-in for the Google Maps SDK's com.google.android.gms.maps.CameraUpdateFactory
// (play-services-maps).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate newCameraPosition(CameraPosition position) {
        return new CameraUpdate(current -> position);
    }

    public static CameraUpdate newLatLngZoom(LatLng target, float zoom) {
        return new CameraUpdate(current -> new CameraPosition(target, zoom, current.tilt, current.bearing));
    }

    /**
     * Centres the bounds and takes the largest zoom at which they fit in a width x height view less
     * padding on each side.
     */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int width, int height, int padding) {
        return new CameraUpdate(current -> {
            // Bounds that cross the antimeridian give a negative width here, so the zoom comes out
            // NaN and GoogleMap clamps it to its minimum, unlike the SDK, which fits such bounds.
            double w0 = Mercator.x(bounds.northeast.longitude, 0) - Mercator.x(bounds.southwest.longitude, 0);
            double h0 = Mercator.y(bounds.southwest.latitude, 0) - Mercator.y(bounds.northeast.latitude, 0);
            double scale = Math.min((width - 2.0 * padding) / w0, (height - 2.0 * padding) / h0);
            float zoom = (float) (Math.log(scale) / Math.log(2));
            double cx = (Mercator.x(bounds.southwest.longitude, 0) + Mercator.x(bounds.northeast.longitude, 0)) / 2;
            double cy = (Mercator.y(bounds.southwest.latitude, 0) + Mercator.y(bounds.northeast.latitude, 0)) / 2;
            return new CameraPosition(Mercator.latLng(cx, cy, 0), zoom, 0, 0);
        });
    }
}
