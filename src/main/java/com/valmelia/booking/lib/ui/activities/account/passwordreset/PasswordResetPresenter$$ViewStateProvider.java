/*
 * Supplies the view state for PasswordResetPresenter: each call returns a new
 * PasswordResetView$$State, which records view calls so they can be replayed to attached views.
 */
package com.valmelia.booking.lib.ui.activities.account.passwordreset;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

// Generated code from Moxy. Do not modify!
public class PasswordResetPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new PasswordResetView$$State();
    }
}
