/*
 * Supplies Moxy with a fresh FavoritesView$$State whenever a FavoritesPresenter needs a view state
 * to queue its view commands.
 */
package com.valmelia.booking.lib.ui.activities.profile.browser;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

public class FavoritesPresenter$$ViewStateProvider extends ViewStateProvider {

	@Override
	public MvpViewState<? extends MvpView> getViewState() {
		return new FavoritesView$$State();
	}
}
