/*
 * Sits between InputPresenter and its attached views. Each InputView call is wrapped in a command,
 * recorded in mViewCommands, and then forwarded to every attached view. With no view attached the
 * call stops after recording, which lets the command be replayed to a view that attaches later.
 * Each command class stores its argument and repeats the same call in apply.
 */
package com.valmelia.booking.lib.ui.activities.booking.notes;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;

public class InputView$$State extends MvpViewState<InputView> implements InputView {
  @Override
  public void setText(String s) {
    SetTextCommand setTextCommand = new SetTextCommand(s);
    // The command is recorded before the view check below, so it is kept even when no view
    // receives it now.
    mViewCommands.beforeApply(setTextCommand);
    if (mViews == null || mViews.isEmpty()) {
      // With no view attached nothing is delivered now; the recorded command waits to be replayed.
      return;
    }

    for(InputView view : mViews) {
      view.setText(s);
    }
    // afterApply lets the command's strategy adjust the queue once delivery to every attached view
    // is done.
    mViewCommands.afterApply(setTextCommand);

  }

  @Override
  public void showAvailableSignCount(int count) {
    ShowAvailableSignCountCommand showAvailableSignCountCommand = new ShowAvailableSignCountCommand(count);
    mViewCommands.beforeApply(showAvailableSignCountCommand);
    if (mViews == null || mViews.isEmpty()) {
      return;
    }

    for(InputView view : mViews) {
      view.showAvailableSignCount(count);
    }
    mViewCommands.afterApply(showAvailableSignCountCommand);

  }

  @Override
  public void complete(String notes) {
    CompleteCommand completeCommand = new CompleteCommand(notes);
    mViewCommands.beforeApply(completeCommand);
    if (mViews == null || mViews.isEmpty()) {
      return;
    }

    for(InputView view : mViews) {
      view.complete(notes);
    }
    mViewCommands.afterApply(completeCommand);

  }

  @Override
  public void setSaveEnabled(boolean enabled) {
    SetSaveEnabledCommand setSaveEnabledCommand = new SetSaveEnabledCommand(enabled);
    mViewCommands.beforeApply(setSaveEnabledCommand);
    if (mViews == null || mViews.isEmpty()) {
      return;
    }

    for(InputView view : mViews) {
      view.setSaveEnabled(enabled);
    }
    mViewCommands.afterApply(setSaveEnabledCommand);

  }

  public class SetTextCommand extends ViewCommand<InputView> {
    public final String s;

    SetTextCommand(String s) {
      // The string names the method. AddToEndStrategy appends each call to the queue instead of
      // replacing earlier ones, so replay repeats them in order.
      super("setText", AddToEndStrategy.class);
      this.s = s;
    }

    @Override
    public void apply(InputView mvpView) {
      mvpView.setText(s);
    }
  }

  public class ShowAvailableSignCountCommand extends ViewCommand<InputView> {
    public final int count;

    ShowAvailableSignCountCommand(int count) {
      super("showAvailableSignCount", AddToEndStrategy.class);
      this.count = count;
    }

    @Override
    public void apply(InputView mvpView) {
      mvpView.showAvailableSignCount(count);
    }
  }

  public class CompleteCommand extends ViewCommand<InputView> {
    public final String notes;

    CompleteCommand(String notes) {
      super("complete", AddToEndStrategy.class);
      this.notes = notes;
    }

    @Override
    public void apply(InputView mvpView) {
      mvpView.complete(notes);
    }
  }

  public class SetSaveEnabledCommand extends ViewCommand<InputView> {
    public final boolean enabled;

    SetSaveEnabledCommand(boolean enabled) {
      super("setSaveEnabled", AddToEndStrategy.class);
      this.enabled = enabled;
    }

    @Override
    public void apply(InputView mvpView) {
      mvpView.setSaveEnabled(enabled);
    }
  }
}
