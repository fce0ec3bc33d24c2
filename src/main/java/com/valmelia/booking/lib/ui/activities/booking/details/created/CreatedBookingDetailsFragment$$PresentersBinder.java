/*
 * Lists the three presenter fields of CreatedBookingDetailsFragment for the MVP library and tells
 * it how to create and assign each one. getPresenterFields returns one PresenterField per
 * presenter: BookingDetailsPresenter, CreatedBookingPresenter and DriverPhotoPresenter. Each field
 * builds its presenter with a no-argument constructor in providePresenter and stores it on the
 * fragment in bind. The fragment later initialises all three in onViewCreated.
 */
package com.valmelia.booking.lib.ui.activities.booking.details.created;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;
import com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsPresenter;
import com.valmelia.booking.lib.ui.activities.booking.rating.DriverPhotoPresenter;

import java.util.ArrayList;
import java.util.List;

public class CreatedBookingDetailsFragment$$PresentersBinder extends PresenterBinder<CreatedBookingDetailsFragment> {
    @Override
    public List<PresenterField<CreatedBookingDetailsFragment>> getPresenterFields() {
        // A new list is built on each call, holding one binder per presenter field of the
        // fragment.
        List<PresenterField<CreatedBookingDetailsFragment>> presenters = new ArrayList<>();

        presenters.add(new bookingDetailsPresenterBinder());
        presenters.add(new createdBookingPresenterBinder());
        presenters.add(new driverPhotoPresenterBinder());

        return presenters;
    }

    public class bookingDetailsPresenterBinder extends PresenterField<CreatedBookingDetailsFragment> {
        public bookingDetailsPresenterBinder() {
            // Passes the field name, LOCAL type, null for the third argument and the presenter
            // class; the other two binders follow the same pattern.
            super("bookingDetailsPresenter", PresenterType.LOCAL, null, BookingDetailsPresenter.class);
        }

        @Override
        public void bind(CreatedBookingDetailsFragment target, MvpPresenter presenter) {
            // The cast holds because providePresenter builds this exact type; the field is
            // package-visible so this assignment can reach it.
            target.bookingDetailsPresenter = (BookingDetailsPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(CreatedBookingDetailsFragment delegated) {
            // Builds a bare presenter; its dependencies come later through init in the fragment's
            // onViewCreated.
            return new BookingDetailsPresenter();
        }
    }

    public class createdBookingPresenterBinder extends PresenterField<CreatedBookingDetailsFragment> {
        public createdBookingPresenterBinder() {
            super("createdBookingPresenter", PresenterType.LOCAL, null, CreatedBookingPresenter.class);
        }

        @Override
        public void bind(CreatedBookingDetailsFragment target, MvpPresenter presenter) {
            target.createdBookingPresenter = (CreatedBookingPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(CreatedBookingDetailsFragment delegated) {
            return new CreatedBookingPresenter();
        }
    }

    public class driverPhotoPresenterBinder extends PresenterField<CreatedBookingDetailsFragment> {
        public driverPhotoPresenterBinder() {
            super("driverPhotoPresenter", PresenterType.LOCAL, null, DriverPhotoPresenter.class);
        }

        @Override
        public void bind(CreatedBookingDetailsFragment target, MvpPresenter presenter) {
            target.driverPhotoPresenter = (DriverPhotoPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(CreatedBookingDetailsFragment delegated) {
            return new DriverPhotoPresenter();
        }
    }
}
