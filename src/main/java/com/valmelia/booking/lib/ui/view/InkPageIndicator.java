/*
 * Draws one dot per page of the attached ViewPager's adapter in a row centered in the view, with
 * the current page opaque and the others faint. setViewPager registers this view as the pager's
 * page-change listener and reads the current page. onPageSelected then updates it, re-measures and
 * redraws. Until a pager with an adapter is attached, the count is 0, so only the padding is
 * measured and nothing is drawn.
 */
package com.valmelia.booking.lib.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Row of dots under a ViewPager, one per page, the current one drawn opaque.
 */
public class InkPageIndicator extends View implements ViewPager.OnPageChangeListener {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private final float gap;
    private ViewPager viewPager;
    private int current;

    public InkPageIndicator(Context context) {
        this(context, null);
    }

    public InkPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // The radius of 4dp and the gap of 12dp are turned into pixels; at density 2 these are 8px
        // and 24px.
        radius = 4 * density;
        gap = 12 * density;
        paint.setColor(Color.WHITE);
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(this);
        // The listener hears only later selections, so the page shown now is read here.
        current = viewPager.getCurrentItem();
        invalidate();
    }

    private int count() {
        return viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Dot diameters plus the gaps between them, plus padding. For example, 3 pages at density
        // 2 give 3 * 16 + 2 * 24 = 96px.
        int width = (int) (getPaddingLeft() + getPaddingRight() + count() * 2 * radius + Math.max(0, count() - 1) * gap);
        int height = (int) (getPaddingTop() + getPaddingBottom() + 2 * radius);
        // resolveSize lets an exact spec, or a smaller at-most spec, from the parent override the
        // wanted size.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = count();
        float total = count * 2 * radius + Math.max(0, count - 1) * gap;
        // x is the center of the first dot, placed so the row is centered. With a width of 200, a
        // total of 96 and a radius of 8, the first center is 52 + 8 = 60.
        float x = (getWidth() - total) / 2 + radius;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            // Dots other than the current one get alpha 90 out of 255.
            paint.setAlpha(i == current ? 255 : 90);
            canvas.drawCircle(x, y, radius, paint);
            x += 2 * radius + gap;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        current = position;
        // Re-measures so that a changed page count resizes the row.
        requestLayout();
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
