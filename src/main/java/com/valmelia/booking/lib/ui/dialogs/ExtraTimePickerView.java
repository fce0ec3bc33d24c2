/*
 * Wheel picker for an extra time in minutes, in steps of 10 from 0 up to the maximum hold-off time
 * from the injected booking properties. The constructor fills the minute values and builds the
 * wheel from their formatted labels. setCurrentValue and getCurrentValue convert between minutes
 * and wheel positions through the same values array.
 */
package com.valmelia.booking.lib.ui.dialogs;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import antistatic.spinnerwheel.AbstractWheel;

import com.valmelia.booking.lib.R;
import com.valmelia.booking.lib.services.BookingPropertiesProvider;
import com.valmelia.booking.lib.services.Injector;
import com.valmelia.booking.lib.ui.adapters.StyledWheelAdapter;
import com.valmelia.booking.lib.utils.format.FormatUtilities;
import com.valmelia.booking.lib.utils.format.FormatUtilitiesFactory;

public class ExtraTimePickerView extends LinearLayout {

    private static final int STEP = 10;

    private FormatUtilities formatUtilities = FormatUtilitiesFactory.getDefaultInstance().getFormatUtilities();

    private AbstractWheel countView;

    private int[] values;

    private ExtraTimeAdapter adapter;

    public ExtraTimePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // In edit mode nothing is inflated, and values and adapter stay null.
        if (!isInEditMode()) {
            inflate(context, R.layout.v_count_picker_extra_time, this);

            fillValues();

            buildView(context);
        }
    }


    private void buildView(Context context) {
        countView = findViewById(R.id.count);

        adapter = new ExtraTimeAdapter(context, format(values));

        countView.setViewAdapter(adapter);
        countView.setCyclic(false);
    }

    private void fillValues() {
        // The length is max / STEP + 1 with integer division; for example a maximum of 45 gives 5
        // entries, 0 to 40, so a remainder below STEP is dropped.
        values = new int[Injector.getInstance().inject(BookingPropertiesProvider.class).getMaxHoldOffTime() / STEP + 1];
        for (int i = 0; i < values.length; i++) {
            values[i] = i * STEP;
        }
    }

    private String[] format(int[] values) {
        String[] formattedValues = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            formattedValues[i] = formatUtilities.formatExtraTimeAfterLanding(values[i]);
        }
        return formattedValues;
    }

    /**
     * Only an exact match moves the wheel; a value off the 10-minute grid leaves the current
     * position unchanged.
     */
    public void setCurrentValue(int currentValue) {
        for (int position = 0; position < adapter.getItemsCount(); position++) {
            if (getMinutesByPosition(position) == currentValue) {
                countView.setCurrentItem(position);
            }
        }
    }

    /**
     * Positions match the values array one to one, because the adapter labels were built from that
     * same array in order.
     */
    private int getMinutesByPosition(int position) {
        return values[position];
    }

    public int getCurrentValue() {
        return getMinutesByPosition(countView.getCurrentItem());
    }


    /**
     * Only sets the centred item layout used for the labels.
     */
    private static class ExtraTimeAdapter extends StyledWheelAdapter<String> {

        ExtraTimeAdapter(Context context, String[] items) {
            super(context, items, R.layout.wheel_item_layout_gravity_center);
        }
    }

}
