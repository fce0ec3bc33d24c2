/*
 * Request body with the ordered points of a route.
 */
package com.valmelia.booking.lib.network.http.request

data class RouteListRequest(
    val routePoints: List<RoutePointRecord>
)
