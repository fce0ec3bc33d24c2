/*
 * Supplies the presenter's MVP framework with its view state, returning a new
 * BookingDetailsView$$State instance on each getViewState call.
 */
package com.valmelia.booking.lib.ui.activities.booking.details;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

public class BookingDetailsPresenter$$ViewStateProvider extends ViewStateProvider{
  @Override
  public MvpViewState<? extends MvpView> getViewState() {
    return new BookingDetailsView$$State();
  }
}
