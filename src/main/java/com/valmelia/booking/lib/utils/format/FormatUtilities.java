/*
 * Turns booking, payment, price, date and phone values into localized display strings and styled
 * text, using Android resources held in static state. initialize must run before any formatter,
 * because it stores the Resources, reads the currency, percent and amount patterns, sets the
 * default 12/24-hour flag and fixes the fraction digits of the shared number formats. Date output
 * goes through getOffset and getTimezoneCorrectedDate, so times are shown in the time zone from
 * Configuration rather than the device zone. Instance methods and static methods share this same
 * static state, so every instance formats the same way.
 */
package com.valmelia.booking.lib.utils.format;

import android.content.res.Resources;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.PhoneNumberUtil.PhoneNumberFormat;
import com.google.i18n.phonenumbers.Phonenumber.PhoneNumber;
import com.valmelia.booking.lib.Configuration;
import com.valmelia.booking.lib.R;
import com.valmelia.booking.lib.log.ApplicationLog;
import com.valmelia.booking.lib.model.Booking;
import com.valmelia.booking.lib.model.BookingDate;
import com.valmelia.booking.lib.model.BookingExtraValue;
import com.valmelia.booking.lib.model.BookingStatus;
import com.valmelia.booking.lib.model.CreditCard;
import com.valmelia.booking.lib.model.CreditCardType;
import com.valmelia.booking.lib.model.PaymentType;
import com.valmelia.booking.lib.model.PriceVisibleType;
import com.valmelia.booking.lib.model.Voucher;
import com.valmelia.booking.lib.services.BookingPropertiesProvider;
import com.valmelia.booking.lib.utils.DateFormatter;
import com.valmelia.booking.lib.utils.DateUtilities;
import com.valmelia.booking.lib.utils.StringUtilities;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.apache.commons.lang3.StringUtils;

public class FormatUtilities {

    /**
     * Pattern for card expiry dates: two-digit month and two-digit year.
     */
    private static final String CC_EXPIRATION_DATE_PATTERN = "MM/yy";

    private static final String DATE_ONLY_FORMAT_PATTERN = "EEE, MMM dd";

    private static final String DATE_WITH_YEAR_FORMAT_PATTERN = "yyyy, MMM dd";

    private static final String DATE_TIME_FORMAT_PATTERN_12 = "dd-MMM, hh:mm a";

    private static final String DATE_TIME_FORMAT_PATTERN_24 = "dd-MMM, HH:mm";
    /**
     * Shared layout for dates sent to and parsed from JSON; formatting and parsing both use it, so
     * changing it changes both directions.
     */
    public static final String JSON_DATE_FORMAT = "dd/MM/yyyy HH:mm";

    private static final String NON_BREAKING_SPACE = "\u00A0";

    private static final String TAG = StringUtilities.tag(FormatUtilities.class);

    private static final String TIME_ONLY_12_PATTERN = "hh:mm a";

    private static final String TIME_ONLY_24_PATTERN = "HH:mm";
    /**
     * Set only by initialize; every resource lookup in the class dereferences it, so any call
     * before initialize fails.
     */
    protected static Resources resources;

    /**
     * Default for overloads that take no 24-hour argument; set by initialize and setIs24hrFormat.
     */
    private static boolean is24hrFormat;

    /**
     * Static number formats shared by every instance; initCurrencyCountry sets them both to the
     * same fraction-digit count.
     */
    private static final NumberFormat currencyFormat = NumberFormat.getNumberInstance();
    private static final NumberFormat currencyFormatNoSymbol = NumberFormat.getNumberInstance();

    /**
     * Format strings read from resources in initialize and filled with String.format; until then
     * they are null.
     */
    private static String amountPattern;
    private static String currencyPattern;
    private static String percentPattern;

    /**
     * Null gives an empty string, and any type without its own case falls back to the unknown-card
     * error text.
     */
    public static String formatCreditCardType(CreditCardType type) {
        if (type == null) {
            return "";
        }
        switch (type) {
            case VISA_DELTA:
                return resources.getString(R.string.not_localize_cc_visa);
            case MASTERCARD:
                return resources.getString(R.string.not_localize_cc_mastercard);
            case AMEX:
                return resources.getString(R.string.cc_amex);
            case DISCOVER:
                return resources.getString(R.string.not_localize_cc_discover);
            case DINERS_CLUB:
                return resources.getString(R.string.not_localize_cc_diners_club);
            case JCB:
                return resources.getString(R.string.not_localize_cc_jcb);
            case CHINA_UNION_PAY:
                return resources.getString(R.string.not_localize_cc_china_union_pay);
            default:
                return resources.getString(R.string.error_unknown_type_card);
        }
    }

    /**
     * Returns device-zone offset minus configured-zone offset, in milliseconds, at the given
     * instant, so daylight saving is applied per date. For example, a device at UTC+2 and a
     * configured zone at UTC+0 give 7200000; equal zones give 0.
     */
    private static int getOffset(Date date) {
        TimeZone currentTz = TimeZone.getDefault();
        TimeZone selectedTz = Configuration.getInstance().getTimeZone();

        return currentTz.getOffset(date.getTime()) - selectedTz.getOffset(date.getTime());
    }

    /**
     * Get timezone date
     * @param date local date
     * @return converted date
     */
    @NonNull
    public static Date getTimezoneCorrectedDate(Date date){
        // Subtracting the offset moves the instant so that its device-zone wall clock equals the
        // configured zone's wall clock. For example, with the device at UTC+1 and the configured
        // zone at UTC, 10:00 configured time (11:00 device time) becomes an instant that reads
        // 10:00 on the device.
        return new Date(date.getTime() - getOffset(date));
    }


    /**
     * Initialize formatter instance.
     *
     * @param appResources that is used to get localized strings
     * @param is24hr24     hours format
     */
    public static void initialize(Resources appResources, boolean is24hr24) {
        resources = appResources;
        currencyPattern = resources.getString(R.string.currency_pattern);
        percentPattern = resources.getString(R.string.percent_pattern);
        amountPattern = resources.getString(R.string.amount_pattern);

        is24hrFormat = is24hr24;
        // The date formatter is tied to the resource locale here, so all pattern-based dates
        // follow the app locale.
        DateFormatter.init(appResources.getConfiguration().locale);

        // Runs last because it only configures the number formats and reads the integer-currency
        // flag from Configuration.
        initCurrencyCountry();
    }

    private static void initCurrencyCountry() {
        // Countries whose currency is whole-number-only get 0 fraction digits and all others get
        // 2; minimum equals maximum, so 5 is printed as "5.00" in the two-digit case.
        int digitsCount = Configuration.getInstance().isIntegerCurrencyCountry() ? 0 : 2;

        currencyFormat.setMinimumFractionDigits(digitsCount);
        currencyFormat.setMaximumFractionDigits(digitsCount);

        currencyFormatNoSymbol.setMinimumFractionDigits(digitsCount);
        currencyFormatNoSymbol.setMaximumFractionDigits(digitsCount);
    }

    protected BookingPropertiesProvider propertiesProvider;

    /**
     * Default constructor for FormatUtilities
     */
    public FormatUtilities() {
    }

    /**
     * Splits fractional hours into whole hours and floored minutes. For example, 2.5 gives 2 hours
     * and 0.5*60 = 30 minutes, and 0.25 gives minutes only. The hours text is inserted in front of
     * the minutes text. A zero or negative duration gives the plain as-directed text.
     */
    public String formatAsDirectedHours(double duration) {
        if (duration > 0) {
            StringBuilder durationString = new StringBuilder();
            int hours = (int) Math.floor(duration);
            double minutesDouble = (duration - hours);
            if (minutesDouble != 0) {
                int minutes = (int) Math.floor(minutesDouble * 60);
                durationString.append(resources.getQuantityString(R.plurals.minutes, minutes, minutes));
            }
            if (hours != 0) {
                durationString.insert(0, resources.getQuantityString(R.plurals.hours, hours, hours) + " ");
            }
            return resources.getString(R.string.as_directed_for, durationString.toString());
        }
        return resources.getString(R.string.as_directed);
    }

    public String formatBookingDate(BookingDate bookingDate) {
        return formatBookingDate(bookingDate, is24hrFormat);
    }

    /**
     * ASAP bookings become the literal "ASAP". Otherwise the date is shifted into the configured
     * zone only when that zone differs from the device zone, and is then written in the JSON
     * pattern.
     */
    public String formatBookingDateForJson(BookingDate bookingDate) {
        if (bookingDate == null) return "";
        if (bookingDate.isAsap()) return "ASAP";

        Date bookingDateTime = bookingDate.getDate();

        if (!Configuration.getInstance().getTimeZone().equals(TimeZone.getDefault())) {
            bookingDateTime = getTimezoneCorrectedDate(bookingDateTime);
        }

        return DateFormatter.formatDateWithPattern(bookingDateTime, JSON_DATE_FORMAT);
    }

    /**
     * The showTimezone flag only has an effect when the device and configured zones differ,
     * because formatDateWithTimeZone skips the suffix when the offset is zero.
     */
    public String formatBookingDateForToolbar(BookingDate bookingDate, boolean is24hr, boolean showTimezone) {
        if (bookingDate == null) return "";

        Date bookingDateTime = bookingDate.getDate();

        if (bookingDate.isAsap()) {
            return resources.getString(R.string.asap);
        } else {
            return formatDateWithTimeZone(bookingDateTime, is24hr, showTimezone, false);
        }
    }


    /**
     * Airport transfers with a pickup window show the window with a zone suffix. Those without a
     * window show just the day label or date.
     */
    public String formatBookingDateForUi(Booking booking) {
        if (booking.isAirportTransfer()) {
            if (booking.getPickupFrom() != null) {
                return formatDatePeriodWithTimeZone(booking.getPickupFrom(), booking.getPickupTo(), true);
            } else {
                return formatDateOnly(booking.getBookingDate().getDate());
            }
        } else {
            Date bookingDateTime = booking.getBookingDate().getDate();
            // When the booking time equals the attached stop's scheduled arrival, the shown time
            // is pushed later by the hold-off time plus the flight delay, counted in minutes.
            if (booking.getBookingDate().getDate().equals(booking.getAttachedStop().getScheduledArrivalDate())) {
                bookingDateTime = DateUtilities.getDateWithDelayInMinutes(booking.getBookingDate().getDate(), booking.getHoldOffTime() + booking.getAttachedStop().getFlightDelay());
            }
            return formatDateWithTimeZone(bookingDateTime, true);
        }
    }

    /**
     * ALLOCATED shares the booked label with BOOKED. Any status that reaches the end of the switch
     * raises IllegalArgumentException rather than returning text.
     */
    public String formatBookingStatus(BookingStatus status) {
        if (status == null) {
            return "";
        }
        switch (status) {
            case BOOKED: {
                return resources.getString(R.string.status_booked);
            }
            case ALLOCATED: {
                return resources.getString(R.string.status_booked);
            }
            case ON_ROUTE: {
                return resources.getString(R.string.status_on_route_to_pickup);
            }
            case ARRIVED: {
                return resources.getString(R.string.status_arrived);
            }
            case IN_PROGRESS: {
                return resources.getString(R.string.status_in_progress);
            }

            case COMPLETED: {
                return resources.getString(R.string.status_completed);
            }
            case CANCELLED: {
                return resources.getString(R.string.status_cancelled);
            }

            case COA: {
                return resources.getString(R.string.status_coa);
            }
        }
        throw new IllegalArgumentException("unknown status");
    }

    public String formatCCExpirationDate(Date expats) {
        if (expats == null) {
            return "";
        }
        return DateFormatter.formatDateWithPattern(expats, CC_EXPIRATION_DATE_PATTERN);
    }

    /**
     * A null card gives the add-card prompt. Otherwise a fixed mask prefix is picked from the card
     * type, and for VISA_DELTA from a number length of 13, 16 or 19, then the last four characters
     * of the number are appended. Other VISA lengths and other card types keep the default prefix.
     */
    public String formatCCNumber(CreditCard creditCard) {
        if (creditCard == null) {
            return getString(R.string.add_credit_card);
        }

        String pattern = "\u2022\u2022\u2022\u2022 \u2022\u2022\u2022\u2022 \u2022\u2022\u2022\u2022 ";

        switch (creditCard.getType()) {
            case VISA_DELTA:
                if (creditCard.getNumber().length() == 13)
                    pattern = "\u2022\u2022\u2022\u2022 \u2022\u2022\u2022\u2022\u2022 ";
                else if (creditCard.getNumber().length() == 16)
                    pattern = "\u2022\u2022\u2022\u2022 \u2022\u2022\u2022\u2022 \u2022\u2022\u2022\u2022 ";
                else if (creditCard.getNumber().length() == 19)
                    pattern = "\u2022\u2022\u2022\u2022 \u2022\u2022\u2022\u2022 \u2022\u2022\u2022\u2022 \u2022\u2022\u2022 ";
                break;
            case AMEX:
                pattern = "\u2022\u2022\u2022\u2022 \u2022\u2022\u2022\u2022\u2022\u2022 \u2022";
                break;
        }
        return pattern + StringUtils.right(creditCard.getNumber(), 4);
    }

    /**
     * Only three card types get a brand label, so any other type starts with a single space. The
     * last eight characters of the number follow.
     */
    public String formatCreditCardWithType(CreditCard creditCard) {
        String pattern = "";
        switch (creditCard.getType()) {
            case VISA_DELTA:
                pattern = "VISA";
                break;
            case MASTERCARD:
                pattern = "MASTERCARD";
                break;
            case AMEX:
                pattern = "AMEX";
                break;
        }
        pattern += " " + creditCard.getNumber().substring(creditCard.getNumber().length() - 8);

        return pattern;
    }

    public String formatCurrency(double amount) {
        return formatCurrency(amount, currencyFormat);
    }

    /**
     * A null date skips the zone shift and is passed straight to the formatter. Otherwise the date
     * is shifted only when the configured and device zones differ.
     */
    public String formatDateForJson(Date date) {
        Date dateToFormat;
        if (date != null && !Configuration.getInstance().getTimeZone().equals(TimeZone.getDefault())) {
            dateToFormat = getTimezoneCorrectedDate(date);
        } else {
            dateToFormat = date;
        }

        return DateFormatter.formatDateWithPattern(dateToFormat, JSON_DATE_FORMAT);
    }

    /**
     * The relative labels are checked in order today, tomorrow, yesterday, and then the
     * weekday-month-day pattern is used, which has no year.
     */
    public String formatDateOnly(Date date) {
        if (date == null) {
            return "";
        }

        if (DateUtilities.isToday(date)) {
            return resources.getString(R.string.today);
        }

        if (DateUtilities.isTomorrow(date)) {
            return resources.getString(R.string.tomorrow);
        }

        if (DateUtilities.isYesterday(date)) {
            return resources.getString(R.string.yesterday);
        }

        return DateFormatter.formatDateWithPattern(date, DATE_ONLY_FORMAT_PATTERN);
    }

    /**
     * The zone is decided by the start time's offset alone, and both ends are shifted by their own
     * offset. The suffix is appended only when a shift happened, so addTimezone is ignored when
     * the zones match.
     */
    public String formatDatePeriodWithTimeZone(Date pickupFrom, Date pickupTo, boolean addTimezone) {
        if (pickupFrom == null || pickupTo == null){
            return "";
        }

        String date;
        if (getOffset(pickupFrom) != 0) {
            Date pickupFromCorrected = getTimezoneCorrectedDate(pickupFrom);
            Date pickupToCorrected = getTimezoneCorrectedDate(pickupTo);
            StringBuilder builder = new StringBuilder();
            builder.append(formatDatePeriod(pickupFromCorrected, pickupToCorrected));
            if (addTimezone) {
                builder.append(" ").append(getTimeZoneSuffix());
            }
            date = builder.toString();
        } else {
            date = formatDatePeriod(pickupFrom, pickupTo);
        }

        return date;
    }

    /**
     * Central date-time formatter that the other overloads and booking-date methods delegate to.
     * With a nonzero offset the date is first moved into the configured zone and optionally given
     * the city suffix. With a zero offset no suffix is added, whatever addTimezone says.
     */
    public String formatDateWithTimeZone(Date dateTime, boolean is24H, boolean addTimezone, boolean longDateFormat) {

        if (dateTime == null){
            return "";
        }

        String date;
        if (getOffset(dateTime) != 0) {
            Date timeWithOffset = getTimezoneCorrectedDate(dateTime);
            StringBuilder builder = new StringBuilder();
            builder.append(formatDate(timeWithOffset, is24H, longDateFormat));
            if (addTimezone) {
                builder.append(" ").append(getTimeZoneSuffix());
            }
            date = builder.toString();
        } else {
            date = formatDate(dateTime, is24H, longDateFormat);
        }

        return date;
    }

    /**
     * Null input is logged with a stack trace and shown as zero. Otherwise the minutes are split
     * into hours and a remainder. For example, 90 gives "1 hour" plus 30, 120 gives only the hours
     * text, and 45 gives only 45 with no hours part.
     */
    public String formatExtraTimeAfterLanding(Integer extraTime) {
        if (extraTime == null) {
            ApplicationLog.e(TAG, "Response time is unexpectedly null " + ApplicationLog.getStackTrace());
            return resources.getString(R.string.booking_collect_time_val, 0);
        }
        String result = "";
        int hours = extraTime / 60;

        if (hours > 0) {
            result += resources.getQuantityString(R.plurals.hours, hours, hours);
        }

        // The minutes part is written when there are no whole hours, so 0 still prints, or when a
        // remainder exists. The space is added only when an hours part comes before it.
        if (hours == 0 || extraTime % 60 > 0) {
            if (hours > 0) {
                result += " ";
            }

            result += resources.getString(R.string.booking_collect_time_val, extraTime % 60);
        }
        return result;
    }

    @NonNull
    private String formatTimePeriod(Date pickupFrom, Date pickupTo) {
        StringBuilder timeBuilder = new StringBuilder();
        // Both ends go through formatTimeOnly with the default hour flag, so a null end shows the
        // ASAP-extended text.
        timeBuilder.append(formatTimeOnly(pickupFrom)).append("-").append(formatTimeOnly(pickupTo));
        return timeBuilder.toString();
    }

    /**
     * Sorts the caller's list in place by the extras' natural order, then joins each extra's
     * styled line. Every line ends with a newline, including the last.
     */
    public Spannable formatExtraValues(List<BookingExtraValue> extras) {
        SpannableStringBuilder spannableBuilder = new SpannableStringBuilder();

        Collections.sort(extras);

        for (BookingExtraValue extra : extras) {
            spannableBuilder.append(formatExtra(extra));
        }

        return spannableBuilder;
    }

    /**
     * A missing or ASAP landing date gives the landed text instead of a time.
     */
    public String formatLandingDate(BookingDate landingDate, boolean is24H) {
        if (landingDate == null || landingDate.isAsap()) {
            return resources.getString(R.string.booking_landed);
        }

        return formatDateWithTimeZone(landingDate.getDate(), is24H, true, false);
    }

    /**
     * Adds the flight delay in minutes to the landing time before formatting, and uses the static
     * 24-hour flag rather than a parameter.
     */
    public String formatLandingDateWithTimeZone(Date landingDate, boolean addTimezone, int flightDelay, boolean longDateFormat) {
        if (landingDate == null){
            return "";
        }

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(landingDate);
        calendar.add(Calendar.MINUTE, flightDelay);

        return formatDateWithTimeZone(calendar.getTime(), is24hrFormat, addTimezone, longDateFormat);
    }

    public String formatPayment(PaymentType cardType) {
        if (cardType == null) {
            return resources.getString(R.string.unknown);
        }

        switch (cardType) {
            case ACCOUNT_TYPE:
                return resources.getString(R.string.account);
            case CREDIT:
                return resources.getString(R.string.credit);
            case CASH:
                return resources.getString(R.string.cash);
            case PAYPAL:
                return resources.getString(R.string.paypal);
            case WEB:
                return resources.getString(R.string.add_card);
            default:
                return resources.getString(R.string.unknown);
        }
    }

    /**
     * Parses with the build locale's country as the default region, so numbers without a country
     * code are read as local. Returns international format, or null on null input or on a parse
     * failure, which is logged.
     */
    public String formatPhone(String input) {
        if (input == null) {
            return null;
        }

        try {
            PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
            PhoneNumber phoneNumber = phoneUtil.parseAndKeepRawInput(input, Configuration.getInstance().getBuildLocale().getCountry());
            return phoneUtil.format(phoneNumber, PhoneNumberFormat.INTERNATIONAL);
        } catch (NumberParseException e) {
            ApplicationLog.e(TAG, e.getMessage(), e);
            return null;
        }
    }

    /**
     * Active bookings with an estimated price show a range from promo price to estimated price,
     * both reduced by the discount. Every other case shows just the promo price minus the
     * discount.
     */
    public String formatPriceWithDiscount(Booking booking, BookingStatus bookingStatus, double discount) {
        if (BookingStatus.isActive(bookingStatus) && booking.hasEstimatedPrice()) {
            return String.format("%s\u2013%s", formatCurrency(booking.getPriceWithPromo() - discount, currencyFormat), formatCurrency(booking.getEstimatedPrice() - discount, currencyFormat));
        } else {
            return formatCurrency(booking.getPriceWithPromo() - discount);
        }
    }

    /**
     * The strikethrough span starts at the length before the old price was appended and is
     * exclusive at both ends. Because of this, the promo price appended afterwards is not struck
     * through.
     */
    public Spannable formatPriceWithPromo(Booking booking) {
        String priceWithoutPromo = formatCurrency(booking.getPriceWithoutPromo());

        SpannableStringBuilder result = new SpannableStringBuilder(getString(R.string.book_car_for));
        result.append(" ").append(priceWithoutPromo);

        StrikethroughSpan strikethroughSpan = new StrikethroughSpan();
        result.setSpan(strikethroughSpan, result.length() - priceWithoutPromo.length(), result.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        result.append(" ").append(formatCurrency(booking.getPriceWithPromo()));

        return result;
    }

    public String formatTimeOnly(Date time) {
        return formatTimeOnly(time, is24hrFormat);
    }

    /**
     * Null and any type without its own icon both fall back to the generic card drawable.
     */
    @DrawableRes
    public int getCreditCardIcon(@Nullable CreditCardType creditCardType) {
        if (creditCardType == null) {
            return R.drawable.ic_credit_card;
        }

        switch (creditCardType) {
            case VISA_DELTA:
                return R.drawable.ic_visa;
            case MASTERCARD:
                return R.drawable.ic_mastercard;
            case AMEX:
                return R.drawable.ic_amex;
            case DISCOVER:
                return R.drawable.ic_discover;
            case DINERS_CLUB:
                return R.drawable.ic_diners_club;
            case JCB:
                return R.drawable.ic_jcb;
            case CHINA_UNION_PAY:
                return R.drawable.ic_china_unionpay;
            default:
                return R.drawable.ic_credit_card;
        }
    }

    public String getMessageWithPhoneOrLink(int textId) {
        return getMessageWithPhoneOrLink(getString(textId));
    }

    /**
     * Only the net-only and total-only visibility types get a VAT label. All others, such as a
     * mode showing both, get an empty suffix.
     */
    public String getPriceSuffix(PriceVisibleType priceVisibility) {
        switch (priceVisibility) {
            case SHOW_NET_ONLY:
                return getString(R.string.excl_vat);

            case SHOW_TOTAL_ONLY:
                return getString(R.string.incl_vat);

            default:
                return "";
        }
    }

    public String makePhoneNonBreaking(String phoneNumber) {
        // Replaces every whitespace character, not only spaces, so the shown number is not broken
        // across lines.
        return phoneNumber.replaceAll("\\s", NON_BREAKING_SPACE);
    }

    /**
     * Returns null both for null input and for any parse failure; failures are logged as warnings.
     */
    public Date parseDateFromJson(String date) {
        if (date == null) return null;
        try {
            return DateFormatter.parseFromString(date, JSON_DATE_FORMAT);
        } catch (Exception e) {
            ApplicationLog.w(TAG, "Can't parse date from " + date, e);
            return null;
        }
    }

    /**
     * Reads a UTC timestamp string into epoch milliseconds. Null input and parse failures both
     * give 0, so callers cannot tell them apart from the epoch itself.
     */
    public long parseTimestampFromJson(String dateString) {
        if (dateString == null) return 0;
        try {
            return DateFormatter.parseFromUTC(dateString).getTime();
        } catch (Exception e) {
            ApplicationLog.e(TAG, "Can't parse date from " + dateString, e);
            return 0;
        }
    }

    /**
     * Builds "<day or date>, <time>", putting the estimated-landing label before the time when
     * longDateFormat is set.
     */
    private String formatDate(Date dateTime, boolean is24H, boolean longDateFormat) {
        StringBuilder dateBuilder = new StringBuilder();
        dateBuilder.append(formatDateOnly(dateTime));
        dateBuilder.append(", ");
        if (longDateFormat) {
            dateBuilder.append(resources.getString(R.string.booking_estimated_landing_time));
            dateBuilder.append(" ");
        }
        dateBuilder.append(formatTimeOnly(dateTime, is24H));

        return dateBuilder.toString();
    }

    /**
     * A relative-day label is followed by a comma and the time range, while a calendar date is
     * followed only by a space. In both cases the range is "start-end".
     */
    private String formatDatePeriod(Date pickupFrom, Date pickupTo) {
        String periodDate;
        String datePeriod;

        String today = getTodayString(pickupFrom);

        if (today != null) {
            periodDate = today;
            datePeriod = periodDate + ", " + formatTimePeriod(pickupFrom, pickupTo);
        } else {
            periodDate = formatDateOnly(pickupFrom);
            datePeriod = periodDate + " " + formatTimePeriod(pickupFrom, pickupTo);
        }
        return datePeriod;
    }

    private String formatDateTime(Date dateTime, boolean is24H) {
        if (is24H) {
            return DateFormatter.formatDateWithPattern(dateTime, DATE_TIME_FORMAT_PATTERN_24);
        } else {
            return DateFormatter.formatDateWithPattern(dateTime, DATE_TIME_FORMAT_PATTERN_12);
        }
    }

    /**
     * A null time gives the ASAP-extended text instead of a time.
     */
    private String formatTimeOnly(Date time, boolean is24H) {
        if (time == null) {
            return resources.getString(R.string.asap_ext);
        }
        if (is24H) {
            return DateFormatter.formatDateWithPattern(time, TIME_ONLY_24_PATTERN);
        } else {
            return DateFormatter.formatDateWithPattern(time, TIME_ONLY_12_PATTERN);
        }
    }

    /**
     * Colours only the trailing asterisk of a mandatory extra. An unset mandatory extra is
     * coloured from index 0 to the end and its count is left out. For extras that are neither, the
     * span is empty, so no text is coloured. The newline is appended after the span is set, so it
     * is never inside the span.
     */
    private Spannable formatExtra(BookingExtraValue extra) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(extra.getName());

        int fromIndex = builder.length();
        int toIndex = builder.length();

        if (extra.isMandatory()) {
            builder.append("*");
            fromIndex = builder.length() - 1;
            toIndex = builder.length();
        }

        // Unset mandatory extras are highlighted as a whole
        if (extra.isUnsetMandatory()) {
            fromIndex = 0;
            toIndex = builder.length();
        } else if (extra.isAllowShowCount()) {
            // The count is written as " x N" and only when the extra allows it and is not an unset
            // mandatory one.
            builder.append(" x ").append(String.valueOf(extra.getCount()));
        }

        builder.setSpan(new ForegroundColorSpan(getColor(R.color.torch_red)), fromIndex, toIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append("\n");

        return builder;
    }

    public static String formatExtrasErrorMessage(List<BookingExtraValue> mandatoryExtraValues) {
        // Joins the extras' string forms with single spaces and puts them into the
        // mandatory-extras error message.
        return getString(R.string.error_mandatory_extras, StringUtils.join(mandatoryExtraValues, " "));
    }

    /**
     * Appends the name, an asterisk and a newline, then colours the tail. For "Seat" the text is
     * "Seat*\n" (length 6): with separateLine the span starts at 0 and covers everything,
     * otherwise it starts at 4 and covers only "*\n".
     */
    public static Spannable formatMandatoryExtra(String extra, boolean separateLine) {
        SpannableStringBuilder builder = new SpannableStringBuilder();

        builder.append(extra).append("*\n");

        int start = separateLine ? builder.length() - (extra.length() + 2) : builder.length() - 2;
        int end = builder.length();

        builder.setSpan(new ForegroundColorSpan(getColor(R.color.torch_red)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return builder;
    }

    /**
     * A voucher with no unit gives an empty string. Money vouchers use the currency pattern and
     * all others use the percent pattern, each filled with the discount value.
     */
    public static String formatVoucherDiscount(Voucher voucher) {
        if (voucher.getUnit() == null){
            return "";
        }

        String pattern = voucher.getUnit() == Voucher.Type.MONEY ? currencyPattern :
                percentPattern;

        return String.format(pattern, voucher.getDiscount());
    }

    public static String formatVoucherValidToDate(Voucher voucher) {
        if (voucher.getValidToDate() == null){
            return "";
        }

        // Uses the default locale and device time zone rather than DateFormatter and the
        // configured zone.
        DateFormat dateFormat = new SimpleDateFormat("dd.MM.yy");
        String dateString = dateFormat.format(voucher.getValidToDate());

        return getString(R.string.promo_code_valid_to, dateString);
    }

    /**
     * Parses with UK number rules, so "," groups thousands and "." marks decimals. The scale check
     * rejects more than two decimals: "12.345" has scale 3 and throws, while "1,234.5" gives
     * 1234.5. Scale is measured on the double's string form, so "12" becomes 12.0 with scale 1.
     */
    public static Double getCurrencyFromString(String amount) throws ParseException {
        final NumberFormat nf = NumberFormat.getNumberInstance(Locale.UK);
        double result = nf.parse(amount).doubleValue();

        BigDecimal bd = BigDecimal.valueOf(result);
        if (bd.scale() > 2) {
            throw new ParseException("More than 2 decimals", 0);
        }

        return result;
    }

    /**
     * These static helpers wrap the stored Resources and share its requirement that initialize has
     * run first.
     */
    public static String getString(int resId) {
        return resources.getString(resId);
    }

    public static String getString(int resId, Object... formatArgs) {
        return resources.getString(resId, formatArgs);
    }

    public static int getColor(int colorId) {
        return resources.getColor(colorId);
    }

    public static String getQuantityString(int resId, int quantity, Object... formatArgs) {
        return resources.getQuantityString(resId, quantity, formatArgs);
    }

    /**
     * When the terms-and-conditions title resource is empty, no link is built and an empty string
     * is returned. Otherwise the web-link pattern gets the title and the given text.
     */
    @NonNull
    public static String getTermsAndConditionsLink(int textId) {
        int termsAndConditionsTitleId = R.string.terms_and_conditions;
        String result = "";

        if (StringUtils.isNotEmpty(getString(termsAndConditionsTitleId))) {
            result =
                    getString(R.string.web_link_pattern, getString(termsAndConditionsTitleId), getString(textId));
        }

        return result;
    }

    /**
     * Takes the last "/" segment of the configured zone ID, so "Europe/London" gives "London".
     * Only London and Madrid are swapped for localized names; any other segment is used as it
     * stands. The city is then put into the time-format resource.
     */
    private String getTimeZoneSuffix() {
        TimeZone mTimeZone = Configuration.getInstance().getTimeZone();
        String[] parsedTimeZone = mTimeZone.getID().split("/");

        String city = parsedTimeZone[parsedTimeZone.length - 1];

        if (city.equals("London")) {
            city = resources.getString(R.string.london);
        } else if (city.equals("Madrid")) {
            city = resources.getString(R.string.madrid);
        }

        return resources.getString(R.string.time_format, city);
    }

    /**
     * Returns the relative-day label or null. The null tells formatDatePeriod to fall back to a
     * calendar date with different punctuation.
     */
    private String getTodayString(Date date) {
        if (DateUtilities.isToday(date)) {
            return resources.getString(R.string.today);
        } else if (DateUtilities.isTomorrow(date)) {
            return resources.getString(R.string.tomorrow);
        } else if (DateUtilities.isYesterday(date)) {
            return resources.getString(R.string.yesterday);
        } else {
            return null;
        }
    }

    @DrawableRes
    public int getPaymentTypeIcon(@Nullable PaymentType paymentType) {
        // Only cash gets its own icon; null and every other type use the card icon.
        return paymentType == PaymentType.CASH ? R.drawable.ic_cash : R.drawable.ic_credit_card;
    }

    /**
     * Convert a timestamp to a "yyyy, MMM dd" formatted string
     * @param expats timestamp in milliseconds
     * @return formatted date
     */
    public static String formatExpirationDate(Long expats) {
        return DateFormatter.formatDateWithPattern(expats, DATE_WITH_YEAR_FORMAT_PATTERN);
    }

    public static void setIs24hrFormat(boolean is24hr24h) {
        is24hrFormat = is24hr24h;
    }

    /**
     * The number gets the shared digit count from initCurrencyCountry and is then wrapped in the
     * amount pattern.
     */
    public String formatAmount(double amount) {
        return String.format(amountPattern, currencyFormat.format(amount));
    }

    /**
     * Callers can pass their own NumberFormat, and the result is still wrapped in the currency
     * pattern.
     */
    public String formatCurrency(double amount, NumberFormat format) {
        return String.format(currencyPattern, format.format(amount));
    }

    public String formatCurrencyWithoutSymbol(double amount) {
        return currencyFormatNoSymbol.format(amount);
    }

    public String formatPrice(Booking booking, BookingStatus bookingStatus) {
        return formatPriceWithDiscount(booking, bookingStatus, 0);
    }

    /**
     * Swaps placeholders for non-breaking phone numbers and the click-here text. Three
     * placeholders, "[phone_operations]", "%tel%" and "[phone]", all map to the operations number.
     * Placeholders that are not present leave the text unchanged.
     */
    public String getMessageWithPhoneOrLink(String text) {
        text = text.replace("[phone_sales]", makePhoneNonBreaking(getString(R.string.not_localize_phone_number_sales)));
        text = text.replace("[phone_operations]", makePhoneNonBreaking(getString(R.string.not_localize_phone_number_operations)));

        // Replace alternatives with phone operations
        text = text.replace("%tel%", makePhoneNonBreaking(getString(R.string.not_localize_phone_number_operations)));
        text = text.replace("[phone]", makePhoneNonBreaking(getString(R.string.not_localize_phone_number_operations)));

        text = text.replace("[link]", getString(R.string.click_here));

        return text;
    }

    public String formatBookingDate(BookingDate bookingDate, boolean is24hr) {
        // The literal 0 selects the int overload, so this path uses an ETA of 0 and always asks
        // for a zone suffix.
        return formatBookingDate(bookingDate, is24hr, 0);
    }

    public String formatBookingDate(BookingDate bookingDate, boolean is24hr, int etaMinutes) {
        return formatBookingDate(bookingDate, is24hr, true, etaMinutes);
    }

    public String formatBookingDate(BookingDate bookingDate, boolean is24hr, boolean showTimezone) {
        return formatBookingDate(bookingDate, is24hr, showTimezone, 0);
    }

    /**
     * For ASAP bookings, a positive ETA gives the ETA text, a missing date gives the ASAP-extended
     * text, and otherwise the ASAP-with-date text wraps the formatted date. Bookings that are not
     * ASAP are formatted normally, without the long landing label.
     */
    public String formatBookingDate(BookingDate bookingDate, boolean is24hr, boolean showTimezone, int realTime) {
        if (bookingDate == null) return "";

        Date bookingDateTime = bookingDate.getDate();

        if (bookingDate.isAsap()) {
            if (realTime > 0) {
                return resources.getString(R.string.asap_with_eta, realTime);
            } else if (bookingDateTime == null) {
                return resources.getString(R.string.asap_ext);
            } else
                return resources.getString(R.string.asap_with_date, formatDateWithTimeZone(bookingDateTime, is24hr, showTimezone, false));
        } else {
            return formatDateWithTimeZone(bookingDateTime, is24hr, showTimezone, false);
        }
    }

    public String formatDateWithTimeZone(Date date) {
        return formatDateWithTimeZone(date, false);
    }

    public String formatDateWithTimeZone(Date date, boolean includeTimeZone) {
        return formatDateWithTimeZone(date, is24hrFormat, includeTimeZone, false);
    }

    public String formatDateWithTimeZone(Date date, boolean includeTimeZone, boolean longDateFormat) {
        return formatDateWithTimeZone(date, is24hrFormat, includeTimeZone, longDateFormat);
    }

}
