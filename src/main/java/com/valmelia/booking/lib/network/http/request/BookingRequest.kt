/*
 * Booking list request that adds an optional status filter to the paging and sorting of WsRequest,
 * sent as the StatusField value "active" or "finished".
 */
package com.valmelia.booking.lib.network.http.request

import com.google.gson.annotations.SerializedName

class BookingRequest(count: Int, sortField: WsRequest.SortField, sortDir: WsRequest.SortType) :
    WsRequest(count, sortField, sortDir) {

    @SerializedName("status")
    private var status: String? = null

    /**
     * False when no status has been set.
     */
    fun isHistoryRequest(): Boolean {
        return status?.let {
            it == StatusField.HISTORY.value
        } ?: false
    }

    fun setStatus(statusField: StatusField) {
        status = statusField.toString()
    }

    enum class StatusField(val value: String) {
        CURRENT("active"),
        HISTORY("finished");

        override fun toString(): String {
            return value
        }
    }

}
