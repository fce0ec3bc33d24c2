/*
 * Extends the base module's bindings by pointing AuthService, MoneyBackService and AlertUseCase at
 * their concrete implementations.
 */
package com.valmelia.booking.lib.services

import com.google.inject.Binder
import com.valmelia.booking.lib.AndroidBookingApp
import com.valmelia.booking.lib.network.AuthService
import com.valmelia.booking.lib.network.EchoAuthService
import com.valmelia.booking.lib.ui.dialogs.AlertUseCase
import com.valmelia.booking.lib.utils.QuoteAlertUseCase

class BrandingModule(private val application: AndroidBookingApp) : BaseBrandingModule() {

    override fun configure(binder: Binder) {
        // The base configuration runs first so the empty BookingCreationPolicy set and the credit
        // card list stay bound alongside these.
        super.configure(binder)

        binder.bind(AuthService::class.java).to(EchoAuthService::class.java)
        binder.bind(MoneyBackService::class.java).to(MoneyBackServiceImpl::class.java)
        binder.bind(AlertUseCase::class.java).to(QuoteAlertUseCase::class.java)
    }
}
