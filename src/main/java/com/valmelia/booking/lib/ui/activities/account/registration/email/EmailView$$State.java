/*
 * Acts as the view that EmailPresenter talks to. Each EmailView call becomes a command, which is
 * queued in mViewCommands, forwarded to every view in mViews, and then marked applied.
 * MvpViewState owns both fields and replays queued commands to a view when it attaches. A result
 * that arrives while the fragment has no view therefore still reaches it, as far as each command's
 * strategy keeps it queued.
 */
package com.valmelia.booking.lib.ui.activities.account.registration.email;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy;
import com.valmelia.booking.lib.exception.BookingException;

public class EmailView$$State extends MvpViewState<EmailView> implements EmailView {

  @Override
  public void hideProgress() {
    HideProgressCommand hideProgressCommand = new HideProgressCommand();
    // Queued before the attached-views check, so the command survives for replay even with no view
    // attached.
    mViewCommands.beforeApply(hideProgressCommand);


    // Returning here skips afterApply, so strategies that drop a command once applied keep it
    // until a view attaches.
    if (mViews == null || mViews.isEmpty()) {
      return;
    }

    for(EmailView view : mViews) {
      view.hideProgress();
    }


    // afterApply lets the strategy prune the queue now that every attached view has run the
    // command.
    mViewCommands.afterApply(hideProgressCommand);
  }

  @Override
  public void onEmailChecked(String email) {
    OnEmailCheckedCommand onEmailCheckedCommand = new OnEmailCheckedCommand(email);
    mViewCommands.beforeApply(onEmailCheckedCommand);


    // For this one-execution command, the early return leaves it queued, so a view attaching later
    // still receives the result exactly once.
    if (mViews == null || mViews.isEmpty()) {
      return;
    }

    for(EmailView view : mViews) {
      view.onEmailChecked(email);
    }


    mViewCommands.afterApply(onEmailCheckedCommand);
  }

  @Override
  public void showError(BookingException exception) {
    ShowErrorCommand showErrorCommand = new ShowErrorCommand(exception);
    mViewCommands.beforeApply(showErrorCommand);


    if (mViews == null || mViews.isEmpty()) {
      return;
    }

    for(EmailView view : mViews) {
      view.showError(exception);
    }


    mViewCommands.afterApply(showErrorCommand);
  }

  @Override
  public void showInfo(String accountNumber, String accountName, String contactName, String email, String phone) {
    // showInfo is queued like the other calls, so account info set before the fragment's view
    // exists is handed over when it attaches.
    ShowInfoCommand showInfoCommand = new ShowInfoCommand(accountNumber, accountName, contactName, email, phone);
    mViewCommands.beforeApply(showInfoCommand);


    if (mViews == null || mViews.isEmpty()) {
      return;
    }

    for(EmailView view : mViews) {
      view.showInfo(accountNumber, accountName, contactName, email, phone);
    }


    mViewCommands.afterApply(showInfoCommand);
  }

  @Override
  public void showModalError(BookingException exception, String error) {
    // Both the exception and the extra text are kept in the command, so a replay shows the same
    // dialog content.
    ShowModalErrorCommand showModalErrorCommand = new ShowModalErrorCommand(exception, error);
    mViewCommands.beforeApply(showModalErrorCommand);


    if (mViews == null || mViews.isEmpty()) {
      return;
    }

    for(EmailView view : mViews) {
      view.showModalError(exception, error);
    }


    mViewCommands.afterApply(showModalErrorCommand);
  }

  @Override
  public void showProgress() {
    ShowProgressCommand showProgressCommand = new ShowProgressCommand();
    mViewCommands.beforeApply(showProgressCommand);


    if (mViews == null || mViews.isEmpty()) {
      return;
    }

    for(EmailView view : mViews) {
      view.showProgress();
    }


    mViewCommands.afterApply(showProgressCommand);
  }

  public class HideProgressCommand extends ViewCommand<EmailView> {
    HideProgressCommand() {
      // AddToEndStrategy appends each call, so a new view replays the whole sequence of progress
      // changes in order and ends in the last state.
      super("hideProgress", AddToEndStrategy.class);
    }

    @Override
    public void apply(EmailView mvpView) {
      mvpView.hideProgress();
    }
  }

  public class OnEmailCheckedCommand extends ViewCommand<EmailView> {
    public final String email;

    OnEmailCheckedCommand(String email) {
      // One-execution: the command is removed after a view runs it, so the success callback fires
      // once rather than on every reattach.
      super("onEmailChecked", OneExecutionStateStrategy.class);
      this.email = email;
    }

    @Override
    public void apply(EmailView mvpView) {
      mvpView.onEmailChecked(email);
    }
  }

  public class ShowErrorCommand extends ViewCommand<EmailView> {
    public final BookingException exception;

    ShowErrorCommand(BookingException exception) {
      // showError is also one-execution here, matching its redeclaration in EmailView.
      super("showError", OneExecutionStateStrategy.class);
      this.exception = exception;
    }

    @Override
    public void apply(EmailView mvpView) {
      mvpView.showError(exception);
    }
  }

  public class ShowInfoCommand extends ViewCommand<EmailView> {
    /**
     * The five values are kept as public final fields so replay calls showInfo with exactly what
     * was first passed.
     */
    public final String accountNumber;

    public final String accountName;

    public final String contactName;

    public final String email;

    public final String phone;

    ShowInfoCommand(String accountNumber, String accountName, String contactName, String email, String phone) {
      // AddToEndSingleStrategy drops any earlier showInfo command and appends this one. After
      // three calls, a reattached view gets only the third set of values, once.
      super("showInfo", AddToEndSingleStrategy.class);
      this.accountNumber = accountNumber;
      this.accountName = accountName;
      this.contactName = contactName;
      this.email = email;
      this.phone = phone;
    }

    @Override
    public void apply(EmailView mvpView) {
      mvpView.showInfo(accountNumber, accountName, contactName, email, phone);
    }
  }

  /**
   * Use to show modal error dialog
   */
  public class ShowModalErrorCommand extends ViewCommand<EmailView> {
    public final BookingException exception;

    public final String error;

    ShowModalErrorCommand(BookingException exception, String error) {
      // Unlike showError, this uses AddToEndStrategy, so the modal error stays queued and is
      // applied again each time a view attaches.
      super("showModalError", AddToEndStrategy.class);
      this.exception = exception;
      this.error = error;
    }

    @Override
    public void apply(EmailView mvpView) {
      mvpView.showModalError(exception, error);
    }
  }

  public class ShowProgressCommand extends ViewCommand<EmailView> {
    ShowProgressCommand() {
      // Paired with HideProgressCommand; both stay queued, so a view attaching after both runs
      // show and then hide.
      super("showProgress", AddToEndStrategy.class);
    }

    @Override
    public void apply(EmailView mvpView) {
      mvpView.showProgress();
    }
  }
}
