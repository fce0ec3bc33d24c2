/*
 * Supplies VehiclesPresenter's view state: each getViewState call returns a new
 * PickupScreenView$$State, which keeps commands sent to PickupScreenView for replay.
 */
package com.valmelia.booking.lib.ui.activities.booking.map;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

public class VehiclesPresenter$$ViewStateProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new PickupScreenView$$State();
    }
}
