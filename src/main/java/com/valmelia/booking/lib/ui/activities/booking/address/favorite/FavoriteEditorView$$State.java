/*
 * Defines a view state for FavoriteEditorView that records each call as a command object and
 * forwards it to the views attached right now. Each public method builds a command holding its
 * arguments and hands it to the inherited mViewCommands queue through beforeApply. If any views
 * are in the inherited mViews collection, the method calls the same method on each of them and
 * then reports afterApply. Each nested command class carries a method-name tag, the
 * AddToEndStrategy class and the captured arguments, and its apply repeats the original call on a
 * given view. This lets a view that attaches later receive the recorded calls in their original
 * order.
 */
package com.valmelia.booking.lib.ui.activities.booking.address.favorite;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.google.android.gms.maps.model.LatLng;
import com.valmelia.booking.lib.exception.BookingException;
import com.valmelia.booking.lib.model.SpecialAddress;

import java.util.Iterator;

/**
 * Both mViews, the views attached now, and mViewCommands, the recorded command queue, come from
 * MvpViewState. Every method here follows the same order: record, deliver, then report delivery.
 */
public class FavoriteEditorView$$State extends MvpViewState<FavoriteEditorView> implements FavoriteEditorView {

    /**
     * The name is captured in a ShowNameCommand so it can be replayed later. For example, calling
     * showName("Home") while no view is attached still queues the command, and a view attached
     * later receives showName("Home") through the command's apply.
     */
    public void showName(String name) {
        FavoriteEditorView$$State.ShowNameCommand command = new FavoriteEditorView$$State.ShowNameCommand(name);
        // Recording comes before the attached-view check, so the call is kept even when nobody is
        // listening. Moving this inside the if block would drop calls made while the screen is
        // detached.
        this.mViewCommands.beforeApply(command);
        // A null or empty mViews skips both the direct calls and afterApply, leaving only the
        // queued command.
        if (this.mViews != null && !this.mViews.isEmpty()) {
            Iterator<FavoriteEditorView> iterator = this.mViews.iterator();

            while(iterator.hasNext()) {
                FavoriteEditorView view = iterator.next();
                view.showName(name);
            }

            // afterApply runs only once the command has been delivered to at least one view, so
            // the strategy is told about real deliveries only.
            this.mViewCommands.afterApply(command);
        }
    }

    /**
     * Replay runs in recorded order, so setNameEnabled(true) followed by setNameEnabled(false)
     * leaves a newly attached view disabled. The last value wins only because both commands are
     * re-applied in turn.
     */
    public void setNameEnabled(boolean enabled) {
        FavoriteEditorView$$State.SetNameEnabledCommand command = new FavoriteEditorView$$State.SetNameEnabledCommand(enabled);
        this.mViewCommands.beforeApply(command);
        if (this.mViews != null && !this.mViews.isEmpty()) {
            Iterator<FavoriteEditorView> iterator = this.mViews.iterator();

            while(iterator.hasNext()) {
                FavoriteEditorView view = iterator.next();
                view.setNameEnabled(enabled);
            }

            this.mViewCommands.afterApply(command);
        }
    }

    /**
     * Forwards the address text and keeps it in a ShowAddressCommand for views that attach later.
     */
    public void showAddress(String address) {
        FavoriteEditorView$$State.ShowAddressCommand command = new FavoriteEditorView$$State.ShowAddressCommand(address);
        this.mViewCommands.beforeApply(command);
        if (this.mViews != null && !this.mViews.isEmpty()) {
            Iterator<FavoriteEditorView> iterator = this.mViews.iterator();

            while(iterator.hasNext()) {
                FavoriteEditorView view = iterator.next();
                view.showAddress(address);
            }

            this.mViewCommands.afterApply(command);
        }
    }

    /**
     * Takes no arguments, so the command stores only its tag and strategy. A view attached later
     * is still told to open the new-favorite flow when the queue is replayed.
     */
    public void openNewFavoriteFlow() {
        FavoriteEditorView$$State.OpenNewFavoriteFlowCommand command = new FavoriteEditorView$$State.OpenNewFavoriteFlowCommand();
        this.mViewCommands.beforeApply(command);
        if (this.mViews != null && !this.mViews.isEmpty()) {
            Iterator<FavoriteEditorView> iterator = this.mViews.iterator();

            while(iterator.hasNext()) {
                FavoriteEditorView view = iterator.next();
                view.openNewFavoriteFlow();
            }

            this.mViewCommands.afterApply(command);
        }
    }

    /**
     * Works like setNameEnabled. Each call adds its own command, and a replay applies every
     * recorded value in order, so the final one decides the Save state.
     */
    public void setSaveEnabled(boolean enabled) {
        FavoriteEditorView$$State.SetSaveEnabledCommand command = new FavoriteEditorView$$State.SetSaveEnabledCommand(enabled);
        this.mViewCommands.beforeApply(command);
        if (this.mViews != null && !this.mViews.isEmpty()) {
            Iterator<FavoriteEditorView> iterator = this.mViews.iterator();

            while(iterator.hasNext()) {
                FavoriteEditorView view = iterator.next();
                view.setSaveEnabled(enabled);
            }

            this.mViewCommands.afterApply(command);
        }
    }

    /**
     * The created SpecialAddress is held by reference in the command's favorite field and handed
     * unchanged to each view now and on replay.
     */
    public void onFavoriteCreated(SpecialAddress address) {
        FavoriteEditorView$$State.OnFavoriteCreatedCommand command = new FavoriteEditorView$$State.OnFavoriteCreatedCommand(address);
        this.mViewCommands.beforeApply(command);
        if (this.mViews != null && !this.mViews.isEmpty()) {
            Iterator<FavoriteEditorView> iterator = this.mViews.iterator();

            while(iterator.hasNext()) {
                FavoriteEditorView view = iterator.next();
                view.onFavoriteCreated(address);
            }

            this.mViewCommands.afterApply(command);
        }
    }

    /**
     * The exception object is stored as the command's e field, so a view attaching later receives
     * the same BookingException instance.
     */
    public void showModalError(BookingException e) {
        FavoriteEditorView$$State.ShowModalErrorCommand command = new FavoriteEditorView$$State.ShowModalErrorCommand(e);
        this.mViewCommands.beforeApply(command);
        if (this.mViews != null && !this.mViews.isEmpty()) {
            Iterator<FavoriteEditorView> iterator = this.mViews.iterator();

            while(iterator.hasNext()) {
                FavoriteEditorView view = iterator.next();
                view.showModalError(e);
            }

            this.mViewCommands.afterApply(command);
        }
    }

    /**
     * Queued as its own command after any earlier error commands, so a replay shows the error and
     * then hides it, in the order the calls were made.
     */
    public void hideError() {
        FavoriteEditorView$$State.HideErrorCommand command = new FavoriteEditorView$$State.HideErrorCommand();
        this.mViewCommands.beforeApply(command);
        if (this.mViews != null && !this.mViews.isEmpty()) {
            Iterator<FavoriteEditorView> iterator = this.mViews.iterator();

            while(iterator.hasNext()) {
                FavoriteEditorView view = iterator.next();
                view.hideError();
            }

            this.mViewCommands.afterApply(command);
        }
    }

    /**
     * Carries no data. Its effect on a later view depends only on where it sits in the recorded
     * order.
     */
    public void showEditWarning() {
        FavoriteEditorView$$State.ShowEditWarningCommand command = new FavoriteEditorView$$State.ShowEditWarningCommand();
        this.mViewCommands.beforeApply(command);
        if (this.mViews != null && !this.mViews.isEmpty()) {
            Iterator<FavoriteEditorView> iterator = this.mViews.iterator();

            while(iterator.hasNext()) {
                FavoriteEditorView view = iterator.next();
                view.showEditWarning();
            }

            this.mViewCommands.afterApply(command);
        }
    }

    /**
     * The notes string goes into a ShowNotesCommand and is passed unchanged to each attached view.
     */
    public void showNotes(String notes) {
        FavoriteEditorView$$State.ShowNotesCommand command = new FavoriteEditorView$$State.ShowNotesCommand(notes);
        this.mViewCommands.beforeApply(command);
        if (this.mViews != null && !this.mViews.isEmpty()) {
            Iterator<FavoriteEditorView> iterator = this.mViews.iterator();

            while(iterator.hasNext()) {
                FavoriteEditorView view = iterator.next();
                view.showNotes(notes);
            }

            this.mViewCommands.afterApply(command);
        }
    }

    /**
     * Like the other no-argument methods, it records the call so the add-notes prompt also reaches
     * views that attach afterwards.
     */
    public void showAddNotes() {
        FavoriteEditorView$$State.ShowAddNotesCommand command = new FavoriteEditorView$$State.ShowAddNotesCommand();
        this.mViewCommands.beforeApply(command);
        if (this.mViews != null && !this.mViews.isEmpty()) {
            Iterator<FavoriteEditorView> iterator = this.mViews.iterator();

            while(iterator.hasNext()) {
                FavoriteEditorView view = iterator.next();
                view.showAddNotes();
            }

            this.mViewCommands.afterApply(command);
        }
    }

    /**
     * Cancel is recorded like any other command, so a view attached after the call still receives
     * cancel when the queue is replayed.
     */
    public void cancel() {
        FavoriteEditorView$$State.CancelCommand command = new FavoriteEditorView$$State.CancelCommand();
        this.mViewCommands.beforeApply(command);
        if (this.mViews != null && !this.mViews.isEmpty()) {
            Iterator<FavoriteEditorView> iterator = this.mViews.iterator();

            while(iterator.hasNext()) {
                FavoriteEditorView view = iterator.next();
                view.cancel();
            }

            this.mViewCommands.afterApply(command);
        }
    }

    /**
     * The notes passed in are kept as the command's notes field and given to openChangeNotes on
     * each view.
     */
    public void openChangeNotes(String notes) {
        FavoriteEditorView$$State.OpenChangeNotesCommand command = new FavoriteEditorView$$State.OpenChangeNotesCommand(notes);
        this.mViewCommands.beforeApply(command);
        if (this.mViews != null && !this.mViews.isEmpty()) {
            Iterator<FavoriteEditorView> iterator = this.mViews.iterator();

            while(iterator.hasNext()) {
                FavoriteEditorView view = iterator.next();
                view.openChangeNotes(notes);
            }

            this.mViewCommands.afterApply(command);
        }
    }

    /**
     * Has its own command class and tag, separate from setNameEnabled, so calls to the two methods
     * are recorded and replayed as different commands.
     */
    public void setEnabledName(boolean enabled) {
        FavoriteEditorView$$State.SetEnabledNameCommand command = new FavoriteEditorView$$State.SetEnabledNameCommand(enabled);
        this.mViewCommands.beforeApply(command);
        if (this.mViews != null && !this.mViews.isEmpty()) {
            Iterator<FavoriteEditorView> iterator = this.mViews.iterator();

            while(iterator.hasNext()) {
                FavoriteEditorView view = iterator.next();
                view.setEnabledName(enabled);
            }

            this.mViewCommands.afterApply(command);
        }
    }

    /**
     * The location parameter is stored under the field name currentLocation and passed unchanged
     * to each view.
     */
    public void openEditFavoriteFlow(LatLng location) {
        FavoriteEditorView$$State.OpenEditFavoriteFlowCommand command = new FavoriteEditorView$$State.OpenEditFavoriteFlowCommand(location);
        this.mViewCommands.beforeApply(command);
        if (this.mViews != null && !this.mViews.isEmpty()) {
            Iterator<FavoriteEditorView> iterator = this.mViews.iterator();

            while(iterator.hasNext()) {
                FavoriteEditorView view = iterator.next();
                view.openEditFavoriteFlow(location);
            }

            this.mViewCommands.afterApply(command);
        }
    }

    /**
     * Uses a ShowErrorCommand, separate from ShowModalErrorCommand, so the two error calls keep
     * their own tags in the queue.
     */
    public void showError(BookingException e) {
        FavoriteEditorView$$State.ShowErrorCommand command = new FavoriteEditorView$$State.ShowErrorCommand(e);
        this.mViewCommands.beforeApply(command);
        if (this.mViews != null && !this.mViews.isEmpty()) {
            Iterator<FavoriteEditorView> iterator = this.mViews.iterator();

            while(iterator.hasNext()) {
                FavoriteEditorView view = iterator.next();
                view.showError(e);
            }

            this.mViewCommands.afterApply(command);
        }
    }

    /**
     * Calling showProgress and then hideProgress queues two commands, and a replay on a newly
     * attached view applies both in order, ending with progress hidden.
     */
    public void showProgress() {
        FavoriteEditorView$$State.ShowProgressCommand command = new FavoriteEditorView$$State.ShowProgressCommand();
        this.mViewCommands.beforeApply(command);
        if (this.mViews != null && !this.mViews.isEmpty()) {
            Iterator<FavoriteEditorView> iterator = this.mViews.iterator();

            while(iterator.hasNext()) {
                FavoriteEditorView view = iterator.next();
                view.showProgress();
            }

            this.mViewCommands.afterApply(command);
        }
    }

    /**
     * Matches showProgress. Neither command removes the other from the queue here; the order of
     * replay sets the final state.
     */
    public void hideProgress() {
        FavoriteEditorView$$State.HideProgressCommand command = new FavoriteEditorView$$State.HideProgressCommand();
        this.mViewCommands.beforeApply(command);
        if (this.mViews != null && !this.mViews.isEmpty()) {
            Iterator<FavoriteEditorView> iterator = this.mViews.iterator();

            while(iterator.hasNext()) {
                FavoriteEditorView view = iterator.next();
                view.hideProgress();
            }

            this.mViewCommands.afterApply(command);
        }
    }

    /**
     * Each command passes its method name as a tag plus AddToEndStrategy.class to ViewCommand. The
     * strategy's handling of the queue is applied through beforeApply and afterApply in the outer
     * methods.
     */
    public class CancelCommand extends ViewCommand<FavoriteEditorView> {
        CancelCommand() {
            super("cancel", AddToEndStrategy.class);
        }

        /**
         * apply is the replay path and calls the same view method that the outer cancel calls
         * directly.
         */
        public void apply(FavoriteEditorView view) {
            view.cancel();
        }
    }

    public class HideProgressCommand extends ViewCommand<FavoriteEditorView> {
        HideProgressCommand() {
            super("hideProgress", AddToEndStrategy.class);
        }

        public void apply(FavoriteEditorView view) {
            view.hideProgress();
        }
    }

    public class ShowProgressCommand extends ViewCommand<FavoriteEditorView> {
        ShowProgressCommand() {
            super("showProgress", AddToEndStrategy.class);
        }

        public void apply(FavoriteEditorView view) {
            view.showProgress();
        }
    }

    public class ShowErrorCommand extends ViewCommand<FavoriteEditorView> {
        /**
         * Final and set once in the constructor, so the value replayed is always the one given in
         * the original call.
         */
        public final BookingException e;

        ShowErrorCommand(BookingException e) {
            super("showError", AddToEndStrategy.class);
            this.e = e;
        }

        public void apply(FavoriteEditorView view) {
            view.showError(this.e);
        }
    }

    public class OpenEditFavoriteFlowCommand extends ViewCommand<FavoriteEditorView> {
        /**
         * Named currentLocation, although the outer method's parameter is location. apply passes
         * it straight to openEditFavoriteFlow.
         */
        public final LatLng currentLocation;

        OpenEditFavoriteFlowCommand(LatLng currentLocation) {
            super("openEditFavoriteFlow", AddToEndStrategy.class);
            this.currentLocation = currentLocation;
        }

        public void apply(FavoriteEditorView view) {
            view.openEditFavoriteFlow(this.currentLocation);
        }
    }

    public class SetEnabledNameCommand extends ViewCommand<FavoriteEditorView> {
        /**
         * Holds the boolean of a single setEnabledName call. Each call gets its own command
         * instance, so earlier values stay in the queue.
         */
        public final boolean enabled;

        SetEnabledNameCommand(boolean enabled) {
            super("setEnabledName", AddToEndStrategy.class);
            this.enabled = enabled;
        }

        public void apply(FavoriteEditorView view) {
            view.setEnabledName(this.enabled);
        }
    }

    public class OpenChangeNotesCommand extends ViewCommand<FavoriteEditorView> {
        public final String notes;

        OpenChangeNotesCommand(String notes) {
            super("openChangeNotes", AddToEndStrategy.class);
            this.notes = notes;
        }

        public void apply(FavoriteEditorView view) {
            view.openChangeNotes(this.notes);
        }
    }

    public class ShowNotesCommand extends ViewCommand<FavoriteEditorView> {
        public final String notes;

        ShowNotesCommand(String notes) {
            super("showNotes", AddToEndStrategy.class);
            this.notes = notes;
        }

        public void apply(FavoriteEditorView view) {
            view.showNotes(this.notes);
        }
    }

    public class ShowEditWarningCommand extends ViewCommand<FavoriteEditorView> {
        ShowEditWarningCommand() {
            super("showEditWarning", AddToEndStrategy.class);
        }

        public void apply(FavoriteEditorView view) {
            view.showEditWarning();
        }
    }

    public class HideErrorCommand extends ViewCommand<FavoriteEditorView> {
        HideErrorCommand() {
            super("hideError", AddToEndStrategy.class);
        }

        public void apply(FavoriteEditorView view) {
            view.hideError();
        }
    }

    public class ShowModalErrorCommand extends ViewCommand<FavoriteEditorView> {
        public final BookingException e;

        ShowModalErrorCommand(BookingException e) {
            super("showModalError", AddToEndStrategy.class);
            this.e = e;
        }

        public void apply(FavoriteEditorView view) {
            view.showModalError(this.e);
        }
    }

    public class OnFavoriteCreatedCommand extends ViewCommand<FavoriteEditorView> {
        /**
         * Keeps the SpecialAddress reference for the lifetime of the queued command.
         */
        public final SpecialAddress favorite;

        OnFavoriteCreatedCommand(SpecialAddress favorite) {
            super("onFavoriteCreated", AddToEndStrategy.class);
            this.favorite = favorite;
        }

        public void apply(FavoriteEditorView view) {
            view.onFavoriteCreated(this.favorite);
        }
    }

    public class SetSaveEnabledCommand extends ViewCommand<FavoriteEditorView> {
        /**
         * Holds the Save-enabled flag of one call, replayed as is by apply.
         */
        public final boolean enabled;

        SetSaveEnabledCommand(boolean enabled) {
            super("setSaveEnabled", AddToEndStrategy.class);
            this.enabled = enabled;
        }

        public void apply(FavoriteEditorView view) {
            view.setSaveEnabled(this.enabled);
        }
    }

    public class OpenNewFavoriteFlowCommand extends ViewCommand<FavoriteEditorView> {
        OpenNewFavoriteFlowCommand() {
            super("openNewFavoriteFlow", AddToEndStrategy.class);
        }

        public void apply(FavoriteEditorView view) {
            view.openNewFavoriteFlow();
        }
    }

    public class ShowNameCommand extends ViewCommand<FavoriteEditorView> {
        /**
         * Holds the name string of one showName call, passed unchanged to each view on replay.
         */
        public final String name;

        ShowNameCommand(String name) {
            super("showName", AddToEndStrategy.class);
            this.name = name;
        }

        public void apply(FavoriteEditorView view) {
            view.showName(this.name);
        }
    }

    public class ShowAddressCommand extends ViewCommand<FavoriteEditorView> {
        public final String address;

        ShowAddressCommand(String address) {
            super("showAddress", AddToEndStrategy.class);
            this.address = address;
        }

        public void apply(FavoriteEditorView view) {
            view.showAddress(this.address);
        }
    }

    public class ShowAddNotesCommand extends ViewCommand<FavoriteEditorView> {
        ShowAddNotesCommand() {
            super("showAddNotes", AddToEndStrategy.class);
        }

        public void apply(FavoriteEditorView view) {
            view.showAddNotes();
        }
    }

    public class SetNameEnabledCommand extends ViewCommand<FavoriteEditorView> {
        /**
         * Holds the flag for setNameEnabled, separate from SetEnabledNameCommand's own flag.
         */
        public final boolean enabled;

        SetNameEnabledCommand(boolean enabled) {
            super("setNameEnabled", AddToEndStrategy.class);
            this.enabled = enabled;
        }

        public void apply(FavoriteEditorView view) {
            view.setNameEnabled(this.enabled);
        }
    }
}
