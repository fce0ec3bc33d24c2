package com.valmelia.booking.lib.ui.activities.booking.address.map;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;
import com.valmelia.booking.lib.ui.activities.booking.addressgeocoding.AddressGeocodingPresenter;

import java.util.ArrayList;
import java.util.List;

// Generated code from Moxy.

public class AddressMapActivity$$PresentersBinder extends PresenterBinder<AddressMapActivity> {
    /**
     * Both presenters are LOCAL with no tag. providePresenter builds them only when Moxy holds
     * none for this activity, and bind writes them back into its fields.
     */
    @Override
    public List<PresenterField<AddressMapActivity>> getPresenterFields() {
        List<PresenterField<AddressMapActivity>> presenters = new ArrayList<PresenterField<AddressMapActivity>>(3);
        presenters.add(new checkDropAvailabilityPresenterBinder());
        presenters.add(new addressMapPresenterBinder());
        presenters.add(new addressGeocodingPresenterBinder());
        return presenters;
    }

    /**
     * Binder of presenter
     * {@link AddressMapActivity#checkDropAvailabilityPresenter}
     */
    public class checkDropAvailabilityPresenterBinder extends PresenterField<AddressMapActivity> {
        public checkDropAvailabilityPresenterBinder() {
            super(
                "checkDropAvailabilityPresenter",
                PresenterType.LOCAL,
                null,
                    CheckDropAvailabilityPresenter.class
            );
        }

        @Override
        public void bind(AddressMapActivity delegated, MvpPresenter presenter) {
           // Assigns the field directly, so the activity fields must stay non-private.
           delegated.checkDropAvailabilityPresenter = (CheckDropAvailabilityPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(AddressMapActivity delegated) {
            return new CheckDropAvailabilityPresenter();
        }
    }
    /**
     * Binder of presenter
     * {@link AddressMapActivity#addressMapPresenter}
     */
    public class addressMapPresenterBinder extends PresenterField<AddressMapActivity> {
        public addressMapPresenterBinder() {
            super(
                "addressMapPresenter",
                PresenterType.LOCAL,
                null,
                    AddressMapPresenter.class
            );
        }

        @Override
        public void bind(AddressMapActivity delegated, MvpPresenter presenter) {
           delegated.addressMapPresenter = (AddressMapPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(AddressMapActivity delegated) {
            return new AddressMapPresenter();
        }
    }
    /**
     * Binder of presenter
     * {@link AddressMapActivity#addressGeocodingPresenter}
     */
    public class addressGeocodingPresenterBinder extends PresenterField<AddressMapActivity> {
        public addressGeocodingPresenterBinder() {
            super(
                "addressGeocodingPresenter",
                PresenterType.LOCAL,
                null,
                    AddressGeocodingPresenter.class
            );
        }

        @Override
        public void bind(AddressMapActivity delegated, MvpPresenter presenter) {
           delegated.addressGeocodingPresenter = (AddressGeocodingPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(AddressMapActivity delegated) {
            return new AddressGeocodingPresenter();
        }
    }
}
