/*
 * Tells the MVP library how to fill the fragment's presenter field: one field named "presenter",
 * of local type and with no tag, filled with a new BookingExtrasPresenter.
 */
package com.valmelia.booking.lib.ui.activities.booking.extras;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import java.util.ArrayList;
import java.util.List;

public class BookingExtrasFragment$$PresentersBinder extends PresenterBinder<BookingExtrasFragment> {

    public class presenterBinder extends PresenterField<BookingExtrasFragment> {
        public presenterBinder() {
            super("presenter", PresenterType.LOCAL, null, BookingExtrasPresenter.class);
        }

        @Override
        public void bind(BookingExtrasFragment target, MvpPresenter presenter) {
            // The field is package-private, so this assignment compiles only from the fragment's
            // own package.
            target.presenter = (BookingExtrasPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(BookingExtrasFragment delegateAny) {
            return new BookingExtrasPresenter();
        }
    }

    @Override
    public List<PresenterField<BookingExtrasFragment>> getPresenterFields() {
        // Builds a new list on each call, holding the one field binder.
        List<PresenterField<BookingExtrasFragment>> presenters = new ArrayList<>();
        presenters.add(new presenterBinder());
        return presenters;
    }
}
