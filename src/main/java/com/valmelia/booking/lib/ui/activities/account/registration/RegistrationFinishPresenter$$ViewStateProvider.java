/*
 * Gives RegistrationFinishPresenter its view state: each call creates a fresh
 * RegistrationFinishView$$State that records and forwards view commands.
 */
package com.valmelia.booking.lib.ui.activities.account.registration;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

public class RegistrationFinishPresenter$$ViewStateProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new RegistrationFinishView$$State();
    }
}
