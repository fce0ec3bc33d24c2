/*
 * Contract for screens that register a card: they expose the card provider and money-back service
 * and receive the success, declined or error outcome.
 */
package com.valmelia.booking.lib.ui.secure

import com.valmelia.booking.lib.services.MoneyBackService
import com.valmelia.booking.payment.CardSecureProvider
import com.valmelia.booking.payment.models.PaymentSuccess

interface SecureAddCardView {

    val cardSecureProvider: CardSecureProvider

    val moneyBackService: MoneyBackService

    fun onAddCardSuccess(paymentSuccess: PaymentSuccess)

    fun onAddCardDeclined(message: String?)

    fun onAddCardError()

}
