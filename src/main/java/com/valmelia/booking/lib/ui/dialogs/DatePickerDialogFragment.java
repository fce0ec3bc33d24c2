/*
 * Wraps a platform date picker in a dialog fragment with an extra ASAP button, limited to dates
 * from now through the end of the day 60 days ahead. create keeps the two listeners in fields and
 * the start date in the arguments. onCreate builds the calendar in the configured time zone. When
 * a listener field is empty, onCreate takes the parent fragment or the activity if it implements
 * the matching interface. onCreateDialog then builds the picker from those fields.
 */
package com.valmelia.booking.lib.ui.dialogs;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.valmelia.booking.lib.Configuration;
import com.valmelia.booking.lib.R;
import com.valmelia.booking.lib.utils.DateUtilities;

import java.util.Calendar;
import java.util.Date;

public class DatePickerDialogFragment extends DialogFragment {

    public static final String DATE = "date";

    DatePickerDialog.OnDateSetListener callback;
    DialogInterface.OnClickListener clickCallback;
    Calendar cal;

    public static DatePickerDialogFragment create(DatePickerDialog.OnDateSetListener listener,
                                                  DialogInterface.OnClickListener clickListener,
                                                  Date date) {
        DatePickerDialogFragment ddf = new DatePickerDialogFragment();
        // The listeners are plain fields; only the date is placed in the arguments. A recreated
        // fragment takes its host as listener, when that is one.
        ddf.callback = listener;
        ddf.clickCallback = clickListener;

        Bundle extras = new Bundle();
        extras.putSerializable(DATE, date);
        ddf.setArguments(extras);

        return ddf;
    }

    @Override
    public void onCreate(final Bundle icicle) {
        super.onCreate(icicle);

        // A missing date falls back to the current moment.
        Date argDate = (Date) getArguments().getSerializable(DATE);
        cal = Calendar.getInstance(Configuration.getInstance().getTimeZone());

        if (argDate == null) {
            argDate = new Date();
        }

        cal.setTime(argDate);
        // The parent fragment is preferred over the activity as the listener source.
        Object host = getParentFragment() != null ? getParentFragment() : getActivity();
        if (callback == null && host instanceof DatePickerDialog.OnDateSetListener) {
            callback = (DatePickerDialog.OnDateSetListener) host;
        }
        if (clickCallback == null && host instanceof DialogInterface.OnClickListener) {
            clickCallback = (DialogInterface.OnClickListener) host;
        }
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        // callback may still be null here, in which case the platform dialog does not report the
        // picked date.
        DatePickerDialog.OnDateSetListener listener = callback;

        DatePickerDialog diag = new DatePickerDialog(getActivity(), listener, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
        diag.setButton(Dialog.BUTTON_NEUTRAL, getString(R.string.asap), (dialog, which) -> {
            // Without a listener, ASAP only closes the dialog.
            if (clickCallback != null) {
                clickCallback.onClick(dialog, which);
            }
            // Dismissed after the callback runs, whether or not one is set.
            dialog.dismiss();
        });

        // latest selectable date: 60 days from now
        long dayInMs = new Date().getTime() + 60L * 24 * 60 * 60000;
        // Moving to the end of that day keeps the whole 60th day selectable.
        long endOfDay = DateUtilities.getEndOfDay(dayInMs);
        diag.getDatePicker().setMaxDate(endOfDay);
        // The minimum is one second before the current moment, so today is the earliest day that
        // can be picked.
        diag.getDatePicker().setMinDate(new Date().getTime() - 1000);

        return diag;
    }
}
