/*
 * Provides a single non-cyclic wheel of consecutive days from a start date and publishes the day
 * the user lands on as a Date. The constructor sets start and selected to now and builds a 60-day
 * wheel. Callers then chain setStart, setEnd and setSelected and call build, which clamps selected
 * and rebuilds the wheel. Each item index is a day offset from start.
 */
package com.valmelia.booking.lib.ui.dialogs

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import antistatic.spinnerwheel.AbstractWheel
import antistatic.spinnerwheel.OnWheelChangedListener
import com.valmelia.booking.lib.Configuration
import com.valmelia.booking.lib.R
import com.valmelia.booking.lib.ui.adapters.StyledWheelAdapter
import com.valmelia.booking.lib.utils.StringUtilities
import com.valmelia.booking.lib.utils.format.FormatUtilitiesFactory
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import rx.Observable
import rx.subjects.PublishSubject

class DatePickerView : LinearLayout, ITimePickerView {
    object Constants {
        const val LEAP_YEAR_DAYS_COUNT = 366
        const val NOT_LEAP_YEAR_DAYS_COUNT = 365
        const val MAX_MONTH_DAYS = 31
        const val DEFAULT_DAYS_BETWEEN = 60
    }

    private var days: AbstractWheel? = null

    private var onDaysChangedListener: OnWheelChangedListener? = null
    /**
     * A PublishSubject gives subscribers only the dates emitted after they subscribe, so the
     * emission made while the constructor builds the view reaches no later subscriber.
     */
    private val currentSelectedDateSubject : PublishSubject<Date> = PublishSubject.create()

    private var start: Calendar? = null
    private var end: Calendar? = null
    private var selected: Calendar? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        if (!isInEditMode) {
            start = Calendar.getInstance(Configuration.getInstance().timeZone)
            selected = Calendar.getInstance(Configuration.getInstance().timeZone)
            inflate(context, R.layout.v_date_picker, this)
            injectViews()
            buildView(context)
        }
    }

    private fun buildView(context: Context) {
        // The adapter must exist before setCurrentTime positions the wheel. The change listener is
        // attached last, so the first position is published by setCurrentTime's own onNext.
        configureDaysAdapter(context, getCountDayBetween(start, end))
        setCurrentTime()
        onDaysChangedListener = OnWheelChangedListener { wheel, oldValue, newValue -> currentSelectedDateSubject.onNext(get()) }
        days!!.addChangingListener(onDaysChangedListener)
    }

    private fun configureDaysAdapter(context: Context, countDay: Int) {
        // Detaches the old listener first so a rebuild through build does not leave two listeners
        // on the wheel.
        days!!.removeChangingListener(onDaysChangedListener)
        val ss = StringUtilities.create(countDay) {
            val calendar = Calendar.getInstance(Configuration.getInstance().timeZone)
            calendar.set(Calendar.YEAR, start!!.get(Calendar.YEAR))
            // A day of year past the year's length rolls into the next year on a lenient Calendar.
            // For example, day 364 of a 365-day year plus offset 3 gives January 2.
            calendar.set(Calendar.DAY_OF_YEAR, start!!.get(Calendar.DAY_OF_YEAR) + it)
            return@create FormatUtilitiesFactory.getDefaultInstance().formatUtilities.formatDateOnly(calendar.time)
        }
        val daysAdapter = StyledWheelAdapter(context, ss, R.layout.wheel_item_layout_gravity_center)
        days!!.setViewAdapter(daysAdapter)
        days!!.setCyclic(false)
    }

    private fun getCountDayBetween(start: Calendar?, end: Calendar?): Int {
        // Without an end, the wheel gets a fixed 60 days.
        if (end == null) return Constants.DEFAULT_DAYS_BETWEEN
        val endDay = end.get(Calendar.DAY_OF_YEAR)
        val result: Int
        // Counts items inclusively. Same year: day 10 to day 15 gives 6. Otherwise the days left
        // in start's year are added to end's day of year: December 30 (day 364 of 365) to January
        // 2 gives 2 + 2 = 4.
        if (start!!.get(Calendar.YEAR) == end.get(Calendar.YEAR)) {
            val startDay = start.get(Calendar.DAY_OF_YEAR)
            result = endDay - startDay + 1
        } else {
            val startStartYear = Calendar.getInstance()
            startStartYear.set(Calendar.YEAR, start.get(Calendar.YEAR))
            startStartYear.set(Calendar.MONTH, Calendar.DECEMBER)
            // December 31 makes the DAY_OF_YEAR read below equal to the length of start's year,
            // 365 or 366.
            startStartYear.set(Calendar.DAY_OF_MONTH, Constants.MAX_MONTH_DAYS)
            val startYear = start.get(Calendar.DAY_OF_YEAR)
            val startDateTilMonthEnd = startStartYear.get(Calendar.DAY_OF_YEAR)
            val yearRest = startDateTilMonthEnd - startYear + 1
            result = endDay + yearRest
        }
        return result
    }

    private fun setCurrentTime() {
        var currentYearDaysCount = 0
        // Turns selected into an offset from start, adding the length of start's year when
        // selected lies in the following year. For example, start on day 364 of 365 and January 2
        // next year give 2 + 365 = 367, which is item 3.
        if (selected!!.get(Calendar.YEAR) - start!!.get(Calendar.YEAR) == 1) {
            currentYearDaysCount = if ((Calendar.getInstance(Configuration.getInstance().timeZone) as GregorianCalendar)
                            .isLeapYear(start!!.get(Calendar.YEAR)))
                Constants.LEAP_YEAR_DAYS_COUNT
            else
                Constants.NOT_LEAP_YEAR_DAYS_COUNT
        }

        val currentDayOfYear = selected!!.get(Calendar.DAY_OF_YEAR) + currentYearDaysCount

        days!!.setCurrentItem(currentDayOfYear - start!!.get(Calendar.DAY_OF_YEAR))

        currentSelectedDateSubject.onNext(get())
    }

    override fun build() : ITimePickerView {
        // Clamps selected into the range before rebuilding. The assignment makes selected the same
        // Calendar object as start or end.
        if (selected!!.before(start)) selected = start
        if (end != null) {
            if (selected!!.after(end)) selected = end
        }

        buildView(context)

        return this
    }

    fun get(): Date {
        val calendar = Calendar.getInstance(Configuration.getInstance().timeZone)
        calendar.set(Calendar.YEAR, start!!.get(Calendar.YEAR))
        // Only the year and day of year come from the wheel; the time of day stays that of the
        // moment get is called.
        calendar.set(Calendar.DAY_OF_YEAR, start!!.get(Calendar.DAY_OF_YEAR) + days!!.getCurrentItem())
        return calendar.time
    }

    override fun setSelected(calendar: Calendar) : ITimePickerView {
        selected = calendar
        return this
    }

    override fun setStart(calendar: Calendar): ITimePickerView {
        start = calendar
        return this
    }

    override fun setEnd(calendar: Calendar?): ITimePickerView {
        end = calendar
        return this
    }

    private fun injectViews() {
        days = findViewById(R.id.day) as AbstractWheel
    }

    fun currentSelectedDate(): Observable<Date> {
        return currentSelectedDateSubject
    }
}
