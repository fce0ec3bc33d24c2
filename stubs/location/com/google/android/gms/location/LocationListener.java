// Stand-in for play-services-location's com.google.android.gms.location.LocationListener (see
// LocationServices): told each new location.
package com.google.android.gms.location;

import android.location.Location;

public interface LocationListener {
    void onLocationChanged(Location location);
}
