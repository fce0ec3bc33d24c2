/*
 * Relays each call on the price-confirmation view to every attached view and records it in the
 * Moxy command queue, so that a view attaching later sees the same progress, error and
 * availability state. Each override builds a command holding its arguments and queues it with
 * mViewCommands.beforeApply. It then calls the same method on every view in mViews, and finally
 * passes the command to afterApply. All eleven commands use AddToEndStrategy. The whole call
 * history, including every error shown, is therefore kept and applied again, in order, to each
 * view that attaches.
 */
package com.valmelia.booking.lib.ui.activities.booking.details.confirm;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.valmelia.booking.lib.exception.BookingException;
import com.valmelia.booking.lib.model.BookingStop;
import com.valmelia.booking.lib.model.Reference;
import java.util.Set;

/**
 * mViews holds the attached views and mViewCommands holds the command history. Both are inherited
 * from MvpViewState, and every method below works on both of them.
 */
public class GetPriceView$$State extends MvpViewState<com.valmelia.booking.lib.ui.activities.booking.details.confirm.GetPriceView> implements com.valmelia.booking.lib.ui.activities.booking.details.confirm.GetPriceView {
    /**
     * Delivers the call now and queues a command so the progress indicator is shown again when a
     * view reattaches.
     */
    @Override
    public void showProgress() {
        ShowProgressCommand command = new ShowProgressCommand();
        // The command is queued before the attached-view check, so calls made while no view is
        // attached take effect once one attaches.
        mViewCommands.beforeApply(command);

        // When no view is attached, the call ends after queuing. The command is applied later from
        // the queue.
        if (mViews == null || mViews.isEmpty())
            return;

        for (com.valmelia.booking.lib.ui.activities.booking.details.confirm.GetPriceView view : mViews) {
            view.showProgress();
        }

        // Under AddToEndStrategy this leaves the command in the history instead of removing it.
        mViewCommands.afterApply(command);
    }

    /**
     * Progress commands are not merged. After showProgress() and then hideProgress(), both are in
     * the history, and a reattaching view runs them in that order, ending with the indicator
     * hidden.
     */
    @Override
    public void hideProgress() {
        HideProgressCommand command = new HideProgressCommand();
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty())
            return;

        for (com.valmelia.booking.lib.ui.activities.booking.details.confirm.GetPriceView view : mViews) {
            view.hideProgress();
        }

        mViewCommands.afterApply(command);
    }

    @Override
    public void showError(BookingException e) {
        ShowErrorCommand command = new ShowErrorCommand(e);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty())
            return;

        for (com.valmelia.booking.lib.ui.activities.booking.details.confirm.GetPriceView view : mViews) {
            view.showError(e);
        }

        mViewCommands.afterApply(command);
    }

    /**
     * Queued like the error calls. A reattaching view receives onNoErrors at the same point in the
     * sequence where it was originally called.
     */
    @Override
    public void onNoErrors() {
        OnNoErrorsCommand command = new OnNoErrorsCommand();
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty())
            return;

        for (com.valmelia.booking.lib.ui.activities.booking.details.confirm.GetPriceView view : mViews) {
            view.onNoErrors();
        }

        mViewCommands.afterApply(command);
    }

    /**
     * The boolean is stored in the command, so the view is told the same availability value on
     * every replay.
     */
    @Override
    public void showBookingAvailable(boolean booksAvailable) {
        ShowBookingAvailableCommand command = new ShowBookingAvailableCommand(booksAvailable);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty())
            return;

        for (com.valmelia.booking.lib.ui.activities.booking.details.confirm.GetPriceView view : mViews) {
            view.showBookingAvailable(booksAvailable);
        }

        mViewCommands.afterApply(command);
    }

    @Override
    public void showNonModalError(BookingException exception) {
        ShowNonModalErrorCommand command = new ShowNonModalErrorCommand(exception);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty())
            return;

        for (com.valmelia.booking.lib.ui.activities.booking.details.confirm.GetPriceView view : mViews) {
            view.showNonModalError(exception);
        }

        mViewCommands.afterApply(command);
    }

    /**
     * The command keeps the Set instance it was given, not a copy. A replay hands the view
     * whatever that set contains at replay time.
     */
    @Override
    public void showStopsError(Set<BookingStop> badStops) {
        ShowStopsErrorCommand command = new ShowStopsErrorCommand(badStops);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty())
            return;

        for (com.valmelia.booking.lib.ui.activities.booking.details.confirm.GetPriceView view : mViews) {
            view.showStopsError(badStops);
        }

        mViewCommands.afterApply(command);
    }

    /**
     * The set of references is handled the same way as the stops set above: it is held by
     * reference and passed unchanged on each apply.
     */
    @Override
    public void showReferenceError(Set<Reference> badReferences) {
        ShowReferenceErrorCommand command = new ShowReferenceErrorCommand(badReferences);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty())
            return;

        for (com.valmelia.booking.lib.ui.activities.booking.details.confirm.GetPriceView view : mViews) {
            view.showReferenceError(badReferences);
        }

        mViewCommands.afterApply(command);
    }

    @Override
    public void showServiceError() {
        ShowServiceErrorCommand command = new ShowServiceErrorCommand();
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty())
            return;

        for (com.valmelia.booking.lib.ui.activities.booking.details.confirm.GetPriceView view : mViews) {
            view.showServiceError();
        }

        mViewCommands.afterApply(command);
    }

    @Override
    public void showMethodOfPaymentError() {
        ShowMethodOfPaymentErrorCommand command = new ShowMethodOfPaymentErrorCommand();
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty())
            return;

        for (com.valmelia.booking.lib.ui.activities.booking.details.confirm.GetPriceView view : mViews) {
            view.showMethodOfPaymentError();
        }

        mViewCommands.afterApply(command);
    }

    @Override
    public void showMethodOfPaymentNeedChange() {
        ShowMethodOfPaymentNeedChangeCommand command = new ShowMethodOfPaymentNeedChangeCommand();
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty())
            return;

        for (com.valmelia.booking.lib.ui.activities.booking.details.confirm.GetPriceView view : mViews) {
            view.showMethodOfPaymentNeedChange();
        }

        mViewCommands.afterApply(command);
    }

    /**
     * The command class for showProgress has no fields. Its tag matches the view method name and
     * is paired with AddToEndStrategy, the same as every command in this class.
     */
    public class ShowProgressCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.booking.details.confirm.GetPriceView> {

        ShowProgressCommand() {
            super("showProgress", AddToEndStrategy.class);
        }

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.booking.details.confirm.GetPriceView mvpView) {
            mvpView.showProgress();
        }
    }

    public class HideProgressCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.booking.details.confirm.GetPriceView> {

        HideProgressCommand() {
            super("hideProgress", AddToEndStrategy.class);
        }

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.booking.details.confirm.GetPriceView mvpView) {
            mvpView.hideProgress();
        }
    }

    /**
     * Holds the BookingException passed to showError, so a replay shows the same exception to the
     * reattached view.
     */
    public class ShowErrorCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.booking.details.confirm.GetPriceView> {
        public final BookingException e;

        ShowErrorCommand(BookingException e) {
            super("showError", AddToEndStrategy.class);
            this.e = e;
        }

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.booking.details.confirm.GetPriceView mvpView) {
            mvpView.showError(e);
        }
    }

    public class OnNoErrorsCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.booking.details.confirm.GetPriceView> {

        OnNoErrorsCommand() {
            super("onNoErrors", AddToEndStrategy.class);
        }

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.booking.details.confirm.GetPriceView mvpView) {
            mvpView.onNoErrors();
        }
    }

    public class ShowBookingAvailableCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.booking.details.confirm.GetPriceView> {
        public final boolean booksAvailable;

        ShowBookingAvailableCommand(boolean booksAvailable) {
            super("showBookingAvailable", AddToEndStrategy.class);
            this.booksAvailable = booksAvailable;
        }

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.booking.details.confirm.GetPriceView mvpView) {
            mvpView.showBookingAvailable(booksAvailable);
        }
    }

    /**
     * Separate from ShowErrorCommand, so non-modal errors keep their own tag and method when
     * replayed.
     */
    public class ShowNonModalErrorCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.booking.details.confirm.GetPriceView> {
        public final BookingException exception;

        ShowNonModalErrorCommand(BookingException exception) {
            super("showNonModalError", AddToEndStrategy.class);
            this.exception = exception;
        }

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.booking.details.confirm.GetPriceView mvpView) {
            mvpView.showNonModalError(exception);
        }
    }

    public class ShowStopsErrorCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.booking.details.confirm.GetPriceView> {
        public final Set<BookingStop> badStops;

        ShowStopsErrorCommand(Set<BookingStop> badStops) {
            super("showStopsError", AddToEndStrategy.class);
            this.badStops = badStops;
        }

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.booking.details.confirm.GetPriceView mvpView) {
            mvpView.showStopsError(badStops);
        }
    }

    public class ShowReferenceErrorCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.booking.details.confirm.GetPriceView> {
        public final Set<Reference> badReferences;

        ShowReferenceErrorCommand(Set<Reference> badReferences) {
            super("showReferenceError", AddToEndStrategy.class);
            this.badReferences = badReferences;
        }

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.booking.details.confirm.GetPriceView mvpView) {
            mvpView.showReferenceError(badReferences);
        }
    }

    public class ShowServiceErrorCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.booking.details.confirm.GetPriceView> {

        ShowServiceErrorCommand() {
            super("showServiceError", AddToEndStrategy.class);
        }

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.booking.details.confirm.GetPriceView mvpView) {
            mvpView.showServiceError();
        }
    }

    public class ShowMethodOfPaymentErrorCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.booking.details.confirm.GetPriceView> {

        ShowMethodOfPaymentErrorCommand() {
            super("showMethodOfPaymentError", AddToEndStrategy.class);
        }

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.booking.details.confirm.GetPriceView mvpView) {
            mvpView.showMethodOfPaymentError();
        }
    }

    /**
     * Carries no data. Replaying it repeats the showMethodOfPaymentNeedChange call on a reattached
     * view.
     */
    public class ShowMethodOfPaymentNeedChangeCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.booking.details.confirm.GetPriceView> {

        ShowMethodOfPaymentNeedChangeCommand() {
            super("showMethodOfPaymentNeedChange", AddToEndStrategy.class);
        }

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.booking.details.confirm.GetPriceView mvpView) {
            mvpView.showMethodOfPaymentNeedChange();
        }
    }
}
