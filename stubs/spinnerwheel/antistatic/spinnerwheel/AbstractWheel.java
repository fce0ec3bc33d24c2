// Stand-in for android-spinnerwheel's antistatic.spinnerwheel.AbstractWheel (never published to
// Maven Central): a plain wheel that shows the current item with up to two neighbours on each side
// (the current one selected and marked by a background colour). A drag moves one item per item height;
// a tap on a neighbour selects it.
package antistatic.spinnerwheel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import antistatic.spinnerwheel.adapters.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractWheel extends LinearLayout {
    private static final int SIDE_ITEMS = 2;
    private static final int CURRENT_BACKGROUND = 0xFFFFE082;

    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final int touchSlop;
    private WheelViewAdapter viewAdapter;
    private int currentItem;
    private boolean cyclic;
    private float lastY;
    private boolean dragging;

    public AbstractWheel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * The stub does not watch the adapter, so changes inside it show only after the next rebuild.
     * The library's wheel registers a data-set observer on its adapter and redraws when the data
     * changes.
     */
    public void setViewAdapter(WheelViewAdapter adapter) {
        viewAdapter = adapter;
        rebuild();
    }

    public WheelViewAdapter getViewAdapter() {
        return viewAdapter;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        setCurrentItem(index, false);
    }

    /**
     * Out-of-range indexes wrap on a cyclic wheel and are ignored otherwise; a change is reported
     * to the changing listeners with the old and new item.
     */
    public void setCurrentItem(int index, boolean animated) {
        // The animated flag is ignored here, so the wheel always jumps straight to the item. The
        // library's wheel scrolls to the item when animated is true.
        int count = viewAdapter == null ? 0 : viewAdapter.getItemsCount();
        if (count == 0) return;
        if (index < 0 || index >= count) {
            if (!cyclic) return;
            index = ((index % count) + count) % count;
        }
        if (index == currentItem) return;
        int old = currentItem;
        currentItem = index;
        for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) listener.onChanged(this, old, index);
        rebuild();
    }

    public boolean isCyclic() {
        return cyclic;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        rebuild();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void removeChangingListener(OnWheelChangedListener listener) {
        changingListeners.remove(listener);
    }

    private void rebuild() {
        removeAllViews();
        int count = viewAdapter == null ? 0 : viewAdapter.getItemsCount();
        for (int offset = -SIDE_ITEMS; offset <= SIDE_ITEMS && count > 0; offset++) {
            int index = currentItem + offset;
            if (cyclic) index = ((index % count) + count) % count;
            else if (index < 0 || index >= count) continue;
            // Every item view is made anew, with null passed as the view to reuse. The library's
            // wheel recycles its item views instead.
            View item = viewAdapter.getItem(index, null, this);
            item.setSelected(offset == 0);
            if (offset == 0) item.setBackgroundColor(CURRENT_BACKGROUND);
            int target = currentItem + offset;
            item.setOnClickListener(v -> setCurrentItem(target, true));
            addView(item);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastY = event.getY();
            dragging = false;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(event.getY() - lastY) > touchSlop) {
            dragging = true;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            int itemHeight = getChildCount() == 0 ? 0 : getHeight() / getChildCount();
            if (itemHeight > 0 && Math.abs(event.getY() - lastY) >= itemHeight) {
                int steps = (int) ((event.getY() - lastY) / itemHeight);
                lastY += steps * itemHeight;
                setCurrentItem(currentItem - steps, true);
            }
        }
        return true;
    }
}
