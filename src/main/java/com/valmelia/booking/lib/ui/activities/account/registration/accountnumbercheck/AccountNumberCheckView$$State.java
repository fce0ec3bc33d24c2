/*
 * Sits between the presenter and any attached AccountNumberCheckView instances. Each view method
 * wraps its arguments in a command, passes it to the command queue, and forwards the call to every
 * attached view. The strategy of each command decides whether it is kept and replayed to views
 * that attach later. Progress commands use AddToEndStrategy and all accumulate, showInfo uses
 * AddToEndSingleStrategy so only the latest is kept, and onAccountNumberChecked and showError use
 * OneExecutionStateStrategy so they run once and are then dropped.
 */
package com.valmelia.booking.lib.ui.activities.account.registration.accountnumbercheck;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy;
import com.valmelia.booking.lib.exception.BookingException;

import java.util.Set;

public class AccountNumberCheckView$$State extends MvpViewState<AccountNumberCheckView> implements AccountNumberCheckView
{
	@Override
	public void hideProgress()
	{
		HideProgressCommand hideProgressCommand = new HideProgressCommand();
		// beforeApply runs before the views are checked, so the command is queued even when no
		// view is attached and reaches the next view that attaches.
		mViewCommands.beforeApply(hideProgressCommand);
		
		// Returning here skips afterApply, so a one-execution command stays queued until a view
		// exists to receive it; every method below follows the same pattern.
		if (mViews == null || mViews.isEmpty())
		{
			return;
		}
		
		for(AccountNumberCheckView view : mViews)
		{
			view.hideProgress();
		}
		
		// afterApply lets the strategy drop the command now that the views have run it; under
		// AddToEndStrategy the command stays queued.
		mViewCommands.afterApply(hideProgressCommand);
	}

	@Override
	public void onAccountNumberChecked(String accNumber, String accName)
	{
		OnAccountNumberCheckedCommand onAccountNumberCheckedCommand = new OnAccountNumberCheckedCommand(accNumber, accName);
		mViewCommands.beforeApply(onAccountNumberCheckedCommand);
		
		if (mViews == null || mViews.isEmpty())
		{
			return;
		}
		
		for(AccountNumberCheckView view : mViews)
		{
			view.onAccountNumberChecked(accNumber, accName);
		}
		
		mViewCommands.afterApply(onAccountNumberCheckedCommand);
	}

	@Override
	public void showError(BookingException ex)
	{
		ShowErrorCommand showErrorCommand = new ShowErrorCommand(ex);
		mViewCommands.beforeApply(showErrorCommand);
		
		if (mViews == null || mViews.isEmpty())
		{
			return;
		}
		
		for(AccountNumberCheckView view : mViews)
		{
			view.showError(ex);
		}
		
		mViewCommands.afterApply(showErrorCommand);
	}

	@Override
	public void showInfo(String accNumber, String accName, String contName, String email, String phone)
	{
		ShowInfoCommand showInfoCommand = new ShowInfoCommand(accNumber, accName, contName, email, phone);
		mViewCommands.beforeApply(showInfoCommand);
		
		if (mViews == null || mViews.isEmpty())
		{
			return;
		}
		
		for(AccountNumberCheckView view : mViews)
		{
			view.showInfo(accNumber, accName, contName, email, phone);
		}
		
		mViewCommands.afterApply(showInfoCommand);
	}

	@Override
	public void showModalError(BookingException ex, String url)
	{
		ShowModalErrorCommand showModalErrorCommand = new ShowModalErrorCommand(ex, url);
		mViewCommands.beforeApply(showModalErrorCommand);
		
		if (mViews == null || mViews.isEmpty())
		{
			return;
		}
		
		for(AccountNumberCheckView view : mViews)
		{
			view.showModalError(ex, url);
		}
		
		mViewCommands.afterApply(showModalErrorCommand);
	}

	@Override
	public void showProgress()
	{
		ShowProgressCommand showProgressCommand = new ShowProgressCommand();
		mViewCommands.beforeApply(showProgressCommand);
		
		if (mViews == null || mViews.isEmpty())
		{
			return;
		}
		
		for(AccountNumberCheckView view : mViews)
		{
			view.showProgress();
		}
		
		mViewCommands.afterApply(showProgressCommand);
	}

	public class HideProgressCommand extends ViewCommand<AccountNumberCheckView>
	{
		HideProgressCommand()
		{
			// With AddToEndStrategy every show and hide call is replayed in order to a newly
			// attached view, so the last one decides whether progress is visible.
			super("hideProgress", AddToEndStrategy.class);
		}

		@Override
		public void apply(AccountNumberCheckView mvpView)
		{
			mvpView.hideProgress();
		}
	}


	public class OnAccountNumberCheckedCommand extends ViewCommand<AccountNumberCheckView>
	{
		public final String accountNumber;
		public final String accountName;

		OnAccountNumberCheckedCommand(String accNumber, String accName)
		{
			// One execution means the result reaches a view once and is not replayed when the view
			// reattaches.
			super("onAccountNumberChecked", OneExecutionStateStrategy.class);
			this.accountNumber = accNumber;
			this.accountName = accName;
		}

		@Override
		public void apply(AccountNumberCheckView mvpView)
		{
			mvpView.onAccountNumberChecked(accountNumber, accountName);
		}
	}


	public class ShowErrorCommand extends ViewCommand<AccountNumberCheckView>
	{
		public final BookingException e;

		ShowErrorCommand(BookingException ex)
		{
			// Errors are not replayed either, so a reattached view does not show an old error
			// again.
			super("showError", OneExecutionStateStrategy.class);
			this.e = ex;
		}

		@Override
		public void apply(AccountNumberCheckView mvpView)
		{
			mvpView.showError(e);
		}
	}


	public class ShowInfoCommand extends ViewCommand<AccountNumberCheckView>
	{
		public final String accountNumber;
		public final String accountName;
		public final String contactName;
		public final String email;
		public final String phone;

		ShowInfoCommand(String accNumber, String accName, String contName, String email, String phone)
		{
			// AddToEndSingleStrategy removes earlier showInfo commands, so a reattached view is
			// filled only with the latest details.
			super("showInfo", AddToEndSingleStrategy.class);
			this.accountNumber = accNumber;
			this.accountName = accName;
			this.contactName = contName;
			this.email = email;
			this.phone = phone;
		}

		@Override
		public void apply(AccountNumberCheckView mvpView)
		{
			mvpView.showInfo(accountNumber, accountName, contactName, email, phone);
		}
	}


	public class ShowModalErrorCommand extends ViewCommand<AccountNumberCheckView>
	{
		public final BookingException exception;
		public final String title;

		/**
		 * The url argument is stored in the field named title and passed back unchanged in apply.
		 */
		ShowModalErrorCommand(BookingException ex, String url)
		{
			super("showModalError", AddToEndStrategy.class);
			this.exception = ex;
			this.title = url;
		}

		@Override
		public void apply(AccountNumberCheckView mvpView)
		{
			mvpView.showModalError(exception, title);
		}
	}


	public class ShowProgressCommand extends ViewCommand<AccountNumberCheckView>
	{
		ShowProgressCommand()
		{
			super("showProgress", AddToEndStrategy.class);
		}

		@Override
		public void apply(AccountNumberCheckView mvpView)
		{
			mvpView.showProgress();
		}
	}
}
