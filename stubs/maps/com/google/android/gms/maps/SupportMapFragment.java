// Stand-in for the Google Maps SDK's com.google.android.gms.maps.SupportMapFragment
// (play-services-maps): a Fragment whose view is an empty View holding a GoogleMap stand-in. Taps
// and drags on that view reach the map (see GoogleMap).
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the SDK's fragment, this one needs no Google Play services; its view is a plain View that
 * feeds touches to the in-memory map.
 */
public class SupportMapFragment extends Fragment {
    private final GoogleMap map = new GoogleMap();
    private final List<OnMapReadyCallback> waiting = new ArrayList<>();
    private boolean ready;

    public static SupportMapFragment newInstance() {
        return new SupportMapFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = new MapSurface(inflater.getContext(), map);
        map.setView(view);
        ready = true;
        for (OnMapReadyCallback callback : waiting) post(callback);
        waiting.clear();
        return view;
    }

    /** Calls back on the main thread once the fragment's view exists. */
    public void getMapAsync(OnMapReadyCallback callback) {
        // There is no main-thread check here, although the SDK requires getMapAsync to be called
        // on the main thread.
        if (ready) post(callback);
        else waiting.add(callback);
    }

    private void post(OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(map));
    }

    private static final class MapSurface extends View {
        private final GoogleMap map;
        private final int touchSlop;
        private float downX, downY, lastX, lastY;
        private boolean dragging;

        MapSurface(Context context, GoogleMap map) {
            super(context);
            this.map = map;
            touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            float x = event.getX(), y = event.getY();
            // Only one pointer is followed, so pinch-zoom, rotate and tilt gestures do nothing
            // here, unlike on the SDK's map.
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = lastX = x;
                    downY = lastY = y;
                    dragging = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (!dragging && Math.hypot(x - downX, y - downY) > touchSlop) dragging = true;
                    if (dragging) map.drag(x - lastX, y - lastY);
                    lastX = x;
                    lastY = y;
                    break;
                case MotionEvent.ACTION_UP:
                    if (dragging) {
                        map.dragEnded();
                    } else {
                        performClick();
                        map.tap(x, y);
                    }
                    break;
                default:
                    break;
            }
            return true;
        }

        @Override
        public boolean performClick() {
            return super.performClick();
        }
    }
}
