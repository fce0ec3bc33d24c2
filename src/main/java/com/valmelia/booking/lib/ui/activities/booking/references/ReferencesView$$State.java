/*
 * Records every call a presenter makes on a ReferencesView and forwards it to the views attached
 * at that moment, so that a view attaching later can be brought to the same state. Each interface
 * method wraps its arguments in a matching command object and hands it to the inherited
 * mViewCommands queue through beforeApply. It then calls the same method on every view in mViews
 * and, only when at least one view was present, reports the command through afterApply. All
 * commands use AddToEndStrategy, so the queue keeps every call in order, and on reattach the
 * library replays the queue by calling apply on each command.
 */
package com.valmelia.booking.lib.ui.activities.booking.references;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.valmelia.booking.lib.exception.BookingException;
import com.valmelia.booking.lib.model.Reference;

import java.util.List;

/**
 * The presenter talks to this object in place of a real screen; mViews and mViewCommands are
 * inherited from MvpViewState and shared by all the methods below.
 */
public class ReferencesView$$State extends MvpViewState<ReferencesView> implements ReferencesView {
    /**
     * Replays hideError on a view; the string given to super is the command's tag, and the
     * strategy class given with it decides how the queue stores the command.
     */
    public class HideErrorCommand extends ViewCommand<ReferencesView> {
        HideErrorCommand() {
            super("hideError", AddToEndStrategy.class);
        }

        /**
         * Called by the library when the queued command is replayed; it must make the same call
         * the live method made, or a reattached view would end up in a different state.
         */
        public void apply(ReferencesView viewstatetype) {
            viewstatetype.hideError();
        }
    }

    public class HideProgressCommand extends ViewCommand<ReferencesView> {
        HideProgressCommand() {
            super("hideProgress", AddToEndStrategy.class);
        }

        public void apply(ReferencesView viewstatetype) {
            viewstatetype.hideProgress();
        }
    }

    public class OnReferenceSelectedCommand extends ViewCommand<ReferencesView> {
        /**
         * Kept so that a replay passes the same Reference the presenter sent; the object is held
         * by reference, so later changes to it also show up in the replay.
         */
        public final Reference reference;

        OnReferenceSelectedCommand(Reference reference) {
            super("onReferenceSelected", AddToEndStrategy.class);
            this.reference = reference;
        }

        public void apply(ReferencesView viewstatetype) {
            viewstatetype.onReferenceSelected(this.reference);
        }
    }

    /**
     * Example: calling setReferencesListVisible(true) and then (false) leaves both commands in the
     * queue, so a view attaching afterwards gets true followed by false and ends with false.
     */
    public class SetReferencesListVisibleCommand extends ViewCommand<ReferencesView> {
        public final boolean isVisible;

        SetReferencesListVisibleCommand(boolean isVisible) {
            super("setReferencesListVisible", AddToEndStrategy.class);
            this.isVisible = isVisible;
        }

        public void apply(ReferencesView viewstatetype) {
            viewstatetype.setReferencesListVisible(this.isVisible);
        }
    }

    public class ShowErrorCommand extends ViewCommand<ReferencesView> {
        /**
         * Because the command stays queued, a view attaching later is handed this same exception
         * again on replay, in order with any later hideError command.
         */
        public final BookingException exception;

        ShowErrorCommand(BookingException exception) {
            super("showError", AddToEndStrategy.class);
            this.exception = exception;
        }

        public void apply(ReferencesView viewstatetype) {
            viewstatetype.showError(this.exception);
        }
    }

    public class ShowModalErrorCommand extends ViewCommand<ReferencesView> {
        public final BookingException exception;

        ShowModalErrorCommand(BookingException exception) {
            super("showModalError", AddToEndStrategy.class);
            this.exception = exception;
        }

        public void apply(ReferencesView viewstatetype) {
            viewstatetype.showModalError(this.exception);
        }
    }

    public class ShowProgressCommand extends ViewCommand<ReferencesView> {
        ShowProgressCommand() {
            super("showProgress", AddToEndStrategy.class);
        }

        public void apply(ReferencesView viewstatetype) {
            viewstatetype.showProgress();
        }
    }

    public class ShowReferenceInputCommand extends ViewCommand<ReferencesView> {
        /**
         * Holds the single boolean given to showReferenceInput; the interface names this parameter
         * differently, but the value is passed straight through.
         */
        public final boolean shouldListView;

        ShowReferenceInputCommand(boolean shouldListView) {
            super("showReferenceInput", AddToEndStrategy.class);
            this.shouldListView = shouldListView;
        }

        public void apply(ReferencesView viewstatetype) {
            viewstatetype.showReferenceInput(this.shouldListView);
        }
    }

    public class ShowReferencesCommand extends ViewCommand<ReferencesView> {
        /**
         * The constructor takes the list first and the current reference second, matching
         * showReferences, even though the fields are declared the other way round; apply passes
         * them back list first.
         */
        public final Reference current;
        /**
         * The list is stored without copying, so if the caller changes it afterwards, a replay
         * shows its contents at replay time rather than at call time.
         */
        public final List<Reference> references;

        ShowReferencesCommand(List<Reference> references, Reference current) {
            super("showReferences", AddToEndStrategy.class);
            this.references = references;
            this.current = current;
        }

        public void apply(ReferencesView viewstatetype) {
            viewstatetype.showReferences(this.references, this.current);
        }
    }

    public class ShowSelectedReferenceCommand extends ViewCommand<ReferencesView> {
        public final String selected;

        ShowSelectedReferenceCommand(String selected) {
            super("showSelectedReference", AddToEndStrategy.class);
            this.selected = selected;
        }

        public void apply(ReferencesView viewstatetype) {
            viewstatetype.showSelectedReference(this.selected);
        }
    }

    public class ShowWarningCommand extends ViewCommand<ReferencesView> {
        public final String warning;

        ShowWarningCommand(String warning) {
            super("showWarning", AddToEndStrategy.class);
            this.warning = warning;
        }

        public void apply(ReferencesView viewstatetype) {
            viewstatetype.showWarning(this.warning);
        }
    }

    public class UpdateSelectedReferenceCommand extends ViewCommand<ReferencesView> {
        public final Reference reference;

        UpdateSelectedReferenceCommand(Reference reference) {
            super("updateSelectedReference", AddToEndStrategy.class);
            this.reference = reference;
        }

        public void apply(ReferencesView viewstatetype) {
            viewstatetype.updateSelectedReference(this.reference);
        }
    }

    /**
     * Every public method below follows the same steps; beforeApply runs first and outside the
     * view check, so the command is queued even when no view is attached and the call is not lost.
     */
    public void hideError() {
        HideErrorCommand hideErrorCommand = new HideErrorCommand();
        this.mViewCommands.beforeApply(hideErrorCommand);
        // mViews may be null or empty while no view is attached; then nothing is drawn now and the
        // command waits in the queue for the next attach.
        if (this.mViews != null && !this.mViews.isEmpty()) {
            for (ReferencesView view : this.mViews) {
                view.hideError();
            }
            // Reached only when at least one view received the call; with AddToEndStrategy the
            // command stays queued either way.
            this.mViewCommands.afterApply(hideErrorCommand);
        }
    }

    public void hideProgress() {
        HideProgressCommand hideProgressCommand = new HideProgressCommand();
        this.mViewCommands.beforeApply(hideProgressCommand);
        if (this.mViews != null && !this.mViews.isEmpty()) {
            for (ReferencesView view : this.mViews) {
                view.hideProgress();
            }
            this.mViewCommands.afterApply(hideProgressCommand);
        }
    }

    public void onReferenceSelected(Reference reference) {
        OnReferenceSelectedCommand onReferenceSelectedCommand = new OnReferenceSelectedCommand(reference);
        this.mViewCommands.beforeApply(onReferenceSelectedCommand);
        if (this.mViews != null && !this.mViews.isEmpty()) {
            for (ReferencesView view : this.mViews) {
                view.onReferenceSelected(reference);
            }
            this.mViewCommands.afterApply(onReferenceSelectedCommand);
        }
    }

    public void setReferencesListVisible(boolean isVisible) {
        SetReferencesListVisibleCommand setReferencesListVisibleCommand = new SetReferencesListVisibleCommand(isVisible);
        this.mViewCommands.beforeApply(setReferencesListVisibleCommand);
        if (this.mViews != null && !this.mViews.isEmpty()) {
            for (ReferencesView view : this.mViews) {
                view.setReferencesListVisible(isVisible);
            }
            this.mViewCommands.afterApply(setReferencesListVisibleCommand);
        }
    }

    public void showError(BookingException exception) {
        ShowErrorCommand showErrorCommand = new ShowErrorCommand(exception);
        this.mViewCommands.beforeApply(showErrorCommand);
        if (this.mViews != null && !this.mViews.isEmpty()) {
            for (ReferencesView view : this.mViews) {
                view.showError(exception);
            }
            this.mViewCommands.afterApply(showErrorCommand);
        }
    }

    public void showModalError(BookingException ex) {
        ShowModalErrorCommand showModalErrorCommand = new ShowModalErrorCommand(ex);
        this.mViewCommands.beforeApply(showModalErrorCommand);
        if (this.mViews != null && !this.mViews.isEmpty()) {
            for (ReferencesView view : this.mViews) {
                view.showModalError(ex);
            }
            this.mViewCommands.afterApply(showModalErrorCommand);
        }
    }

    /**
     * showProgress and hideProgress are queued as separate commands, so a show followed by a hide
     * replays as show then hide, while a lone showProgress leaves a newly attached view in the
     * progress state.
     */
    public void showProgress() {
        ShowProgressCommand showProgressCommand = new ShowProgressCommand();
        this.mViewCommands.beforeApply(showProgressCommand);
        if (this.mViews != null && !this.mViews.isEmpty()) {
            for (ReferencesView view : this.mViews) {
                view.showProgress();
            }
            this.mViewCommands.afterApply(showProgressCommand);
        }
    }

    public void showReferenceInput(boolean shouldListView) {
        ShowReferenceInputCommand showReferenceInputCommand = new ShowReferenceInputCommand(shouldListView);
        this.mViewCommands.beforeApply(showReferenceInputCommand);
        if (this.mViews != null && !this.mViews.isEmpty()) {
            for (ReferencesView view : this.mViews) {
                view.showReferenceInput(shouldListView);
            }
            this.mViewCommands.afterApply(showReferenceInputCommand);
        }
    }

    /**
     * The same list and reference objects go both to the live views and into the command, so a
     * view and a later replay see identical instances.
     */
    public void showReferences(List<Reference> list, Reference reference) {
        ShowReferencesCommand showReferencesCommand = new ShowReferencesCommand(list, reference);
        this.mViewCommands.beforeApply(showReferencesCommand);
        if (this.mViews != null && !this.mViews.isEmpty()) {
            for (ReferencesView view : this.mViews) {
                view.showReferences(list, reference);
            }
            this.mViewCommands.afterApply(showReferencesCommand);
        }
    }

    public void showSelectedReference(String selected) {
        ShowSelectedReferenceCommand showSelectedReferenceCommand = new ShowSelectedReferenceCommand(selected);
        this.mViewCommands.beforeApply(showSelectedReferenceCommand);
        if (this.mViews != null && !this.mViews.isEmpty()) {
            for (ReferencesView view : this.mViews) {
                view.showSelectedReference(selected);
            }
            this.mViewCommands.afterApply(showSelectedReferenceCommand);
        }
    }

    /**
     * The warning string is forwarded and queued unchanged; a null value is passed on as-is, since
     * nothing here checks it.
     */
    public void showWarning(String invalidReferenceMessage) {
        ShowWarningCommand showWarningCommand = new ShowWarningCommand(invalidReferenceMessage);
        this.mViewCommands.beforeApply(showWarningCommand);
        if (this.mViews != null && !this.mViews.isEmpty()) {
            for (ReferencesView view : this.mViews) {
                view.showWarning(invalidReferenceMessage);
            }
            this.mViewCommands.afterApply(showWarningCommand);
        }
    }

    /**
     * Forwards to each attached view in the iteration order of mViews and queues the command for
     * replay.
     */
    public void updateSelectedReference(Reference reference) {
        UpdateSelectedReferenceCommand updateSelectedReferenceCommand = new UpdateSelectedReferenceCommand(reference);
        this.mViewCommands.beforeApply(updateSelectedReferenceCommand);
        if (this.mViews != null && !this.mViews.isEmpty()) {
            for (ReferencesView view : this.mViews) {
                view.updateSelectedReference(reference);
            }
            this.mViewCommands.afterApply(updateSelectedReferenceCommand);
        }
    }
}
