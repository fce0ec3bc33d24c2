/*
 * Supplies the MVP library with the view state for RemindPasswordViaSmsPresenter: each
 * getViewState call returns a new RemindPasswordViaSmsView$$State, which records the commands
 * meant for the view.
 */
package com.valmelia.booking.lib.ui.activities.account.passwordreset;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

public class RemindPasswordViaSmsPresenter$$ViewStateProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        RemindPasswordViaSmsView$$State viewState = new RemindPasswordViaSmsView$$State();
        return viewState;
    }
}
