package com.valmelia.booking.lib.ui.activities.booking.address.map;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

// Generated code from Moxy.

public class AddressMapPresenter$$ViewStateProvider extends ViewStateProvider {
    /**
     * Each AddressMapPresenter gets its own view-state, which records commands for views attached
     * later.
     */
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new AddressMapView$$State();
    }
}
