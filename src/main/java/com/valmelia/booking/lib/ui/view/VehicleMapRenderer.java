/*
 * Keeps one map marker for each vehicle across repeated render calls, matched by vehicle id
 * through a tag on each marker. New vehicles get a marker at their position, with a rotation and
 * an icon taken from the corrected heading. Known vehicles are animated to their new position over
 * ten seconds. A marker whose vehicle is absent from one render is flagged, and if it is still
 * absent on the next render it is removed from the map and the list.
 */
package com.valmelia.booking.lib.ui.view;

import android.content.Context;
import android.os.Handler;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.inject.Inject;
import com.valmelia.booking.lib.model.VehicleInfo;
import com.valmelia.booking.lib.services.location.LocationHelper;
import com.valmelia.booking.lib.ui.MapUtilities;
import com.valmelia.booking.lib.utils.googlemap.AnimatedMarkerTag;
import com.valmelia.booking.lib.utils.googlemap.MarkerAnimation;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.apache.commons.collections4.CollectionUtils;

public class VehicleMapRenderer {
    /**
     * The animation length for moving an existing marker, in milliseconds.
     */
    private static final long DURATION = TimeUnit.SECONDS.toMillis(10);

    private Handler mHandler;
    /**
     * Every marker added here carries a MarkerTag, which the id lookup and the removal pass cast
     * to without a check.
     */
    private List<Marker> mMarkers;
    private final MapUtilities mapUtilities;

    /**
     * stopped marks a marker whose vehicle was missing from the last render. animated is read and
     * written through AnimatedMarkerTag by the animation code.
     */
    private static class MarkerTag implements AnimatedMarkerTag {
        long id;
        boolean stopped;
        boolean animated;

        public MarkerTag(long id) {
            this.id = id;
            this.stopped = false;
        }

        @Override
        public boolean isAnimated() {
            return animated;
        }

        @Override
        public void setAnimated(boolean animated) {
            this.animated = animated;
        }
    }

    @Inject
    public VehicleMapRenderer(Context context, MapUtilities mapUtilities) {
        mHandler = new Handler(context.getMainLooper());
        this.mapUtilities = mapUtilities;

        mMarkers = new ArrayList<>();
    }

    public void render(GoogleMap googleMap, List<VehicleInfo> vehicles) {
        // Starts as every known marker. Markers matched in this update are taken out, so what is
        // left afterwards is the set of vehicles not reported this time.
        List<Marker> copy = new ArrayList<>(mMarkers);

        for (VehicleInfo vehicle : vehicles) {
            // A linear search by vehicle id, so each render costs markers times vehicles.
            Marker marker = CollectionUtils.find(mMarkers,
                    obj -> ((MarkerTag) obj.getTag()).id == vehicle.id);
            LatLng loc = new LatLng(vehicle.latitude, vehicle.longitude);
            MarkerTag tag = new MarkerTag(vehicle.id);

            // Used for both the icon and the rotation, so both follow the same corrected heading.
            float fixedHeading = mapUtilities.getFixedHeading(vehicle.heading);

            if (marker == null) {
                marker = googleMap.addMarker(new MarkerOptions()
                        .anchor(0.5f, 0.5f)
                        .position(loc)
                        .rotation(fixedHeading)
                        .icon(mapUtilities.getVehicleMarkerIcon(fixedHeading)));

                marker.setTag(tag);
                mMarkers.add(marker);
            } else {
                // When the heading changed, the marker is first turned to face from its old
                // position toward the new one. The animation then runs toward the fixed heading.
                if (Float.compare(marker.getRotation(), fixedHeading) != 0) {
                    marker.setRotation(LocationHelper.heading(marker.getPosition().latitude, marker.getPosition().longitude, loc.latitude, loc.longitude));
                }

                marker.setIcon(mapUtilities.getVehicleMarkerIcon(fixedHeading));
                MarkerAnimation.animateRotatingCarMarker(mHandler, marker, loc, DURATION, fixedHeading);

                // A matched marker is taken out of the removal candidates. A new marker was never
                // in the copy.
                copy.remove(marker);
            }

            ((MarkerTag) marker.getTag()).stopped = false;
        }

        // Markers missing from one update are flagged, missing from the next one are removed
        for (Marker marker : copy) {
            // For example, a vehicle missing in render 1 gets stopped set to true. If it is
            // missing again in render 2, it is removed. If it is present in render 2, its flag is
            // cleared in the loop above.
            MarkerTag tag = (MarkerTag) marker.getTag();

            if (tag.stopped) {
                mMarkers.remove(marker);
                marker.remove();
            } else {
                tag.stopped = true;
            }
        }
    }
}
