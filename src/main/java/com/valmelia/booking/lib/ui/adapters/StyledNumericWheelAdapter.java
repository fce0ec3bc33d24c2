package com.valmelia.booking.lib.ui.adapters;

import android.content.Context;

import com.valmelia.booking.lib.R;

import antistatic.spinnerwheel.adapters.NumericWheelAdapter;

/**
 * Numeric wheel adapter (minValue..maxValue, optionally formatted) that shows its numbers in one of
 * the app's wheel item layouts (the text goes to the layout's {@code android.R.id.text1}).
 */
public class StyledNumericWheelAdapter extends NumericWheelAdapter {

    public StyledNumericWheelAdapter(Context context, int minValue, int maxValue, String format) {
        this(context, minValue, maxValue, format, R.layout.wheel_item_layout_gravity_center);
    }

    public StyledNumericWheelAdapter(Context context, int minValue, int maxValue, String format, int itemResource) {
        super(context, minValue, maxValue, format);
        setItemResource(itemResource);
        setItemTextResource(android.R.id.text1);
    }
}
