/*
 * Callback contract reporting which booking option was chosen, as one of eight codes.
 */
package com.valmelia.booking.lib.ui.dialogs

interface OnBookingOptionClickedListener {
    fun onBookingOptionClicked(code: Code)

    enum class Code {
        SEND_RECEIPT, EDIT, REPEAT, RETURN, CANCEL, CLOSE, EDIT_TIME, CALL
    }
}
