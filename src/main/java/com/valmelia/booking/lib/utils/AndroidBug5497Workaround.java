/*
 * Resizes an activity's content view whenever the visible window area changes, such as when the
 * soft keyboard opens or closes. A global layout listener on the first child of the content frame
 * compares the bottom of the visible frame with the root view's height. If the gap is more than a
 * quarter of the height, the child's height is set to the visible area. Otherwise it is set to the
 * full height minus the navigation bar height, worked out from system resources.
 */
package com.valmelia.booking.lib.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Rect;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class AndroidBug5497Workaround {

    // To use this class, simply invoke assistActivity() on an Activity that already has its content view set.

    public static void assistActivity(Activity activity) {
        // The new instance is kept alive only by the layout listener its constructor registers.
        // The content view must already be set, because the constructor reads child 0 of the
        // content frame.
        new AndroidBug5497Workaround(activity);
    }

    /**
     * Starts at 0, so the first layout pass always runs the resize logic.
     */
    private int usableHeightPrevious;
    private FrameLayout.LayoutParams frameLayoutParams;
    private Context context;

    private View childOfContent;

    private boolean isTablet(Context context) {
        // Large and extra-large screen layouts count as tablets, which changes which navigation
        // bar dimension is looked up.
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    private AndroidBug5497Workaround(Activity activity) {
        this.context = activity;
        FrameLayout content = (FrameLayout) activity.findViewById( android.R.id.content);
        childOfContent = content.getChildAt(0);
        // Runs on every global layout of the child. The early return on an unchanged height stops
        // the requestLayout below from looping.
        childOfContent.getViewTreeObserver().addOnGlobalLayoutListener(() -> possiblyResizeChildOfContent());
        frameLayoutParams = (FrameLayout.LayoutParams) childOfContent.getLayoutParams();
    }

    private int computeUsableHeight() {
        Rect r = new Rect();
        childOfContent.getWindowVisibleDisplayFrame(r);
        // The bottom of the visible display frame in window coordinates, which moves up when the
        // keyboard covers part of the window.
        return r.bottom;
    }

    private int getNavBarHeight() {
        if (hasNavBar()) {
            Resources resources = context.getResources();
            int orientation = resources.getConfiguration().orientation;
            boolean isTablet = isTablet(context);
            int navHeightId;
            if (isTablet) {
                // Tablets keep the bar along the bottom in landscape, so a landscape height is
                // used. On phones the landscape bar is on the side, so its width is read.
                navHeightId = resources.getIdentifier(orientation == Configuration.ORIENTATION_PORTRAIT ? "navigation_bar_height" : "navigation_bar_height_landscape", "dimen", "android");
            } else {
                navHeightId = resources.getIdentifier(orientation == Configuration.ORIENTATION_PORTRAIT ? "navigation_bar_height" : "navigation_bar_width", "dimen", "android");
            }

            // getIdentifier returns 0 when the resource does not exist, and then the height falls
            // back to 0.
            if (navHeightId > 0) {
                return resources.getDimensionPixelSize(navHeightId);
            }
        }
        return 0;
    }

    private boolean hasNavBar() {
        Resources resources = context.getResources();
        // Prefers the system's own flag. Only if that resource is absent does it infer a bar from
        // the lack of hardware menu and back keys.
        int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0) {
            return resources.getBoolean(id);
        } else {
            boolean hasMenuKey = ViewConfiguration.get(context).hasPermanentMenuKey();
            boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);

            return !hasMenuKey && !hasBackKey;
        }
    }

    private void possiblyResizeChildOfContent() {
        int usableHeightNow = computeUsableHeight();
        if (usableHeightNow != usableHeightPrevious) {
            // Root view height, taken as the height with no keyboard showing.
            int usableHeightSansKeyboard = childOfContent.getRootView().getHeight();
            int heightDifference = usableHeightSansKeyboard - usableHeightNow;

            // Example: root 2000 and visible bottom 1200 give a difference of 800, which is more
            // than 500, so the height becomes 1200. A difference of 100 is not more than 500, so
            // the height becomes 2000 minus the navigation bar.
            if (heightDifference > (usableHeightSansKeyboard / 4)) {
                // keyboard probably just became visible
                frameLayoutParams.height = usableHeightSansKeyboard - heightDifference;
            } else {
                // keyboard probably just became hidden
                frameLayoutParams.height = usableHeightSansKeyboard - getNavBarHeight();
            }

            childOfContent.requestLayout();
            // Stored after the layout request, so the next pass with the same visible bottom does
            // nothing.
            usableHeightPrevious = usableHeightNow;
        }
    }
}
