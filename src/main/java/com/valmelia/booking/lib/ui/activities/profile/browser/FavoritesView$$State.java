/*
 * Stands between FavoritesPresenter and its attached views: each FavoritesView call is wrapped in
 * a command object, recorded in the command queue, then forwarded to every attached view. Views
 * that attach later get the recorded commands replayed through each command's apply. All four
 * commands use AddToEndStrategy, so every call is kept in order rather than replacing earlier
 * ones.
 */
package com.valmelia.booking.lib.ui.activities.profile.browser;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.valmelia.booking.lib.exception.BookingException;
import com.valmelia.booking.lib.model.SpecialAddress;

import java.util.List;
import java.util.Set;

public class FavoritesView$$State extends MvpViewState<FavoritesView> implements FavoritesView {

	@Override
	public void hideFavoriteProgress() {
		HideFavoriteProgressCommand command = new HideFavoriteProgressCommand();
		// Recording happens before the attached-view check, so a call made while no view is
		// attached is still kept for replay; only afterApply is skipped in that case.
		mViewCommands.beforeApply(command);

		Set<FavoritesView> views = mViews;
		if (views == null || views.isEmpty()) {
			return;
		}

		for (FavoritesView view : mViews) {
			view.hideFavoriteProgress();
		}

		mViewCommands.afterApply(command);
	}

	@Override
	public void showError(BookingException e) {
		ShowErrorCommand command = new ShowErrorCommand(e);
		mViewCommands.beforeApply(command);

		Set<FavoritesView> views = mViews;
		if (views == null || views.isEmpty()) {
			return;
		}

		for (FavoritesView view : mViews) {
			view.showError(e);
		}

		mViewCommands.afterApply(command);
	}

	@Override
	public void showFavoriteProgress() {
		ShowFavoriteProgressCommand command = new ShowFavoriteProgressCommand();
		mViewCommands.beforeApply(command);

		Set<FavoritesView> views = mViews;
		if (views == null || views.isEmpty()) {
			return;
		}

		for (FavoritesView view : mViews) {
			view.showFavoriteProgress();
		}

		mViewCommands.afterApply(command);
	}

	@Override
	public void showFavorites(List<SpecialAddress> personalFavorites, List<SpecialAddress> accountFavorites) {
		ShowFavoritesCommand command = new ShowFavoritesCommand(personalFavorites, accountFavorites);
		mViewCommands.beforeApply(command);

		Set<FavoritesView> views = mViews;
		if (views == null || views.isEmpty()) {
			return;
		}

		for (FavoritesView view : mViews) {
			view.showFavorites(personalFavorites, accountFavorites);
		}

		mViewCommands.afterApply(command);
	}

	/**
	 * Holds the two lists passed to showFavorites so the same call can be replayed later; the
	 * lists are stored as given, not copied.
	 */
	public class ShowFavoritesCommand extends ViewCommand<FavoritesView> {
		public final List<SpecialAddress> personalFavourites;

		public final List<SpecialAddress> accountFavourites;

		ShowFavoritesCommand(List<SpecialAddress> personalFavourites, List<SpecialAddress> accountFavourites) {
			// The first argument is the command's tag, the second the strategy class that decides
			// how it sits in the queue.
			super("showFavorites", AddToEndStrategy.class);
			this.personalFavourites = personalFavourites;
			this.accountFavourites = accountFavourites;
		}

		@Override
		public void apply(FavoritesView mvpView) {
			mvpView.showFavorites(personalFavourites, accountFavourites);
		}
	}

	public class ShowFavoriteProgressCommand extends ViewCommand<FavoritesView> {
		ShowFavoriteProgressCommand() {
			super("showFavoriteProgress", AddToEndStrategy.class);
		}

		@Override
		public void apply(FavoritesView mvpView) {
			mvpView.showFavoriteProgress();
		}
	}

	public class HideFavoriteProgressCommand extends ViewCommand<FavoritesView> {
		HideFavoriteProgressCommand() {
			super("hideFavoriteProgress", AddToEndStrategy.class);
		}

		@Override
		public void apply(FavoritesView mvpView) {
			mvpView.hideFavoriteProgress();
		}
	}

	public class ShowErrorCommand extends ViewCommand<FavoritesView> {
		/**
		 * Keeps the exception so a view attached later still sees the same error.
		 */
		public final BookingException e;

		ShowErrorCommand(BookingException e) {
			super("showError", AddToEndStrategy.class);
			this.e = e;
		}

		@Override
		public void apply(FavoritesView mvpView) {
			mvpView.showError(e);
		}
	}
}
