/*
 * Supplies Moxy with a fresh MvpView$$State as the view state for
 * ConfirmBookingAnalyticsPresenter, which never sends commands to its view.
 */
package com.valmelia.booking.lib.ui.activities.booking.details.confirm;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.MvpView$$State;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

public class ConfirmBookingAnalyticsPresenter$$ViewStateProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new MvpView$$State();
    }

}
