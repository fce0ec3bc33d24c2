/*
 * Gives Moxy the single presenter of SearchNewAddressesActivity: a LOCAL, untagged
 * AddressSearchPresenter. It is made with its no-argument constructor and written into the
 * activity's package-visible presenter field.
 */
package com.valmelia.booking.lib.ui.activities.booking.address.search;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import java.util.ArrayList;
import java.util.List;

// Written in the form of Moxy's generated binders.

public class SearchNewAddressesActivity$$PresentersBinder extends PresenterBinder<SearchNewAddressesActivity> {
    @Override
    public List<PresenterField<SearchNewAddressesActivity>> getPresenterFields() {
        // Capacity 1, for the one binder.
        List<PresenterField<SearchNewAddressesActivity>> presenters = new ArrayList<PresenterField<SearchNewAddressesActivity>>(1);
        presenters.add(new presenterBinder());
        return presenters;
    }

    public class presenterBinder extends PresenterField<SearchNewAddressesActivity> {
        public presenterBinder() {
            super("presenter", PresenterType.LOCAL, null, AddressSearchPresenter.class);
        }

        @Override
        public void bind(SearchNewAddressesActivity delegated, MvpPresenter presenter) {
            // The key given to super, "presenter", matches this field's name.
            delegated.presenter = (AddressSearchPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(SearchNewAddressesActivity delegated) {
            // No dependencies here; the activity's onCreate passes them in through init.
            return new AddressSearchPresenter();
        }
    }
}
