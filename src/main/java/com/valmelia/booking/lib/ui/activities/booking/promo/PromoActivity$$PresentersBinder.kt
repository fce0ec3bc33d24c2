/*
 * Tells the MVP library how to create and attach PromoActivity's presenter. getPresenterFields
 * returns one field descriptor, which builds a new PromoPresenter and assigns it to the activity's
 * presenter property.
 */
package com.valmelia.booking.lib.ui.activities.booking.promo

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

class `PromoActivity$$PresentersBinder` : PresenterBinder<PromoActivity>() {

    override fun getPresenterFields(): List<PresenterField<PromoActivity>> {
        val presenters = ArrayList<PresenterField<PromoActivity>>()
        presenters.add(presenterBinder())
        return presenters
    }

    /**
     * Registered under the field name presenter as a LOCAL presenter with a null tag;
     * providePresenter supplies the instance and bind stores it.
     */
    inner class presenterBinder : PresenterField<PromoActivity>("presenter", PresenterType.LOCAL, null, PromoPresenter::class.java) {
        override fun providePresenter(activity: PromoActivity): MvpPresenter<*> {
            return PromoPresenter()
        }

        override fun bind(activity: PromoActivity, presenter: MvpPresenter<*>) {
            // The cast holds for presenters from this field, since providePresenter here only
            // returns PromoPresenter.
            activity.presenter = presenter as PromoPresenter
        }
    }
}
