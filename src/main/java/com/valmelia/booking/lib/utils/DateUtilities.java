/*
 * Static helpers for time arithmetic on Date, Calendar and epoch milliseconds, plus a flight delay
 * label. The day tests build a calendar for now in the default zone and shift it. They then
 * compare either year and day-of-year pairs or midnight instants. getEndOfDay alone uses the
 * configured time zone. getMidnightTime and roundByMinutes change the Calendar they are given.
 */
package com.valmelia.booking.lib.utils;

import com.valmelia.booking.lib.Configuration;
import com.valmelia.booking.lib.R;
import com.valmelia.booking.lib.utils.format.FormatUtilities;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.concurrent.TimeUnit;

public class DateUtilities {
    /**
     * Returns date1 minus date2 in whole minutes, truncated toward zero, so 90 seconds gives 1 and
     * -90 seconds gives -1; a null on either side gives 0.
     */
    public static int diffInMinutes(Date date1, Date date2) {
        if (date1 == null || date2 == null) {
            return 0;
        }
        return (int) TimeUnit.MILLISECONDS.toMinutes(date1.getTime() - date2.getTime());
    }

    /**
     * A positive delay picks the delayed strings, zero or negative the early ones, always with the
     * absolute value. From 60 minutes up the value is split into hours and minutes, e.g. 135 gives
     * 2 and 15, while -45 gives 45 with the early minutes string.
     */
    public static String flightStatusWithDelay(int delay) {
        boolean late = delay > 0;

        int minutes = Math.abs(delay);
        if (minutes >= 60) {
            int hours = minutes / 60;
            minutes = minutes % 60;
            return FormatUtilities.getString(late ? R.string.flight_delayed_min_h : R.string.flight_early_min_h, hours, minutes);
        }

        return FormatUtilities.getString(late ? R.string.flight_delayed_min : R.string.flight_early_min, minutes);
    }

    private static GregorianCalendar getCalendar() {
        GregorianCalendar result = new GregorianCalendar();

        result.setTimeInMillis(System.currentTimeMillis());

        return result;
    }

    /**
     * The second argument is added as minutes on a calendar in the default zone; the passed Date
     * itself is not changed.
     */
    public static Date getDateWithDelayInMinutes(Date date, int delaySeconds) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.MINUTE, delaySeconds);
        return calendar.getTime();
    }

    public static long getEndOfDay(long time) {
        Calendar c = Calendar.getInstance(Configuration.getInstance().getTimeZone());
        c.setTimeInMillis(time);

        // Steps back one day of the year in the configured zone, then sets 23:59:59 and keeps the
        // milliseconds, e.g. 10:00 on 5 March gives 23:59:59 on 4 March; the lenient calendar
        // turns day 0 of a year into 31 December of the year before.
        c.set(Calendar.DAY_OF_YEAR, c.get(Calendar.DAY_OF_YEAR) - 1);
        c.set(Calendar.HOUR_OF_DAY, 23);
        c.set(Calendar.MINUTE, 59);
        c.set(Calendar.SECOND, 59);

        return c.getTimeInMillis();
    }

    /**
     * Changes the given calendar in place and returns its instant at 00:00:00.000 of its day.
     */
    private static long getMidnightTime(GregorianCalendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        return calendar.getTimeInMillis();
    }

    /**
     * Returns midnight at the start of the day after deliveryDate in the default zone, e.g. 5
     * March 18:30 gives 6 March 00:00.
     */
    public static Date getWholeLastDay(Date deliveryDate) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(deliveryDate);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.add(Calendar.DAY_OF_YEAR, 1);
        return calendar.getTime();
    }

    public static boolean isToday(Date date) {
        GregorianCalendar today = getCalendar();
        int yCurr = today.get(Calendar.YEAR);
        int dCurr = today.get(Calendar.DAY_OF_YEAR);

        // The same calendar is reused once today's fields have been read, so these reads must come
        // before setTime.
        today.setTime(date);

        int yDate = today.get(Calendar.YEAR);
        int dDate = today.get(Calendar.DAY_OF_YEAR);

        return yCurr == yDate && dCurr == dDate;
    }

    public static boolean isTomorrow(Date date) {
        GregorianCalendar demo = getCalendar();
        demo.add(Calendar.DAY_OF_YEAR, 1);
        // Both values are midnights worked out by one calendar in one zone, so equal millis mean
        // the same calendar day.
        long offsetTomorrow = getMidnightTime(demo);

        demo.setTime(date);
        long offsetDate = getMidnightTime(demo);

        return offsetTomorrow == offsetDate;
    }

    public static boolean isYesterday(Date date) {
        GregorianCalendar demo = getCalendar();
        demo.add(Calendar.DAY_OF_YEAR, -1);
        long offsetTomorrow = getMidnightTime(demo);

        demo.setTime(date);
        long offsetDate = getMidnightTime(demo);

        return offsetTomorrow == offsetDate;
    }

    public static Calendar roundByMinutes(Calendar calendar, int minuted) {
        // Always moves forward to the next multiple of minuted, by a full step when already on
        // one: minute 7 with 15 goes to 15, and minute 15 goes to 30. Seconds are kept. The passed
        // calendar is changed and returned, and minuted must be nonzero.
        int modulo = calendar.get(Calendar.MINUTE) % minuted;

        if (modulo == 0) {
            calendar.add(Calendar.MINUTE, minuted);
        } else {
            calendar.add(Calendar.MINUTE, minuted - modulo);
        }
        return calendar;
    }
}
