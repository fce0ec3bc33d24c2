/*
 * Wraps another touch listener and turns a quick second touch into a double touch. A DOWN event
 * arriving more than 100 and less than 250 ms after the previous recorded event goes to
 * onDoubleTouch; every other event is passed to the wrapped listener, whose result is returned.
 */
package com.valmelia.booking.lib.ui.view;

import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;

import com.valmelia.booking.lib.log.ApplicationLog;

import java.util.Locale;

public abstract class SimpleDoubleTouchListener implements View.OnTouchListener {
    private static final String TAG = SimpleDoubleTouchListener.class.getName();
    private View.OnTouchListener onTouchListener;

    private long lastDownEventTimestamp;
    private static final long DETECTION_TIME_MIN_MS = 100;
    private static final long DETECTION_TIME_MAX_MS = 250;

    public SimpleDoubleTouchListener(@NonNull View.OnTouchListener onTouchListener) {
        this.onTouchListener = onTouchListener;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        ApplicationLog.i(TAG, String.format(Locale.getDefault(), "Fingers count is %d", motionEvent.getPointerCount()));

        long currentTimeStamp = System.currentTimeMillis();
        try {
            boolean isDownEvent = motionEvent.getAction() == MotionEvent.ACTION_DOWN;

            // Measured from the previous event of any kind, not just the previous DOWN. Example:
            // DOWN at 0, UP at 80, DOWN at 200 gives 120 ms and a double touch; DOWN at 0, UP at
            // 200, DOWN at 210 gives 10 ms and none.
            long clickPeriod = currentTimeStamp - lastDownEventTimestamp;
            ApplicationLog.i(TAG, String.format(Locale.getDefault(), "Click period is %d", clickPeriod));

            if (isDownEvent && clickPeriod < DETECTION_TIME_MAX_MS && clickPeriod > DETECTION_TIME_MIN_MS) {
                return onDoubleTouch();
            } else {
                return onTouchListener.onTouch(view, motionEvent);
            }
        } finally {
            // In finally, so the timestamp is recorded on every event even when the handler
            // throws.
            lastDownEventTimestamp = currentTimeStamp;
        }
    }

    /**
     * @return true if double touch has been handled.
     */
    protected abstract boolean onDoubleTouch();
}
