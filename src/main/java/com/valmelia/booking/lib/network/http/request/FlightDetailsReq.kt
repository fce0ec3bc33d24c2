/*
 * Request body with a flight number, serialized under the key "flightNumber".
 */
package com.valmelia.booking.lib.network.http.request

import com.google.gson.annotations.SerializedName

data class FlightDetailsReq(
    @SerializedName("flightNumber")
    val flightNumber: String
)
