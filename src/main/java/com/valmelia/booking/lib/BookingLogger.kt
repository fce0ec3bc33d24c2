/*
 * Turns an address or a booking, plus caller-supplied extras, into a parameter set and sends it as
 * one named event through ApplicationEvents. Each method fills a ParametersBuilder, adds every key
 * of the extra Bundle last, then logs once. The two-argument logAddress sends only the address.
 */
package com.valmelia.booking.lib

import android.os.Bundle
import com.valmelia.booking.lib.log.ApplicationEvents
import com.valmelia.booking.lib.model.Booking
import com.valmelia.booking.lib.utils.ParametersBuilder
import com.valmelia.booking.lib.utils.format.FormatUtilitiesFactory
import org.apache.commons.lang3.StringUtils

/**  Common class for logging business events, including basic booking information
 * */
object BookingLogger {
    /**
     * Each value in other is read with get and cast to String, so every extra must be a String or
     * the cast throws before anything is logged.
     */
    @JvmStatic fun logAddress(event: String, address: String, other: Bundle) {
        val parametersBuilder = ParametersBuilder().put("address", address)
        for (key in other.keySet()) {
            parametersBuilder.put(key, other.get(key) as String)
        }

        ApplicationEvents.logEvent(event, parametersBuilder.build())
    }

    @JvmStatic fun logBooking(event: String, booking: Booking, other: Bundle) {
        var parametersBuilder = ParametersBuilder()
            .put("service", StringUtils.defaultString(booking.serviceName))
            .put("response_time", booking.responseTime)
            .put("response_time_lower", booking.responseTimeLower)

        // A booking without a remoteId is logged with job_id 0. Payment and price text come from
        // the default FormatUtilitiesFactory formatter.
        parametersBuilder = parametersBuilder.put("job_id", booking.remoteId ?: 0L)
            .put("count_of_stops", booking.stops.size)
            .put("count_of_extras", booking.bookingExtras.size)
            .put("count_of_pax", booking.notZeroPassengerCount)
            .put("mop", FormatUtilitiesFactory.getDefaultInstance().formatUtilities.formatPayment(booking.methodOfPayment))
            .put("value", FormatUtilitiesFactory.getDefaultInstance().formatUtilities.formatPrice(booking, null))

        // A missing first or last stop, or a null address, becomes an empty string through
        // defaultString.
        parametersBuilder = parametersBuilder.put("first_stop", StringUtils.defaultString(booking.firstStopForBookingList?.address))
            .put("last_stop", StringUtils.defaultString(booking.lastDrop?.address))

        for (key in other.keySet()) {
            parametersBuilder.put(key, other.get(key) as String)
        }

        ApplicationEvents.logEvent(event, parametersBuilder.build())
    }

    @JvmStatic fun logAddress(event: String, address: String) {
        ApplicationEvents.logEvent(event, ParametersBuilder().put("address", address).build())
    }
}
