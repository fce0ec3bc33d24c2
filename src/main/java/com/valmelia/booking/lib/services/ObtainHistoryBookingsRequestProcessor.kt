/*
 * Adapts ObtainBookingsRequestProcessor to booking history. It supplies the history revision from
 * SyncStatistic as the timestamp and the history request from EverythingRequest's builder.
 */
package com.valmelia.booking.lib.services

import com.valmelia.booking.lib.network.WsClient
import com.valmelia.booking.lib.network.http.request.BookingRequest
import com.valmelia.booking.lib.network.http.request.EverythingRequest
import com.valmelia.booking.lib.services.sync.SyncStatistic
import com.valmelia.booking.lib.store.database.BookingDataBaseHelper

class ObtainHistoryBookingsRequestProcessor(client: WsClient, helper: BookingDataBaseHelper) : ObtainBookingsRequestProcessor(client, helper) {

    override fun getTimestamp(syncStatistic: SyncStatistic): Long {
        // This revision is separate from activeRevision, so history tracks its own point.
        return syncStatistic.historyRevision
    }

    override fun createBookingRequest(): BookingRequest {
        return EverythingRequest.Builder.createBookingHistoryRequest()
    }
}
