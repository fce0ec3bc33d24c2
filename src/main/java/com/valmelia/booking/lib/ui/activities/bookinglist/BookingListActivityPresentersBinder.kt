/*
 * Tells Moxy that BookingListActivity has one presenter field: how to create a
 * BookingListPresenter and how to store it in bookingListPresenter.
 */
package com.valmelia.booking.lib.ui.activities.bookinglist

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

// Binds the Moxy presenter field of BookingListActivity.
class `BookingListActivity$$PresentersBinder` : PresenterBinder<BookingListActivity>() {

    override fun getPresenterFields(): List<PresenterField<BookingListActivity>> {
        val list = ArrayList<PresenterField<BookingListActivity>>()
        list.add(bookingListPresenterBinder())
        return list
    }

    inner class bookingListPresenterBinder : PresenterField<BookingListActivity>(
        "bookingListPresenter", PresenterType.LOCAL, null, BookingListPresenter::class.java) {
        /**
         * The cast always succeeds for presenters created by providePresenter, because that method
         * returns only a BookingListPresenter.
         */
        override fun bind(activity: BookingListActivity, presenter: MvpPresenter<*>) {
            activity.bookingListPresenter = presenter as BookingListPresenter
        }

        override fun providePresenter(activity: BookingListActivity) = BookingListPresenter()
    }
}
