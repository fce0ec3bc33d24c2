/*
 * Supplies the presenter's view state as a new AccountNumberCheckView$$State, which queues
 * commands for AccountNumberCheckView and replays them to views.
 */
package com.valmelia.booking.lib.ui.activities.account.registration.accountnumbercheck;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

public class AccountNumberCheckPresenter$$ViewStateProvider extends ViewStateProvider {

	@Override
	public MvpViewState<? extends MvpView> getViewState() {
		return new AccountNumberCheckView$$State();
	}
}
