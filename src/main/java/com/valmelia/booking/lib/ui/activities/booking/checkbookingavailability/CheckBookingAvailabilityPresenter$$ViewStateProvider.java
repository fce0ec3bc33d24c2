/*
 * Gives the presenter's MVP framework a fresh CheckBookingAvailabilityView$$State each time it
 * asks for the view state.
 */
package com.valmelia.booking.lib.ui.activities.booking.checkbookingavailability;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

public class CheckBookingAvailabilityPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new CheckBookingAvailabilityView$$State();
    }
}
