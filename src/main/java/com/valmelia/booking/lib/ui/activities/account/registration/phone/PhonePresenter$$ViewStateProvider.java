/*
 * Gives the MVP library the view state for PhonePresenter: each getViewState call returns a new
 * PhoneView$$State, which carries the presenter's view commands.
 */
package com.valmelia.booking.lib.ui.activities.account.registration.phone;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

public class PhonePresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new PhoneView$$State();
    }
}
