/*
 * Receives events from the two booking lists, with separate current and history variants.
 */
package com.valmelia.booking.lib.ui.activities.bookinglist

import com.valmelia.booking.lib.model.Booking

interface BookingListListener {

    fun onClickBooking(booking: Booking)

    fun onScrollToCurrentEnd()

    fun onScrollToHistoryEnd()

    fun onViewCreatedCurrent()

    fun onViewCreatedHistory()
}
