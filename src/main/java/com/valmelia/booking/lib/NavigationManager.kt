/*
 * Declares how to obtain intents for home, the booking list, new-favorite address search and
 * authentication, leaving the target activities to an implementation.
 */
package com.valmelia.booking.lib

import android.content.Context
import android.content.Intent
import com.google.android.gms.maps.model.LatLng

interface NavigationManager {
    fun getHomeIntent(context: Context): Intent

    fun getHomeIntent(context: Context, openDrawer: Boolean): Intent

    fun getBookingsListIntent(context: Context): Intent

    fun getNewFavoriteIntent(context: Context, title: String?): Intent

    fun getNewFavoriteIntent(
        context: Context,
        title: String?,
        currentLocation: LatLng
    ): Intent

    fun getAuthIntent(context: Context, tabs: Boolean, business: Boolean): Intent
}
