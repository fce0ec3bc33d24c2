/*
 * Lists the three screen actions AirportHomePresenter drives: the select toggle, the address pick
 * and the confirm screen.
 */
package com.valmelia.booking.lib.ui.activities

import com.arellomobile.mvp.MvpView
import com.valmelia.booking.lib.model.Booking

interface AirportHomeView : MvpView {
    fun setSelectEnabled(enabled: Boolean)

    fun openBookingConfirm(booking: Booking)

    /**
     * stopOrder is 1 or 2, and pickupPicked tells whether the airport stop is the pickup.
     */
    fun openAddressPick(booking: Booking, stopOrder: Int, pickupPicked: Boolean)
}
