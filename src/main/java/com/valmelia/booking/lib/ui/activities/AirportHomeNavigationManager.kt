package com.valmelia.booking.lib.ui.activities

import android.content.Context
import android.content.Intent
import com.google.inject.Singleton
import com.valmelia.booking.lib.BookingNavigationManager

/**
 * The navigation of a flavour whose home is the airport home, where a transfer is booked by flight
 * number: such an app binds NavigationManager to this class in its Guice module. Every other
 * destination stays the default one.
 */
@Singleton
open class AirportHomeNavigationManager : BookingNavigationManager() {
    override fun getHomeIntent(context: Context, openDrawer: Boolean): Intent =
        AirportHomeActivity.intent(context, openDrawer)
}
