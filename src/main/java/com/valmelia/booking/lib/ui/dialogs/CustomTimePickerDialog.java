/*
 * Time picker dialog that writes each changed hour and minute into the given calendar, and
 * disables the positive button while the resulting time is earlier than now.
 */
package com.valmelia.booking.lib.ui.dialogs;

import android.app.TimePickerDialog;
import android.content.Context;
import android.widget.Button;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.Date;

public class CustomTimePickerDialog extends TimePickerDialog {

    /**
     * The caller's calendar is changed in place and keeps its date part, so the same instance
     * holds the picked time and the check against now includes its date.
     */
    Calendar calendar;

    public CustomTimePickerDialog(Context context, OnTimeSetListener listener, Calendar calendar, boolean is24HourView) {
        super(context, 0, listener, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), is24HourView);
        this.calendar = calendar;
    }

    @Override
    public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
        super.onTimeChanged(view, hourOfDay, minute);
        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        calendar.set(Calendar.MINUTE, minute);

        Date now = new Date();
        if (calendar.getTime().before(now)) {
            Button positiveBtn = this.getButton(TimePickerDialog.BUTTON_POSITIVE);
            // getButton can return null before the dialog is shown, hence the null checks.
            if (positiveBtn != null) positiveBtn.setEnabled(false);
        } else {
            Button positiveBtn = this.getButton(TimePickerDialog.BUTTON_POSITIVE);
            if (positiveBtn != null) positiveBtn.setEnabled(true);
        }
    }
}
