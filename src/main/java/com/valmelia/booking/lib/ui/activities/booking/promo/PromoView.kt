/*
 * Lists the screen operations PromoPresenter drives: full-screen and button spinners, switching
 * between the input and result screens with or without animation, closing, and showing or hiding
 * errors.
 */
package com.valmelia.booking.lib.ui.activities.booking.promo

import com.arellomobile.mvp.MvpView
import com.valmelia.booking.lib.exception.BookingException
import com.valmelia.booking.lib.model.Booking
import com.valmelia.booking.lib.model.Voucher

interface PromoView : MvpView {
    fun showProgress()
    fun hideProgress()
    fun showButtonProgress()
    fun hideButtonProgress()
    fun close()
    /**
     * Both cancelPromo and complete receive the booking as repriced by PriceService.
     */
    fun cancelPromo(promo: Booking)
    fun complete(promo: Booking)
    fun showPromo(voucher: Voucher)
    fun openResult()
    fun openInput()
    fun openResultAnimated()
    fun openInputAnimated()
    fun hideError()
    fun showError(error: BookingException)
}
