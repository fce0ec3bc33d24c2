/*
 * Forwards each BookingListView call from BookingListPresenter to the attached views and keeps it
 * as a command object. Each public method builds the matching command and passes it to
 * beforeApply. It returns early when no view is attached; otherwise it calls the same method on
 * every view and then afterApply. showBookings uses AddToEndSingleStrategy, so a new call replaces
 * the earlier queued bookings command, while the other commands use AddToEndStrategy and
 * accumulate. The two showError overloads have separate command classes but share the "showError"
 * tag.
 */
package com.valmelia.booking.lib.ui.activities.bookinglist;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.valmelia.booking.lib.exception.BookingException;
import com.valmelia.booking.lib.model.Booking;

import java.util.List;
import java.util.Set;

public class BookingListView$$State extends MvpViewState<BookingListView> implements BookingListView {
  @Override
  public void hideProgress() {
    HideProgressCommand hideProgressCommand = new HideProgressCommand();
    // Queued before the attached-view check, so a view attaching later can receive the command
    // even though no view saw it now.
    mViewCommands.beforeApply(hideProgressCommand);

    if (mViews == null || mViews.isEmpty()) {
      return;
    }

    for(BookingListView view : mViews) {
      view.hideProgress();
    }

    mViewCommands.afterApply(hideProgressCommand);
  }

  @Override
  public void openBookingDetails(Long remoteId) {
    OpenBookingDetailsCommand openBookingDetailsCommand = new OpenBookingDetailsCommand(remoteId);
    // The remote id is stored in the command so the same id is passed if the command is applied
    // again.
    mViewCommands.beforeApply(openBookingDetailsCommand);

    if (mViews == null || mViews.isEmpty()) {
      return;
    }

    for(BookingListView view : mViews) {
      view.openBookingDetails(remoteId);
    }

    mViewCommands.afterApply(openBookingDetailsCommand);
  }

  @Override
  public void showBookings(List<Booking> current, List<Booking> recent, boolean isShowFlightNumber) {
    BookingListView$$State.ShowBookingsCommand showBookingsCommand = new BookingListView$$State.ShowBookingsCommand(current, recent, isShowFlightNumber);
    // Under AddToEndSingleStrategy this replaces any earlier ShowBookingsCommand in the queue, so
    // a reattached view gets only the latest lists.
    mViewCommands.beforeApply(showBookingsCommand);

    if (mViews == null || mViews.isEmpty()) {
      return;
    }

    for(BookingListView view : mViews) {
      view.showBookings(current, recent, isShowFlightNumber);
    }

    mViewCommands.afterApply(showBookingsCommand);
  }

  @Override
  public void showError(Throwable throwable) {
    // Handles the Throwable overload; ShowError1Command handles the BookingException one, so the
    // view receives the overload the presenter called.
    ShowErrorCommand showErrorCommand = new ShowErrorCommand(throwable);
    mViewCommands.beforeApply(showErrorCommand);

    if (mViews == null || mViews.isEmpty()) {
      return;
    }

    for(BookingListView view : mViews) {
      view.showError(throwable);
    }

    mViewCommands.afterApply(showErrorCommand);
  }

  @Override
  public void showProgress() {
    ShowProgressCommand showProgressCommand = new ShowProgressCommand();
    mViewCommands.beforeApply(showProgressCommand);

    if (mViews == null || mViews.isEmpty()) {
      return;
    }

    for(BookingListView view : mViews) {
      view.showProgress();
    }

    mViewCommands.afterApply(showProgressCommand);
  }

  @Override
  public void showError(BookingException exception) {
    // The presenter calls this overload from loadMoreBookings and the Throwable one from
    // loadBookings.
    ShowError1Command showError1Command = new ShowError1Command(exception);
    mViewCommands.beforeApply(showError1Command);

    if (mViews == null || mViews.isEmpty()) {
      return;
    }

    for(BookingListView view : mViews) {
      view.showError(exception);
    }

    mViewCommands.afterApply(showError1Command);
  }

  public class HideProgressCommand extends ViewCommand<BookingListView> {
    HideProgressCommand() {
      super("hideProgress", AddToEndStrategy.class);
    }

    @Override
    public void apply(BookingListView mvpView) {
      mvpView.hideProgress();
    }
  }

  public class OpenBookingDetailsCommand extends ViewCommand<BookingListView> {
    public final Long remoteId;

    OpenBookingDetailsCommand(Long remoteId) {
      super("openBookingDetails", AddToEndStrategy.class);
      this.remoteId = remoteId;
    }

    @Override
    public void apply(BookingListView mvpView) {
      mvpView.openBookingDetails(remoteId);
    }
  }

  public class ShowBookingsCommand extends ViewCommand<BookingListView> {
    /**
     * The lists are held as passed, so later changes to those list objects would also show when
     * the command is applied again.
     */
    public final List<Booking> current;

    public final List<Booking> recent;

    public final boolean isShowFlightNumber;

    ShowBookingsCommand(List<Booking> current, List<Booking> recent, boolean isShowFlightNumber) {
      // The only command built with AddToEndSingleStrategy, matching the annotation on
      // BookingListView.showBookings.
      super("showBookings", AddToEndSingleStrategy.class);
      this.current = current;
      this.recent = recent;
      this.isShowFlightNumber = isShowFlightNumber;
    }

    @Override
    public void apply(BookingListView mvpView) {
      mvpView.showBookings(current, recent, isShowFlightNumber);
    }
  }

  public class ShowErrorCommand extends ViewCommand<BookingListView> {
    public final Throwable throwable;

    ShowErrorCommand(Throwable throwable) {
      // Both error commands use AddToEndStrategy, so repeated errors accumulate instead of
      // replacing each other.
      super("showError", AddToEndStrategy.class);
      this.throwable = throwable;
    }

    @Override
    public void apply(BookingListView mvpView) {
      mvpView.showError(throwable);
    }
  }

  public class ShowProgressCommand extends ViewCommand<BookingListView> {
    ShowProgressCommand() {
      super("showProgress", AddToEndStrategy.class);
    }

    @Override
    public void apply(BookingListView mvpView) {
      mvpView.showProgress();
    }
  }

  public class ShowError1Command extends ViewCommand<BookingListView> {
    public final BookingException exception;

    ShowError1Command(BookingException exception) {
      // Same "showError" tag as ShowErrorCommand, although it calls the BookingException overload.
      super("showError", AddToEndStrategy.class);
      this.exception = exception;
    }

    @Override
    public void apply(BookingListView mvpView) {
      mvpView.showError(exception);
    }
  }
}
