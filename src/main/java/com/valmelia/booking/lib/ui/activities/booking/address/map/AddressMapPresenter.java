package com.valmelia.booking.lib.ui.activities.booking.address.map;

import com.arellomobile.mvp.InjectViewState;
import com.arellomobile.mvp.MvpPresenter;
import com.valmelia.booking.lib.model.Place;

@InjectViewState
public class AddressMapPresenter extends MvpPresenter<AddressMapView> {
    /**
     * Stays null until onAddressReceived runs. A select before then completes with null.
     */
    private Place place;

    public AddressMapPresenter() {}

    public void onAddressReceived(Place place) {
        this.place = place;
    }

    public void select() {
        getViewState().complete(place);
    }
}
