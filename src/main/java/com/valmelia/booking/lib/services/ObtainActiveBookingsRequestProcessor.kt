/*
 * Adapts ObtainBookingsRequestProcessor to active bookings. It supplies the active revision from
 * SyncStatistic as the timestamp and the booking request from EverythingRequest's builder.
 */
package com.valmelia.booking.lib.services

import com.valmelia.booking.lib.network.WsClient
import com.valmelia.booking.lib.network.http.request.BookingRequest
import com.valmelia.booking.lib.network.http.request.EverythingRequest
import com.valmelia.booking.lib.services.sync.SyncStatistic
import com.valmelia.booking.lib.store.database.BookingDataBaseHelper

class ObtainActiveBookingsRequestProcessor(client: WsClient, helper: BookingDataBaseHelper) : ObtainBookingsRequestProcessor(client, helper) {

    override fun getTimestamp(syncStatistic: SyncStatistic): Long {
        // This revision is separate from historyRevision, so active bookings track their own
        // point.
        return syncStatistic.activeRevision
    }

    override fun createBookingRequest(): BookingRequest {
        return EverythingRequest.Builder.createBookingRequest()
    }
}
