/*
 * Two kinds of booking list: current bookings and booking history.
 */
package com.valmelia.booking.lib.ui.activities.bookinglist

enum class BookingListType {
    CURRENT,
    HISTORY
}
