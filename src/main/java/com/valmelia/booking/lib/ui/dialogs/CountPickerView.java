/*
 * Wheel picker for an integer between a minimum and a maximum limit, set up through chained
 * setters followed by build. The constructor already builds the wheel while count and both limits
 * are still zero. Callers therefore set count and limits and then call build, which replaces the
 * adapter and selection with the new values.
 */
package com.valmelia.booking.lib.ui.dialogs;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import antistatic.spinnerwheel.AbstractWheel;

import com.valmelia.booking.lib.R;
import com.valmelia.booking.lib.ui.adapters.StyledNumericWheelAdapter;

public class CountPickerView extends LinearLayout {

    private AbstractWheel countView;

    private int count;
    private int minLimit;
    private int maxLimit;

    public CountPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // In the layout editor nothing is inflated and countView stays null.
        if (!isInEditMode()) {
            inflate(context, R.layout.v_count_picker, this);

            buildView(context);
        }

    }


    private void buildView(Context context) {
        countView = (AbstractWheel) findViewById(R.id.count);

        countView.setViewAdapter(new StyledNumericWheelAdapter(context, minLimit, maxLimit, null, R.layout.wheel_item_layout_gravity_center));
        // Wheel positions start at minLimit; for example min 2 and count 5 select position 3.
        countView.setCurrentItem(count - minLimit);
        countView.setCyclic(false);
    }

    public CountPickerView build() {
        buildView(getContext());

        return this;
    }

    public int getCount() {
        // Reverses the offset used in buildView, so position 3 with min 2 gives back 5.
        return minLimit + countView.getCurrentItem();
    }

    public CountPickerView setCount(int count) {
        this.count = count;
        return this;
    }

    public CountPickerView setMaxLimit(int maxLimit) {
        this.maxLimit = maxLimit;
        return this;
    }

    public CountPickerView setMinLimit(int minLimit) {
        this.minLimit = minLimit;
        return this;
    }
}
