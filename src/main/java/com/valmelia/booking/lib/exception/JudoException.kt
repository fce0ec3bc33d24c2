package com.valmelia.booking.lib.exception

/**
 * This exception will be throwed if some error happen while judo payments working
 */
class JudoException(detailMessage: String?) :
    BookingException(detailMessage) {
    /**
     * Only the throwable's localized message is kept, and it may be null.
     */
    constructor(throwable: Throwable) : this(throwable.localizedMessage)
}
