/*
 * Sealed choice of how landing time is displayed: hidden, a calendar range with a selected point,
 * or a wheel of strings.
 */
package com.valmelia.booking.lib.ui.activities.booking.time.flightdetails

import java.util.Calendar

sealed class LandingTimeState {
    object Hidden : LandingTimeState()
    class DateTime(val start: Calendar, val selected: Calendar, val end: Calendar, val isDepartureVisible: Boolean) : LandingTimeState()
    class ValuesWheel(val values: Array<String>, val isDepartureVisible: Boolean) : LandingTimeState()
}
