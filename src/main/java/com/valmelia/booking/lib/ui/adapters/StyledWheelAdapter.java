package com.valmelia.booking.lib.ui.adapters;

import android.content.Context;

import com.valmelia.booking.lib.R;

import antistatic.spinnerwheel.adapters.ArrayWheelAdapter;

/**
 * Wheel adapter that shows its items in one of the app's wheel item layouts
 * (the text goes to the layout's {@code android.R.id.text1}).
 */
public class StyledWheelAdapter<T> extends ArrayWheelAdapter<T> {

    public StyledWheelAdapter(Context context, T[] items) {
        this(context, items, R.layout.wheel_item_layout_gravity_center);
    }

    public StyledWheelAdapter(Context context, T[] items, int itemResource) {
        super(context, items);
        setItemResource(itemResource);
        setItemTextResource(android.R.id.text1);
    }
}
