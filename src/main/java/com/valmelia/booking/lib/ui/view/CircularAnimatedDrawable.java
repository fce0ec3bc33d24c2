/*
 * Draws an indeterminate progress spinner: a stroked arc of 270 degrees whose start angle turns
 * from 0 to 360 degrees once a second, forever, at constant speed. On each update the animator
 * stores the new angle and invalidates the drawable, so the host redraws it. draw fits the circle
 * inside the bounds, less half the stroke. The two-argument constructor draws no track, and the
 * three-argument one adds a full-circle track in the background color. start, stop and isRunning
 * drive the animator.
 */
package com.valmelia.booking.lib.ui.view;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;

/**
 * Indeterminate progress: an arc turning round a circle, optionally over a full circle track.
 */
public class CircularAnimatedDrawable extends Drawable implements Animatable {

    /**
     * Arc length in degrees; the other 90 degrees form the gap that appears to rotate.
     */
    private static final float SWEEP = 270f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint trackPaint;
    /**
     * The track color's own alpha is kept so that setAlpha can scale it rather than replace it.
     */
    private final int trackAlpha;
    private final RectF oval = new RectF();
    private final float strokeWidth;
    private final ValueAnimator rotation = ValueAnimator.ofFloat(0f, 360f);
    private float angle;

    public CircularAnimatedDrawable(int color, float strokeWidth) {
        this(color, strokeWidth, 0, false);
    }

    public CircularAnimatedDrawable(int color, float strokeWidth, int backgroundColor) {
        this(color, strokeWidth, backgroundColor, true);
    }

    private CircularAnimatedDrawable(int color, float strokeWidth, int backgroundColor, boolean track) {
        this.strokeWidth = strokeWidth;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(color);
        trackAlpha = Color.alpha(backgroundColor);
        if (track) {
            // Copying paint carries over the stroke style, width and anti-aliasing, so the track
            // differs only in color.
            trackPaint = new Paint(paint);
            trackPaint.setColor(backgroundColor);
        } else {
            trackPaint = null;
        }
        rotation.setInterpolator(new LinearInterpolator());
        rotation.setDuration(1000);
        rotation.setRepeatCount(ValueAnimator.INFINITE);
        // The angle changes only here, so draw shows the start angle of the last update.
        rotation.addUpdateListener(animation -> {
            angle = (float) animation.getAnimatedValue();
            invalidateSelf();
        });
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        oval.set(getBounds());
        // Half of a stroke lies outside its path, so the oval is inset by half the width. For
        // example, 100px bounds with an 8px stroke give an oval from 4 to 96, and the stroke ends
        // exactly at the edge.
        oval.inset(strokeWidth / 2, strokeWidth / 2);
        if (trackPaint != null) {
            // The track is drawn first so the arc paints over it.
            canvas.drawArc(oval, 0, 360, false, trackPaint);
        }
        canvas.drawArc(oval, angle, SWEEP, false, paint);
    }

    @Override
    public void start() {
        // Skips a running animator, so calling start again does not jump the arc back to angle 0.
        if (!rotation.isRunning()) {
            rotation.start();
        }
    }

    @Override
    public void stop() {
        rotation.cancel();
    }

    @Override
    public boolean isRunning() {
        return rotation.isRunning();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        if (trackPaint != null) {
            // Scales the track's alpha by the requested alpha in integer math. For example, a
            // track alpha of 128 with setAlpha(127) gives 128 * 127 / 255 = 63.
            trackPaint.setAlpha(trackAlpha * alpha / 255);
        }
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        // Only the arc gets the filter; the track keeps its color.
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
