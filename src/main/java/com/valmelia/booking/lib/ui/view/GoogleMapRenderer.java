/*
 * Draws driver, pickup and stop markers plus a route polyline on a GoogleMap and keeps the created
 * objects in fields so later calls can move, clear or frame them. renderStops and renderRoute each
 * build a LatLngBounds covering what they drew together with any current driver and pickup
 * markers, returning it in a RenderResult for the caller to move the camera. addDriverMarker
 * creates the driver marker once and afterwards animates it to each new position on a main-looper
 * Handler. The stop marker list is shared state: renderStops replaces it and renderRoute reads it
 * for its bounds.
 */
package com.valmelia.booking.lib.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.inject.Inject;
import com.valmelia.booking.lib.R;
import com.valmelia.booking.lib.model.MapPoint;
import com.valmelia.booking.lib.services.location.LocationHelper;
import com.valmelia.booking.lib.ui.MapUtilities;
import com.valmelia.booking.lib.utils.Utilities;
import com.valmelia.booking.lib.utils.googlemap.MarkerAnimation;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class GoogleMapRenderer {

    private Context context;
    /**
     * Length of each driver-marker move animation: 5 seconds, in milliseconds.
     */
    private static final long DURATION = TimeUnit.SECONDS.toMillis(5);

    private Handler mHandler;
    private MapUtilities mapUtilities;

    private Marker driverMarker;
    private Marker pickupMarker;
    private List<Marker> stopMarkers = new ArrayList<>();
    private Polyline routePolyline;

    @Inject
    public GoogleMapRenderer(Context context, MapUtilities mapUtilities) {
        this.context = context;
        this.mapUtilities = mapUtilities;
        // Main-looper handler, so MarkerAnimation's steps run on the UI thread as map objects
        // require.
        mHandler = new Handler(context.getMainLooper());
    }

    /**
     * Immutable snapshot of one render call: markers created by that call, camera bounds (null
     * when renderStops had nothing to frame) and the polyline options (null from renderStops).
     */
    public static class RenderResult {
        private List<Marker> markers;
        private LatLngBounds bounds;
        private PolylineOptions polylineOptions;

        private RenderResult(List<Marker> markers, LatLngBounds bounds, PolylineOptions polylineOptions) {
            this.markers = markers;
            this.bounds = bounds;
            this.polylineOptions = polylineOptions;
        }

        public LatLngBounds getBounds() {
            return bounds;
        }

        public List<Marker> getMarkers() {
            return markers;
        }

        public PolylineOptions getPolylineOptions() {
            return polylineOptions;
        }
    }

    private void addPickupMarker(GoogleMap map, Bitmap bitmap, double lat, double lon) {
        LatLng position = new LatLng(lat, lon);
        // Anchor (0.5, 1) puts the bottom center of the pin bitmap on the pickup coordinate.
        pickupMarker = map.addMarker(new MarkerOptions().anchor(0.5f, 1f).position(position).icon(BitmapDescriptorFactory.fromBitmap(bitmap)).visible(true));
    }

    private void addStopMarker(GoogleMap map, List<Marker> stopMarkers, LatLngBounds.Builder builder, Bitmap bitmap, LatLng location) {
        builder.include(location);
        Marker marker = map.addMarker(new MarkerOptions().anchor(0.5f, 0.5f).position(location).icon(BitmapDescriptorFactory.fromBitmap(bitmap)));
        // Added to both lists: the caller's list goes into the RenderResult, the field list is
        // used for later clearing and for renderRoute bounds.
        stopMarkers.add(marker);
        this.stopMarkers.add(marker);
    }

    public void addDriverMarker(GoogleMap map, MapPoint driverLocation) {
        if (driverLocation == null) {
            return;
        }

        LatLng driverLatLng = new LatLng(driverLocation.getLatitude(), driverLocation.getLongitude());
        float absoluteRotation = mapUtilities.getFixedHeading(driverLocation.getHeading());

        if (driverMarker == null) {
            // First call only; later calls reuse this marker so it can be animated instead of
            // recreated.
            driverMarker = map.addMarker(new MarkerOptions().anchor(0.5f, 0.5f).position(driverLatLng).rotation(absoluteRotation).icon(mapUtilities.getVehicleMarkerIcon(absoluteRotation)));
        } else {
            // Heading is computed from the previous and the new driver position
            if (Float.compare(driverMarker.getRotation(), absoluteRotation) != 0) {
                driverMarker.setRotation(LocationHelper.heading(
                    driverMarker.getPosition().latitude, driverMarker.getPosition().longitude,
                    driverLatLng.latitude, driverLatLng.longitude
                ));
            }

            // Icon and animation use the fixed heading, so the rotation set just above is replaced
            // over the 5-second animation.
            driverMarker.setIcon(mapUtilities.getVehicleMarkerIcon(absoluteRotation));
            MarkerAnimation.animateRotatingCarMarker(mHandler, driverMarker, driverLatLng, DURATION, absoluteRotation);
        }
    }

    public void addMarkers(GoogleMap map, MapPoint driverLocation, Double pickupLatitude, Double pickupLongitude, Bitmap pickupBitmap) {
        addDriverMarker(map, driverLocation);
        addPickupMarker(map, pickupBitmap, pickupLatitude, pickupLongitude);
    }

    public void clearMap() {
        // Removes only the pickup marker; driver, stops and route stay.
        clearPickupMarker();
    }

    public void clearRoute() {
        if (routePolyline != null) {
            routePolyline.remove();
        }
    }

    public void clearDriverMarker() {
        if (driverMarker != null) {
            driverMarker.remove();
            // Nulling the field makes the next addDriverMarker create a fresh marker rather than
            // animate a removed one.
            driverMarker = null;
        }
    }

    private void clearPickupMarker() {
        if (pickupMarker != null) {
            pickupMarker.remove();
            pickupMarker = null;
        }
    }

    private void clearStopMarkers() {
        for (Marker stopMarker : stopMarkers) {
            stopMarker.remove();
        }
        stopMarkers.clear();
    }

    private int getFinalRouteColor() {
        int drawingColor = ContextCompat.getColor(context, R.color.color_route_polyline);
        // Alpha 153 of 255 is 60% opacity; the red, green and blue parts come unchanged from the
        // color resource.
        return Color.argb(153, Color.red(drawingColor), Color.green(drawingColor), Color.blue(drawingColor));
    }

    private void includeDriverAndPickupMarkers(LatLngBounds.Builder builder) {
        if (pickupMarker != null) {
            builder.include(pickupMarker.getPosition());
        }
        if (driverMarker != null) {
            builder.include(driverMarker.getPosition());
        }
    }

    public RenderResult renderStops(GoogleMap map, List<LatLng> stops) {
        List<Marker> markers = new LinkedList<>();

        LatLngBounds.Builder builder = LatLngBounds.builder();
        renderStopPoints(map, stops, markers, builder);
        includeDriverAndPickupMarkers(builder);

        // LatLngBounds.Builder.build throws IllegalStateException when no point was included, so
        // the empty case returns null bounds; a lone driver or pickup marker still yields bounds.
        LatLngBounds finalBounds = markers.isEmpty() && driverMarker == null && pickupMarker == null ? null : builder.build();
        return new RenderResult(markers, finalBounds, null);
    }

    private void renderStopPoints(GoogleMap map, List<LatLng> stops, List<Marker> markers, LatLngBounds.Builder builder) {
        Bitmap bitmap = Utilities.getBitmapFromDrawable(ContextCompat.getDrawable(context, R.drawable.map_pin_small));
        // Old stop markers are removed first, so the field list holds only the stops from this
        // call; the bitmap is decoded once and shared by all stop markers.
        clearStopMarkers();

        for (LatLng stop : stops) {
            addStopMarker(map, markers, builder, bitmap, stop);
        }
    }

    public RenderResult renderRoute(List<LatLng> routePolylinePoints, GoogleMap map) {
        List<Marker> markers = new LinkedList<>();

        LatLngBounds.Builder builder = LatLngBounds.builder();

        TypedValue widthValue = new TypedValue();
        // The width is read with getFloat, so the resource must hold a plain float value, used
        // without density conversion.
        context.getResources().getValue(R.dimen.map_polyline_width, widthValue, true);

        PolylineOptions rectOptions = new PolylineOptions()
                .color(getFinalRouteColor())
                .width(widthValue.getFloat());

        for (LatLng point : routePolylinePoints) {
            builder.include(point);
            rectOptions.add(point);
        }

        includeDriverAndPickupMarkers(builder);

        for (Marker marker : stopMarkers) {
            builder.include(marker.getPosition());
        }

        // The field keeps only the newest polyline; call clearRoute before rendering again to
        // remove the earlier line. The returned markers list is always empty.
        routePolyline = map.addPolyline(rectOptions);
        // No empty guard here: with no route points, pickup, driver or stop markers, build throws
        // IllegalStateException.
        return new RenderResult(markers, builder.build(), rectOptions);
    }
}
