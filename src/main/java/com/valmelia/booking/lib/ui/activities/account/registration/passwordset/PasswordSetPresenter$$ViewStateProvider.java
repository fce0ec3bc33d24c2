/*
 * Gives the MVP library the view state for PasswordSetPresenter: each getViewState call returns a
 * new PasswordSetView$$State, through which the presenter's view commands pass.
 */
package com.valmelia.booking.lib.ui.activities.account.registration.passwordset;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

public class PasswordSetPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new PasswordSetView$$State();
    }
}
