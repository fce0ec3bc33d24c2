/*
 * Connects FlightDetailsFragment to its presenter for the Moxy MVP library. getPresenterFields
 * lists one local presenter field with no tag. The library uses that field to create a presenter
 * through providePresenter and to store it in the fragment through bind.
 */
package com.valmelia.booking.lib.ui.activities.booking.time.flightdetails

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

class `FlightDetailsFragment$$PresentersBinder` : PresenterBinder<FlightDetailsFragment>() {
    inner class flightDetailsPresenterBinder : PresenterField<FlightDetailsFragment>("flightDetailsPresenter", PresenterType.LOCAL, null, FlightDetailsPresenter::class.java) {
        override fun bind(target: FlightDetailsFragment, presenter: MvpPresenter<*>) {
            // The cast works because providePresenter below only ever returns a
            // FlightDetailsPresenter.
            target.flightDetailsPresenter = presenter as FlightDetailsPresenter
        }

        override fun providePresenter(delegated: FlightDetailsFragment): MvpPresenter<*> {
            // A new presenter is built with no arguments. The fragment supplies its services
            // later, through init in onViewCreated.
            return FlightDetailsPresenter()
        }

    }

    /**
     * A fresh list is returned on each call, with a new binder instance in it.
     */
    override fun getPresenterFields(): MutableList<PresenterField<FlightDetailsFragment>> {
        val presenters = ArrayList<PresenterField<FlightDetailsFragment>>()
        presenters.add(flightDetailsPresenterBinder())
        return presenters
    }
}
