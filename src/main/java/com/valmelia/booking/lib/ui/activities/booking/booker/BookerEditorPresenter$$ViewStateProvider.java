/*
 * Supplies the view-state object through which the presenter's getViewState() calls reach the
 * fragment, here a new BookerEditorView$$State.
 */
package com.valmelia.booking.lib.ui.activities.booking.booker;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;

// Generated code from Moxy. Do not modify!

public class BookerEditorPresenter$$ViewStateProvider extends ViewStateProvider {
	@Override
	public com.arellomobile.mvp.viewstate.MvpViewState<? extends MvpView> getViewState() {
		return new BookerEditorView$$State();
	}
}
