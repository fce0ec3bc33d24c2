/*
 * Supplies the view state for ResendTimerPresenter: each call to getViewState returns a new
 * ResendTimerView$$State instance.
 */
package com.valmelia.booking.lib.ui.activities.account;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

public class ResendTimerPresenter$$ViewStateProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new ResendTimerView$$State();
    }
}
