/*
 * Tells Moxy which presenters AddressActivity holds and how to fill them. getPresenterFields
 * returns one binder per presenter field. Each binder creates its presenter with a no-argument
 * constructor in providePresenter and writes it into the activity's field in bind. Both presenters
 * are LOCAL with no tag.
 */
package com.valmelia.booking.lib.ui.activities.booking.address;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;
import com.valmelia.booking.lib.ui.activities.booking.address.search.AddressSearchPresenter;

import java.util.ArrayList;
import java.util.List;

// Generated code from Moxy (written by hand here).

public class AddressActivity$$PresentersBinder extends PresenterBinder<AddressActivity> {
    @Override
    public List<PresenterField<AddressActivity>> getPresenterFields() {
        // Capacity 2 matches the two binders added below.
        List<PresenterField<AddressActivity>> presenters = new ArrayList<PresenterField<AddressActivity>>(2);
        presenters.add(new addressPresenterBinder());
        presenters.add(new addressSearchPresenterBinder());
        return presenters;
    }

    public class addressPresenterBinder extends PresenterField<AddressActivity> {
        public addressPresenterBinder() {
            // The arguments are the field name, the LOCAL type, no tag, and the presenter class
            // that bind casts to.
            super("addressPresenter", PresenterType.LOCAL, null, AddressPresenter.class);
        }

        @Override
        public void bind(AddressActivity delegated, MvpPresenter presenter) {
            // Writes the package-visible field directly, so that field in AddressActivity cannot
            // be made private.
            delegated.addressPresenter = (AddressPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(AddressActivity delegated) {
            // Built with no dependencies; AddressActivity.onCreate supplies them through init.
            return new AddressPresenter();
        }
    }

    public class addressSearchPresenterBinder extends PresenterField<AddressActivity> {
        public addressSearchPresenterBinder() {
            super("addressSearchPresenter", PresenterType.LOCAL, null, AddressSearchPresenter.class);
        }

        @Override
        public void bind(AddressActivity delegated, MvpPresenter presenter) {
            delegated.addressSearchPresenter = (AddressSearchPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(AddressActivity delegated) {
            return new AddressSearchPresenter();
        }
    }
}
