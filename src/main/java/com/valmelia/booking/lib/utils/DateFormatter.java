/*
 * Formats java.util.Date values as pattern strings and parses strings back into Dates, passing
 * through ThreeTen types and epoch instants. Every formatter is built from the shared static
 * locale, so init must be called before any format or parse. Formatting reads wall time in the
 * system default zone. Each parser attaches its own zone: the configured time zone, UTC, or the
 * current system offset.
 */
package com.valmelia.booking.lib.utils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valmelia.booking.lib.Configuration;
import com.valmelia.booking.lib.log.ApplicationLog;

import java.util.Date;
import java.util.Locale;

import org.threeten.bp.DateTimeUtils;
import org.threeten.bp.Instant;
import org.threeten.bp.LocalDate;
import org.threeten.bp.LocalDateTime;
import org.threeten.bp.ZoneId;
import org.threeten.bp.ZoneOffset;
import org.threeten.bp.ZonedDateTime;
import org.threeten.bp.format.DateTimeFormatter;
import org.threeten.bp.format.DateTimeFormatterBuilder;
import org.threeten.bp.temporal.ChronoField;

public class DateFormatter {

    private static final String TAG = "DateFormatter";

    @SuppressWarnings("SpellCheckingInspection")
    private static final String DATE_FORMAT_PATTERN = "yyyy-MM-d'T'HH:mm:ss'Z'";
    @SuppressWarnings("SpellCheckingInspection")
    private static final String EXPIRATION_DATE_WITH_DIVIDER = "MM/yy";
    private static final String JSON_CC_EXPIRATION_DATE_PATTERN = "MM yyyy";
    /**
     * Set only by init and read by every formatter here; one value is shared by all callers.
     */
    private static Locale locale;

    @Nullable
    public static String formatCCExpDate(@Nullable Date date) {
        return formatDateWithPattern(date, EXPIRATION_DATE_WITH_DIVIDER);
    }

    public static String formatCCExpDateForJson(@Nullable Date date) {
        return formatDateWithPattern(date, JSON_CC_EXPIRATION_DATE_PATTERN);
    }

    /**
     * Turns the Date into local date-time in the system default zone, then formats it, e.g.
     * "MM/yy" on a Date in March 2027 gives "03/27"; a null date gives null.
     */
    public static String formatDateWithPattern(@Nullable Date date, String pattern) {
        if (date == null) return null;
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern(pattern, locale);

        return formatter.format(asLocalDateTime(date, ZoneId.systemDefault()));
    }

    @NonNull
    private static Date getDate(String date, String format) {
        // The parsed text carries no zone, so it is read as wall time in the zone named by the
        // configuration and then converted to an instant.
        return DateTimeUtils.toDate(ZonedDateTime.of(LocalDateTime.parse(date, DateTimeFormatter.ofPattern(format, locale)),
                ZoneId.of(Configuration.getInstance().getTimezoneName())).toInstant());
    }

    public static Date parseCCExpDateFromJson(@Nullable String expDate) {
        return parseDateOnlyFromUTCSilent(expDate, JSON_CC_EXPIRATION_DATE_PATTERN);
    }

    private static synchronized Date parseDateOnlyFromUTC(String expDate, String pattern) {

        // The pattern has no day, so day 31 is supplied, and the formatter's default smart
        // resolving clamps it to the month's last day, e.g. "02 2023" becomes 28 February 2023.
        // That date's midnight becomes an instant using the current system offset, not the offset
        // in force on that date.
        return DateTimeUtils.toDate(LocalDate.parse(expDate, new DateTimeFormatterBuilder().appendPattern(pattern)
                .parseDefaulting(ChronoField.DAY_OF_MONTH, 31).toFormatter(locale)).atStartOfDay().toInstant(ZonedDateTime.now().getOffset()));
    }

    private static synchronized Date parseDateOnlyFromUTCSilent(@Nullable String date, String pattern) {
        // Null input and any parse failure both end in null; failures are logged first.
        if (date == null) return null;
        try {
            return parseDateOnlyFromUTC(date, pattern);
        } catch (Exception ex) {
            ApplicationLog.e(TAG, "Error parsing date", ex);
        }
        return null;
    }

    public static synchronized Date parseFromString(String timeString, String format) {
        return getDate(timeString, format);
    }

    public static synchronized Date parseFromUTC(String timeString) {
        return parseFromUTC(timeString, DATE_FORMAT_PATTERN);
    }

    public static String formatDateWithPattern(long timeStamp, String pattern) {
        return formatDateWithPattern(new Date(timeStamp), pattern);
    }

    private static synchronized Date parseFromUTC(String timeString, String format) {
        // The quoted 'Z' in the default pattern is a literal, so the text is parsed as a local
        // date-time and then pinned to UTC.
        return DateTimeUtils.toDate(LocalDateTime.parse(timeString, DateTimeFormatter.ofPattern(format, locale)).toInstant(ZoneOffset.UTC));
    }

    private static LocalDateTime asLocalDateTime(Date date, ZoneId zoneId) {
        if (date == null) return null;
        return Instant.ofEpochMilli(date.getTime()).atZone(zoneId).toLocalDateTime();
    }

    public static void init(Locale locale) {
        DateFormatter.locale = locale;
    }
}
