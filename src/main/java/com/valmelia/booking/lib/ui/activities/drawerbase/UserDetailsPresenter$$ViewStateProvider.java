/*
 * Supplies a new UserDetailsView$$State each time it is asked, giving UserDetailsPresenter's
 * getViewState() a state that records and replays view calls.
 */
package com.valmelia.booking.lib.ui.activities.drawerbase;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

public class UserDetailsPresenter$$ViewStateProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new UserDetailsView$$State();
    }
}
