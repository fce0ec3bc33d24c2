/*
 * Stands between ContactNamePresenter and any attached ContactNameView. Each view method wraps its
 * arguments in a command, passes it to the command queue mViewCommands before forwarding the call
 * to every view in mViews, and then marks it applied. MvpViewState owns both fields and replays
 * queued commands to views that attach later. Each command's strategy class decides whether it is
 * kept for that replay.
 */
package com.valmelia.booking.lib.ui.activities.account.registration.contactname;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy;
import com.valmelia.booking.lib.exception.BookingException;

public class ContactNameView$$State extends MvpViewState<ContactNameView> implements ContactNameView {

  @Override
  public void hideProgress() {
    HideProgressCommand hideProgressCommand = new HideProgressCommand();
    // Queued before the attached-views check, so the command is recorded even while no view is
    // attached.
    mViewCommands.beforeApply(hideProgressCommand);


    // With no attached views, the method returns before afterApply, so the strategy has not yet
    // been told the command ran.
    if (mViews == null || mViews.isEmpty()) {
      return;
    }

    for(ContactNameView view : mViews) {
      view.hideProgress();
    }


    // afterApply lets the command's strategy prune the queue once every attached view has run the
    // call.
    mViewCommands.afterApply(hideProgressCommand);
  }

  @Override
  public void onNameChecked(String name) {
    // The name is stored in the command so a later replay passes the same value.
    OnNameCheckedCommand onNameCheckedCommand = new OnNameCheckedCommand(name);
    mViewCommands.beforeApply(onNameCheckedCommand);


    // Skipping afterApply here keeps this one-execution command queued until a view attaches and
    // receives it.
    if (mViews == null || mViews.isEmpty()) {
      return;
    }

    for(ContactNameView view : mViews) {
      view.onNameChecked(name);
    }


    mViewCommands.afterApply(onNameCheckedCommand);
  }

  @Override
  public void showError(BookingException exception) {
    // The exception object is held by the command and handed unchanged to each view.
    ShowErrorCommand showErrorCommand = new ShowErrorCommand(exception);
    mViewCommands.beforeApply(showErrorCommand);


    if (mViews == null || mViews.isEmpty()) {
      return;
    }

    for(ContactNameView view : mViews) {
      view.showError(exception);
    }


    mViewCommands.afterApply(showErrorCommand);
  }

  @Override
  public void showProgress() {
    ShowProgressCommand showProgressCommand = new ShowProgressCommand();
    mViewCommands.beforeApply(showProgressCommand);


    // An empty set and a null set are handled the same way, with no call made.
    if (mViews == null || mViews.isEmpty()) {
      return;
    }

    for(ContactNameView view : mViews) {
      view.showProgress();
    }


    mViewCommands.afterApply(showProgressCommand);
  }

  public class HideProgressCommand extends ViewCommand<ContactNameView> {
    HideProgressCommand() {
      // AddToEndStrategy appends every call, so repeated show and hide progress calls all stay in
      // the replay queue in order.
      super("hideProgress", AddToEndStrategy.class);
    }

    @Override
    public void apply(ContactNameView mvpView) {
      mvpView.hideProgress();
    }
  }

  public class OnNameCheckedCommand extends ViewCommand<ContactNameView> {
    public final String name;

    OnNameCheckedCommand(String name) {
      // OneExecutionStateStrategy keeps the command only until a view has run it once, so a passed
      // name check is not shown again after reattaching.
      super("onNameChecked", OneExecutionStateStrategy.class);
      this.name = name;
    }

    @Override
    public void apply(ContactNameView mvpView) {
      mvpView.onNameChecked(name);
    }
  }

  public class ShowErrorCommand extends ViewCommand<ContactNameView> {
    public final BookingException exception;

    ShowErrorCommand(BookingException exception) {
      // Also one-execution, so an error is shown to one view state once and not replayed on later
      // attaches.
      super("showError", OneExecutionStateStrategy.class);
      this.exception = exception;
    }

    @Override
    public void apply(ContactNameView mvpView) {
      mvpView.showError(exception);
    }
  }

  public class ShowProgressCommand extends ViewCommand<ContactNameView> {
    ShowProgressCommand() {
      // Paired with HideProgressCommand; a view attaching after both were queued runs show and
      // then hide, ending with no indicator.
      super("showProgress", AddToEndStrategy.class);
    }

    @Override
    public void apply(ContactNameView mvpView) {
      mvpView.showProgress();
    }
  }
}
