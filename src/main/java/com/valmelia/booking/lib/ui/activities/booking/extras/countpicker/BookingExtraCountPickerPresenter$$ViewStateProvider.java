/*
 * Supplies the view state for BookingExtraCountPickerPresenter: each getViewState call returns a
 * new BookingExtraCountPickerView$$State that records and replays view commands.
 */
package com.valmelia.booking.lib.ui.activities.booking.extras.countpicker;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

public class BookingExtraCountPickerPresenter$$ViewStateProvider extends ViewStateProvider {
  @Override
  public MvpViewState<? extends MvpView> getViewState() {
    return new BookingExtraCountPickerView$$State();
  }
}
