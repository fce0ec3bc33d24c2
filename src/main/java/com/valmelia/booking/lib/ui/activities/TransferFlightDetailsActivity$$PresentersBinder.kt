/*
 * Binds a TransferFlightDetailsPresenter into TransferFlightDetailsActivity for the
 * com.arellomobile.mvp library. getPresenterFields returns a single field descriptor. Its
 * providePresenter creates a new presenter, and its bind stores that presenter in the activity's
 * transferFlightDetailsPresenter property.
 */
package com.valmelia.booking.lib.ui.activities

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

class `TransferFlightDetailsActivity$$PresentersBinder` : PresenterBinder<TransferFlightDetailsActivity>() {
    override fun getPresenterFields(): List<PresenterField<TransferFlightDetailsActivity>> {
        val presenters = ArrayList<PresenterField<TransferFlightDetailsActivity>>()
        presenters.add(transferFlightDetailsPresenterBinder())
        return presenters
    }

    /**
     * The descriptor carries the field name "transferFlightDetailsPresenter", the LOCAL type, a
     * null tag and the presenter class it creates and binds.
     */
    inner class transferFlightDetailsPresenterBinder : PresenterField<TransferFlightDetailsActivity>("transferFlightDetailsPresenter", PresenterType.LOCAL, null, TransferFlightDetailsPresenter::class.java) {

        override fun bind(target: TransferFlightDetailsActivity, presenter: MvpPresenter<*>) {
            // The cast throws ClassCastException if any other presenter type is passed in.
            target.transferFlightDetailsPresenter = presenter as TransferFlightDetailsPresenter
        }

        override fun providePresenter(target: TransferFlightDetailsActivity): MvpPresenter<*> {
            return TransferFlightDetailsPresenter()
        }
    }

}
