/*
 * Supplies the presenter's view state: each call returns a new PushSwitchAccountView$$State, which
 * records and relays view commands.
 */
package com.valmelia.booking.lib.ui.activities.push;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

public class PushSwitchAccountPresenter$$ViewStateProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new PushSwitchAccountView$$State();
    }
}
