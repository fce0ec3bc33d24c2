// Stand-in for the Google Maps SDK's com.google.android.gms.maps.GoogleMap (play-services-maps),
// which never reports ready without Google Play services. This map draws nothing: it keeps the
// camera, markers and polylines in memory, moves the camera (animations end after their duration),
// and calls the listeners the app sets: camera idle after every camera change, and, for taps and
// drags on the map's view (SupportMapFragment), marker click, map click and the dragged camera.
package com.google.android.gms.maps;

import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {
    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnMarkerClickListener {
        /** True when the listener handled the click; false lets the map centre on the marker. */
        boolean onMarkerClick(Marker marker);
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    private static final int DEFAULT_ANIMATION_MS = 300;
    private static final float MIN_ZOOM = 2, MAX_ZOOM = 21;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), MIN_ZOOM, 0, 0);
    private int paddingLeft, paddingTop, paddingRight, paddingBottom;
    private boolean indoorEnabled = true;
    private View view;
    private OnMapClickListener onMapClickListener;
    private OnMarkerClickListener onMarkerClickListener;
    private OnCameraIdleListener onCameraIdleListener;
    private Runnable animation;
    private CancelableCallback animationCallback;

    GoogleMap() {
    }

    void setView(View view) {
        this.view = view;
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void moveCamera(CameraUpdate update) {
        cancelAnimation();
        setCamera(update.move.from(camera));
    }

    public void animateCamera(CameraUpdate update, CancelableCallback callback) {
        animateCamera(update, DEFAULT_ANIMATION_MS, callback);
    }

    /** The camera reaches its new position when durationMs has passed, then callback.onFinish. */
    public void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
        cancelAnimation();
        CameraPosition target = update.move.from(camera);
        animationCallback = callback;
        animation = () -> {
            animation = null;
            animationCallback = null;
            setCamera(target);
            if (callback != null) callback.onFinish();
        };
        handler.postDelayed(animation, durationMs);
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, markers);
        markers.add(marker);
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options, polylines);
        polylines.add(polyline);
        return polyline;
    }

    /** Padding moves the centre of the camera to the middle of the view less the padding. */
    public void setPadding(int left, int top, int right, int bottom) {
        paddingLeft = left;
        paddingTop = top;
        paddingRight = right;
        paddingBottom = bottom;
    }

    public void setIndoorEnabled(boolean enabled) {
        indoorEnabled = enabled;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        onMapClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        onCameraIdleListener = listener;
    }

    private void cancelAnimation() {
        CancelableCallback callback = animationCallback;
        if (animation != null) handler.removeCallbacks(animation);
        animation = null;
        animationCallback = null;
        if (callback != null) callback.onCancel();
    }

    private void setCamera(CameraPosition position) {
        float zoom = Float.isNaN(position.zoom) ? MIN_ZOOM : Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, position.zoom));
        camera = new CameraPosition(position.target, zoom, position.tilt, position.bearing);
        handler.post(() -> {
            if (onCameraIdleListener != null) onCameraIdleListener.onCameraIdle();
        });
    }

    private double centreX() {
        return paddingLeft + (view.getWidth() - paddingLeft - paddingRight) / 2.0;
    }

    private double centreY() {
        return paddingTop + (view.getHeight() - paddingTop - paddingBottom) / 2.0;
    }

    /** The point of the map under view pixel (x, y). */
    private LatLng fromScreen(double x, double y) {
        return Mercator.latLng(Mercator.x(camera.target.longitude, camera.zoom) + x - centreX(),
                Mercator.y(camera.target.latitude, camera.zoom) + y - centreY(), camera.zoom);
    }

    /** A tap on the map's view: the topmost marker under it, else the map itself. */
    void tap(float x, float y) {
        for (int i = markers.size() - 1; i >= 0; i--) {
            Marker marker = markers.get(i);
            LatLng p = marker.getPosition();
            float mx = (float) (centreX() + Mercator.x(p.longitude, camera.zoom) - Mercator.x(camera.target.longitude, camera.zoom));
            float my = (float) (centreY() + Mercator.y(p.latitude, camera.zoom) - Mercator.y(camera.target.latitude, camera.zoom));
            RectF box = marker.getScreenBounds(mx, my);
            if (box.contains(x, y)) {
                if (onMarkerClickListener == null || !onMarkerClickListener.onMarkerClick(marker)) {
                    animateCamera(CameraUpdateFactory.newLatLngZoom(p, camera.zoom), null);
                }
                return;
            }
        }
        if (onMapClickListener != null) onMapClickListener.onMapClick(fromScreen(x, y));
    }

    /** A drag on the map's view by (dx, dy) pixels moves the map with the finger. */
    void drag(float dx, float dy) {
        if (!uiSettings.isScrollGesturesEnabled()) return;
        cancelAnimation();
        camera = new CameraPosition(fromScreen(centreX() - dx, centreY() - dy), camera.zoom, camera.tilt, camera.bearing);
    }

    void dragEnded() {
        if (uiSettings.isScrollGesturesEnabled()) setCamera(camera);
    }
}
