/*
 * Stands between the presenter and the fragment view. Each view call is wrapped in a command
 * object, recorded through mViewCommands, and forwarded to every attached view. Both commands use
 * AddToEndStrategy, so each call is appended to the command queue and can be replayed to a view
 * that attaches later, such as one recreated after a configuration change. When no view is
 * attached, the method returns after recording, so the call is kept for later rather than lost.
 */
package com.valmelia.booking.lib.ui.activities.booking.extras.countpicker;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.valmelia.booking.lib.model.BookingExtra;

import java.util.Set;

public class BookingExtraCountPickerView$$State extends MvpViewState<BookingExtraCountPickerView> implements BookingExtraCountPickerView {
  @Override
  public void initializeCounter(int currentValue, int minLimit, int maxLimit) {
    InitializeCounterCommand initializeCounterCommand = new InitializeCounterCommand(currentValue, minLimit, maxLimit);
    // Recording happens before the attached-view check, so the command is kept even when no view
    // is attached.
    mViewCommands.beforeApply(initializeCounterCommand);

    if (mViews == null || mViews.isEmpty()) {
      return;
    }

    for(BookingExtraCountPickerView view : mViews) {
      view.initializeCounter(currentValue, minLimit, maxLimit);
    }

    mViewCommands.afterApply(initializeCounterCommand);
  }

  @Override
  public void onComplete(BookingExtra bookingExtra) {
    OnCompleteCommand onCompleteCommand = new OnCompleteCommand(bookingExtra);
    mViewCommands.beforeApply(onCompleteCommand);

    if (mViews == null || mViews.isEmpty()) {
      return;
    }

    for(BookingExtraCountPickerView view : mViews) {
      view.onComplete(bookingExtra);
    }

    mViewCommands.afterApply(onCompleteCommand);
  }

  /**
   * Captures the arguments of one initializeCounter call so that apply can repeat it on a view
   * restored later.
   */
  public class InitializeCounterCommand extends ViewCommand<BookingExtraCountPickerView> {
    public final int currentValue;

    public final int minLimit;

    public final int maxLimit;

    InitializeCounterCommand(int currentValue_, int minLimit_, int maxLimit_) {
      super("initializeCounter", AddToEndStrategy.class);
      currentValue = currentValue_;
      minLimit = minLimit_;
      maxLimit = maxLimit_;
    }

    @Override
    public void apply(BookingExtraCountPickerView mvpView) {
      mvpView.initializeCounter(currentValue, minLimit, maxLimit);
    }
  }

  public class OnCompleteCommand extends ViewCommand<BookingExtraCountPickerView> {
    public final BookingExtra bookingExtra;

    OnCompleteCommand(BookingExtra bookingExtra_) {
      super("onComplete", AddToEndStrategy.class);
      bookingExtra = bookingExtra_;
    }

    @Override
    public void apply(BookingExtraCountPickerView mvpView) {
      mvpView.onComplete(bookingExtra);
    }
  }
}
