/*
 * Wraps any view in a frame layout that watches every touch before its children see it. On each
 * finger-down it asks the supplied WrapperView for its selected view. If the touch lands outside
 * that view's on-screen bounds, it collapses the view. The event is then passed on unchanged, so
 * children still handle it.
 */
package com.valmelia.booking.lib.ui.view;

import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

/**
 * Class that capture dispatch touch event even that get inside this anyView
 */
public class TouchableWrapper extends FrameLayout {

    private WrapperView view;

    /**
     * The only way to build a wrapper. It sets the wrapped view as the sole child and keeps the
     * callback, which dispatchTouchEvent needs to be non-null.
     */
    public static TouchableWrapper wrap(@NonNull View anyView, @NonNull WrapperView view) {
        TouchableWrapper wrapper = new TouchableWrapper(anyView.getContext());
        wrapper.addView(anyView);
        wrapper.view = view;

        return wrapper;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A null selected view means nothing is expanded, so nothing happens.
                View selectedView = view.getSelectedView();
                if (selectedView != null) {
                    Rect outRect = new Rect();
                    selectedView.getGlobalVisibleRect(outRect);

                    // Compares raw screen coordinates against the global visible rect, so both are
                    // in screen space whatever the nesting.
                    if (!outRect.contains((int) event.getRawX(), (int) event.getRawY())) {
                        view.collapseSelectedView();
                    }
                }
                break;
        }

        // Always passes the event on, including after a collapse, so the touch that closed the
        // selection still reaches its target.
        return super.dispatchTouchEvent(event);
    }

    private TouchableWrapper(Context context) {
        super(context);
    }

    public interface WrapperView {

        View getSelectedView();

        void collapseSelectedView();
    }
}
