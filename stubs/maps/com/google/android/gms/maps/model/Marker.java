// Stand-in for the Google Maps SDK's com.google.android.gms.maps.model.Marker
// (play-services-maps): a marker kept in the map's memory.
package com.google.android.gms.maps.model;

import android.graphics.RectF;

import java.util.List;

public final class Marker {
    private final List<Marker> owner;
    private LatLng position;
    private BitmapDescriptor icon;
    private final float anchorU, anchorV;
    private float rotation;
    private final boolean visible;
    private Object tag;

    /** Made by GoogleMap.addMarker; remove() takes it out of the map's list, owner. */
    public Marker(MarkerOptions options, List<Marker> owner) {
        this.owner = owner;
        position = options.position;
        icon = options.icon;
        anchorU = options.anchorU;
        anchorV = options.anchorV;
        rotation = options.rotation;
        visible = options.visible;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public float getRotation() {
        return rotation;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public void remove() {
        owner.remove(this);
    }

    /** The icon's box on screen when the position is at (x, y); empty when hidden or iconless. */
    public RectF getScreenBounds(float x, float y) {
        if (!visible || icon == null || icon.bitmap == null) return new RectF();
        float w = icon.bitmap.getWidth(), h = icon.bitmap.getHeight();
        return new RectF(x - anchorU * w, y - anchorV * h, x + (1 - anchorU) * w, y + (1 - anchorV) * h);
    }
}
