/*
 * Maps each NavigationManager request to the intent of a concrete activity: AuthActivity for auth,
 * BookingListActivity for the booking list, PickupScreenActivity for home, and
 * SearchNewAddressesActivity for new favorites. Each method only forwards its arguments to that
 * activity's intent factory. The class is open and marked as a Guice singleton.
 */
package com.valmelia.booking.lib

import android.content.Context
import android.content.Intent
import com.google.android.gms.maps.model.LatLng
import com.google.inject.Singleton
import com.valmelia.booking.lib.ui.activities.account.auth.AuthActivity
import com.valmelia.booking.lib.ui.activities.booking.address.search.SearchNewAddressesActivity
import com.valmelia.booking.lib.ui.activities.booking.map.PickupScreenActivity
import com.valmelia.booking.lib.ui.activities.bookinglist.BookingListActivity

@Singleton
open class BookingNavigationManager : NavigationManager {
    override fun getAuthIntent(context: Context, tabs: Boolean, business: Boolean): Intent {
        return AuthActivity.intent(context, tabs, business)
    }

    override fun getBookingsListIntent(context: Context): Intent {
        return BookingListActivity.intent(context)
    }

    override fun getHomeIntent(context: Context): Intent {
        // The one-argument home request delegates with openDrawer false, so both overloads end at
        // PickupScreenActivity.
        return getHomeIntent(context, false)
    }

    override fun getNewFavoriteIntent(context: Context, title: String?): Intent {
        return SearchNewAddressesActivity.intent(context, title)
    }

    override fun getHomeIntent(context: Context, openDrawer: Boolean): Intent {
        return PickupScreenActivity.intent(context, openDrawer)
    }

    override fun getNewFavoriteIntent(
        context: Context,
        title: String?,
        currentLocation: LatLng
    ): Intent {
        return SearchNewAddressesActivity.intent(context, title)
    }
}
