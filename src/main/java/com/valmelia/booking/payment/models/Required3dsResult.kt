/*
 * Sealed result type with a singleton Empty and an open OtherResult that subclasses extend to
 * carry data.
 */
package com.valmelia.booking.payment.models

sealed class Required3dsResult {
    object Empty : Required3dsResult()
    open class OtherResult : Required3dsResult()
}
