// Stand-in for Rambler's ru.rambler.libs.swipe_layout.SwipeLayout (swipe-layout, not served): a row
// whose first child is the content and whose other children sit beside it, off screen (on the left
// when their layout_gravity is left/start, else on the right). Dragging the content sideways
// reveals them; a drag past half a side view's width settles open at its edge (the clamp), anything
// less settles back closed.
package ru.rambler.libs.swipe_layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SwipeLayout extends FrameLayout {
    /**
     * In this stub only onBeginSwipe and onSwipeClampReached are ever called, and the two
     * sticky-edge callbacks never fire. The library reports through them when a side view reaches
     * its sticky edge.
     */
    public interface OnSwipeListener {
        void onBeginSwipe(SwipeLayout swipeLayout, boolean moveToRight);

        void onSwipeClampReached(SwipeLayout swipeLayout, boolean moveToRight);

        void onLeftStickyEdge(SwipeLayout swipeLayout, boolean moveToRight);

        void onRightStickyEdge(SwipeLayout swipeLayout, boolean moveToRight);
    }

    private final int touchSlop;
    private OnSwipeListener onSwipeListener;
    private boolean swipeEnabled = true;
    private int offset;
    private float downX, lastX;
    private boolean dragging;
    private ValueAnimator animator;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnSwipeListener(OnSwipeListener listener) {
        onSwipeListener = listener;
    }

    public void setSwipeEnabled(boolean enabled) {
        swipeEnabled = enabled;
    }

    /** Closes at once. */
    public void reset() {
        if (animator != null) animator.cancel();
        setOffset(0);
    }

    /** Closes with an animation. */
    public void animateReset() {
        settle(0);
    }

    private boolean isLeftSide(View child) {
        int gravity = Gravity.getAbsoluteGravity(((LayoutParams) child.getLayoutParams()).gravity, getLayoutDirection());
        return (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.LEFT;
    }

    /** How far the content may move: right (positive, left side views) or left (negative). */
    private int limit(boolean toRight) {
        int limit = 0;
        for (int i = 1; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (isLeftSide(child) == toRight) limit = Math.max(limit, child.getMeasuredWidth());
        }
        return toRight ? limit : -limit;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (getChildCount() == 0) return;
        View content = getChildAt(0);
        int width = right - left;
        content.layout(offset, 0, offset + width, content.getMeasuredHeight());
        for (int i = 1; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int x = isLeftSide(child) ? offset - w : offset + width;
            child.layout(x, 0, x + w, child.getMeasuredHeight());
        }
    }

    private void setOffset(int value) {
        offset = value;
        requestLayout();
    }

    private void settle(int target) {
        if (animator != null) animator.cancel();
        animator = ValueAnimator.ofInt(offset, target);
        animator.addUpdateListener(a -> setOffset((Integer) a.getAnimatedValue()));
        animator.start();
    }

    /** Starts a drag once the finger has moved sideways past the touch slop. */
    private boolean dragStarted(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = lastX = event.getX();
            dragging = false;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !dragging
                && Math.abs(event.getX() - downX) > touchSlop) {
            dragging = true;
            lastX = event.getX();
            if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
            if (onSwipeListener != null) onSwipeListener.onBeginSwipe(this, event.getX() > downX);
        }
        return dragging;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return swipeEnabled && dragStarted(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!swipeEnabled) return false;
        int action = event.getActionMasked();
        if (!dragging) {
            dragStarted(event);
        } else if (action == MotionEvent.ACTION_MOVE) {
            setOffset(Math.max(limit(false), Math.min(limit(true), offset + (int) (event.getX() - lastX))));
            lastX = event.getX();
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            dragging = false;
            int edge = limit(offset > 0);
            boolean open = edge != 0 && Math.abs(offset) * 2 >= Math.abs(edge);
            settle(open ? edge : 0);
            if (open && onSwipeListener != null) onSwipeListener.onSwipeClampReached(this, offset > 0);
        }
        return true;
    }
}
