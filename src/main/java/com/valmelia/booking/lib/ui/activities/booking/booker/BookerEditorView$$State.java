/*
 * Relays each call on the booker editor view to every currently attached view and records it in
 * the Moxy command queue, so a view that attaches later is restored to the same state. Each
 * override builds a command holding its arguments, passes it to mViewCommands.beforeApply, and
 * calls the same method on every view in mViews. It then passes the command to afterApply. Every
 * command here uses AddToEndStrategy. The full call history is therefore kept and applied again,
 * in order, to each view that attaches: field values, error flags and visibility toggles, as well
 * as complete and openCountryCodeSelector.
 */
package com.valmelia.booking.lib.ui.activities.booking.booker;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.valmelia.booking.lib.model.CountryCode;
import com.valmelia.booking.lib.model.Passenger;

/**
 * mViews and mViewCommands come from MvpViewState. This class only adds one method per view call
 * plus the matching command class.
 */
public class BookerEditorView$$State extends MvpViewState<com.valmelia.booking.lib.ui.activities.booking.booker.BookerEditorView> implements com.valmelia.booking.lib.ui.activities.booking.booker.BookerEditorView {
    /**
     * Pushes the name to the attached views now and keeps a command so the same name is shown
     * again after a view reattaches.
     */
    @Override
    public void showPassengerName(String name) {
        ShowPassengerNameCommand command = new ShowPassengerNameCommand(name);
        // Queuing happens before the attached-view check, so names set while no view is attached
        // are not lost. They are applied when a view attaches.
        mViewCommands.beforeApply(command);

        // An absent or empty view set ends the call here. The command stays queued for the next
        // view that attaches.
        if (mViews == null || mViews.isEmpty())
            return;

        for (com.valmelia.booking.lib.ui.activities.booking.booker.BookerEditorView view : mViews) {
            view.showPassengerName(name);
        }

        // With AddToEndStrategy this step leaves the command in the history, so it will be
        // replayed.
        mViewCommands.afterApply(command);
    }

    @Override
    public void showPassengerPhone(String phone) {
        ShowPassengerPhoneCommand command = new ShowPassengerPhoneCommand(phone);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty())
            return;

        for (com.valmelia.booking.lib.ui.activities.booking.booker.BookerEditorView view : mViews) {
            view.showPassengerPhone(phone);
        }

        mViewCommands.afterApply(command);
    }

    @Override
    public void showPassengerCountryCode(CountryCode countryCode) {
        ShowPassengerCountryCodeCommand command = new ShowPassengerCountryCodeCommand(countryCode);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty())
            return;

        for (com.valmelia.booking.lib.ui.activities.booking.booker.BookerEditorView view : mViews) {
            view.showPassengerCountryCode(countryCode);
        }

        mViewCommands.afterApply(command);
    }

    @Override
    public void showPassengerPassport(String passportId) {
        ShowPassengerPassportCommand command = new ShowPassengerPassportCommand(passportId);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty())
            return;

        for (com.valmelia.booking.lib.ui.activities.booking.booker.BookerEditorView view : mViews) {
            view.showPassengerPassport(passportId);
        }

        mViewCommands.afterApply(command);
    }

    @Override
    public void showPassengerMail(String mail) {
        ShowPassengerMailCommand command = new ShowPassengerMailCommand(mail);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty())
            return;

        for (com.valmelia.booking.lib.ui.activities.booking.booker.BookerEditorView view : mViews) {
            view.showPassengerMail(mail);
        }

        mViewCommands.afterApply(command);
    }

    /**
     * Visibility changes accumulate in the history rather than replacing each other. After
     * setPassportVisible(true) and then setPassportVisible(false), a reattaching view applies both
     * in that order and ends with the passport field hidden.
     */
    @Override
    public void setPassportVisible(boolean visible) {
        SetPassportVisibleCommand command = new SetPassportVisibleCommand(visible);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty())
            return;

        for (com.valmelia.booking.lib.ui.activities.booking.booker.BookerEditorView view : mViews) {
            view.setPassportVisible(visible);
        }

        mViewCommands.afterApply(command);
    }

    /**
     * The error flags are replayed in call order too. For example, showNameError(true) followed by
     * showNameError(false) leaves a reattached view with no name error shown.
     */
    @Override
    public void showNameError(boolean error) {
        ShowNameErrorCommand command = new ShowNameErrorCommand(error);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty())
            return;

        for (com.valmelia.booking.lib.ui.activities.booking.booker.BookerEditorView view : mViews) {
            view.showNameError(error);
        }

        mViewCommands.afterApply(command);
    }

    @Override
    public void showPhoneError(boolean error) {
        ShowPhoneErrorCommand command = new ShowPhoneErrorCommand(error);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty())
            return;

        for (com.valmelia.booking.lib.ui.activities.booking.booker.BookerEditorView view : mViews) {
            view.showPhoneError(error);
        }

        mViewCommands.afterApply(command);
    }

    @Override
    public void showPassportError(boolean error) {
        ShowPassportErrorCommand command = new ShowPassportErrorCommand(error);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty())
            return;

        for (com.valmelia.booking.lib.ui.activities.booking.booker.BookerEditorView view : mViews) {
            view.showPassportError(error);
        }

        mViewCommands.afterApply(command);
    }

    @Override
    public void showMailError(boolean error) {
        ShowMailErrorCommand command = new ShowMailErrorCommand(error);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty())
            return;

        for (com.valmelia.booking.lib.ui.activities.booking.booker.BookerEditorView view : mViews) {
            view.showMailError(error);
        }

        mViewCommands.afterApply(command);
    }

    /**
     * The status string is stored as given. A null value is passed through to the view unchanged,
     * both now and on replay.
     */
    @Override
    public void showErrorMessage(String exceptionStatus) {
        ShowErrorMessageCommand command = new ShowErrorMessageCommand(exceptionStatus);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty())
            return;

        for (com.valmelia.booking.lib.ui.activities.booking.booker.BookerEditorView view : mViews) {
            view.showErrorMessage(exceptionStatus);
        }

        mViewCommands.afterApply(command);
    }

    /**
     * Takes no arguments, so the command carries no data. Replaying it asks a reattached view to
     * focus the phone field again.
     */
    @Override
    public void setPhoneFocused() {
        SetPhoneFocusedCommand command = new SetPhoneFocusedCommand();
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty())
            return;

        for (com.valmelia.booking.lib.ui.activities.booking.booker.BookerEditorView view : mViews) {
            view.setPhoneFocused();
        }

        mViewCommands.afterApply(command);
    }

    /**
     * Passes the finished Passenger to the views. Because this command uses AddToEndStrategy, it
     * stays queued and is applied again to any view that attaches later.
     */
    @Override
    public void complete(Passenger passenger) {
        CompleteCommand command = new CompleteCommand(passenger);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty())
            return;

        for (com.valmelia.booking.lib.ui.activities.booking.booker.BookerEditorView view : mViews) {
            view.complete(passenger);
        }

        mViewCommands.afterApply(command);
    }

    /**
     * Hands the current CountryCode to the views so the selector can open with it. Like the other
     * calls, it is kept in the history and replayed on reattach.
     */
    @Override
    public void openCountryCodeSelector(CountryCode countryCode) {
        OpenCountryCodeSelectorCommand command = new OpenCountryCodeSelectorCommand(countryCode);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty())
            return;

        for (com.valmelia.booking.lib.ui.activities.booking.booker.BookerEditorView view : mViews) {
            view.openCountryCodeSelector(countryCode);
        }

        mViewCommands.afterApply(command);
    }

    /**
     * Each command class pairs a tag string, which matches the view method name, with
     * AddToEndStrategy. It also keeps the call's arguments in public final fields so apply can
     * repeat the call exactly.
     */
    public class ShowPassengerNameCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.booking.booker.BookerEditorView> {
        public final String name;

        /**
         * The constructor is package-private, so commands are created only by the relay methods of
         * this class or by code in the same package.
         */
        ShowPassengerNameCommand(String name) {
            super("showPassengerName", AddToEndStrategy.class);
            this.name = name;
        }

        /**
         * Called for live delivery by the loop above, and again by the queue when restoring a view
         * that attaches later.
         */
        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.booking.booker.BookerEditorView mvpView) {
            mvpView.showPassengerName(name);
        }
    }

    public class ShowPassengerPhoneCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.booking.booker.BookerEditorView> {
        public final String phone;

        ShowPassengerPhoneCommand(String phone) {
            super("showPassengerPhone", AddToEndStrategy.class);
            this.phone = phone;
        }

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.booking.booker.BookerEditorView mvpView) {
            mvpView.showPassengerPhone(phone);
        }
    }

    public class ShowPassengerCountryCodeCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.booking.booker.BookerEditorView> {
        public final CountryCode countryCode;

        ShowPassengerCountryCodeCommand(CountryCode countryCode) {
            super("showPassengerCountryCode", AddToEndStrategy.class);
            this.countryCode = countryCode;
        }

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.booking.booker.BookerEditorView mvpView) {
            mvpView.showPassengerCountryCode(countryCode);
        }
    }

    public class ShowPassengerPassportCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.booking.booker.BookerEditorView> {
        public final String passportId;

        ShowPassengerPassportCommand(String passportId) {
            super("showPassengerPassport", AddToEndStrategy.class);
            this.passportId = passportId;
        }

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.booking.booker.BookerEditorView mvpView) {
            mvpView.showPassengerPassport(passportId);
        }
    }

    public class ShowPassengerMailCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.booking.booker.BookerEditorView> {
        public final String mail;

        ShowPassengerMailCommand(String mail) {
            super("showPassengerMail", AddToEndStrategy.class);
            this.mail = mail;
        }

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.booking.booker.BookerEditorView mvpView) {
            mvpView.showPassengerMail(mail);
        }
    }

    public class SetPassportVisibleCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.booking.booker.BookerEditorView> {
        /**
         * Stored as a primitive boolean, so the replayed value cannot be null.
         */
        public final boolean visible;

        SetPassportVisibleCommand(boolean visible) {
            super("setPassportVisible", AddToEndStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.booking.booker.BookerEditorView mvpView) {
            mvpView.setPassportVisible(visible);
        }
    }

    public class ShowNameErrorCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.booking.booker.BookerEditorView> {
        public final boolean error;

        ShowNameErrorCommand(boolean error) {
            super("showNameError", AddToEndStrategy.class);
            this.error = error;
        }

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.booking.booker.BookerEditorView mvpView) {
            mvpView.showNameError(error);
        }
    }

    public class ShowPhoneErrorCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.booking.booker.BookerEditorView> {
        public final boolean error;

        ShowPhoneErrorCommand(boolean error) {
            super("showPhoneError", AddToEndStrategy.class);
            this.error = error;
        }

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.booking.booker.BookerEditorView mvpView) {
            mvpView.showPhoneError(error);
        }
    }

    public class ShowPassportErrorCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.booking.booker.BookerEditorView> {
        public final boolean error;

        ShowPassportErrorCommand(boolean error) {
            super("showPassportError", AddToEndStrategy.class);
            this.error = error;
        }

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.booking.booker.BookerEditorView mvpView) {
            mvpView.showPassportError(error);
        }
    }

    public class ShowMailErrorCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.booking.booker.BookerEditorView> {
        public final boolean error;

        ShowMailErrorCommand(boolean error) {
            super("showMailError", AddToEndStrategy.class);
            this.error = error;
        }

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.booking.booker.BookerEditorView mvpView) {
            mvpView.showMailError(error);
        }
    }

    public class ShowErrorMessageCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.booking.booker.BookerEditorView> {
        public final String exceptionStatus;

        ShowErrorMessageCommand(String exceptionStatus) {
            super("showErrorMessage", AddToEndStrategy.class);
            this.exceptionStatus = exceptionStatus;
        }

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.booking.booker.BookerEditorView mvpView) {
            mvpView.showErrorMessage(exceptionStatus);
        }
    }

    /**
     * The only command here without fields, because setPhoneFocused takes no arguments.
     */
    public class SetPhoneFocusedCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.booking.booker.BookerEditorView> {

        SetPhoneFocusedCommand() {
            super("setPhoneFocused", AddToEndStrategy.class);
        }

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.booking.booker.BookerEditorView mvpView) {
            mvpView.setPhoneFocused();
        }
    }

    /**
     * Holds the same Passenger reference that was passed to complete. No copy is made here, so any
     * later change to that object is what a replay delivers.
     */
    public class CompleteCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.booking.booker.BookerEditorView> {
        public final Passenger passenger;

        CompleteCommand(Passenger passenger) {
            super("complete", AddToEndStrategy.class);
            this.passenger = passenger;
        }

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.booking.booker.BookerEditorView mvpView) {
            mvpView.complete(passenger);
        }
    }

    /**
     * Keeps the CountryCode reference given to openCountryCodeSelector and passes it unchanged on
     * every apply.
     */
    public class OpenCountryCodeSelectorCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.booking.booker.BookerEditorView> {
        public final CountryCode countryCode;

        OpenCountryCodeSelectorCommand(CountryCode countryCode) {
            super("openCountryCodeSelector", AddToEndStrategy.class);
            this.countryCode = countryCode;
        }

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.booking.booker.BookerEditorView mvpView) {
            mvpView.openCountryCodeSelector(countryCode);
        }
    }
}
