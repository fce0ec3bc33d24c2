/*
 * Lets the user pick a day, hour and minute on three spinner wheels, within a range from a start
 * time to an optional end time, and publishes each choice as a Date. Callers set start, end and
 * selected through the setters, then call build(), which clamps the selection into the range and
 * rebuilds the wheels. The constructor builds once with the current time and no end. buildView
 * fills the day, hour and minute adapters and positions the wheels. It then attaches change
 * listeners that narrow the hour and minute ranges on the first and last day and re-emit get().
 */
package com.valmelia.booking.lib.ui.dialogs;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.OnWheelChangedListener;
import antistatic.spinnerwheel.adapters.NumericWheelAdapter;

import com.valmelia.booking.lib.Configuration;
import com.valmelia.booking.lib.R;
import com.valmelia.booking.lib.ui.adapters.StyledNumericWheelAdapter;
import com.valmelia.booking.lib.ui.adapters.StyledWheelAdapter;
import com.valmelia.booking.lib.utils.StringUtilities;
import com.valmelia.booking.lib.utils.format.FormatUtilitiesFactory;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import rx.Observable;
import rx.subjects.PublishSubject;

public class TimePickerView extends LinearLayout implements ITimePickerView {

    /**
     * Day lengths used to offset a selection that falls in the year after the start.
     */
    private static final int NOT_LEAP_YEAR_DAYS_COUNT = 365;
    private static final int LEAP_YEAR_DAYS_COUNT = 366;
    /**
     * Minute items use a left-aligned layout; the day wheel uses a right-aligned one.
     */
    private static final int ITEM_RESOURCE_MIN = R.layout.wheel_item_layout_gravity_left;
    /**
     * Receives get() after wheel changes and on each build; as a PublishSubject it gives
     * subscribers only the values emitted after they subscribe.
     */
    private final PublishSubject<Date> currentSelectedDateSubject = PublishSubject.create();

    private Calendar start;
    private Calendar selected;
    /**
     * Null means no upper bound, so the day wheel spans 60 days and hours and minutes run to 23
     * and 59.
     */
    private Calendar end;
    private AbstractWheel days;
    private AbstractWheel hours;
    private AbstractWheel mins;

    private OnWheelChangedListener onDaysChangedListener;

    public TimePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // In the layout editor preview the view stays empty, skipping configuration lookups and
        // wheel setup.
        if (isInEditMode()) {
            return;
        }
        // Start and selected default to now in the configured time zone; end stays null until
        // setEnd.
        start = Calendar.getInstance(Configuration.getInstance().getTimeZone());
        selected = Calendar.getInstance(Configuration.getInstance().getTimeZone());

        inflate(context, R.layout.v_time_picker, this);
        // The wheels must be looked up after inflating and before buildView, which uses them.
        injectViews();

        buildView(context);
    }

    private void buildView(Context context) {
        boolean isSameDay = selected.get(Calendar.DAY_OF_YEAR) == start.get(Calendar.DAY_OF_YEAR) && selected.get(Calendar.YEAR) == start.get(Calendar.YEAR);

        boolean isEndDate = end != null && selected.get(Calendar.DAY_OF_YEAR) == end.get(Calendar.DAY_OF_YEAR) && selected.get(Calendar.YEAR) == end.get(Calendar.YEAR);
        // Compares only the hour, so the minute limit below is applied only together with
        // isEndDate.
        boolean isEndHour = end != null && selected.get(Calendar.HOUR_OF_DAY) == end.get(Calendar.HOUR_OF_DAY);

        int maxHour = getMaxHour(isEndDate);
        int maxMinute = isEndDate && isEndHour ? getMaxMinute(true) : getMaxMinute(false);

        // Captured by both listeners below, which recognise the last day as index countDayBetween
        // - 1.
        int countDayBetween = getCountDayBetween(start, end);
        configureDaysAdapter(context, countDayBetween);

        configureHoursAdapter(context, isSameDay, maxHour);

        configureMinutesAdapter(context, isSameDay, maxMinute);

        // Runs after the configure methods removed the old listeners and before new ones are
        // added, so positioning the day wheel does not trigger the day logic.
        setCurrentTime();

        onHoursChangedListener = (wheel, oldValue, newValue) -> {
            boolean endDay = days.getCurrentItem() == countDayBetween - 1;
            boolean startDay = days.getCurrentItem() == 0;
            // On the start day the hour adapter begins at the start hour, so the item index is
            // shifted by it; e.g. start 14:00 and index 2 give hour 16.
            int corrector = startDay ? start.get(Calendar.HOUR_OF_DAY) : 0;
            boolean endHours = end != null && newValue + corrector == end.get(Calendar.HOUR_OF_DAY);
            boolean startHours = newValue + corrector == start.get(Calendar.HOUR_OF_DAY);
            boolean endHourPosition = endDay && endHours;
            boolean startHourPosition = startDay && startHours;
            int maxMinuteBaseOnCurrentHours = getMaxMinute(endHourPosition);
            int minMinuteBaseOnCurrentHours = startHourPosition ? start.get(Calendar.MINUTE) : 0;
            // Read before the adapter is replaced, since afterwards the same index would map to a
            // different value.
            int currentMinute = getCurrentValue(mins);
            mins.setViewAdapter(createMinutesAdapter(context, minMinuteBaseOnCurrentHours, maxMinuteBaseOnCurrentHours));
            mins.setCyclic(!((startDay && startHours) || (endDay && endHours)));
            // Clamping applies only on the first or last day, where the minute range is narrower;
            // e.g. with start 10:25, minute 15 becomes 25, which is index 0.
            if (startDay || endDay) {
                if (currentMinute < minMinuteBaseOnCurrentHours) {
                    currentMinute = minMinuteBaseOnCurrentHours;
                } else if (currentMinute > maxMinuteBaseOnCurrentHours) {
                    currentMinute = maxMinuteBaseOnCurrentHours;
                }
            }
            mins.setCurrentItem(Math.max(currentMinute - minMinuteBaseOnCurrentHours, 0));
            currentSelectedDateSubject.onNext(get());
        };
        hours.addChangingListener(onHoursChangedListener);

        onDaysChangedListener = (wheel, oldValue, newValue) -> {
            boolean daysEndPosition = end != null && newValue == countDayBetween - 1;
            boolean hoursEndPosition = end != null && getCurrentValue(hours) == end.get(Calendar.HOUR_OF_DAY);
            int maxHourBasedOnEndDays = getMaxHour(daysEndPosition);
            int maxMinuteBaseOnEndDays = getMaxMinute(daysEndPosition && hoursEndPosition);
            // Returning to the start day: the hour adapter now begins at the start hour, so
            // indexes shift down by it and earlier hours collapse to index 0. With start 14:30,
            // 16:10 becomes index 2; 09:45 becomes hour index 0 and then minute index 15, which
            // shows 45.
            if (newValue == 0 && oldValue > 0) {
                int corrector = start.get(Calendar.HOUR_OF_DAY);
                hours.setViewAdapter(createHoursAdapter(context, corrector, maxHourBasedOnEndDays));
                if (hours.getCurrentItem() > corrector) {
                    hours.setCurrentItem(hours.getCurrentItem() - corrector);
                } else {
                    hours.setCurrentItem(0);
                }
                hours.setCyclic(false);
                if (hours.getCurrentItem() == 0) {
                    corrector = start.get(Calendar.MINUTE);
                    mins.setViewAdapter(createMinutesAdapter(context, corrector, maxMinuteBaseOnEndDays));
                    if (mins.getCurrentItem() > corrector) {
                        mins.setCurrentItem(Math.max(mins.getCurrentItem() - corrector, 0));
                    } else {
                        mins.setCurrentItem(0);
                    }
                    mins.setCyclic(false);
                }
            } else if (newValue > 0 && oldValue == 0) {
                mins.setViewAdapter(createMinutesAdapter(context, 0, maxMinuteBaseOnEndDays));
                if (hours.getCurrentItem() == 0) {
                    mins.setCurrentItem(mins.getCurrentItem() + start.get(Calendar.MINUTE));
                }
                mins.setCyclic(!daysEndPosition);
                hours.setViewAdapter(createHoursAdapter(context, 0, maxHourBasedOnEndDays));
                hours.setCurrentItem(hours.getCurrentItem() + start.get(Calendar.HOUR_OF_DAY));
                hours.setCyclic(!daysEndPosition);
            } else if (newValue > 0 && oldValue > 0) {
                int hour = Math.min(getCurrentValue(hours), maxHourBasedOnEndDays);
                int minute = getCurrentValue(mins);
                hours.setViewAdapter(createHoursAdapter(context, 0, maxHourBasedOnEndDays));
                hours.setCurrentItem(hour);
                hours.setCyclic(!daysEndPosition);
                boolean endHour = daysEndPosition && hour == end.get(Calendar.HOUR_OF_DAY);
                int maxMinuteOfHour = getMaxMinute(endHour);
                mins.setViewAdapter(createMinutesAdapter(context, 0, maxMinuteOfHour));
                mins.setCurrentItem(Math.min(minute, maxMinuteOfHour));
                mins.setCyclic(!endHour);
            }
            currentSelectedDateSubject.onNext(get());
        };
        days.addChangingListener(onDaysChangedListener);
        // Minute changes alter no ranges, so only the new date is emitted.
        onMinChangedListener = (wheel, oldValue, newValue) -> currentSelectedDateSubject.onNext(get());
        mins.addChangingListener(onMinChangedListener);
    }

    private void configureDaysAdapter(Context context, int countDayBetween) {
        // Removes the listener from an earlier build so replacing the adapter does not run stale
        // day logic; on the first build the field is still null.
        days.removeChangingListener(onDaysChangedListener);
        StyledWheelAdapter<String> daysAdapter = new StyledWheelAdapter<>(context, StringUtilities.create(countDayBetween, item -> {
            Calendar day = Calendar.getInstance(Configuration.getInstance().getTimeZone());
            day.set(Calendar.YEAR, start.get(Calendar.YEAR));
            // Calendar is lenient by default, so a day of year past the end of the start year
            // rolls into the next year.
            day.set(Calendar.DAY_OF_YEAR, start.get(Calendar.DAY_OF_YEAR) + item);
            return FormatUtilitiesFactory.getDefaultInstance().getFormatUtilities().formatDateOnly(day.getTime());
        }), R.layout.wheel_item_layout_gravity_right);
        days.setViewAdapter(daysAdapter);
        days.setCyclic(false);
    }

    private void configureHoursAdapter(Context context, boolean isSameDay, int maxHour) {
        hours.removeChangingListener(onHoursChangedListener);
        // On the start day the adapter starts at the start hour and is not cyclic, so no earlier
        // hour can be reached; the index is the hour minus the start hour.
        if (isSameDay) {
            hours.setViewAdapter(createHoursAdapter(context, start.get(Calendar.HOUR_OF_DAY), maxHour));
            hours.setCyclic(false);
            hours.setCurrentItem(selected.get(Calendar.HOUR_OF_DAY) - start.get(Calendar.HOUR_OF_DAY));
        } else {
            hours.setViewAdapter(createHoursAdapter(context, 0, maxHour));
            hours.setCyclic(true);
            hours.setCurrentItem(selected.get(Calendar.HOUR_OF_DAY));
        }
    }

    private void configureMinutesAdapter(Context context, boolean isSameDay, int maxMinute) {
        mins.removeChangingListener(onMinChangedListener);
        boolean isStartHour = selected.get(Calendar.HOUR_OF_DAY) == start.get(Calendar.HOUR_OF_DAY);
        boolean isEndHour = end != null && selected.get(Calendar.HOUR_OF_DAY) == end.get(Calendar.HOUR_OF_DAY);
        // Wrapping is disabled at a boundary hour so the wheel cannot step from the limit minute
        // around to the other end of the range.
        mins.setCyclic(!(isStartHour || isEndHour));
        if (isSameDay && isStartHour) {
            mins.setViewAdapter(createMinutesAdapter(context, start.get(Calendar.MINUTE), maxMinute));
            mins.setCurrentItem(selected.get(Calendar.MINUTE) - start.get(Calendar.MINUTE));
        } else {
            mins.setViewAdapter(createMinutesAdapter(context, 0, maxMinute));
            mins.setCurrentItem(selected.get(Calendar.MINUTE));
        }
    }

    /**
     * Counts the days the day wheel lists, both ends included. Across a year change it adds the
     * days left in the start year to the end's day of year; e.g. start on day 364 of a 365-day
     * year and end on day 2 give (365 - 364 + 1) + 2 = 4. Only the year length is read from c.
     */
    private int getCountDayBetween(Calendar start, Calendar end) {
        if (end == null) {
            return 60;
        }
        if (start.get(Calendar.YEAR) == end.get(Calendar.YEAR)) {
            return end.get(Calendar.DAY_OF_YEAR) - start.get(Calendar.DAY_OF_YEAR) + 1;
        } else {
            Calendar c = Calendar.getInstance();
            c.set(Calendar.YEAR, start.get(Calendar.YEAR));
            c.set(Calendar.MONTH, Calendar.DECEMBER);
            c.set(Calendar.DATE, 31);
            return (c.get(Calendar.DAY_OF_YEAR) - start.get(Calendar.DAY_OF_YEAR) + 1) + (end.get(Calendar.DAY_OF_YEAR));
        }
    }

    private void injectViews() {
        days = findViewById(R.id.day);
        hours = findViewById(R.id.hours);
        mins = findViewById(R.id.mins);
    }

    private void setCurrentTime() {
        int selectYear = 0;
        // A selection in the following year is offset by the length of the start year
        if (selected.get(Calendar.YEAR) - start.get(Calendar.YEAR) == 1) {
            GregorianCalendar calendar = (GregorianCalendar) Calendar.getInstance(Configuration.getInstance().getTimeZone());
            selectYear = calendar.isLeapYear(start.get(Calendar.YEAR)) ? LEAP_YEAR_DAYS_COUNT : NOT_LEAP_YEAR_DAYS_COUNT;
        }
        // E.g. start on day 364 of a 365-day year and selected on day 1 of the next year give 1 +
        // 365 - 364 = index 2.
        days.setCurrentItem(selected.get(Calendar.DAY_OF_YEAR) + selectYear - start.get(Calendar.DAY_OF_YEAR));
        currentSelectedDateSubject.onNext(get());
    }

    @Override
    public ITimePickerView build() {
        // Clamps the selection into the start-to-end range before rebuilding, so the wheel
        // positions derived from it fall inside the adapters' ranges.
        if (selected.before(start)) {
            selected = start;
        }
        if (end != null && selected.after(end)) {
            selected = end;
        }
        buildView(getContext());
        return this;
    }

    /**
     * Builds the date from the start year plus the day index, letting Calendar roll past the year
     * end. It parses the shown hour and minute text, e.g. "07" gives 7; seconds and milliseconds
     * stay those of the current time.
     */
    public Date get() {
        NumericWheelAdapter hoursAdapter = (NumericWheelAdapter) hours.getViewAdapter();
        NumericWheelAdapter minsAdapter = (NumericWheelAdapter) mins.getViewAdapter();
        Calendar calendar = Calendar.getInstance(Configuration.getInstance().getTimeZone());
        calendar.set(Calendar.YEAR, start.get(Calendar.YEAR));
        calendar.set(Calendar.DAY_OF_YEAR, start.get(Calendar.DAY_OF_YEAR) + days.getCurrentItem());
        calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hoursAdapter.getItemText(hours.getCurrentItem()).toString()));
        calendar.set(Calendar.MINUTE, Integer.parseInt(minsAdapter.getItemText(mins.getCurrentItem()).toString()));
        return calendar.getTime();
    }

    /**
     * Returns the number shown rather than the index, which differ whenever the adapter starts
     * above zero.
     */
    private static int getCurrentValue(AbstractWheel wheel) {
        NumericWheelAdapter adapter = (NumericWheelAdapter) wheel.getViewAdapter();
        return Integer.parseInt(adapter.getItemText(wheel.getCurrentItem()).toString());
    }

    private OnWheelChangedListener onHoursChangedListener;
    private OnWheelChangedListener onMinChangedListener;

    @NonNull
    private static StyledNumericWheelAdapter createHoursAdapter(Context context, int minValue, int maxValue) {
        // The %02d pattern pads to two digits, which Integer.parseInt reads back in get() and
        // getCurrentValue.
        return new StyledNumericWheelAdapter(context, minValue, maxValue, "%02d");
    }

    @NonNull
    private static StyledNumericWheelAdapter createMinutesAdapter(Context context, int minValue, int maxValue) {
        return new StyledNumericWheelAdapter(context, minValue, maxValue, "%02d", ITEM_RESOURCE_MIN);
    }

    /**
     * Every caller passes true only when end is set, so end is never read while null.
     */
    private int getMaxHour(boolean endPosition) {
        return endPosition ? end.get(Calendar.HOUR_OF_DAY) : 23;
    }

    private int getMaxMinute(boolean endPosition) {
        return endPosition ? end.get(Calendar.MINUTE) : 59;
    }

    /**
     * Exposes the subject directly, typed as an Observable.
     */
    public Observable<Date> currentSelectedDate() {
        return currentSelectedDateSubject;
    }

    @Override
    public ITimePickerView setEnd(@Nullable Calendar end) {
        this.end = end;
        return this;
    }

    @Override
    public ITimePickerView setSelected(Calendar selected) {
        this.selected = selected;
        return this;
    }

    @Override
    public ITimePickerView setStart(Calendar start) {
        this.start = start;
        return this;
    }
}
