package com.valmelia.booking.lib.exception

/**
 * Exception when no new data returned from rest operation
 */
class NotModifiedException(msg: String?) : CommunicationException(msg) {
    init {
        // HTTP 304 Not Modified is added to the codes this exception carries.
        codes.add(304)
    }
}
