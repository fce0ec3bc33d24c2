package com.valmelia.booking.lib.ui.activities.bookinglist;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

/**
 * Supplies a new BookingListView$$State, which buffers commands for this presenter's views.
 */
public class BookingListPresenter$$ViewStateProvider extends ViewStateProvider {
  @Override
  public MvpViewState<? extends MvpView> getViewState() {
    return new BookingListView$$State();
  }
}
