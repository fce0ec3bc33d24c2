/*
 * Applies or removes a promo voucher on a booking and reports the outcome to a PromoView. init
 * stores the booking and price service, subscribes to an internal subject and picks the input or
 * result screen. applyPromo and cancelPromo push a voucher, or null for removal, into that
 * subject. Each push sets the voucher on the booking, reprices the booking on an IO thread through
 * PriceService and handles the answer on the main thread. State OK completes, NONE returns to
 * input, and any other state or error ends in showError.
 */
package com.valmelia.booking.lib.ui.activities.booking.promo

import com.arellomobile.mvp.InjectViewState
import com.arellomobile.mvp.MvpPresenter
import com.valmelia.booking.lib.R
import com.valmelia.booking.lib.exception.BookingException
import com.valmelia.booking.lib.exception.ValidationException
import com.valmelia.booking.lib.model.Booking
import com.valmelia.booking.lib.model.Voucher
import com.valmelia.booking.lib.services.PriceService
import com.valmelia.booking.lib.utils.format.FormatUtilities
import rx.Notification
import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subjects.PublishSubject

@InjectViewState
class PromoPresenter : MvpPresenter<PromoView>() {
    @JvmField
    var booking: Booking? = null
    private lateinit var priceService: PriceService
    private var subscription: Subscription? = null
    /**
     * Wrapping the voucher in a Notification lets a null voucher pass through the subject, and
     * only onNext notifications are acted on.
     */
    private val voucherPublish: PublishSubject<Notification<Voucher?>> = PublishSubject.create()

    private fun handleException(throwable: Throwable) {
        viewState.hideProgress()
        viewState.hideButtonProgress()
        viewState.showError(BookingException(throwable))
    }

    private fun subscribe() {
        subscription = voucherPublish
                .filter { it.isOnNext }
                .subscribe { notification: Notification<Voucher?> ->
                    Observable.just(notification.value)
                            .map { voucher: Voucher? ->
                                booking?.voucher = voucher
                                // The candidate voucher is set on the stored booking itself before
                                // repricing, and the assertion relies on init having stored a
                                // booking.
                                booking!!
                            }
                            .doOnNext { viewState.showButtonProgress() }
                            .observeOn(Schedulers.io())
                            .compose(priceService.getPrice())
                            .map { it.booking }
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({ promo: Booking? ->
                                // OK completes the promo, NONE means it was removed; anything else is rejected
                                when (promo!!.voucher.state) {
                                    Voucher.State.OK -> viewState.complete(promo)
                                    // NONE hides the full-screen spinner started by cancelPromo.
                                    // The ValidationException thrown for other states reaches
                                    // handleException through the error callback.
                                    Voucher.State.NONE -> {
                                        viewState.hideProgress()
                                        viewState.cancelPromo(promo)
                                        viewState.openInputAnimated()
                                        viewState.hideButtonProgress()
                                    }
                                    else -> throw ValidationException(FormatUtilities.getString(R.string.promo_code_invalid))
                                }
                            }) { throwable: Throwable -> handleException(throwable) }
                }
    }

    fun applyPromo(promoCode: String) {
        // Only the code is set, and the remaining five fields are null.
        voucherPublish.onNext(Notification.createOnNext(Voucher(promoCode, null, null, null, null, null)))
    }

    fun cancelPromo() {
        viewState.showProgress()
        voucherPublish.onNext(Notification.createOnNext(null))
    }

    /**
     * Must run before applyPromo or cancelPromo, because until subscribe() runs, pushed vouchers
     * have no subscriber and are lost.
     */
    fun init(inputMode: Boolean, priceService: PriceService, booking: Booking?) {
        if (booking == null) {
            viewState.close()
        } else {
            this.booking = booking
            this.priceService = priceService
            subscribe()
            if (!inputMode && booking.voucher != null) {
                viewState.openResult()
                viewState.showPromo(booking.voucher)
            } else {
                viewState.openInput()
            }
        }
    }
}
