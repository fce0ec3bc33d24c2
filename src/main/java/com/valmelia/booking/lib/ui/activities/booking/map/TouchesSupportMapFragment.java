/*
 * Wraps the Google map view in a frame with a full-size overlay view on top, so touch listeners
 * set on the returned view land on the overlay instead of the map. The overlay has no background,
 * so the map stays visible beneath it.
 */
package com.valmelia.booking.lib.ui.activities.booking.map;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.google.android.gms.maps.SupportMapFragment;

public class TouchesSupportMapFragment extends SupportMapFragment{
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mapView = super.onCreateView(inflater, container, savedInstanceState);
        FrameLayout frameLayout = new FrameLayout(mapView.getContext());

        // The map is added first and the overlay second, so the overlay is drawn above the map and
        // receives touches first.
        frameLayout.addView(mapView,new android.widget.FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        View view = new View(mapView.getContext());
        frameLayout.addView(view,new android.widget.FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // Must be set before anyone calls setOnTouchListener on the frame, because that call
        // forwards straight to this view.
        frameLayout.setTouchView(view);

        return frameLayout;
    }

    public static TouchesSupportMapFragment newInstance() {
        return new TouchesSupportMapFragment();
    }

    // Routes touch listeners to an overlay view placed above the map
    private static class FrameLayout extends android.widget.FrameLayout {
        private View touchView;

        public FrameLayout(@NonNull Context context) {
            super(context);
        }

        @Override
        public void setOnTouchListener(OnTouchListener onTouchListener) {
            // Redirects the listener to the overlay, so the frame itself never holds one.
            touchView.setOnTouchListener(onTouchListener);
        }

        public void setTouchView(View view) {
            touchView = view;
        }
    }
}
