/*
 * Supplies the view state for PickupTimePresenter: each getViewState call builds a new
 * PickupTimeView$$State object for the MVP library.
 */
package com.valmelia.booking.lib.ui.activities.booking.time;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

public class PickupTimePresenter$$ViewStateProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new PickupTimeView$$State();
    }
}
