/*
 * Hands the MVP library a new CheckDropAvailabilityView$$State for CheckDropAvailabilityPresenter,
 * the object that passes its view calls on to attached views and records them for views that
 * attach later.
 */
package com.valmelia.booking.lib.ui.activities.booking.address.map;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

public class CheckDropAvailabilityPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new com.valmelia.booking.lib.ui.activities.booking.address.map.CheckDropAvailabilityView$$State();
    }
}
