/*
 * Maps an airport trip type to a stop type: ARRIVAL gives PICKUP, every other value gives DROP.
 */
@file:JvmName("FlightUtils")

package com.valmelia.booking.lib.utils

import com.valmelia.booking.lib.model.BookingStop
import com.valmelia.booking.lib.network.http.response.AirportTripType

fun AirportTripType.getStopType(): BookingStop.StopType = if (this == AirportTripType.ARRIVAL) BookingStop.StopType.PICKUP else BookingStop.StopType.DROP
