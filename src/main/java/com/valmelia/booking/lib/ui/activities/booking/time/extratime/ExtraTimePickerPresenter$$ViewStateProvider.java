/*
 * Returns a fresh ExtraTimeView$$State on each call; that object is what ExtraTimePickerPresenter
 * uses as its view state.
 */
package com.valmelia.booking.lib.ui.activities.booking.time.extratime;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

public class ExtraTimePickerPresenter$$ViewStateProvider extends ViewStateProvider {
  @Override
  public MvpViewState<? extends MvpView> getViewState() {
    return new ExtraTimeView$$State();
  }
}
