/*
 * Holds the booking's loyalty card state and turns the user's input into a validated amount. init
 * must run first, because it fills the lateinit fields and sets the initial field text and balance
 * display. onDoneClick parses the text, checks it against balance, minimum payment and total
 * price, and then returns the amount or reports one error through the view state.
 */
package com.valmelia.booking.lib.ui.activities.booking.loyaltycard

import com.arellomobile.mvp.InjectViewState
import com.arellomobile.mvp.MvpPresenter
import com.valmelia.booking.lib.R
import com.valmelia.booking.lib.exception.ValidationException
import com.valmelia.booking.lib.model.LoyaltyCard
import com.valmelia.booking.lib.utils.format.FormatUtilities

import java.text.ParseException

@InjectViewState
class PayByLoyaltyCardPresenter : MvpPresenter<PayByLoyaltyCardView>() {

    lateinit var loyaltyCard: LoyaltyCard
    var amount: Double = 0.0
    var price: Double = 0.0
    lateinit var formatUtilities: FormatUtilities

    fun init(loyaltyCard: LoyaltyCard, amount: Double, totalPrice: Double, formatUtilities: FormatUtilities) {
        this.loyaltyCard = loyaltyCard
        this.amount = amount
        this.price = totalPrice
        this.formatUtilities = formatUtilities

        // An amount of exactly zero means nothing was chosen yet, so the field is cleared instead
        // of showing a formatted 0.
        if (amount == 0.0) {
            viewState.clearAmount()
        } else {
            viewState.showAmount(formatUtilities.formatCurrencyWithoutSymbol(amount))
        }

        viewState.showBalance(formatUtilities.formatCurrency(loyaltyCard.balance))
    }

    fun onDoneClick(text: String) {
        try {
            // The amount is stored before validation, so a rejected value stays in this field.
            amount = FormatUtilities.getCurrencyFromString(text)

            validateAmount()

            viewState.returnResult(amount)
        } catch (ex: ParseException) {
            viewState.showError(ValidationException(FormatUtilities.getString(R.string.error_currency_format)))
        } catch (ex: ValidationException) {
            viewState.showError(ex)
        }
    }

    fun textChanged(text: String) {
        viewState.setDoneEnabled(!text.isBlank())
    }

    /**
     * The checks run in a fixed order and only the first failure is reported. With balance 50,
     * minimum 10 and price 30, an amount of 40 passes the balance and minimum checks but fails the
     * total check; an amount of 5 fails the minimum check.
     */
    private fun validateAmount() {
        if (amount > loyaltyCard.balance) {
            throw ValidationException(FormatUtilities.getString(R.string.balance_lower_than_amount))
        } else if (amount < loyaltyCard.minimumPayment) {
            throw ValidationException(FormatUtilities.getString(R.string.error_loyalty_card_amount_less_than_minimum))
        } else if (amount > price) {
            throw ValidationException(FormatUtilities.getString(R.string.amount_more_than_total))
        }
    }

    fun onDoNotUseCardClick() {
        viewState.returnResult(0.0)
    }

    fun onInfoClick() {
        viewState.openInfoScreen(loyaltyCard)
    }
}
