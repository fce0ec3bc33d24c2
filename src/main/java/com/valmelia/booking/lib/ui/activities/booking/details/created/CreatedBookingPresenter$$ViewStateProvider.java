/*
 * Supplies the view state used with CreatedBookingPresenter: each call to getViewState returns a
 * new CreatedBookingView$$State.
 */
package com.valmelia.booking.lib.ui.activities.booking.details.created;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

public class CreatedBookingPresenter$$ViewStateProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new CreatedBookingView$$State();
    }
}
