package com.valmelia.booking.lib.services

import com.google.inject.Binder
import com.google.inject.Module
import com.google.inject.Provider
import com.google.inject.TypeLiteral
import com.google.inject.multibindings.Multibinder
import com.valmelia.booking.lib.decorators.booking.BookingCreationPolicy
import com.valmelia.booking.lib.model.CreditCardType

/**
 * Open so a branded subclass can call super.configure and then add its own bindings on top of the
 * shared card list and policy set.
 */
open class BaseBrandingModule : Module {

    override fun configure(binder: Binder) {
        // Declares the set of BookingCreationPolicy so it can be injected even when no policy is added
        Multibinder.newSetBinder(binder, BookingCreationPolicy::class.java)

        // List of credit card types to choose from.
        binder.bind(object : TypeLiteral<List<CreditCardType>>() {})
                .toProvider(Provider { listOf(CreditCardType.AMEX, CreditCardType.MASTERCARD, CreditCardType.VISA_DELTA) })
    }
}
