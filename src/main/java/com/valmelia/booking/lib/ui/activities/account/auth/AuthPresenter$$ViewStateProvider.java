/*
 * Supplies AuthPresenter's view state: each call to getViewState builds a new AuthView$$State that
 * records and forwards AuthView calls.
 */
package com.valmelia.booking.lib.ui.activities.account.auth;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

public class AuthPresenter$$ViewStateProvider extends ViewStateProvider {

	@Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new AuthView$$State();
	}
}
