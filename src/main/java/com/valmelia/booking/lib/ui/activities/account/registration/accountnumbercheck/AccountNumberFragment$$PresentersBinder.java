/*
 * Connects AccountNumberFragment to its presenter. It lists one presenter field, creates a new
 * AccountNumberCheckPresenter when none exists under its tag, and assigns that instance to the
 * fragment's accountNumberCheckPresenter field.
 */
package com.valmelia.booking.lib.ui.activities.account.registration.accountnumbercheck;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import java.util.ArrayList;
import java.util.List;

public class AccountNumberFragment$$PresentersBinder extends PresenterBinder<AccountNumberFragment> {

	@Override
	public List<PresenterField<AccountNumberFragment>> getPresenterFields() {
		List<PresenterField<AccountNumberFragment>> presenters = new ArrayList<>(1);

		presenters.add(new accountNumberCheckPresenterBinder());

		return presenters;
	}


	public class accountNumberCheckPresenterBinder extends PresenterField<AccountNumberFragment> {
		public accountNumberCheckPresenterBinder() {
			// The tag matches AccountNumberCheckPresenter.TAG and the WEAK type used by the
			// fragment's @InjectPresenter, so views that use the same tag can share one instance
			// while it is alive; the null argument is the presenter id.
			super("AccountNumberCheckPresenter", PresenterType.WEAK, null, AccountNumberCheckPresenter.class);
		}

		@Override
		public void bind(AccountNumberFragment target, MvpPresenter presenter) {
			target.accountNumberCheckPresenter = (AccountNumberCheckPresenter) presenter;
		}

		@Override
		public MvpPresenter<?> providePresenter(AccountNumberFragment delegated) {
			return new AccountNumberCheckPresenter();
		}
	}
}
