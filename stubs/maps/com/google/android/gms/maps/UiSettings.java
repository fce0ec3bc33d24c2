// Stand-in for the Google Maps SDK's com.google.android.gms.maps.UiSettings (play-services-maps):
// the map's switches; the stand-in map honours the scroll gesture one.
package com.google.android.gms.maps;

/**
 * In the SDK each setter changes the live map at once; here the setters only store a flag for
 * other code to read.
 */
public final class UiSettings {
    private boolean compass = true, indoorLevelPicker = true, mapToolbar = true, myLocationButton = true;
    private boolean rotateGestures = true, scrollGestures = true, tiltGestures = true, zoomGestures = true;
    private boolean zoomControls;

    UiSettings() {
    }

    public void setAllGesturesEnabled(boolean enabled) {
        rotateGestures = scrollGestures = tiltGestures = zoomGestures = enabled;
    }

    public boolean isCompassEnabled() { return compass; }

    public void setCompassEnabled(boolean enabled) { compass = enabled; }

    public boolean isIndoorLevelPickerEnabled() { return indoorLevelPicker; }

    public void setIndoorLevelPickerEnabled(boolean enabled) { indoorLevelPicker = enabled; }

    public boolean isMapToolbarEnabled() { return mapToolbar; }

    public void setMapToolbarEnabled(boolean enabled) { mapToolbar = enabled; }

    public boolean isMyLocationButtonEnabled() { return myLocationButton; }

    public void setMyLocationButtonEnabled(boolean enabled) { myLocationButton = enabled; }

    public boolean isRotateGesturesEnabled() { return rotateGestures; }

    public void setRotateGesturesEnabled(boolean enabled) { rotateGestures = enabled; }

    public boolean isScrollGesturesEnabled() { return scrollGestures; }

    public void setScrollGesturesEnabled(boolean enabled) { scrollGestures = enabled; }

    public boolean isTiltGesturesEnabled() { return tiltGestures; }

    public void setTiltGesturesEnabled(boolean enabled) { tiltGestures = enabled; }

    public boolean isZoomControlsEnabled() { return zoomControls; }

    public void setZoomControlsEnabled(boolean enabled) { zoomControls = enabled; }

    public boolean isZoomGesturesEnabled() { return zoomGestures; }

    public void setZoomGesturesEnabled(boolean enabled) { zoomGestures = enabled; }
}
