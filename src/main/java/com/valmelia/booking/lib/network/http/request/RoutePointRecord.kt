package com.valmelia.booking.lib.network.http.request

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * One point of a route, sent in route requests and read back from route and vehicle responses.
 */
@Parcelize
class RoutePointRecord(
    @JvmField val lat: Double,
    @JvmField val lng: Double
) : Parcelable
