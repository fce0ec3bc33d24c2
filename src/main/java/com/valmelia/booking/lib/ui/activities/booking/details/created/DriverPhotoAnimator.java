/*
 * Animates a view between a thumbnail's rectangle and the container's full bounds by moving and
 * scaling it from its top-left corner. zoomImageFromThumb stores the thumbnail's bounds and start
 * scale in fields that collapsePhoto uses as its target, so a zoom in has to come before a
 * collapse. Both go through animate, which keeps one running animator and cancels it before
 * starting the next.
 */
package com.valmelia.booking.lib.ui.activities.booking.details.created;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;

/**
 * Zooms the driver photo from its thumbnail up to the expanded image over the container, and back
 * down to the thumbnail.
 */
class DriverPhotoAnimator {
    private static final long DURATION = 300L;

    private final View container;
    private final Rect startBounds = new Rect();
    private float startScale;
    private boolean photoExpanded;
    private Animator currentAnimator;

    DriverPhotoAnimator(View container) {
        this.container = container;
    }

    boolean isPhotoExpanded() {
        return photoExpanded;
    }

    void zoomImageFromThumb(View thumb, View expanded) {
        Rect finalBounds = new Rect();
        Point offset = new Point();
        thumb.getGlobalVisibleRect(startBounds);
        container.getGlobalVisibleRect(finalBounds, offset);
        // Shifting both rectangles by the container's global offset puts them in the container's
        // coordinates, where the expanded view's X and Y are set.
        startBounds.offset(-offset.x, -offset.y);
        finalBounds.offset(-offset.x, -offset.y);
        // Width ratio only: a 100 px thumbnail in a 400 px container starts the view at 0.25 and
        // grows it to 1.
        startScale = (float) startBounds.width() / finalBounds.width();

        thumb.setAlpha(0f);
        expanded.setVisibility(View.VISIBLE);
        // A top-left pivot keeps the scaled view anchored at the X and Y it is moved to, so the
        // bounds' left and top line up with its corner.
        expanded.setPivotX(0f);
        expanded.setPivotY(0f);
        expanded.setX(startBounds.left);
        expanded.setY(startBounds.top);
        expanded.setScaleX(startScale);
        expanded.setScaleY(startScale);
        animate(expanded, finalBounds.left, finalBounds.top, 1f, null);
        photoExpanded = true;
    }

    void collapsePhoto(View thumb, View expanded) {
        // Restores the thumbnail and hides the expanded view only when this collapse ends without
        // being cancelled.
        animate(expanded, startBounds.left, startBounds.top, startScale, () -> {
            thumb.setAlpha(1f);
            expanded.setVisibility(View.GONE);
        });
        // Flips as soon as the collapse starts, not when its animation ends.
        photoExpanded = false;
    }

    private void animate(View expanded, float x, float y, float scale, Runnable end) {
        if (currentAnimator != null) {
            currentAnimator.cancel();
        }
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(expanded, View.X, x),
                ObjectAnimator.ofFloat(expanded, View.Y, y),
                ObjectAnimator.ofFloat(expanded, View.SCALE_X, scale),
                ObjectAnimator.ofFloat(expanded, View.SCALE_Y, scale));
        set.setDuration(DURATION);
        set.addListener(new AnimatorListenerAdapter() {
            // Android calls onAnimationEnd after onAnimationCancel as well; this per-animation
            // flag keeps a cancelled run from calling its end step.
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                currentAnimator = null;
                if (end != null && !cancelled) {
                    end.run();
                }
            }
        });
        currentAnimator = set;
        set.start();
    }
}
