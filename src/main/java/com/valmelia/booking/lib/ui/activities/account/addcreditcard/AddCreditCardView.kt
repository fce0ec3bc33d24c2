/*
 * Declares the calls a presenter can make on the add-card screen, beyond those inherited through
 * ProgressMvpView; every method returns Unit, so results reach the presenter only by other means.
 */
package com.valmelia.booking.lib.ui.activities.account.addcreditcard

import com.valmelia.booking.lib.model.CreditCard
import com.valmelia.booking.lib.mvpbase.ProgressMvpView

import io.card.payment.CardType

interface AddCreditCardView : ProgressMvpView {
    fun onCreditCardSaved(creditCard: CreditCard)

    fun setHolderName(name: String)

    fun setCCNumber(cardNumber: String)

    fun setExpiryDate(expiryDate: String)

    fun setPostcodeVisible(visible: Boolean)

    fun setBillingAddressVisible(visible: Boolean)

    fun setCCNumberMaxLength(maxLength: Int)

    fun setSaveEnabled(enabled: Boolean)

    fun showHolderNameError(error: Boolean)

    /**
     * showCCVError and showCVVError are separate methods, and each has its own command in the view
     * state.
     */
    fun showCCVError(error: Boolean)

    fun showCVVError(error: Boolean)

    fun showPostcodeError(error: Boolean)

    fun showExpiryDateError(error: Boolean)

    fun showBillingAddressError(error: Boolean)

    fun showWarning(message: String)

    fun showCcIcon(cardType: CardType)

    fun setOnActionListener()
}
