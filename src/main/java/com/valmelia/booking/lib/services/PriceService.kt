/*
 * Turns a stream of bookings into price responses. Each booking goes through three checks in
 * order, each returning the same object, possibly changed. A clone is then priced through the
 * web-service client. If a check throws, RxJava delivers the error downstream and no price request
 * is made for that booking.
 */
package com.valmelia.booking.lib.services

import com.google.inject.Inject
import com.valmelia.booking.lib.model.Booking
import com.valmelia.booking.lib.model.GetPriceResponse
import com.valmelia.booking.lib.network.WsClient
import com.valmelia.booking.lib.store.database.BookingDataBaseHelper
import org.apache.commons.lang3.StringUtils
import rx.Observable

class PriceService @Inject constructor(private val wsClient: WsClient, private val bookingDataBaseHelper: BookingDataBaseHelper, private val propertiesProvider: BookingPropertiesProvider) {

    fun getPrice(): Observable.Transformer<Booking, GetPriceResponse> {
        return Observable.Transformer { bookingObservable ->
            bookingObservable
                    .map({ booking -> isBookingValid(booking) })
                    .map({ booking -> isMethodOfPaymentValid(booking) })
                    .map({ booking -> isPromoAllowed(booking) })
                    .flatMap({ wsClient.getBookingPriceAsObservable(BookingBusinessLogic.cloneBookingForPricing(it, bookingDataBaseHelper)) },
                            { to, from -> Pair(to, from) })
                    .map {
                        val s = it.second.booking.serviceRecord

                        // Fall back to the locally selected service name when the priced booking has none
                        if (s != null && StringUtils.isEmpty(s.getFilteredServiceName())) {
                            s.name = it.first.serviceRecord.getFilteredServiceName()
                        }
                        it.second
                    }
        }
    }

    private fun isBookingValid(booking: Booking): Booking {
        BookingBusinessLogic.validateBookingStops(booking.stops)
        BookingBusinessLogic.validateBookingExtras(booking.bookingExtras)
        return booking
    }

    private fun isMethodOfPaymentValid(booking: Booking): Booking {
        val methodOfPayment = booking.methodOfPayment
        // The card date is checked only when the payment method is neither account nor credit
        // prepayment.
        if (!CreditCardBusinessLogic.isAccountPrepayment(methodOfPayment) && !CreditCardBusinessLogic.isCreditPrepayment(methodOfPayment)) {
            BookingBusinessLogic.validateCreditCardDate(booking.bookingDate.date, booking.creditCard)
        }
        return booking
    }

    private fun isPromoAllowed(booking: Booking): Booking {
        // With promos hidden, the voucher and price are cleared on the caller's booking object
        // itself before it is cloned for pricing.
        if (!propertiesProvider.isPromoDisplayed()) {
            booking.voucher = null
            booking.price = null
        }
        return booking
    }
}
