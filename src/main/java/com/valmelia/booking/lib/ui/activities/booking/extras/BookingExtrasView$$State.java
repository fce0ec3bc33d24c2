/*
 * Acts as the view on the presenter side: each BookingExtrasView call is wrapped as a command,
 * recorded and passed to every attached view. With no view attached the call is only recorded and
 * returns early, skipping afterApply; the MVP library replays recorded commands to views that
 * attach later. Every command uses AddToEndStrategy, so calls are kept in the order they were
 * made.
 */
package com.valmelia.booking.lib.ui.activities.booking.extras;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.valmelia.booking.lib.model.BookingExtra;

import java.util.List;

public class BookingExtrasView$$State extends MvpViewState<BookingExtrasView> implements BookingExtrasView {

    @Override
    public void openChooserCountDialog(BookingExtra bookingExtra) {
        OpenChooserCountDialogCommand openChooserCountDialogCommand = new OpenChooserCountDialogCommand(bookingExtra);
        // The command is recorded before the attached-view check, so it is kept when no view is
        // attached.
        mViewCommands.beforeApply(openChooserCountDialogCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (BookingExtrasView view : mViews) {
            view.openChooserCountDialog(bookingExtra);
        }

        // Runs only when at least one attached view received the call.
        mViewCommands.afterApply(openChooserCountDialogCommand);
    }

    @Override
    public void complete(List<BookingExtra> data) {
        CompleteCommand completeCommand = new CompleteCommand(data);
        mViewCommands.beforeApply(completeCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (BookingExtrasView view : mViews) {
            view.complete(data);
        }

        mViewCommands.afterApply(completeCommand);
    }

    @Override
    public void showData(List<BookingExtra> extras, List<BookingExtra> selectedExtras) {
        ShowDataCommand showDataCommand = new ShowDataCommand(extras, selectedExtras);
        mViewCommands.beforeApply(showDataCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (BookingExtrasView view : mViews) {
            view.showData(extras, selectedExtras);
        }

        mViewCommands.afterApply(showDataCommand);
    }

    @Override
    public void update(BookingExtra extra, boolean selected) {
        UpdateCommand updateCommand = new UpdateCommand(extra, selected);
        mViewCommands.beforeApply(updateCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (BookingExtrasView view : mViews) {
            view.update(extra, selected);
        }

        mViewCommands.afterApply(updateCommand);
    }

    /**
     * Each command stores the call's arguments so apply can repeat the call on a view that
     * attaches later.
     */
    public class OpenChooserCountDialogCommand extends ViewCommand<BookingExtrasView> {
        public final BookingExtra extra;

        OpenChooserCountDialogCommand(BookingExtra bookingExtra1) {
            super("openChooserCountDialog", AddToEndStrategy.class);
            extra = bookingExtra1;
        }

        @Override
        public void apply(BookingExtrasView mvpView) {
            mvpView.openChooserCountDialog(extra);
        }
    }


    public class UpdateCommand extends ViewCommand<BookingExtrasView> {
        public final BookingExtra extra;
        public final boolean selected;

        UpdateCommand(BookingExtra extra1, boolean selected1) {
            super("update", AddToEndStrategy.class);
            extra = extra1;
            selected = selected1;
        }

        @Override
        public void apply(BookingExtrasView mvpView) {
            mvpView.update(extra, selected);
        }
    }


    public class ShowDataCommand extends ViewCommand<BookingExtrasView> {
        public final List<BookingExtra> extras;
        public final List<BookingExtra> selectedExtras;

        ShowDataCommand(List<BookingExtra> extras1, List<BookingExtra> selectedExtras1) {
            super("showData", AddToEndStrategy.class);
            extras = extras1;
            selectedExtras = selectedExtras1;
        }

        @Override
        public void apply(BookingExtrasView mvpView) {
            mvpView.showData(extras, selectedExtras);
        }
    }


    public class CompleteCommand extends ViewCommand<BookingExtrasView> {
        public final List<BookingExtra> data;

        CompleteCommand(List<BookingExtra> data1) {
            super("complete", AddToEndStrategy.class);
            data = data1;
        }

        @Override
        public void apply(BookingExtrasView mvpView) {
            mvpView.complete(data);
        }
    }
}
