/*
 * Supplies the view state for DriverPhotoPresenter: each call returns a new
 * DriverPhotoView$$State, which buffers commands for the presenter's views.
 */
package com.valmelia.booking.lib.ui.activities.booking.rating;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

public class DriverPhotoPresenter$$ViewStateProvider extends ViewStateProvider {
	@Override
	public MvpViewState<? extends MvpView> getViewState() {
		return new DriverPhotoView$$State();
	}
}
