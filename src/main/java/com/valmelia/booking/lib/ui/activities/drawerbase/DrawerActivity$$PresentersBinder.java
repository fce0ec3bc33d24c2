/*
 * Connects the three presenter fields of DrawerActivity to the MVP library. Each nested binder
 * describes one field by tag name, LOCAL scope and presenter class. It creates the presenter with
 * a no-argument constructor and stores it into the activity field through a cast.
 * getPresenterFields gives the library all three binders, so every field marked @InjectPresenter
 * on the activity has a matching binder here.
 */
package com.valmelia.booking.lib.ui.activities.drawerbase;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;
import com.valmelia.booking.lib.ui.activities.bookinglist.BookingListPresenter;

import java.util.ArrayList;
import java.util.List;

public class DrawerActivity$$PresentersBinder extends PresenterBinder<DrawerActivity> {

    public class bookingListPresenterBinder extends PresenterField<DrawerActivity> {
        public bookingListPresenterBinder() {
            // The tag string matches the activity field name that bind assigns. Keep them in step
            // if the field is renamed.
            super("bookingListPresenter", PresenterType.LOCAL, null, BookingListPresenter.class);
        }

        @Override
        public void bind(DrawerActivity target, MvpPresenter presenter) {
            // Writes straight into a field of the activity, so the field must stay visible from
            // this package. The cast relies on the presenter matching the class passed to super
            // above.
            target.bookingListPresenter = (BookingListPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(DrawerActivity delegated) {
            // The activity argument is ignored and the presenter gets no dependencies here. The
            // activity supplies them later through init calls in initUI.
            return new BookingListPresenter();
        }
    }

    public class userDetailsPresenterBinder extends PresenterField<DrawerActivity> {
        public userDetailsPresenterBinder() {
            super("userDetailsPresenter", PresenterType.LOCAL, null, UserDetailsPresenter.class);
        }

        @Override
        public void bind(DrawerActivity target, MvpPresenter presenter) {
            target.userDetailsPresenter = (UserDetailsPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(DrawerActivity delegated) {
            return new UserDetailsPresenter();
        }
    }

    public class drawerPresenterBinder extends PresenterField<DrawerActivity> {
        public drawerPresenterBinder() {
            super("drawerPresenter", PresenterType.LOCAL, null, DrawerPresenter.class);
        }

        @Override
        public void bind(DrawerActivity target, MvpPresenter presenter) {
            target.drawerPresenter = (DrawerPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(DrawerActivity delegated) {
            return new DrawerPresenter();
        }
    }

    @Override
    public List<PresenterField<DrawerActivity>> getPresenterFields() {
        // Builds a fresh list on each call, with entries in the order booking list, user details,
        // drawer.
        List<PresenterField<DrawerActivity>> presenters = new ArrayList<>();
        presenters.add(new bookingListPresenterBinder());
        presenters.add(new userDetailsPresenterBinder());
        presenters.add(new drawerPresenterBinder());
        return presenters;
    }
}
