/*
 * Stands between PassengersEditorPresenter and its views. Each complete call is wrapped in a
 * command and recorded in mViewCommands, then forwarded to every attached view. With no view
 * attached the command is only recorded, so it can be replayed later.
 */
package com.valmelia.booking.lib.ui.activities.booking.passengers;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;

public class PassengersEditorView$$State extends MvpViewState<PassengersEditorView> implements PassengersEditorView {
  @Override
  public void complete(int passengerCount) {
    CompleteCommand completeCommand = new CompleteCommand(passengerCount);
    // The command is recorded before the view check, so it is kept even when no view is attached.
    mViewCommands.beforeApply(completeCommand);
    if (mViews == null || mViews.isEmpty()) {
      return;
    }

    for(PassengersEditorView view : mViews) {
      view.complete(passengerCount);
    }
    mViewCommands.afterApply(completeCommand);

  }

  public class CompleteCommand extends ViewCommand<PassengersEditorView> {
    public final int passengerCount;

    CompleteCommand(int passengerCount) {
      // AddToEndStrategy appends each complete call to the queue, and apply repeats the call with
      // the stored count.
      super("complete", AddToEndStrategy.class);
      this.passengerCount = passengerCount;
    }

    @Override
    public void apply(PassengersEditorView mvpView) {
      mvpView.complete(passengerCount);
    }
  }
}
