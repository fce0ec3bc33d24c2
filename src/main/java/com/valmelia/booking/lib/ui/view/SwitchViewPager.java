/*
 * A ViewPager whose swiping can be turned off. While paging is off, both touch methods return
 * false without passing the event to ViewPager, so it neither steals touches nor drags.
 * switchToNextPage and switchToPreviousPage still move one page from code through setCurrentItem.
 */
package com.valmelia.booking.lib.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager whose swiping can be switched off; pages are then changed from code only.
 */
public class SwitchViewPager extends ViewPager {

    private boolean pagingEnabled = true;

    public SwitchViewPager(Context context) {
        super(context);
    }

    public SwitchViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPagingEnabled(boolean enabled) {
        pagingEnabled = enabled;
    }

    public void switchToNextPage() {
        setCurrentItem(getCurrentItem() + 1);
    }

    public void switchToPreviousPage() {
        setCurrentItem(getCurrentItem() - 1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The && short-circuits, so with paging off super never sees the event and no drag can
        // begin.
        return pagingEnabled && super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return pagingEnabled && super.onTouchEvent(ev);
    }
}
