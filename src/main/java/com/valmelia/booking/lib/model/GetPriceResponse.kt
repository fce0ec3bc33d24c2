/*
 * Pairs a priced booking with an optional warning returned alongside it.
 */
package com.valmelia.booking.lib.model

data class GetPriceResponse(
        val booking: com.valmelia.booking.lib.model.Booking,
        val warning: com.valmelia.booking.lib.network.http.response.Warning?)
