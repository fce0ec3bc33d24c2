/*
 * Gives the MVP library a new BookingExtrasView$$State, which records and forwards the view calls
 * of BookingExtrasPresenter.
 */
package com.valmelia.booking.lib.ui.activities.booking.extras;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

public class BookingExtrasPresenter$$ViewStateProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new BookingExtrasView$$State();
    }
}
