/*
 * Declares the calls a presenter makes on the loyalty-card payment screen, which Moxy records and
 * replays through the view state.
 */
package com.valmelia.booking.lib.ui.activities.booking.loyaltycard

import com.arellomobile.mvp.MvpView
import com.valmelia.booking.lib.exception.BookingException
import com.valmelia.booking.lib.model.LoyaltyCard

interface PayByLoyaltyCardView : MvpView {
    fun setDoneEnabled(enabled: Boolean)
    /**
     * Takes a currency string that is already formatted, not a number.
     */
    fun showAmount(formatCurrency: String)
    fun clearAmount()
    fun openInfoScreen(loyaltyCard: LoyaltyCard)
    fun showError(bookingException: BookingException)
    fun returnResult(amount: Double)
    fun showBalance(formatCurrency: String)
}
