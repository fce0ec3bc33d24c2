/*
 * Supplies Moxy with a fresh AddMopView$$State each time a view state is requested for
 * AddMopPresenter.
 */
package com.valmelia.booking.lib.ui.activities.account.registration.addmethodofpayment;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

public class AddMopPresenter$$ViewStateProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new AddMopView$$State();
    }
}
