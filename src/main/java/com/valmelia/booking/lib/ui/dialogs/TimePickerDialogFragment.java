/*
 * Lets the user pick a date and time on three wheels, or optionally choose "as soon as possible".
 * The day wheel covers 60 days starting today. The earliest allowed time is now plus responseTime
 * minutes, rounded down to five minutes, plus ten. While the day wheel is on today, the hour wheel
 * starts at that earliest hour, and while it is also on that first hour, the minute wheel starts
 * at the earliest minute. The change listeners swap wheel adapters and shift indices to keep this
 * true. Both buttons report through the static timePickedCallback, which create sets and which a
 * recreated dialog replaces with its host.
 */
package com.valmelia.booking.lib.ui.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.adapters.NumericWheelAdapter;

import com.valmelia.booking.lib.Configuration;
import com.valmelia.booking.lib.R;
import com.valmelia.booking.lib.ui.adapters.StyledWheelAdapter;
import com.valmelia.booking.lib.utils.format.FormatUtilitiesFactory;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class TimePickerDialogFragment extends DialogFragment {

    public static final String WITH_ASAP = "with_asap";

    /**
     * Initial time the wheels show; the ASAP button returns it unchanged.
     */
    Calendar start;
    private static final String CALENDAR = "calendar";

    androidx.appcompat.app.AlertDialog alert;

    private static final String RESPONSE_TIME = "response_time";
    /**
     * Minutes added to the current time before the earliest selectable time is rounded.
     */
    private int responseTime;

    private boolean withAsap;

    /**
     * Uses no response-time offset and shows the ASAP button.
     */
    public static TimePickerDialogFragment create(Calendar start,
                                                  OnTimePickedListener timePickedCallback) {
        return create(start, timePickedCallback, 0, true);
    }

    public static TimePickerDialogFragment create(Calendar start,
                                                  OnTimePickedListener timePickedCallback,
                                                  int responseTime, boolean withAsap) {
        TimePickerDialogFragment fragment = new TimePickerDialogFragment();
        // The callback is a static field, so the latest create call sets it for every instance.
        // A recreated one takes its host instead, when that is a listener.
        TimePickerDialogFragment.timePickedCallback = timePickedCallback;
        Bundle args = new Bundle();
        args.putSerializable(CALENDAR, start);
        args.putInt(RESPONSE_TIME, responseTime);
        args.putBoolean(WITH_ASAP, withAsap);

        fragment.setArguments(args);
        return fragment;
    }

    /**
     * A non-null savedInstanceState means the dialog is being recreated. Then the callback is
     * taken from the parent fragment, or else the activity, but only when that host implements
     * OnTimePickedListener; otherwise the static value is left as it is.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();

        if (arguments != null) {
            start = (Calendar) arguments.getSerializable(CALENDAR);
            responseTime = arguments.getInt(RESPONSE_TIME);
            withAsap = arguments.getBoolean(WITH_ASAP);
        }
        Object host = getParentFragment() != null ? getParentFragment() : getActivity();
        if (savedInstanceState != null && host instanceof OnTimePickedListener) {
            timePickedCallback = (OnTimePickedListener) host;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View layout = inflater.inflate(R.layout.v_time_picker, null);
        Calendar today = Calendar.getInstance(Configuration.getInstance().getTimeZone());
        today.add(Calendar.MINUTE, responseTime);
        // Example: at 14:07 with responseTime 0, 7 / 5 × 5 + 10 = 15 gives 14:15. At 14:57 the
        // minute becomes 65, which the lenient Calendar rolls to 15:05, so todayHour follows the
        // rollover.
        today.set(Calendar.MINUTE, today.get(Calendar.MINUTE) / 5 * 5 + 10);
        int todayHour = today.get(Calendar.HOUR_OF_DAY);
        int todayMin = today.get(Calendar.MINUTE);

        AbstractWheel days = (AbstractWheel) layout.findViewById(R.id.day);
        // Index 0 is today. A day-of-year past the year's end rolls into the next year, because
        // Calendar is lenient.
        String[] daysArray = new String[60];
        for (int i = 0; i < daysArray.length; i++) {
            Calendar cal = Calendar.getInstance(Configuration.getInstance().getTimeZone());
            cal.set(Calendar.DAY_OF_YEAR, today.get(Calendar.DAY_OF_YEAR) + i);
            daysArray[i] = FormatUtilitiesFactory.getDefaultInstance().getFormatUtilities().formatDateOnly(cal.getTime());
        }
        days.setViewAdapter(new StyledWheelAdapter<>(getActivity(), daysArray, R.layout.wheel_item_layout_gravity_right));
        days.setCyclic(false);

        final AbstractWheel hours = (AbstractWheel) layout.findViewById(R.id.hours);

        // Only day-of-year is compared. On today, the hour index is offset by todayHour, so with
        // todayHour 14 a start at 16:00 is index 2.
        if (start.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR)) {
            hours.setViewAdapter(new NumericWheelAdapter(getActivity(), todayHour, 23));
            hours.setCyclic(false);
            hours.setCurrentItem(start.get(Calendar.HOUR_OF_DAY) - todayHour);
        } else {
            hours.setViewAdapter(new NumericWheelAdapter(getActivity(), 0, 23));
            hours.setCyclic(true);
            hours.setCurrentItem(start.get(Calendar.HOUR_OF_DAY));
        }

        final AbstractWheel mins = (AbstractWheel) layout.findViewById(R.id.mins);
        // The minute wheel is narrowed only when start is in today's first selectable hour; then
        // the index is the minute minus todayMin.
        if (start.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR) && start.get(Calendar.HOUR_OF_DAY) == today
                .get(Calendar.HOUR_OF_DAY)) {
            mins.setViewAdapter(new NumericWheelAdapter(getActivity(), todayMin, 59, "%02d"));
            mins.setCyclic(false);
            mins.setCurrentItem(start.get(Calendar.MINUTE) - todayMin);
        } else {
            mins.setViewAdapter(new NumericWheelAdapter(getActivity(), 0, 59, "%02d"));
            mins.setCyclic(true);
            mins.setCurrentItem(start.get(Calendar.MINUTE));
        }

        // When start falls in the next year, the length of today's year is added so the index
        // still counts days from today. Example: today is day 360 of a 365-day year and start is
        // day 3, giving 3 + 365 - 360 = 8.
        int plusDays = 0;
        if (start.get(Calendar.YEAR) - today.get(Calendar.YEAR) == 1) {
            plusDays = ((GregorianCalendar) Calendar.getInstance(Configuration.getInstance().getTimeZone())).isLeapYear(today
                    .get(Calendar.YEAR)) ? 366 : 365;
        }
        days.setCurrentItem(start.get(Calendar.DAY_OF_YEAR) + plusDays - today.get(Calendar.DAY_OF_YEAR));

        // Acts only while the day wheel is on today. Leaving hour index 0 widens the minutes to
        // 0–59 and turns the index into the absolute minute; for example, with todayMin 15, index
        // 5 becomes item 20. Returning to index 0 narrows the wheel again and clamps minutes below
        // todayMin to its first item.
        hours.addChangingListener((wheel, oldValue, newValue) -> {
            if (getActivity() != null) {
                if (days.getCurrentItem() == 0) {
                    if (newValue > 0) {
                        mins.setViewAdapter(new NumericWheelAdapter(getActivity(), 0,
                                59, "%02d"));
                        if (oldValue == 0) {
                            mins.setCurrentItem(mins.getCurrentItem() + todayMin);
                        }
                        mins.setCyclic(true);
                    } else {
                        mins.setViewAdapter(new NumericWheelAdapter(getActivity(),
                                todayMin, 59, "%02d"));
                        if (mins.getCurrentItem() > todayMin) {
                            mins.setCurrentItem(mins.getCurrentItem() - todayMin);
                        } else {
                            mins.setCurrentItem(0);
                        }
                        mins.setCyclic(false);
                    }
                }
            }
        });

        // Hour and minute indices are shifted only when leaving or returning to today. Moving
        // between two later days just resets the adapters and keeps the indices.
        days.addChangingListener((wheel, oldValue, newValue) -> {
            if (getActivity() != null) {
                if (newValue > 0) {
                    mins.setViewAdapter(new NumericWheelAdapter(getActivity(), 0,
                            59, "%02d"));
                    if (hours.getCurrentItem() == 0 && oldValue == 0) {
                        mins.setCurrentItem(mins.getCurrentItem() + todayMin);
                    }
                    mins.setCyclic(true);
                    hours.setViewAdapter(new NumericWheelAdapter(getActivity(), 0, 23));
                    if (oldValue == 0) {
                        hours.setCurrentItem(hours.getCurrentItem() + todayHour);
                    }
                    hours.setCyclic(true);
                } else {
                    hours.setViewAdapter(new NumericWheelAdapter(getActivity(), todayHour, 23));
                    if (hours.getCurrentItem() > todayHour) {
                        hours.setCurrentItem(hours.getCurrentItem() - todayHour);
                    } else {
                        hours.setCurrentItem(0);
                    }
                    hours.setCyclic(false);
                    if (hours.getCurrentItem() == 0) {
                        mins.setViewAdapter(new NumericWheelAdapter(getActivity(),
                                todayMin, 59, "%02d"));
                        if (mins.getCurrentItem() > todayMin) {
                            mins.setCurrentItem(mins.getCurrentItem() - todayMin);
                        } else {
                            mins.setCurrentItem(0);
                        }
                        mins.setCyclic(false);
                    }
                }
            }
        });

        builder.setTitle(withAsap ? getString(R.string.set_pickup_time) : getString(R.string.enter_scheduled_landing))
                .setView(layout)
                .setPositiveButton(getString(R.string.ok), (dialog, id) -> {
                    // Hour and minute are parsed from the adapters' item labels, so a narrowed
                    // wheel still yields real clock values. Seconds and milliseconds keep the
                    // current time's values, and a day past the year's end rolls over: day 365
                    // plus index 3 gives day 3 of the next 365-day year.
                    Calendar chosenDate = Calendar.getInstance(Configuration.getInstance().getTimeZone());
                    chosenDate.set(Calendar.YEAR, today.get(Calendar.YEAR));
                    chosenDate.set(Calendar.DAY_OF_YEAR, today.get(Calendar.DAY_OF_YEAR)
                            + days.getCurrentItem());
                    chosenDate.set(Calendar.HOUR_OF_DAY, Integer.parseInt(((NumericWheelAdapter) hours.getViewAdapter())
                            .getItemText(hours.getCurrentItem()).toString()));
                    chosenDate.set(Calendar.MINUTE, Integer.parseInt(((NumericWheelAdapter) mins.getViewAdapter())
                            .getItemText(mins.getCurrentItem()).toString()));
                    if (timePickedCallback != null) {
                        timePickedCallback.onTimePicked(chosenDate, false);
                    }
                });

        // ASAP reports the original start calendar with asap=true instead of the wheel values.
        if (withAsap) {
            builder.setNeutralButton(getString(R.string.asap), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (timePickedCallback != null) {
                        timePickedCallback.onTimePicked(start, true);
                    }
                }
            });
        }

        alert = builder.create();
        return alert;
    }

    /**
     * asap is false for the OK button and true for the ASAP button.
     */
    public interface OnTimePickedListener {
        void onTimePicked(Calendar cal, boolean asap);
    }

    /**
     * Static, so one listener is shared by every instance of this dialog.
     */
    static OnTimePickedListener timePickedCallback;


}
