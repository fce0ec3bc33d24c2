/*
 * Lets a booking list screen take a new set of bookings and switch a loading indicator on or off.
 */
package com.valmelia.booking.lib.ui.activities.bookinglist

import com.valmelia.booking.lib.model.Booking

interface BookingList {

    var isLoaderEnabled: Boolean

    fun updateBookings(list: List<Booking>)
}
