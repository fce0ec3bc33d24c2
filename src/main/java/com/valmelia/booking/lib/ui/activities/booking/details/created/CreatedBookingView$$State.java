/*
 * Records every call made on a CreatedBookingView as a ViewCommand object and forwards the same
 * call to each attached view, so a presenter can use this object whether or not a screen exists.
 * Each interface method builds its command and passes it to mViewCommands.beforeApply, where the
 * command's strategy updates the stored log. If no view is attached, the method returns at that
 * point; otherwise it invokes the method on every view in mViews and then calls afterApply.
 * AddToEndStrategy commands stay in the log and are replayed in order to views attached later.
 * AddToEndSingleStrategy keeps only the newest command of its class, and OneExecutionStateStrategy
 * drops a command once it has run.
 */
package com.valmelia.booking.lib.ui.activities.booking.details.created;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy;

import java.util.List;

/**
 * mViewCommands, the ordered log of recorded commands, and mViews, the set of views currently
 * attached, both come from MvpViewState; the overrides below read them and add no other state. A
 * view that attaches is handed the log to replay, so the strategy class given to each command
 * decides what that view receives: most commands here use AddToEndStrategy and pile up in call
 * order.
 */
public class CreatedBookingView$$State extends MvpViewState<com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView> implements com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView
{
    /**
     * Carries the BookingException passed to showError so the call can be repeated later; with
     * AddToEndStrategy every error shown stays in the log, so a view attached after two failures
     * receives showError twice, oldest first.
     */
    public class ShowErrorCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView>
    {
        public final com.valmelia.booking.lib.exception.BookingException e;

        ShowErrorCommand(com.valmelia.booking.lib.exception.BookingException e)
        {
            // The first argument is the command's tag, here the method name; AddToEndStrategy
            // appends the command to the end of the log on beforeApply and leaves it there.
            super("showError", AddToEndStrategy.class);
            this.e = e;
        }

        /**
         * Invoked during replay into a newly attached view; it repeats the original call with the
         * stored exception, null included if null was passed.
         */
        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView view)
        {
            view.showError(e);
        }
    }


    @Override
    public void showError(com.valmelia.booking.lib.exception.BookingException e)
    {
        // The command is built before looking for views so the call is recorded even when no
        // screen is attached; a presenter calling showError while detached still gets the error
        // shown once a view attaches.
        ShowErrorCommand command = new ShowErrorCommand(e);
        // beforeApply must come first: moving it below the early return would lose every call made
        // while no view is attached.
        mViewCommands.beforeApply(command);

        // With no view attached the call exists only as a log entry and afterApply is skipped; for
        // AddToEndStrategy that changes nothing, but for OneExecutionStateStrategy it keeps the
        // command queued.
        if (mViews == null || mViews.isEmpty())
            return;

        // Attached views get the live call directly, not through command.apply, with the same
        // argument the command stored.
        for (com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView view : mViews)
        {
            view.showError(e);
        }

        // Runs only after every attached view has handled the call; AddToEndStrategy leaves the
        // log as it is at this point.
        mViewCommands.afterApply(command);
    }

    /**
     * Takes no arguments, so all instances are interchangeable; because each one stays in the log,
     * the sequence showProgress, hideProgress, showProgress replays as three calls in that order
     * and leaves the progress shown.
     */
    public class HideProgressCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView>
    {
        HideProgressCommand()
        {
            super("hideProgress", AddToEndStrategy.class);
        }

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView view)
        {
            view.hideProgress();
        }
    }


    @Override
    public void hideProgress()
    {
        HideProgressCommand command = new HideProgressCommand();
        // Recorded before the view check, so hiding progress while detached still reaches the next
        // view during replay, after any earlier showProgress entries.
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty())
            return;

        for (com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView view : mViews)
        {
            view.hideProgress();
        }

        mViewCommands.afterApply(command);
    }

    /**
     * Shares the log with HideProgressCommand; the order of the two kinds of entries, not a stored
     * flag, decides whether a newly attached view ends up showing progress.
     */
    public class ShowProgressCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView>
    {
        ShowProgressCommand()
        {
            super("showProgress", AddToEndStrategy.class);
        }

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView view)
        {
            view.showProgress();
        }
    }


    @Override
    public void showProgress()
    {
        ShowProgressCommand command = new ShowProgressCommand();
        mViewCommands.beforeApply(command);

        // When detached, only the log entry remains and the view learns of it on replay.
        if (mViews == null || mViews.isEmpty())
            return;

        for (com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView view : mViews)
        {
            view.showProgress();
        }

        mViewCommands.afterApply(command);
    }

    /**
     * Holds the Booking reference exactly as passed, with no copy made here, so later changes the
     * caller makes to that object are what a replay sees.
     */
    public class OpenBookingEditorWithMopCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView>
    {
        public final com.valmelia.booking.lib.model.Booking booking;

        OpenBookingEditorWithMopCommand(com.valmelia.booking.lib.model.Booking booking)
        {
            super("openBookingEditorWithMop", AddToEndStrategy.class);
            this.booking = booking;
        }

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView view)
        {
            view.openBookingEditorWithMop(booking);
        }
    }


    @Override
    public void openBookingEditorWithMop(com.valmelia.booking.lib.model.Booking booking)
    {
        OpenBookingEditorWithMopCommand command = new OpenBookingEditorWithMopCommand(booking);
        mViewCommands.beforeApply(command);

        // Under AddToEndStrategy this entry is never removed, so each view that attaches
        // afterwards is asked to open the editor again with the same booking.
        if (mViews == null || mViews.isEmpty())
            return;

        for (com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView view : mViews)
        {
            view.openBookingEditorWithMop(booking);
        }

        mViewCommands.afterApply(command);
    }

    /**
     * Stores one boolean; since every call is kept, setReady(true) followed by setReady(false)
     * replays both, in order, and the view finishes with false.
     */
    public class SetReadyCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView>
    {
        public final boolean isReady;

        SetReadyCommand(boolean isReady)
        {
            super("setReady", AddToEndStrategy.class);
            this.isReady = isReady;
        }

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView view)
        {
            view.setReady(isReady);
        }
    }


    @Override
    public void setReady(boolean isReady)
    {
        SetReadyCommand command = new SetReadyCommand(isReady);
        mViewCommands.beforeApply(command);

        // Returns after recording when no view is attached, so the value reaches the screen only
        // through replay.
        if (mViews == null || mViews.isEmpty())
            return;

        for (com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView view : mViews)
        {
            view.setReady(isReady);
        }

        mViewCommands.afterApply(command);
    }

    /**
     * available is the value handed to setReadyEnabled, and apply passes it back unchanged.
     */
    public class SetReadyEnabledCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView>
    {
        public final boolean available;

        SetReadyEnabledCommand(boolean available)
        {
            super("setReadyEnabled", AddToEndStrategy.class);
            this.available = available;
        }

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView view)
        {
            view.setReadyEnabled(available);
        }
    }


    @Override
    public void setReadyEnabled(boolean available)
    {
        SetReadyEnabledCommand command = new SetReadyEnabledCommand(available);
        // Each call appends another entry; ten calls before a view attaches leave ten
        // SetReadyEnabledCommand entries to replay, and the last of them decides the value the
        // view ends with.
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty())
            return;

        for (com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView view : mViews)
        {
            view.setReadyEnabled(available);
        }

        mViewCommands.afterApply(command);
    }

    /**
     * No arguments; because entries accumulate, each view that attaches later receives
     * increaseBottomPaddings once per recorded call, so two calls before attach produce two calls
     * on the view.
     */
    public class IncreaseBottomPaddingsCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView>
    {
        IncreaseBottomPaddingsCommand()
        {
            super("increaseBottomPaddings", AddToEndStrategy.class);
        }

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView view)
        {
            view.increaseBottomPaddings();
        }
    }


    /**
     * Each call appends a fresh IncreaseBottomPaddingsCommand, and this class never removes one.
     */
    @Override
    public void increaseBottomPaddings()
    {
        IncreaseBottomPaddingsCommand command = new IncreaseBottomPaddingsCommand();
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty())
            return;

        for (com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView view : mViews)
        {
            view.increaseBottomPaddings();
        }

        mViewCommands.afterApply(command);
    }

    /**
     * visible is replayed as given; as with setReady, the last recorded value is the one a newly
     * attached view ends with.
     */
    public class SetReadyVisibleCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView>
    {
        public final boolean visible;

        SetReadyVisibleCommand(boolean visible)
        {
            super("setReadyVisible", AddToEndStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView view)
        {
            view.setReadyVisible(visible);
        }
    }


    /**
     * Identical consecutive calls are not collapsed: setReadyVisible(true) twice adds two entries,
     * both replayed.
     */
    @Override
    public void setReadyVisible(boolean visible)
    {
        SetReadyVisibleCommand command = new SetReadyVisibleCommand(visible);
        mViewCommands.beforeApply(command);

        // Detached calls only grow the log; nothing reaches a view until one attaches.
        if (mViews == null || mViews.isEmpty())
            return;

        for (com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView view : mViews)
        {
            view.setReadyVisible(visible);
        }

        mViewCommands.afterApply(command);
    }

    /**
     * msg is stored as given, null included, and handed back to setDriverInformationCardMessage on
     * replay.
     */
    public class SetDriverInformationCardMessageCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView>
    {
        public final String msg;

        SetDriverInformationCardMessageCommand(String msg)
        {
            super("setDriverInformationCardMessage", AddToEndStrategy.class);
            this.msg = msg;
        }

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView view)
        {
            view.setDriverInformationCardMessage(msg);
        }
    }


    @Override
    public void setDriverInformationCardMessage(String msg)
    {
        SetDriverInformationCardMessageCommand command = new SetDriverInformationCardMessageCommand(msg);
        // Recording happens whether or not a view exists, so a message set while the screen is
        // gone is not lost.
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty())
            return;

        for (com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView view : mViews)
        {
            view.setDriverInformationCardMessage(msg);
        }

        mViewCommands.afterApply(command);
    }

    /**
     * Logged independently of the message command; replay keeps call order, so
     * setDriverInformationCardVisible(false) followed by setDriverInformationCardMessage(m) is
     * replayed in exactly that order.
     */
    public class SetDriverInformationCardVisibleCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView>
    {
        public final boolean visible;

        SetDriverInformationCardVisibleCommand(boolean visible)
        {
            super("setDriverInformationCardVisible", AddToEndStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView view)
        {
            view.setDriverInformationCardVisible(visible);
        }
    }


    /**
     * The flag reaches attached views at once and later views only through replay.
     */
    @Override
    public void setDriverInformationCardVisible(boolean visible)
    {
        SetDriverInformationCardVisibleCommand command = new SetDriverInformationCardVisibleCommand(visible);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty())
            return;

        for (com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView view : mViews)
        {
            view.setDriverInformationCardVisible(visible);
        }

        mViewCommands.afterApply(command);
    }

    /**
     * Unlike showProgress and hideProgress, one command carries both states through its visible
     * flag, so replay ends on whichever value was passed last.
     */
    public class ShowDriverSearchProgressCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView>
    {
        public final boolean visible;

        ShowDriverSearchProgressCommand(boolean visible)
        {
            super("showDriverSearchProgress", AddToEndStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView view)
        {
            view.showDriverSearchProgress(visible);
        }
    }


    @Override
    public void showDriverSearchProgress(boolean visible)
    {
        ShowDriverSearchProgressCommand command = new ShowDriverSearchProgressCommand(visible);
        // Recorded first, so a detached call still shows or hides the driver search progress on
        // the next attach.
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty())
            return;

        for (com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView view : mViews)
        {
            view.showDriverSearchProgress(visible);
        }

        mViewCommands.afterApply(command);
    }

    /**
     * visible is the only payload; apply forwards it to setToolbarNavigationVisible unchanged.
     */
    public class SetToolbarNavigationVisibleCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView>
    {
        public final boolean visible;

        SetToolbarNavigationVisibleCommand(boolean visible)
        {
            super("setToolbarNavigationVisible", AddToEndStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView view)
        {
            view.setToolbarNavigationVisible(visible);
        }
    }


    @Override
    public void setToolbarNavigationVisible(boolean visible)
    {
        SetToolbarNavigationVisibleCommand command = new SetToolbarNavigationVisibleCommand(visible);
        mViewCommands.beforeApply(command);

        // No view attached: the entry waits in the log for replay.
        if (mViews == null || mViews.isEmpty())
            return;

        for (com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView view : mViews)
        {
            view.setToolbarNavigationVisible(visible);
        }

        mViewCommands.afterApply(command);
    }

    /**
     * Keeps title, message and the primitive remoteId, which the interface names bookingId; being
     * a long, remoteId can never be null.
     */
    public class ShowNoDriversDialogCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView>
    {
        public final String title;
        public final String message;
        public final long remoteId;

        ShowNoDriversDialogCommand(String title, String message, long remoteId)
        {
            super("showNoDriversDialog", AddToEndStrategy.class);
            this.title = title;
            this.message = message;
            this.remoteId = remoteId;
        }

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView view)
        {
            view.showNoDriversDialog(title, message, remoteId);
        }
    }


    @Override
    public void showNoDriversDialog(String title, String message, long remoteId)
    {
        ShowNoDriversDialogCommand command = new ShowNoDriversDialogCommand(title, message, remoteId);
        // AddToEndStrategy keeps this dialog request, so a view attached later is asked to show
        // the dialog again with the same three values.
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty())
            return;

        for (com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView view : mViews)
        {
            view.showNoDriversDialog(title, message, remoteId);
        }

        mViewCommands.afterApply(command);
    }

    /**
     * Logged separately from SetCancelButtonVisibleCommand, so after replay the divider and the
     * button each end with whatever value was last passed for them.
     */
    public class SetCancelButtonDividerVisibleCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView>
    {
        public final boolean visible;

        SetCancelButtonDividerVisibleCommand(boolean visible)
        {
            super("setCancelButtonDividerVisible", AddToEndStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView view)
        {
            view.setCancelButtonDividerVisible(visible);
        }
    }


    /**
     * Building the command has no effect beyond the beforeApply call that follows.
     */
    @Override
    public void setCancelButtonDividerVisible(boolean visible)
    {
        SetCancelButtonDividerVisibleCommand command = new SetCancelButtonDividerVisibleCommand(visible);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty())
            return;

        for (com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView view : mViews)
        {
            view.setCancelButtonDividerVisible(visible);
        }

        mViewCommands.afterApply(command);
    }

    /**
     * visible goes straight back to setCancelButtonVisible on replay.
     */
    public class SetCancelButtonVisibleCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView>
    {
        public final boolean visible;

        SetCancelButtonVisibleCommand(boolean visible)
        {
            super("setCancelButtonVisible", AddToEndStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView view)
        {
            view.setCancelButtonVisible(visible);
        }
    }


    @Override
    public void setCancelButtonVisible(boolean visible)
    {
        SetCancelButtonVisibleCommand command = new SetCancelButtonVisibleCommand(visible);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty())
            return;

        for (com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView view : mViews)
        {
            view.setCancelButtonVisible(visible);
        }

        mViewCommands.afterApply(command);
    }

    /**
     * Only a flag; the driver's name text travels in ShowDriverNameCommand.
     */
    public class SetDriverNameVisibleCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView>
    {
        public final boolean visible;

        SetDriverNameVisibleCommand(boolean visible)
        {
            super("setDriverNameVisible", AddToEndStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView view)
        {
            view.setDriverNameVisible(visible);
        }
    }


    @Override
    public void setDriverNameVisible(boolean visible)
    {
        SetDriverNameVisibleCommand command = new SetDriverNameVisibleCommand(visible);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty())
            return;

        for (com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView view : mViews)
        {
            view.setDriverNameVisible(visible);
        }

        mViewCommands.afterApply(command);
    }

    /**
     * The field priceWithDiscount holds the string given to setFinalPriceWithoutDiscount; apply
     * passes it back to that same method, so the field's name has no effect on which text is set.
     */
    public class SetFinalPriceWithoutDiscountCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView>
    {
        public final String priceWithDiscount;

        SetFinalPriceWithoutDiscountCommand(String priceWithDiscount)
        {
            super("setFinalPriceWithoutDiscount", AddToEndStrategy.class);
            this.priceWithDiscount = priceWithDiscount;
        }

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView view)
        {
            view.setFinalPriceWithoutDiscount(priceWithDiscount);
        }
    }


    @Override
    public void setFinalPriceWithoutDiscount(String priceWithDiscount)
    {
        SetFinalPriceWithoutDiscountCommand command = new SetFinalPriceWithoutDiscountCommand(priceWithDiscount);
        mViewCommands.beforeApply(command);

        // The price string is kept in the log even when no view can show it yet.
        if (mViews == null || mViews.isEmpty())
            return;

        for (com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView view : mViews)
        {
            view.setFinalPriceWithoutDiscount(priceWithDiscount);
        }

        mViewCommands.afterApply(command);
    }

    /**
     * Controls visibility only; the text comes from SetFinalPriceWithoutDiscountCommand, and the
     * two are replayed in the order they were called.
     */
    public class SetFinalPriceWithoutDiscountVisibleCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView>
    {
        public final boolean visible;

        SetFinalPriceWithoutDiscountVisibleCommand(boolean visible)
        {
            super("setFinalPriceWithoutDiscountVisible", AddToEndStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView view)
        {
            view.setFinalPriceWithoutDiscountVisible(visible);
        }
    }


    /**
     * Attached views get the flag immediately, in addition to the log entry.
     */
    @Override
    public void setFinalPriceWithoutDiscountVisible(boolean visible)
    {
        SetFinalPriceWithoutDiscountVisibleCommand command = new SetFinalPriceWithoutDiscountVisibleCommand(visible);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty())
            return;

        for (com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView view : mViews)
        {
            view.setFinalPriceWithoutDiscountVisible(visible);
        }

        mViewCommands.afterApply(command);
    }

    /**
     * visible is forwarded unchanged to setPassengersVisible.
     */
    public class SetPassengersVisibleCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView>
    {
        public final boolean visible;

        SetPassengersVisibleCommand(boolean visible)
        {
            super("setPassengersVisible", AddToEndStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView view)
        {
            view.setPassengersVisible(visible);
        }
    }


    @Override
    public void setPassengersVisible(boolean visible)
    {
        SetPassengersVisibleCommand command = new SetPassengersVisibleCommand(visible);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty())
            return;

        for (com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView view : mViews)
        {
            view.setPassengersVisible(visible);
        }

        mViewCommands.afterApply(command);
    }

    /**
     * Section-level flag logged apart from SetPassengersVisibleCommand; replay applies both in
     * call order.
     */
    public class SetPassengerAndExtrasSectionVisibleCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView>
    {
        public final boolean visible;

        SetPassengerAndExtrasSectionVisibleCommand(boolean visible)
        {
            super("setPassengerAndExtrasSectionVisible", AddToEndStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView view)
        {
            view.setPassengerAndExtrasSectionVisible(visible);
        }
    }


    @Override
    public void setPassengerAndExtrasSectionVisible(boolean visible)
    {
        SetPassengerAndExtrasSectionVisibleCommand command = new SetPassengerAndExtrasSectionVisibleCommand(visible);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty())
            return;

        for (com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView view : mViews)
        {
            view.setPassengerAndExtrasSectionVisible(visible);
        }

        mViewCommands.afterApply(command);
    }

    /**
     * No arguments. Kept by AddToEndStrategy like most commands, so a view attaching after
     * finishActivity was recorded is also told to finish during replay.
     */
    public class FinishActivityCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView>
    {
        FinishActivityCommand()
        {
            super("finishActivity", AddToEndStrategy.class);
        }

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView view)
        {
            view.finishActivity();
        }
    }


    @Override
    public void finishActivity()
    {
        FinishActivityCommand command = new FinishActivityCommand();
        mViewCommands.beforeApply(command);

        // A finishActivity call made while no view is attached is only recorded; the view receives
        // it when it next attaches and the log is replayed.
        if (mViews == null || mViews.isEmpty())
            return;

        for (com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView view : mViews)
        {
            view.finishActivity();
        }

        mViewCommands.afterApply(command);
    }

    /**
     * visible is handed back to setReferencesVisible unchanged.
     */
    public class SetReferencesVisibleCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView>
    {
        public final boolean visible;

        SetReferencesVisibleCommand(boolean visible)
        {
            super("setReferencesVisible", AddToEndStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView view)
        {
            view.setReferencesVisible(visible);
        }
    }


    @Override
    public void setReferencesVisible(boolean visible)
    {
        SetReferencesVisibleCommand command = new SetReferencesVisibleCommand(visible);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty())
            return;

        for (com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView view : mViews)
        {
            view.setReferencesVisible(visible);
        }

        mViewCommands.afterApply(command);
    }

    /**
     * Keeps the List<Reference> reference as given rather than a copy, so if the caller later
     * modifies that list a replay delivers the modified contents.
     */
    public class ShowBookingReferencesCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView>
    {
        public final List<com.valmelia.booking.lib.model.Reference> references;

        ShowBookingReferencesCommand(List<com.valmelia.booking.lib.model.Reference> references)
        {
            super("showBookingReferences", AddToEndStrategy.class);
            this.references = references;
        }

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView view)
        {
            view.showBookingReferences(references);
        }
    }


    @Override
    public void showBookingReferences(List<com.valmelia.booking.lib.model.Reference> references)
    {
        ShowBookingReferencesCommand command = new ShowBookingReferencesCommand(references);
        mViewCommands.beforeApply(command);

        // A null or empty list is stored and forwarded like any other; this class does no checks
        // on it.
        if (mViews == null || mViews.isEmpty())
            return;

        for (com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView view : mViews)
        {
            view.showBookingReferences(references);
        }

        mViewCommands.afterApply(command);
    }

    /**
     * promoDetails is stored as passed and replayed to showPromoDescription.
     */
    public class ShowPromoDescriptionCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView>
    {
        public final String promoDetails;

        ShowPromoDescriptionCommand(String promoDetails)
        {
            super("showPromoDescription", AddToEndStrategy.class);
            this.promoDetails = promoDetails;
        }

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView view)
        {
            view.showPromoDescription(promoDetails);
        }
    }


    @Override
    public void showPromoDescription(String promoDetails)
    {
        ShowPromoDescriptionCommand command = new ShowPromoDescriptionCommand(promoDetails);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty())
            return;

        for (com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView view : mViews)
        {
            view.showPromoDescription(promoDetails);
        }

        mViewCommands.afterApply(command);
    }

    /**
     * Flag only; promo text and voucher arrive through ShowPromoDescriptionCommand and
     * ShowPromoCommand.
     */
    public class SetPromoSectionVisibleCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView>
    {
        public final boolean visible;

        SetPromoSectionVisibleCommand(boolean visible)
        {
            super("setPromoSectionVisible", AddToEndStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView view)
        {
            view.setPromoSectionVisible(visible);
        }
    }


    @Override
    public void setPromoSectionVisible(boolean visible)
    {
        SetPromoSectionVisibleCommand command = new SetPromoSectionVisibleCommand(visible);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty())
            return;

        for (com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView view : mViews)
        {
            view.setPromoSectionVisible(visible);
        }

        mViewCommands.afterApply(command);
    }

    /**
     * bookingPromo is the Voucher given to showPromo, held by reference.
     */
    public class ShowPromoCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView>
    {
        public final com.valmelia.booking.lib.model.Voucher bookingPromo;

        ShowPromoCommand(com.valmelia.booking.lib.model.Voucher bookingPromo)
        {
            super("showPromo", AddToEndStrategy.class);
            this.bookingPromo = bookingPromo;
        }

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView view)
        {
            view.showPromo(bookingPromo);
        }
    }


    @Override
    public void showPromo(com.valmelia.booking.lib.model.Voucher bookingPromo)
    {
        ShowPromoCommand command = new ShowPromoCommand(bookingPromo);
        mViewCommands.beforeApply(command);

        // Without a view, the voucher waits in the log until replay.
        if (mViews == null || mViews.isEmpty())
            return;

        for (com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView view : mViews)
        {
            view.showPromo(bookingPromo);
        }

        mViewCommands.afterApply(command);
    }

    /**
     * title is forwarded unchanged to showPassengersAndExtrasTitle.
     */
    public class ShowPassengersAndExtrasTitleCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView>
    {
        public final String title;

        ShowPassengersAndExtrasTitleCommand(String title)
        {
            super("showPassengersAndExtrasTitle", AddToEndStrategy.class);
            this.title = title;
        }

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView view)
        {
            view.showPassengersAndExtrasTitle(title);
        }
    }


    @Override
    public void showPassengersAndExtrasTitle(String title)
    {
        ShowPassengersAndExtrasTitleCommand command = new ShowPassengersAndExtrasTitleCommand(title);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty())
            return;

        for (com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView view : mViews)
        {
            view.showPassengersAndExtrasTitle(title);
        }

        mViewCommands.afterApply(command);
    }

    /**
     * No arguments; replay keeps its place among the other recorded calls, so only map calls
     * recorded after it are replayed after it.
     */
    public class ClearDriverMarkerCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView>
    {
        ClearDriverMarkerCommand()
        {
            super("clearDriverMarker", AddToEndStrategy.class);
        }

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView view)
        {
            view.clearDriverMarker();
        }
    }


    @Override
    public void clearDriverMarker()
    {
        ClearDriverMarkerCommand command = new ClearDriverMarkerCommand();
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty())
            return;

        for (com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView view : mViews)
        {
            view.clearDriverMarker();
        }

        mViewCommands.afterApply(command);
    }

    /**
     * Carries the PickupTimeArguments object by reference; apply passes the same instance to
     * openPeekPickupTime.
     */
    public class OpenPeekPickupTimeCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView>
    {
        public final com.valmelia.booking.lib.ui.activities.booking.time.PickupTimeArguments pickupTimeArguments;

        OpenPeekPickupTimeCommand(com.valmelia.booking.lib.ui.activities.booking.time.PickupTimeArguments pickupTimeArguments)
        {
            super("openPeekPickupTime", AddToEndStrategy.class);
            this.pickupTimeArguments = pickupTimeArguments;
        }

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView view)
        {
            view.openPeekPickupTime(pickupTimeArguments);
        }
    }


    @Override
    public void openPeekPickupTime(com.valmelia.booking.lib.ui.activities.booking.time.PickupTimeArguments pickupTimeArguments)
    {
        OpenPeekPickupTimeCommand command = new OpenPeekPickupTimeCommand(pickupTimeArguments);
        // pickupTimeArguments reaches attached views immediately and is also retained in the log
        // for views attached later.
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty())
            return;

        for (com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView view : mViews)
        {
            view.openPeekPickupTime(pickupTimeArguments);
        }

        mViewCommands.afterApply(command);
    }

    /**
     * message is the only payload; each recorded call shows the dialog again on replay.
     */
    public class ShowAreYouSureCancelDialogCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView>
    {
        public final String message;

        ShowAreYouSureCancelDialogCommand(String message)
        {
            super("showAreYouSureCancelDialog", AddToEndStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView view)
        {
            view.showAreYouSureCancelDialog(message);
        }
    }


    @Override
    public void showAreYouSureCancelDialog(String message)
    {
        ShowAreYouSureCancelDialogCommand command = new ShowAreYouSureCancelDialogCommand(message);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty())
            return;

        for (com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView view : mViews)
        {
            view.showAreYouSureCancelDialog(message);
        }

        mViewCommands.afterApply(command);
    }

    /**
     * visible goes back to setAddPromoVisible as given.
     */
    public class SetAddPromoVisibleCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView>
    {
        public final boolean visible;

        SetAddPromoVisibleCommand(boolean visible)
        {
            super("setAddPromoVisible", AddToEndStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView view)
        {
            view.setAddPromoVisible(visible);
        }
    }


    @Override
    public void setAddPromoVisible(boolean visible)
    {
        SetAddPromoVisibleCommand command = new SetAddPromoVisibleCommand(visible);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty())
            return;

        for (com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView view : mViews)
        {
            view.setAddPromoVisible(visible);
        }

        mViewCommands.afterApply(command);
    }

    /**
     * visible goes back to setAddExtrasVisible as given.
     */
    public class SetAddExtrasVisibleCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView>
    {
        public final boolean visible;

        SetAddExtrasVisibleCommand(boolean visible)
        {
            super("setAddExtrasVisible", AddToEndStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView view)
        {
            view.setAddExtrasVisible(visible);
        }
    }


    @Override
    public void setAddExtrasVisible(boolean visible)
    {
        SetAddExtrasVisibleCommand command = new SetAddExtrasVisibleCommand(visible);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty())
            return;

        for (com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView view : mViews)
        {
            view.setAddExtrasVisible(visible);
        }

        mViewCommands.afterApply(command);
    }

    /**
     * Divider flag logged apart from SetCallButtonVisibleCommand.
     */
    public class SetCallButtonDividerVisibleCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView>
    {
        public final boolean visible;

        SetCallButtonDividerVisibleCommand(boolean visible)
        {
            super("setCallButtonDividerVisible", AddToEndStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView view)
        {
            view.setCallButtonDividerVisible(visible);
        }
    }


    @Override
    public void setCallButtonDividerVisible(boolean visible)
    {
        SetCallButtonDividerVisibleCommand command = new SetCallButtonDividerVisibleCommand(visible);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty())
            return;

        for (com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView view : mViews)
        {
            view.setCallButtonDividerVisible(visible);
        }

        mViewCommands.afterApply(command);
    }

    /**
     * phoneNumber stays in the log; a later view replaying it repeats callNumber with the same
     * string.
     */
    public class CallNumberCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView>
    {
        public final String phoneNumber;

        CallNumberCommand(String phoneNumber)
        {
            super("callNumber", AddToEndStrategy.class);
            this.phoneNumber = phoneNumber;
        }

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView view)
        {
            view.callNumber(phoneNumber);
        }
    }


    @Override
    public void callNumber(String phoneNumber)
    {
        CallNumberCommand command = new CallNumberCommand(phoneNumber);
        mViewCommands.beforeApply(command);

        // A callNumber issued while detached runs on the next view that attaches.
        if (mViews == null || mViews.isEmpty())
            return;

        for (com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView view : mViews)
        {
            view.callNumber(phoneNumber);
        }

        mViewCommands.afterApply(command);
    }

    /**
     * text is stored as given and forwarded to showCallButtonText.
     */
    public class ShowCallButtonTextCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView>
    {
        public final String text;

        ShowCallButtonTextCommand(String text)
        {
            super("showCallButtonText", AddToEndStrategy.class);
            this.text = text;
        }

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView view)
        {
            view.showCallButtonText(text);
        }
    }


    @Override
    public void showCallButtonText(String text)
    {
        ShowCallButtonTextCommand command = new ShowCallButtonTextCommand(text);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty())
            return;

        for (com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView view : mViews)
        {
            view.showCallButtonText(text);
        }

        mViewCommands.afterApply(command);
    }

    /**
     * visible controls the call button itself; its label is set by ShowCallButtonTextCommand.
     */
    public class SetCallButtonVisibleCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView>
    {
        public final boolean visible;

        SetCallButtonVisibleCommand(boolean visible)
        {
            super("setCallButtonVisible", AddToEndStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView view)
        {
            view.setCallButtonVisible(visible);
        }
    }


    @Override
    public void setCallButtonVisible(boolean visible)
    {
        SetCallButtonVisibleCommand command = new SetCallButtonVisibleCommand(visible);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty())
            return;

        for (com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView view : mViews)
        {
            view.setCallButtonVisible(visible);
        }

        mViewCommands.afterApply(command);
    }

    /**
     * One of just two commands here that use AddToEndSingleStrategy, the other being
     * ShowBookingRouteCommand; moveMap is the value the interface calls isFirstRouteDraw.
     */
    public class ShowStopsOnMapCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView>
    {
        public final List<com.google.android.gms.maps.model.LatLng> stopPoints;
        public final boolean moveMap;

        ShowStopsOnMapCommand(List<com.google.android.gms.maps.model.LatLng> stopPoints, boolean moveMap)
        {
            // AddToEndSingleStrategy removes the earlier entry of this same class before
            // appending, so the log holds at most one ShowStopsOnMapCommand; after three calls
            // only the third, with its own stop list and flag, is replayed.
            super("showStopsOnMap", AddToEndSingleStrategy.class);
            this.stopPoints = stopPoints;
            this.moveMap = moveMap;
        }

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView view)
        {
            view.showStopsOnMap(stopPoints, moveMap);
        }
    }


    @Override
    public void showStopsOnMap(List<com.google.android.gms.maps.model.LatLng> stopPoints, boolean moveMap)
    {
        ShowStopsOnMapCommand command = new ShowStopsOnMapCommand(stopPoints, moveMap);
        // Replacing the log entry does not affect views already attached, since they receive every
        // call live in the loop below.
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty())
            return;

        for (com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView view : mViews)
        {
            view.showStopsOnMap(stopPoints, moveMap);
        }

        mViewCommands.afterApply(command);
    }

    /**
     * Holds the Booking by reference; as an AddToEndStrategy command it is replayed to every view
     * attached afterwards.
     */
    public class OpenConfirmedBookingCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView>
    {
        public final com.valmelia.booking.lib.model.Booking booking;

        OpenConfirmedBookingCommand(com.valmelia.booking.lib.model.Booking booking)
        {
            super("openConfirmedBooking", AddToEndStrategy.class);
            this.booking = booking;
        }

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView view)
        {
            view.openConfirmedBooking(booking);
        }
    }


    @Override
    public void openConfirmedBooking(com.valmelia.booking.lib.model.Booking booking)
    {
        OpenConfirmedBookingCommand command = new OpenConfirmedBookingCommand(booking);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty())
            return;

        for (com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView view : mViews)
        {
            view.openConfirmedBooking(booking);
        }

        mViewCommands.afterApply(command);
    }

    /**
     * Logged with AddToEndStrategy, while the route and stop commands keep one entry each and move
     * to the end when called again; after showBookingRoute, clearMap, showStopsOnMap,
     * showBookingRoute the log reads clearMap, showStopsOnMap, showBookingRoute, so a newly
     * attached view clears before drawing both.
     */
    public class ClearMapCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView>
    {
        ClearMapCommand()
        {
            super("clearMap", AddToEndStrategy.class);
        }

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView view)
        {
            view.clearMap();
        }
    }


    @Override
    public void clearMap()
    {
        ClearMapCommand command = new ClearMapCommand();
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty())
            return;

        for (com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView view : mViews)
        {
            view.clearMap();
        }

        mViewCommands.afterApply(command);
    }

    /**
     * title and message are stored separately and replayed to showCancelDialog in that argument
     * order.
     */
    public class ShowCancelDialogCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView>
    {
        public final String title;
        public final String message;

        ShowCancelDialogCommand(String title, String message)
        {
            super("showCancelDialog", AddToEndStrategy.class);
            this.title = title;
            this.message = message;
        }

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView view)
        {
            view.showCancelDialog(title, message);
        }
    }


    @Override
    public void showCancelDialog(String title, String message)
    {
        ShowCancelDialogCommand command = new ShowCancelDialogCommand(title, message);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty())
            return;

        for (com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView view : mViews)
        {
            view.showCancelDialog(title, message);
        }

        mViewCommands.afterApply(command);
    }

    /**
     * No arguments; stays in the log and is replayed to each later view.
     */
    public class OpenPickupScreenCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView>
    {
        OpenPickupScreenCommand()
        {
            super("openPickupScreen", AddToEndStrategy.class);
        }

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView view)
        {
            view.openPickupScreen();
        }
    }


    @Override
    public void openPickupScreen()
    {
        OpenPickupScreenCommand command = new OpenPickupScreenCommand();
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty())
            return;

        for (com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView view : mViews)
        {
            view.openPickupScreen();
        }

        mViewCommands.afterApply(command);
    }

    /**
     * text is forwarded unchanged to setToolbarText; the last call recorded decides the final
     * toolbar text after replay.
     */
    public class SetToolbarTextCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView>
    {
        public final String text;

        SetToolbarTextCommand(String text)
        {
            super("setToolbarText", AddToEndStrategy.class);
            this.text = text;
        }

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView view)
        {
            view.setToolbarText(text);
        }
    }


    @Override
    public void setToolbarText(String text)
    {
        SetToolbarTextCommand command = new SetToolbarTextCommand(text);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty())
            return;

        for (com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView view : mViews)
        {
            view.setToolbarText(text);
        }

        mViewCommands.afterApply(command);
    }

    /**
     * Flag for the extras block; its text comes from ShowBookingExtrasCommand.
     */
    public class SetBookingExtrasVisibleCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView>
    {
        public final boolean visible;

        SetBookingExtrasVisibleCommand(boolean visible)
        {
            super("setBookingExtrasVisible", AddToEndStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView view)
        {
            view.setBookingExtrasVisible(visible);
        }
    }


    @Override
    public void setBookingExtrasVisible(boolean visible)
    {
        SetBookingExtrasVisibleCommand command = new SetBookingExtrasVisibleCommand(visible);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty())
            return;

        for (com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView view : mViews)
        {
            view.setBookingExtrasVisible(visible);
        }

        mViewCommands.afterApply(command);
    }

    /**
     * bookingExtras is a single string, stored as passed.
     */
    public class ShowBookingExtrasCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView>
    {
        public final String bookingExtras;

        ShowBookingExtrasCommand(String bookingExtras)
        {
            super("showBookingExtras", AddToEndStrategy.class);
            this.bookingExtras = bookingExtras;
        }

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView view)
        {
            view.showBookingExtras(bookingExtras);
        }
    }


    @Override
    public void showBookingExtras(String bookingExtras)
    {
        ShowBookingExtrasCommand command = new ShowBookingExtrasCommand(bookingExtras);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty())
            return;

        for (com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView view : mViews)
        {
            view.showBookingExtras(bookingExtras);
        }

        mViewCommands.afterApply(command);
    }

    /**
     * Flag for the price label; the label text is carried by ShowPriceLabelCommand.
     */
    public class SetPriceLabelVisibleCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView>
    {
        public final boolean visible;

        SetPriceLabelVisibleCommand(boolean visible)
        {
            super("setPriceLabelVisible", AddToEndStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView view)
        {
            view.setPriceLabelVisible(visible);
        }
    }


    @Override
    public void setPriceLabelVisible(boolean visible)
    {
        SetPriceLabelVisibleCommand command = new SetPriceLabelVisibleCommand(visible);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty())
            return;

        for (com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView view : mViews)
        {
            view.setPriceLabelVisible(visible);
        }

        mViewCommands.afterApply(command);
    }

    /**
     * The field string holds the value showPriceLabel receives as text; apply passes it back
     * unchanged.
     */
    public class ShowPriceLabelCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView>
    {
        public final String string;

        ShowPriceLabelCommand(String string)
        {
            super("showPriceLabel", AddToEndStrategy.class);
            this.string = string;
        }

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView view)
        {
            view.showPriceLabel(string);
        }
    }


    @Override
    public void showPriceLabel(String text)
    {
        // The parameter named text becomes the command's string field.
        ShowPriceLabelCommand command = new ShowPriceLabelCommand(text);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty())
            return;

        for (com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView view : mViews)
        {
            view.showPriceLabel(text);
        }

        mViewCommands.afterApply(command);
    }

    /**
     * cancelledStatus is stored as passed and replayed to showCancelledStatus.
     */
    public class ShowCancelledStatusCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView>
    {
        public final String cancelledStatus;

        ShowCancelledStatusCommand(String cancelledStatus)
        {
            super("showCancelledStatus", AddToEndStrategy.class);
            this.cancelledStatus = cancelledStatus;
        }

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView view)
        {
            view.showCancelledStatus(cancelledStatus);
        }
    }


    @Override
    public void showCancelledStatus(String cancelledStatus)
    {
        ShowCancelledStatusCommand command = new ShowCancelledStatusCommand(cancelledStatus);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty())
            return;

        for (com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView view : mViews)
        {
            view.showCancelledStatus(cancelledStatus);
        }

        mViewCommands.afterApply(command);
    }

    /**
     * Visibility for the cancelled status, logged apart from its text.
     */
    public class SetCancelledStatusVisibleCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView>
    {
        public final boolean visible;

        SetCancelledStatusVisibleCommand(boolean visible)
        {
            super("setCancelledStatusVisible", AddToEndStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView view)
        {
            view.setCancelledStatusVisible(visible);
        }
    }


    @Override
    public void setCancelledStatusVisible(boolean visible)
    {
        SetCancelledStatusVisibleCommand command = new SetCancelledStatusVisibleCommand(visible);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty())
            return;

        for (com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView view : mViews)
        {
            view.setCancelledStatusVisible(visible);
        }

        mViewCommands.afterApply(command);
    }

    /**
     * Divider flag, independent of SetShareTrackingLinkVisibleCommand.
     */
    public class SetShareTrackingDividerVisibleCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView>
    {
        public final boolean visible;

        SetShareTrackingDividerVisibleCommand(boolean visible)
        {
            super("setShareTrackingDividerVisible", AddToEndStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView view)
        {
            view.setShareTrackingDividerVisible(visible);
        }
    }


    @Override
    public void setShareTrackingDividerVisible(boolean visible)
    {
        SetShareTrackingDividerVisibleCommand command = new SetShareTrackingDividerVisibleCommand(visible);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty())
            return;

        for (com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView view : mViews)
        {
            view.setShareTrackingDividerVisible(visible);
        }

        mViewCommands.afterApply(command);
    }

    /**
     * priceString is forwarded unchanged to showFinalPrice.
     */
    public class ShowFinalPriceCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView>
    {
        public final String priceString;

        ShowFinalPriceCommand(String priceString)
        {
            super("showFinalPrice", AddToEndStrategy.class);
            this.priceString = priceString;
        }

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView view)
        {
            view.showFinalPrice(priceString);
        }
    }


    @Override
    public void showFinalPrice(String priceString)
    {
        ShowFinalPriceCommand command = new ShowFinalPriceCommand(priceString);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty())
            return;

        for (com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView view : mViews)
        {
            view.showFinalPrice(priceString);
        }

        mViewCommands.afterApply(command);
    }

    /**
     * Visibility flag paired with ShowFinalPriceCommand, each logged on its own.
     */
    public class SetFinalPriceVisibleCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView>
    {
        public final boolean visible;

        SetFinalPriceVisibleCommand(boolean visible)
        {
            super("setFinalPriceVisible", AddToEndStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView view)
        {
            view.setFinalPriceVisible(visible);
        }
    }


    @Override
    public void setFinalPriceVisible(boolean visible)
    {
        SetFinalPriceVisibleCommand command = new SetFinalPriceVisibleCommand(visible);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty())
            return;

        for (com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView view : mViews)
        {
            view.setFinalPriceVisible(visible);
        }

        mViewCommands.afterApply(command);
    }

    /**
     * colorResource is a plain int passed back unchanged; this class does not check it.
     */
    public class SetBookingStatusTextColorCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView>
    {
        public final int colorResource;

        SetBookingStatusTextColorCommand(int colorResource)
        {
            super("setBookingStatusTextColor", AddToEndStrategy.class);
            this.colorResource = colorResource;
        }

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView view)
        {
            view.setBookingStatusTextColor(colorResource);
        }
    }


    @Override
    public void setBookingStatusTextColor(int colorResource)
    {
        SetBookingStatusTextColorCommand command = new SetBookingStatusTextColorCommand(colorResource);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty())
            return;

        for (com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView view : mViews)
        {
            view.setBookingStatusTextColor(colorResource);
        }

        mViewCommands.afterApply(command);
    }

    /**
     * Same int payload as SetBookingStatusTextColorCommand but replayed to
     * setBookingStatusBackground.
     */
    public class SetBookingStatusBackgroundCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView>
    {
        public final int colorResource;

        SetBookingStatusBackgroundCommand(int colorResource)
        {
            super("setBookingStatusBackground", AddToEndStrategy.class);
            this.colorResource = colorResource;
        }

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView view)
        {
            view.setBookingStatusBackground(colorResource);
        }
    }


    @Override
    public void setBookingStatusBackground(int colorResource)
    {
        SetBookingStatusBackgroundCommand command = new SetBookingStatusBackgroundCommand(colorResource);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty())
            return;

        for (com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView view : mViews)
        {
            view.setBookingStatusBackground(colorResource);
        }

        mViewCommands.afterApply(command);
    }

    /**
     * statusString is the status text, stored as passed.
     */
    public class ShowBookingStatusCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView>
    {
        public final String statusString;

        ShowBookingStatusCommand(String statusString)
        {
            super("showBookingStatus", AddToEndStrategy.class);
            this.statusString = statusString;
        }

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView view)
        {
            view.showBookingStatus(statusString);
        }
    }


    @Override
    public void showBookingStatus(String statusString)
    {
        ShowBookingStatusCommand command = new ShowBookingStatusCommand(statusString);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty())
            return;

        for (com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView view : mViews)
        {
            view.showBookingStatus(statusString);
        }

        mViewCommands.afterApply(command);
    }

    /**
     * Visibility for the booking status, logged apart from its text and colours.
     */
    public class SetBookingStatusVisibleCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView>
    {
        public final boolean visible;

        SetBookingStatusVisibleCommand(boolean visible)
        {
            super("setBookingStatusVisible", AddToEndStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView view)
        {
            view.setBookingStatusVisible(visible);
        }
    }


    @Override
    public void setBookingStatusVisible(boolean visible)
    {
        SetBookingStatusVisibleCommand command = new SetBookingStatusVisibleCommand(visible);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty())
            return;

        for (com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView view : mViews)
        {
            view.setBookingStatusVisible(visible);
        }

        mViewCommands.afterApply(command);
    }

    /**
     * Stores the primitive float jobRating and the ratingComment string; the float is replayed as
     * the same value, and the comment may be null.
     */
    public class ShowRatingCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView>
    {
        public final float jobRating;
        public final String ratingComment;

        ShowRatingCommand(float jobRating, String ratingComment)
        {
            super("showRating", AddToEndStrategy.class);
            this.jobRating = jobRating;
            this.ratingComment = ratingComment;
        }

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView view)
        {
            view.showRating(jobRating, ratingComment);
        }
    }


    @Override
    public void showRating(float jobRating, String ratingComment)
    {
        ShowRatingCommand command = new ShowRatingCommand(jobRating, ratingComment);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty())
            return;

        for (com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView view : mViews)
        {
            view.showRating(jobRating, ratingComment);
        }

        mViewCommands.afterApply(command);
    }

    /**
     * Flag for the rating display.
     */
    public class SetRatingVisibleCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView>
    {
        public final boolean visible;

        SetRatingVisibleCommand(boolean visible)
        {
            super("setRatingVisible", AddToEndStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView view)
        {
            view.setRatingVisible(visible);
        }
    }


    @Override
    public void setRatingVisible(boolean visible)
    {
        SetRatingVisibleCommand command = new SetRatingVisibleCommand(visible);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty())
            return;

        for (com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView view : mViews)
        {
            view.setRatingVisible(visible);
        }

        mViewCommands.afterApply(command);
    }

    /**
     * Flag for the rate button, separate from SetRatingVisibleCommand.
     */
    public class SetRateButtonVisibleCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView>
    {
        public final boolean visible;

        SetRateButtonVisibleCommand(boolean visible)
        {
            super("setRateButtonVisible", AddToEndStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView view)
        {
            view.setRateButtonVisible(visible);
        }
    }


    @Override
    public void setRateButtonVisible(boolean visible)
    {
        SetRateButtonVisibleCommand command = new SetRateButtonVisibleCommand(visible);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty())
            return;

        for (com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView view : mViews)
        {
            view.setRateButtonVisible(visible);
        }

        mViewCommands.afterApply(command);
    }

    /**
     * Flag for the share tracking link.
     */
    public class SetShareTrackingLinkVisibleCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView>
    {
        public final boolean visible;

        SetShareTrackingLinkVisibleCommand(boolean visible)
        {
            super("setShareTrackingLinkVisible", AddToEndStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView view)
        {
            view.setShareTrackingLinkVisible(visible);
        }
    }


    @Override
    public void setShareTrackingLinkVisible(boolean visible)
    {
        SetShareTrackingLinkVisibleCommand command = new SetShareTrackingLinkVisibleCommand(visible);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty())
            return;

        for (com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView view : mViews)
        {
            view.setShareTrackingLinkVisible(visible);
        }

        mViewCommands.afterApply(command);
    }

    /**
     * Flag for the driver details block.
     */
    public class SetDriverDetailsVisibleCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView>
    {
        public final boolean visible;

        SetDriverDetailsVisibleCommand(boolean visible)
        {
            super("setDriverDetailsVisible", AddToEndStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView view)
        {
            view.setDriverDetailsVisible(visible);
        }
    }


    @Override
    public void setDriverDetailsVisible(boolean visible)
    {
        SetDriverDetailsVisibleCommand command = new SetDriverDetailsVisibleCommand(visible);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty())
            return;

        for (com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView view : mViews)
        {
            view.setDriverDetailsVisible(visible);
        }

        mViewCommands.afterApply(command);
    }

    /**
     * vehicleRegNumber is stored as passed.
     */
    public class ShowVehicleRegNumberCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView>
    {
        public final String vehicleRegNumber;

        ShowVehicleRegNumberCommand(String vehicleRegNumber)
        {
            super("showVehicleRegNumber", AddToEndStrategy.class);
            this.vehicleRegNumber = vehicleRegNumber;
        }

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView view)
        {
            view.showVehicleRegNumber(vehicleRegNumber);
        }
    }


    @Override
    public void showVehicleRegNumber(String vehicleRegNumber)
    {
        ShowVehicleRegNumberCommand command = new ShowVehicleRegNumberCommand(vehicleRegNumber);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty())
            return;

        for (com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView view : mViews)
        {
            view.showVehicleRegNumber(vehicleRegNumber);
        }

        mViewCommands.afterApply(command);
    }

    /**
     * Its field is named vehicleRegNumber but holds the vehicleName given to showVehicleName, and
     * apply passes it back to showVehicleName.
     */
    public class ShowVehicleNameCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView>
    {
        public final String vehicleRegNumber;

        ShowVehicleNameCommand(String vehicleRegNumber)
        {
            super("showVehicleName", AddToEndStrategy.class);
            this.vehicleRegNumber = vehicleRegNumber;
        }

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView view)
        {
            view.showVehicleName(vehicleRegNumber);
        }
    }


    @Override
    public void showVehicleName(String vehicleName)
    {
        ShowVehicleNameCommand command = new ShowVehicleNameCommand(vehicleName);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty())
            return;

        for (com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView view : mViews)
        {
            view.showVehicleName(vehicleName);
        }

        mViewCommands.afterApply(command);
    }

    /**
     * driverName is forwarded unchanged to showDriverName.
     */
    public class ShowDriverNameCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView>
    {
        public final String driverName;

        ShowDriverNameCommand(String driverName)
        {
            super("showDriverName", AddToEndStrategy.class);
            this.driverName = driverName;
        }

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView view)
        {
            view.showDriverName(driverName);
        }
    }


    @Override
    public void showDriverName(String driverName)
    {
        ShowDriverNameCommand command = new ShowDriverNameCommand(driverName);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty())
            return;

        for (com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView view : mViews)
        {
            view.showDriverName(driverName);
        }

        mViewCommands.afterApply(command);
    }

    /**
     * Stores two separate lists, stopPoints and routePoints, by reference.
     */
    public class ShowBookingRouteCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView>
    {
        public final List<com.google.android.gms.maps.model.LatLng> stopPoints;
        public final List<com.google.android.gms.maps.model.LatLng> routePoints;

        ShowBookingRouteCommand(List<com.google.android.gms.maps.model.LatLng> stopPoints, List<com.google.android.gms.maps.model.LatLng> routePoints)
        {
            // AddToEndSingleStrategy keeps one ShowBookingRouteCommand in the log; a new call
            // removes the old entry and appends the new one at the end, so a newly attached view
            // draws only the latest route.
            super("showBookingRoute", AddToEndSingleStrategy.class);
            this.stopPoints = stopPoints;
            this.routePoints = routePoints;
        }

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView view)
        {
            view.showBookingRoute(stopPoints, routePoints);
        }
    }


    @Override
    public void showBookingRoute(List<com.google.android.gms.maps.model.LatLng> stopPoints, List<com.google.android.gms.maps.model.LatLng> routePoints)
    {
        ShowBookingRouteCommand command = new ShowBookingRouteCommand(stopPoints, routePoints);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty())
            return;

        for (com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView view : mViews)
        {
            view.showBookingRoute(stopPoints, routePoints);
        }

        mViewCommands.afterApply(command);
    }

    /**
     * mapPoint is the MapPoint given to showPinWithoutEta, held by reference; it stays in the log
     * next to any ShowPinWithEtaCommand entries, replayed in call order.
     */
    public class ShowPinWithoutEtaCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView>
    {
        public final com.valmelia.booking.lib.model.MapPoint mapPoint;

        ShowPinWithoutEtaCommand(com.valmelia.booking.lib.model.MapPoint mapPoint)
        {
            super("showPinWithoutEta", AddToEndStrategy.class);
            this.mapPoint = mapPoint;
        }

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView view)
        {
            view.showPinWithoutEta(mapPoint);
        }
    }


    @Override
    public void showPinWithoutEta(com.valmelia.booking.lib.model.MapPoint mapPoint)
    {
        ShowPinWithoutEtaCommand command = new ShowPinWithoutEtaCommand(mapPoint);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty())
            return;

        for (com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView view : mViews)
        {
            view.showPinWithoutEta(mapPoint);
        }

        mViewCommands.afterApply(command);
    }

    /**
     * latitude and longitude are boxed Double values matching the interface's
     * nearestDriverLatitude and nearestDriverLongitude; null is stored and forwarded as is.
     */
    public class ShowPinWithEtaCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView>
    {
        public final String etaString;
        public final com.valmelia.booking.lib.model.MapPoint mapPoint;
        public final Double latitude;
        public final Double longitude;

        ShowPinWithEtaCommand(String etaString, com.valmelia.booking.lib.model.MapPoint mapPoint, Double latitude, Double longitude)
        {
            super("showPinWithEta", AddToEndStrategy.class);
            this.etaString = etaString;
            this.mapPoint = mapPoint;
            this.latitude = latitude;
            this.longitude = longitude;
        }

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView view)
        {
            view.showPinWithEta(etaString, mapPoint, latitude, longitude);
        }
    }


    @Override
    public void showPinWithEta(String etaString, com.valmelia.booking.lib.model.MapPoint mapPoint, Double latitude, Double longitude)
    {
        ShowPinWithEtaCommand command = new ShowPinWithEtaCommand(etaString, mapPoint, latitude, longitude);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty())
            return;

        for (com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView view : mViews)
        {
            view.showPinWithEta(etaString, mapPoint, latitude, longitude);
        }

        mViewCommands.afterApply(command);
    }

    /**
     * trackingLink is stored as passed; each recorded call triggers shareLink again on replay.
     */
    public class ShareLinkCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView>
    {
        public final String trackingLink;

        ShareLinkCommand(String trackingLink)
        {
            super("shareLink", AddToEndStrategy.class);
            this.trackingLink = trackingLink;
        }

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView view)
        {
            view.shareLink(trackingLink);
        }
    }


    @Override
    public void shareLink(String trackingLink)
    {
        ShareLinkCommand command = new ShareLinkCommand(trackingLink);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty())
            return;

        for (com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView view : mViews)
        {
            view.shareLink(trackingLink);
        }

        mViewCommands.afterApply(command);
    }

    /**
     * remoteId is a primitive long, so it is always a number.
     */
    public class OpenRatingScreenCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView>
    {
        public final long remoteId;

        OpenRatingScreenCommand(long remoteId)
        {
            super("openRatingScreen", AddToEndStrategy.class);
            this.remoteId = remoteId;
        }

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView view)
        {
            view.openRatingScreen(remoteId);
        }
    }


    @Override
    public void openRatingScreen(long remoteId)
    {
        OpenRatingScreenCommand command = new OpenRatingScreenCommand(remoteId);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty())
            return;

        for (com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView view : mViews)
        {
            view.openRatingScreen(remoteId);
        }

        mViewCommands.afterApply(command);
    }

    /**
     * availableTime and availableCancel map to the interface's isEditTimeEnabled and
     * isCallToCancelEnabled, in that order.
     */
    public class OpenEditTimeOrCallCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView>
    {
        public final boolean availableTime;
        public final boolean availableCancel;

        OpenEditTimeOrCallCommand(boolean availableTime, boolean availableCancel)
        {
            // OneExecutionStateStrategy adds the command to the log on beforeApply and removes it
            // on afterApply, so the command runs once instead of being replayed to every later
            // view.
            super("openEditTimeOrCall", OneExecutionStateStrategy.class);
            this.availableTime = availableTime;
            this.availableCancel = availableCancel;
        }

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView view)
        {
            view.openEditTimeOrCall(availableTime, availableCancel);
        }
    }


    @Override
    public void openEditTimeOrCall(boolean availableTime, boolean availableCancel)
    {
        OpenEditTimeOrCallCommand command = new OpenEditTimeOrCallCommand(availableTime, availableCancel);
        mViewCommands.beforeApply(command);

        // With no view attached the command stays queued because afterApply is skipped; for
        // example, openEditTimeOrCall(true, false) called while detached runs on the next view
        // that attaches and is then removed, so a further attach receives nothing.
        if (mViews == null || mViews.isEmpty())
            return;

        for (com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView view : mViews)
        {
            view.openEditTimeOrCall(availableTime, availableCancel);
        }

        // Removes the command right after the live views handled it, so none of them sees it again
        // when reattaching.
        mViewCommands.afterApply(command);
    }

    /**
     * sendReceiptAvailable, active and cash correspond to the interface's canSendReceipt,
     * canCancel and isCashJob, in that order.
     */
    public class OpenOptionsMenuCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView>
    {
        public final boolean sendReceiptAvailable;
        public final boolean active;
        public final boolean cash;

        OpenOptionsMenuCommand(boolean sendReceiptAvailable, boolean active, boolean cash)
        {
            // Also OneExecutionStateStrategy: each queued call delivers the options menu once and
            // is then dropped.
            super("openOptionsMenu", OneExecutionStateStrategy.class);
            this.sendReceiptAvailable = sendReceiptAvailable;
            this.active = active;
            this.cash = cash;
        }

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView view)
        {
            view.openOptionsMenu(sendReceiptAvailable, active, cash);
        }
    }


    @Override
    public void openOptionsMenu(boolean sendReceiptAvailable, boolean active, boolean cash)
    {
        OpenOptionsMenuCommand command = new OpenOptionsMenuCommand(sendReceiptAvailable, active, cash);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty())
            return;

        for (com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView view : mViews)
        {
            view.openOptionsMenu(sendReceiptAvailable, active, cash);
        }

        mViewCommands.afterApply(command);
    }

    /**
     * No arguments; as an AddToEndStrategy command it is replayed to each view attached after the
     * booking was cancelled.
     */
    public class OnBookingCancelledCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView>
    {
        OnBookingCancelledCommand()
        {
            super("onBookingCancelled", AddToEndStrategy.class);
        }

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView view)
        {
            view.onBookingCancelled();
        }
    }


    @Override
    public void onBookingCancelled()
    {
        OnBookingCancelledCommand command = new OnBookingCancelledCommand();
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty())
            return;

        for (com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView view : mViews)
        {
            view.onBookingCancelled();
        }

        mViewCommands.afterApply(command);
    }

    /**
     * exception is the BookingException and string is the message text, passed back in that order
     * to showModalError.
     */
    public class ShowModalErrorCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView>
    {
        public final com.valmelia.booking.lib.exception.BookingException exception;
        public final String string;

        ShowModalErrorCommand(com.valmelia.booking.lib.exception.BookingException exception, String string)
        {
            super("showModalError", AddToEndStrategy.class);
            this.exception = exception;
            this.string = string;
        }

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView view)
        {
            view.showModalError(exception, string);
        }
    }


    @Override
    public void showModalError(com.valmelia.booking.lib.exception.BookingException exception, String message)
    {
        // The parameter message becomes the command's string field.
        ShowModalErrorCommand command = new ShowModalErrorCommand(exception, message);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty())
            return;

        for (com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView view : mViews)
        {
            view.showModalError(exception, message);
        }

        mViewCommands.afterApply(command);
    }

    /**
     * Holds the Booking passed to returnBooking by reference.
     */
    public class ReturnBookingCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView>
    {
        public final com.valmelia.booking.lib.model.Booking booking;

        ReturnBookingCommand(com.valmelia.booking.lib.model.Booking booking)
        {
            super("returnBooking", AddToEndStrategy.class);
            this.booking = booking;
        }

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView view)
        {
            view.returnBooking(booking);
        }
    }


    @Override
    public void returnBooking(com.valmelia.booking.lib.model.Booking booking)
    {
        ReturnBookingCommand command = new ReturnBookingCommand(booking);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty())
            return;

        for (com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView view : mViews)
        {
            view.returnBooking(booking);
        }

        mViewCommands.afterApply(command);
    }

    /**
     * Holds the Booking passed to repeatBooking by reference.
     */
    public class RepeatBookingCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView>
    {
        public final com.valmelia.booking.lib.model.Booking booking;

        RepeatBookingCommand(com.valmelia.booking.lib.model.Booking booking)
        {
            super("repeatBooking", AddToEndStrategy.class);
            this.booking = booking;
        }

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView view)
        {
            view.repeatBooking(booking);
        }
    }


    @Override
    public void repeatBooking(com.valmelia.booking.lib.model.Booking booking)
    {
        RepeatBookingCommand command = new RepeatBookingCommand(booking);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty())
            return;

        for (com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView view : mViews)
        {
            view.repeatBooking(booking);
        }

        mViewCommands.afterApply(command);
    }

    /**
     * Holds the Booking passed to openBookingEditor; differs from OpenBookingEditorWithMopCommand
     * only in which view method apply calls.
     */
    public class OpenBookingEditorCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView>
    {
        public final com.valmelia.booking.lib.model.Booking booking;

        OpenBookingEditorCommand(com.valmelia.booking.lib.model.Booking booking)
        {
            super("openBookingEditor", AddToEndStrategy.class);
            this.booking = booking;
        }

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView view)
        {
            view.openBookingEditor(booking);
        }
    }


    @Override
    public void openBookingEditor(com.valmelia.booking.lib.model.Booking booking)
    {
        OpenBookingEditorCommand command = new OpenBookingEditorCommand(booking);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty())
            return;

        for (com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView view : mViews)
        {
            view.openBookingEditor(booking);
        }

        mViewCommands.afterApply(command);
    }

    /**
     * email and the boxed Long remoteId may be null and are forwarded unchanged; cash is primitive
     * and maps to the interface's isCashJob.
     */
    public class OpenSendReceiptScreenCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView>
    {
        public final String email;
        public final Long remoteId;
        public final boolean cash;

        OpenSendReceiptScreenCommand(String email, Long remoteId, boolean cash)
        {
            super("openSendReceiptScreen", AddToEndStrategy.class);
            this.email = email;
            this.remoteId = remoteId;
            this.cash = cash;
        }

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView view)
        {
            view.openSendReceiptScreen(email, remoteId, cash);
        }
    }


    @Override
    public void openSendReceiptScreen(String email, Long remoteId, boolean cash)
    {
        OpenSendReceiptScreenCommand command = new OpenSendReceiptScreenCommand(email, remoteId, cash);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty())
            return;

        for (com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingView view : mViews)
        {
            view.openSendReceiptScreen(email, remoteId, cash);
        }

        mViewCommands.afterApply(command);
    }
}
