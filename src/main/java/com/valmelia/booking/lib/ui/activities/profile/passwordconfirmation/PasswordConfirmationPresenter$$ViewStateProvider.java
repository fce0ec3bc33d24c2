/*
 * Gives Moxy a new PasswordConfirmationView$$State for each PasswordConfirmationPresenter; the
 * presenter reaches it as getViewState() to queue and forward view commands.
 */
package com.valmelia.booking.lib.ui.activities.profile.passwordconfirmation;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

// Generated code from Moxy. Do not modify!
public class PasswordConfirmationPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new PasswordConfirmationView$$State();
    }
}
