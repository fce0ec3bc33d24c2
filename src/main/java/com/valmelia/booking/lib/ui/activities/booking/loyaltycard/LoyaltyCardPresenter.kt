/*
 * Loads the stored loyalty card on the io scheduler and delivers it on the main thread. It then
 * pushes the card's visibility, program name and currency-formatted balance to the view state, and
 * keeps the card for a later click. init must run before loadCard, because both helpers are
 * lateinit.
 */
package com.valmelia.booking.lib.ui.activities.booking.loyaltycard

import com.arellomobile.mvp.InjectViewState
import com.arellomobile.mvp.MvpPresenter
import com.valmelia.booking.lib.log.ApplicationLog
import com.valmelia.booking.lib.model.LoyaltyCard
import com.valmelia.booking.lib.store.database.BookingDataBaseHelper
import com.valmelia.booking.lib.utils.format.FormatUtilities

import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

@InjectViewState
class LoyaltyCardPresenter : MvpPresenter<LoyaltyCardView>() {

    private lateinit var bookingDataBaseHelper: BookingDataBaseHelper
    private lateinit var formatUtilities: FormatUtilities
    /**
     * Assigned only when a non-null card arrives, so onLoyaltyCardClick depends on a successful
     * load having happened first.
     */
    private lateinit var loyaltyCard: LoyaltyCard

    fun init(bookingDataBaseHelper: BookingDataBaseHelper, formatUtilities: FormatUtilities) {
        this.bookingDataBaseHelper = bookingDataBaseHelper
        this.formatUtilities = formatUtilities
    }

    fun loadCard() {
        bookingDataBaseHelper.loadLoyaltyCard()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // A null result hides the card and skips the block below, leaving any card stored
                // by an earlier load in place.
                viewState.setLoyaltyCardVisible(it != null)
                it?.run {
                    loyaltyCard = this
                    viewState.showLoyaltyCardName(programName)
                    viewState.showLoyaltyCardBalance(formatUtilities.formatCurrency(balance))
                }
            }, {
                // Failures are only logged, and the view state receives no command.
                ApplicationLog.e("LoyaltyCardPresenter", "couldn't load loyalty card", it)
            })
    }

    fun onLoyaltyCardClick() {
        viewState.openLoyaltyCardDetails(loyaltyCard)
    }
}
