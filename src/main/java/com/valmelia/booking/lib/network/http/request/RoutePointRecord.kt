package com.valmelia.booking.lib.network.http.request

/**
 * One point of a route, sent in route requests and read back from route and vehicle responses.
 */
class RoutePointRecord(
    @JvmField val lat: Double,
    @JvmField val lng: Double
)
