// Stand-in for the Google Maps SDK's com.google.android.gms.maps.model.BitmapDescriptor
// (play-services-maps): the bitmap a marker shows.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
