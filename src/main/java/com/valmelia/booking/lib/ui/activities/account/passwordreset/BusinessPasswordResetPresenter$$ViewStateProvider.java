/*
 * Supplies the Moxy view state for the password-reset presenter by returning a new
 * BusinessPasswordResetView$$State, which records the commands sent to the view.
 */
package com.valmelia.booking.lib.ui.activities.account.passwordreset;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

public class BusinessPasswordResetPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new BusinessPasswordResetView$$State();
    }
}
