// Stand-in for the Google Maps SDK's com.google.android.gms.maps.CameraUpdate
// (play-services-maps): a camera move, worked out against the camera it starts from.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class CameraUpdate {
    interface Move {
        CameraPosition from(CameraPosition current);
    }

    final Move move;

    CameraUpdate(Move move) {
        this.move = move;
    }
}
