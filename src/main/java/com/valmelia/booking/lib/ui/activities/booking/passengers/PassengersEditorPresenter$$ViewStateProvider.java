/*
 * Supplies the object that PassengersEditorPresenter's getViewState returns: a new
 * PassengersEditorView$$State that records complete calls and forwards them.
 */
package com.valmelia.booking.lib.ui.activities.booking.passengers;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

public class PassengersEditorPresenter$$ViewStateProvider extends ViewStateProvider {
  @Override
  public MvpViewState<? extends MvpView> getViewState() {
    return new PassengersEditorView$$State();
  }
}
