/*
 * Tells the Moxy MVP library how to create AirportHomeActivity's presenter and assign it to the
 * activity. Moxy reads the single field description from getPresenterFields. It calls
 * providePresenter when it needs a new instance and bind to store that instance in the activity.
 */
package com.valmelia.booking.lib.ui.activities

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

class `AirportHomeActivity$$PresentersBinder` : PresenterBinder<AirportHomeActivity>() {
    override fun getPresenterFields(): MutableList<PresenterField<AirportHomeActivity>> {
        val presenters = ArrayList<PresenterField<AirportHomeActivity>>(1)
        presenters.add(airportHomePresenterBinder())
        return presenters
    }

    /**
     * The field name string must match the activity's airportHomePresenter property.
     * PresenterType.LOCAL with a null tag gives each activity instance its own presenter.
     */
    inner class airportHomePresenterBinder : PresenterField<AirportHomeActivity>("airportHomePresenter", PresenterType.LOCAL, null, AirportHomePresenter::class.java) {
        override fun bind(activity: AirportHomeActivity, presenter: MvpPresenter<*>) {
            // The cast only succeeds because providePresenter always returns an
            // AirportHomePresenter.
            activity.airportHomePresenter = presenter as AirportHomePresenter
        }

        override fun providePresenter(activity: AirportHomeActivity): MvpPresenter<*> {
            return AirportHomePresenter()
        }
    }
}
