/*
 * Gives ReferencesPresenter a new ReferencesView$$State, through which its commands reach the
 * attached view.
 */
package com.valmelia.booking.lib.ui.activities.booking.references;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

public class ReferencesPresenter$$ViewStateProvider extends ViewStateProvider {
  @Override
  public MvpViewState<? extends MvpView> getViewState() {
    return new ReferencesView$$State();
  }
}
