/*
 * Binds the activity's payByLoyaltyCardPresenter field for the MVP library. getPresenterFields
 * reports a single field, which is a LOCAL presenter with no tag. providePresenter builds that
 * presenter with its no-argument constructor, and bind assigns it to the activity field with an
 * unchecked cast.
 */
package com.valmelia.booking.lib.ui.activities.booking.loyaltycard

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

class `PayByLoyaltyCardActivity$$PresentersBinder` : PresenterBinder<PayByLoyaltyCardActivity>() {
    override fun getPresenterFields(): MutableList<PresenterField<PayByLoyaltyCardActivity>> {
        val result: MutableList<PresenterField<PayByLoyaltyCardActivity>> = mutableListOf()
        result.add(payByLoyaltyCardPresenterBinder())
        return result
    }

    inner class payByLoyaltyCardPresenterBinder : PresenterField<PayByLoyaltyCardActivity>(
            "payByLoyaltyCardPresenter", PresenterType.LOCAL, null, PayByLoyaltyCardPresenter::class.java) {
        override fun bind(target: PayByLoyaltyCardActivity, presenter: MvpPresenter<*>?) {
            target.payByLoyaltyCardPresenter = presenter as PayByLoyaltyCardPresenter
        }

        override fun providePresenter(delegated: PayByLoyaltyCardActivity): MvpPresenter<*> {
            return PayByLoyaltyCardPresenter()
        }

    }
}
