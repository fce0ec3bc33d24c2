/*
 * Stands between the presenter and its attached ExtraTimeView instances. Each onComplete call is
 * wrapped in a command and passed to the command queue, then forwarded to every attached view.
 * Because the command is queued even when no view is attached, a view that attaches later can
 * still receive it.
 */
package com.valmelia.booking.lib.ui.activities.booking.time.extratime;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;

import java.util.Set;

public class ExtraTimeView$$State extends MvpViewState<ExtraTimeView> implements ExtraTimeView {
  @Override
  public void onComplete() {
    ExtraTimeView$$State.OnCompleteCommand onCompleteCommand = new ExtraTimeView$$State.OnCompleteCommand();
    // Queued before the attached-view check, so the command is recorded even when it cannot be
    // delivered yet.
    mViewCommands.beforeApply(onCompleteCommand);

    if (mViews == null || mViews.isEmpty()) {
      return;
    }

    for(ExtraTimeView view : mViews) {
      view.onComplete();
    }

    mViewCommands.afterApply(onCompleteCommand);
  }

  public class OnCompleteCommand extends ViewCommand<ExtraTimeView> {
    OnCompleteCommand() {
      // With AddToEndStrategy each onComplete call appends its own command instead of replacing an
      // earlier one.
      super("onComplete", AddToEndStrategy.class);
    }

    @Override
    public void apply(ExtraTimeView mvpView) {
      mvpView.onComplete();
    }
  }
}
