/*
 * Records each call a presenter makes on the profile editor view as a command object and forwards
 * it to every view attached at that moment. Each interface method builds a command holding its
 * arguments and hands it to the inherited command queue before delivery. It then calls the same
 * method on each attached view and tells the queue once delivery is done. Every command uses the
 * append-to-end strategy, so the queue keeps the whole call history in order, and the base class
 * replays it to a view that attaches later. The inner command classes carry the arguments and
 * re-issue the call in apply.
 */
package com.valmelia.booking.lib.ui.activities.profile.editor;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.valmelia.booking.lib.exception.BookingException;
import com.valmelia.booking.lib.model.CountryCode;

/**
 * The presenter can hold this object wherever a ProfileEditorView is expected. mViews, the set of
 * attached views, and mViewCommands, the command queue, are both inherited from MvpViewState.
 */
public class ProfileEditorView$$State extends MvpViewState<com.valmelia.booking.lib.ui.activities.profile.editor.ProfileEditorView> implements com.valmelia.booking.lib.ui.activities.profile.editor.ProfileEditorView
{
    @Override
    public void hideError()
    {
        // A new command is built on every call, so two hideError calls in a row leave two separate
        // entries in the queue rather than one.
        com.valmelia.booking.lib.ui.activities.profile.editor.ProfileEditorView$$State.HideErrorCommand hideErrorCommand
                = new com.valmelia.booking.lib.ui.activities.profile.editor.ProfileEditorView$$State.HideErrorCommand();
        // beforeApply runs before the attached-view check, so the command is queued even when no
        // screen is attached. A call made while the screen is detached still reaches it later
        // through replay.
        mViewCommands.beforeApply(hideErrorCommand);

        // A null or empty view set means nothing is attached. Returning here skips both the
        // delivery loop and afterApply, and the command queued just above stays in place for
        // replay.
        if (mViews == null || mViews.isEmpty())
        {
            return;
        }

        // Each attached view gets the call directly, in the iteration order of the view set.
        // Replay on attach is handled separately by the base class.
        for (com.valmelia.booking.lib.ui.activities.profile.editor.ProfileEditorView view : mViews)
        {
            view.hideError();
        }

        // This point is reached only after at least one view received the call. Under the
        // append-to-end strategy, afterApply leaves the queue unchanged.
        mViewCommands.afterApply(hideErrorCommand);
    }

    @Override
    public void hideProgress()
    {
        com.valmelia.booking.lib.ui.activities.profile.editor.ProfileEditorView$$State.HideProgressCommand hideProgressCommand
                = new com.valmelia.booking.lib.ui.activities.profile.editor.ProfileEditorView$$State.HideProgressCommand();
        mViewCommands.beforeApply(hideProgressCommand);

        if (mViews == null || mViews.isEmpty())
        {
            return;
        }

        for (com.valmelia.booking.lib.ui.activities.profile.editor.ProfileEditorView view : mViews)
        {
            view.hideProgress();
        }

        mViewCommands.afterApply(hideProgressCommand);
    }

    @Override
    public void profileUpdated()
    {
        com.valmelia.booking.lib.ui.activities.profile.editor.ProfileEditorView$$State.ProfileUpdatedCommand profileUpdatedCommand
                = new com.valmelia.booking.lib.ui.activities.profile.editor.ProfileEditorView$$State.ProfileUpdatedCommand();
        mViewCommands.beforeApply(profileUpdatedCommand);

        if (mViews == null || mViews.isEmpty())
        {
            return;
        }

        for (com.valmelia.booking.lib.ui.activities.profile.editor.ProfileEditorView view : mViews)
        {
            view.profileUpdated();
        }

        mViewCommands.afterApply(profileUpdatedCommand);
    }

    @Override
    public void setPhoneFocused()
    {
        com.valmelia.booking.lib.ui.activities.profile.editor.ProfileEditorView$$State.SetPhoneFocusedCommand setPhoneFocusedCommand
                = new com.valmelia.booking.lib.ui.activities.profile.editor.ProfileEditorView$$State.SetPhoneFocusedCommand();
        mViewCommands.beforeApply(setPhoneFocusedCommand);

        if (mViews == null || mViews.isEmpty())
        {
            return;
        }

        for (com.valmelia.booking.lib.ui.activities.profile.editor.ProfileEditorView view : mViews)
        {
            view.setPhoneFocused();
        }

        mViewCommands.afterApply(setPhoneFocusedCommand);
    }

    @Override
    public void setProfileAccountNameEnabled(boolean enabled)
    {
        com.valmelia.booking.lib.ui.activities.profile.editor.ProfileEditorView$$State.SetProfileAccountNameEnabledCommand setProfileAccountNameEnabledCommand
                = new com.valmelia.booking.lib.ui.activities.profile.editor.ProfileEditorView$$State.SetProfileAccountNameEnabledCommand(enabled);
        mViewCommands.beforeApply(setProfileAccountNameEnabledCommand);

        if (mViews == null || mViews.isEmpty())
        {
            return;
        }

        for (com.valmelia.booking.lib.ui.activities.profile.editor.ProfileEditorView view : mViews)
        {
            view.setProfileAccountNameEnabled(enabled);
        }

        mViewCommands.afterApply(setProfileAccountNameEnabledCommand);
    }

    @Override
    public void setProfileAccountNameVisible(boolean visible)
    {
        com.valmelia.booking.lib.ui.activities.profile.editor.ProfileEditorView$$State.SetProfileAccountNameVisibleCommand setProfileAccountNameVisibleCommand
                = new com.valmelia.booking.lib.ui.activities.profile.editor.ProfileEditorView$$State.SetProfileAccountNameVisibleCommand(visible);
        mViewCommands.beforeApply(setProfileAccountNameVisibleCommand);

        if (mViews == null || mViews.isEmpty())
        {
            return;
        }

        for (com.valmelia.booking.lib.ui.activities.profile.editor.ProfileEditorView view : mViews)
        {
            view.setProfileAccountNameVisible(visible);
        }

        mViewCommands.afterApply(setProfileAccountNameVisibleCommand);
    }

    @Override
    public void setProfileMailEnabled(boolean enabled)
    {
        com.valmelia.booking.lib.ui.activities.profile.editor.ProfileEditorView$$State.SetProfileMailEnabledCommand setProfileMailEnabledCommand
                = new com.valmelia.booking.lib.ui.activities.profile.editor.ProfileEditorView$$State.SetProfileMailEnabledCommand(enabled);
        mViewCommands.beforeApply(setProfileMailEnabledCommand);

        if (mViews == null || mViews.isEmpty())
        {
            return;
        }

        for (com.valmelia.booking.lib.ui.activities.profile.editor.ProfileEditorView view : mViews)
        {
            view.setProfileMailEnabled(enabled);
        }

        mViewCommands.afterApply(setProfileMailEnabledCommand);
    }

    @Override
    public void setProfileNameEnabled(boolean enabled)
    {
        com.valmelia.booking.lib.ui.activities.profile.editor.ProfileEditorView$$State.SetProfileNameEnabledCommand setProfileNameEnabledCommand
                = new com.valmelia.booking.lib.ui.activities.profile.editor.ProfileEditorView$$State.SetProfileNameEnabledCommand(enabled);
        mViewCommands.beforeApply(setProfileNameEnabledCommand);

        if (mViews == null || mViews.isEmpty())
        {
            return;
        }

        for (com.valmelia.booking.lib.ui.activities.profile.editor.ProfileEditorView view : mViews)
        {
            view.setProfileNameEnabled(enabled);
        }

        mViewCommands.afterApply(setProfileNameEnabledCommand);
    }

    @Override
    public void showCountryCodeSelector(CountryCode currentCode)
    {
        com.valmelia.booking.lib.ui.activities.profile.editor.ProfileEditorView$$State.ShowCountryCodeSelectorCommand showCountryCodeSelectorCommand
                = new com.valmelia.booking.lib.ui.activities.profile.editor.ProfileEditorView$$State.ShowCountryCodeSelectorCommand(currentCode);
        mViewCommands.beforeApply(showCountryCodeSelectorCommand);

        if (mViews == null || mViews.isEmpty())
        {
            return;
        }

        for (com.valmelia.booking.lib.ui.activities.profile.editor.ProfileEditorView view : mViews)
        {
            view.showCountryCodeSelector(currentCode);
        }

        mViewCommands.afterApply(showCountryCodeSelectorCommand);
    }

    @Override
    public void showError(BookingException error)
    {
        com.valmelia.booking.lib.ui.activities.profile.editor.ProfileEditorView$$State.ShowErrorCommand showErrorCommand
                = new com.valmelia.booking.lib.ui.activities.profile.editor.ProfileEditorView$$State.ShowErrorCommand(error);
        mViewCommands.beforeApply(showErrorCommand);

        if (mViews == null || mViews.isEmpty())
        {
            return;
        }

        for (com.valmelia.booking.lib.ui.activities.profile.editor.ProfileEditorView view : mViews)
        {
            view.showError(error);
        }

        mViewCommands.afterApply(showErrorCommand);
    }

    @Override
    public void showErrorMessage(String error)
    {
        com.valmelia.booking.lib.ui.activities.profile.editor.ProfileEditorView$$State.ShowErrorMessageCommand showErrorMessageCommand
                = new com.valmelia.booking.lib.ui.activities.profile.editor.ProfileEditorView$$State.ShowErrorMessageCommand(error);
        mViewCommands.beforeApply(showErrorMessageCommand);

        if (mViews == null || mViews.isEmpty())
        {
            return;
        }

        for (com.valmelia.booking.lib.ui.activities.profile.editor.ProfileEditorView view : mViews)
        {
            view.showErrorMessage(error);
        }

        mViewCommands.afterApply(showErrorMessageCommand);
    }

    @Override
    public void showNameError(boolean isInvalidName)
    {
        com.valmelia.booking.lib.ui.activities.profile.editor.ProfileEditorView$$State.ShowNameErrorCommand showNameErrorCommand
                = new com.valmelia.booking.lib.ui.activities.profile.editor.ProfileEditorView$$State.ShowNameErrorCommand(isInvalidName);
        mViewCommands.beforeApply(showNameErrorCommand);

        if (mViews == null || mViews.isEmpty())
        {
            return;
        }

        for (com.valmelia.booking.lib.ui.activities.profile.editor.ProfileEditorView view : mViews)
        {
            view.showNameError(isInvalidName);
        }

        mViewCommands.afterApply(showNameErrorCommand);
    }

    @Override
    public void showNewPasswordEditor()
    {
        com.valmelia.booking.lib.ui.activities.profile.editor.ProfileEditorView$$State.ShowNewPasswordEditorCommand showNewPasswordEditorCommand
                = new com.valmelia.booking.lib.ui.activities.profile.editor.ProfileEditorView$$State.ShowNewPasswordEditorCommand();
        mViewCommands.beforeApply(showNewPasswordEditorCommand);

        if (mViews == null || mViews.isEmpty())
        {
            return;
        }

        for (com.valmelia.booking.lib.ui.activities.profile.editor.ProfileEditorView view : mViews)
        {
            view.showNewPasswordEditor();
        }

        mViewCommands.afterApply(showNewPasswordEditorCommand);
    }

    @Override
    public void showPhoneError(boolean isInvalidPhone)
    {
        com.valmelia.booking.lib.ui.activities.profile.editor.ProfileEditorView$$State.ShowPhoneErrorCommand showPhoneErrorCommand
                = new com.valmelia.booking.lib.ui.activities.profile.editor.ProfileEditorView$$State.ShowPhoneErrorCommand(isInvalidPhone);
        mViewCommands.beforeApply(showPhoneErrorCommand);

        if (mViews == null || mViews.isEmpty())
        {
            return;
        }

        for (com.valmelia.booking.lib.ui.activities.profile.editor.ProfileEditorView view : mViews)
        {
            view.showPhoneError(isInvalidPhone);
        }

        mViewCommands.afterApply(showPhoneErrorCommand);
    }

    @Override
    public void showProfileAccountName(String accountName)
    {
        com.valmelia.booking.lib.ui.activities.profile.editor.ProfileEditorView$$State.ShowProfileAccountNameCommand showProfileAccountNameCommand
                = new com.valmelia.booking.lib.ui.activities.profile.editor.ProfileEditorView$$State.ShowProfileAccountNameCommand(accountName);
        mViewCommands.beforeApply(showProfileAccountNameCommand);

        if (mViews == null || mViews.isEmpty())
        {
            return;
        }

        for (com.valmelia.booking.lib.ui.activities.profile.editor.ProfileEditorView view : mViews)
        {
            view.showProfileAccountName(accountName);
        }

        mViewCommands.afterApply(showProfileAccountNameCommand);
    }

    @Override
    public void showProfileCountryCode(CountryCode code)
    {
        com.valmelia.booking.lib.ui.activities.profile.editor.ProfileEditorView$$State.ShowProfileCountryCodeCommand showProfileCountryCodeCommand
                = new com.valmelia.booking.lib.ui.activities.profile.editor.ProfileEditorView$$State.ShowProfileCountryCodeCommand(code);
        mViewCommands.beforeApply(showProfileCountryCodeCommand);

        if (mViews == null || mViews.isEmpty())
        {
            return;
        }

        for (com.valmelia.booking.lib.ui.activities.profile.editor.ProfileEditorView view : mViews)
        {
            view.showProfileCountryCode(code);
        }

        mViewCommands.afterApply(showProfileCountryCodeCommand);
    }

    @Override
    public void showProfileMail(String mail)
    {
        com.valmelia.booking.lib.ui.activities.profile.editor.ProfileEditorView$$State.ShowProfileMailCommand showProfileMailCommand
                = new com.valmelia.booking.lib.ui.activities.profile.editor.ProfileEditorView$$State.ShowProfileMailCommand(mail);
        mViewCommands.beforeApply(showProfileMailCommand);

        if (mViews == null || mViews.isEmpty())
        {
            return;
        }

        for (com.valmelia.booking.lib.ui.activities.profile.editor.ProfileEditorView view : mViews)
        {
            view.showProfileMail(mail);
        }

        mViewCommands.afterApply(showProfileMailCommand);
    }

    @Override
    public void showProfileName(String name)
    {
        com.valmelia.booking.lib.ui.activities.profile.editor.ProfileEditorView$$State.ShowProfileNameCommand showProfileNameCommand
                = new com.valmelia.booking.lib.ui.activities.profile.editor.ProfileEditorView$$State.ShowProfileNameCommand(name);
        mViewCommands.beforeApply(showProfileNameCommand);

        if (mViews == null || mViews.isEmpty())
        {
            return;
        }

        for (com.valmelia.booking.lib.ui.activities.profile.editor.ProfileEditorView view : mViews)
        {
            view.showProfileName(name);
        }

        mViewCommands.afterApply(showProfileNameCommand);
    }

    @Override
    public void showProfilePhone(String phone)
    {
        com.valmelia.booking.lib.ui.activities.profile.editor.ProfileEditorView$$State.ShowProfilePhoneCommand showProfilePhoneCommand
                = new com.valmelia.booking.lib.ui.activities.profile.editor.ProfileEditorView$$State.ShowProfilePhoneCommand(phone);
        mViewCommands.beforeApply(showProfilePhoneCommand);

        if (mViews == null || mViews.isEmpty())
        {
            return;
        }

        for (com.valmelia.booking.lib.ui.activities.profile.editor.ProfileEditorView view : mViews)
        {
            view.showProfilePhone(phone);
        }

        mViewCommands.afterApply(showProfilePhoneCommand);
    }

    @Override
    public void showProgress()
    {
        com.valmelia.booking.lib.ui.activities.profile.editor.ProfileEditorView$$State.ShowProgressCommand showProgressCommand
                = new com.valmelia.booking.lib.ui.activities.profile.editor.ProfileEditorView$$State.ShowProgressCommand();
        mViewCommands.beforeApply(showProgressCommand);

        if (mViews == null || mViews.isEmpty())
        {
            return;
        }

        for (com.valmelia.booking.lib.ui.activities.profile.editor.ProfileEditorView view : mViews)
        {
            view.showProgress();
        }

        mViewCommands.afterApply(showProgressCommand);
    }

    /**
     * Built only in showError. It is a non-static inner class, so each instance holds a reference
     * to the enclosing state object. Its constructor is package-private.
     */
    public class ShowErrorCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.profile.editor.ProfileEditorView>
    {
        /**
         * Public and final, so the value can be read from the queued command but never replaced.
         */
        public final BookingException error;

        ShowErrorCommand(BookingException error)
        {
            // The first argument is a tag equal to the method name, and the second picks the queue
            // strategy for this command type.
            super("showError", AddToEndStrategy.class);
            this.error = error;
        }

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.profile.editor.ProfileEditorView mvpView)
        {
            // The base class calls this for replay, passing the stored exception to the view being
            // restored.
            mvpView.showError(error);
        }
    }

    /**
     * Takes no arguments, so apply only repeats the call.
     */
    public class HideProgressCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.profile.editor.ProfileEditorView>
    {
        HideProgressCommand()
        {
            super("hideProgress", AddToEndStrategy.class);
        }

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.profile.editor.ProfileEditorView mvpView)
        {
            mvpView.hideProgress();
        }
    }

    /**
     * Queued each time, so repeated showProgress calls all replay.
     */
    public class ShowProgressCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.profile.editor.ProfileEditorView>
    {
        ShowProgressCommand()
        {
            super("showProgress", AddToEndStrategy.class);
        }

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.profile.editor.ProfileEditorView mvpView)
        {
            mvpView.showProgress();
        }
    }

    /**
     * Holds no data, and replay calls setPhoneFocused once for each queued entry.
     */
    public class SetPhoneFocusedCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.profile.editor.ProfileEditorView>
    {
        SetPhoneFocusedCommand()
        {
            super("setPhoneFocused", AddToEndStrategy.class);
        }

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.profile.editor.ProfileEditorView mvpView)
        {
            mvpView.setPhoneFocused();
        }
    }

    /**
     * Built only in hideError. Its tag string matches that method name.
     */
    public class HideErrorCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.profile.editor.ProfileEditorView>
    {
        HideErrorCommand()
        {
            super("hideError", AddToEndStrategy.class);
        }

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.profile.editor.ProfileEditorView mvpView)
        {
            mvpView.hideError();
        }
    }

    /**
     * Each profileUpdated call adds one instance to the queue, and each queued instance replays
     * once.
     */
    public class ProfileUpdatedCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.profile.editor.ProfileEditorView>
    {
        ProfileUpdatedCommand()
        {
            super("profileUpdated", AddToEndStrategy.class);
        }

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.profile.editor.ProfileEditorView mvpView)
        {
            mvpView.profileUpdated();
        }
    }

    /**
     * The field error holds the isInvalidPhone flag passed to showPhoneError.
     */
    public class ShowPhoneErrorCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.profile.editor.ProfileEditorView>
    {
        public final boolean error;

        ShowPhoneErrorCommand(boolean error)
        {
            super("showPhoneError", AddToEndStrategy.class);
            this.error = error;
        }

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.profile.editor.ProfileEditorView mvpView)
        {
            // Passes the stored flag back, so replay restores whether the phone error was shown.
            mvpView.showPhoneError(error);
        }
    }

    /**
     * The field error holds the isInvalidName flag passed to showNameError.
     */
    public class ShowNameErrorCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.profile.editor.ProfileEditorView>
    {
        public final boolean error;

        ShowNameErrorCommand(boolean error)
        {
            super("showNameError", AddToEndStrategy.class);
            this.error = error;
        }

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.profile.editor.ProfileEditorView mvpView)
        {
            mvpView.showNameError(error);
        }
    }

    /**
     * Holds the message string given to showErrorMessage, which is separate from the
     * BookingException kept by ShowErrorCommand.
     */
    public class ShowErrorMessageCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.profile.editor.ProfileEditorView>
    {
        public final String error;

        ShowErrorMessageCommand(String error)
        {
            super("showErrorMessage", AddToEndStrategy.class);
            this.error = error;
        }

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.profile.editor.ProfileEditorView mvpView)
        {
            mvpView.showErrorMessage(error);
        }
    }

    /**
     * Has no fields. Replay repeats showNewPasswordEditor once for each queued entry.
     */
    public class ShowNewPasswordEditorCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.profile.editor.ProfileEditorView>
    {
        ShowNewPasswordEditorCommand()
        {
            super("showNewPasswordEditor", AddToEndStrategy.class);
        }

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.profile.editor.ProfileEditorView mvpView)
        {
            mvpView.showNewPasswordEditor();
        }
    }

    /**
     * The field countryCode holds the currentCode argument of showCountryCodeSelector.
     */
    public class ShowCountryCodeSelectorCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.profile.editor.ProfileEditorView>
    {
        public final CountryCode countryCode;

        ShowCountryCodeSelectorCommand(CountryCode countryCode)
        {
            super("showCountryCodeSelector", AddToEndStrategy.class);
            this.countryCode = countryCode;
        }

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.profile.editor.ProfileEditorView mvpView)
        {
            mvpView.showCountryCodeSelector(countryCode);
        }
    }

    /**
     * Holds the phone string exactly as it was passed.
     */
    public class ShowProfilePhoneCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.profile.editor.ProfileEditorView>
    {
        public final String phone;

        ShowProfilePhoneCommand(String phone)
        {
            super("showProfilePhone", AddToEndStrategy.class);
            this.phone = phone;
        }

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.profile.editor.ProfileEditorView mvpView)
        {
            mvpView.showProfilePhone(phone);
        }
    }

    /**
     * Used for showProfileCountryCode, while ShowCountryCodeSelectorCommand serves the selector.
     */
    public class ShowProfileCountryCodeCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.profile.editor.ProfileEditorView>
    {
        public final CountryCode countryCode;

        ShowProfileCountryCodeCommand(CountryCode countryCode)
        {
            super("showProfileCountryCode", AddToEndStrategy.class);
            this.countryCode = countryCode;
        }

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.profile.editor.ProfileEditorView mvpView)
        {
            mvpView.showProfileCountryCode(countryCode);
        }
    }

    /**
     * Holds the name string, which apply passes back to showProfileName.
     */
    public class ShowProfileNameCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.profile.editor.ProfileEditorView>
    {
        public final String name;

        ShowProfileNameCommand(String name)
        {
            super("showProfileName", AddToEndStrategy.class);
            this.name = name;
        }

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.profile.editor.ProfileEditorView mvpView)
        {
            mvpView.showProfileName(name);
        }
    }

    /**
     * Holds the enabled flag for the name field.
     */
    public class SetProfileNameEnabledCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.profile.editor.ProfileEditorView>
    {
        public final boolean enabled;

        SetProfileNameEnabledCommand(boolean enabled)
        {
            super("setProfileNameEnabled", AddToEndStrategy.class);
            this.enabled = enabled;
        }

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.profile.editor.ProfileEditorView mvpView)
        {
            mvpView.setProfileNameEnabled(enabled);
        }
    }

    /**
     * Holds the enabled flag for the mail field.
     */
    public class SetProfileMailEnabledCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.profile.editor.ProfileEditorView>
    {
        public final boolean enabled;

        SetProfileMailEnabledCommand(boolean enabled)
        {
            super("setProfileMailEnabled", AddToEndStrategy.class);
            this.enabled = enabled;
        }

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.profile.editor.ProfileEditorView mvpView)
        {
            mvpView.setProfileMailEnabled(enabled);
        }
    }

    /**
     * The field email holds the value that showProfileMail received as mail.
     */
    public class ShowProfileMailCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.profile.editor.ProfileEditorView>
    {
        public final String email;

        ShowProfileMailCommand(String email)
        {
            super("showProfileMail", AddToEndStrategy.class);
            this.email = email;
        }

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.profile.editor.ProfileEditorView mvpView)
        {
            mvpView.showProfileMail(email);
        }
    }

    /**
     * Holds the visibility flag for the account name field.
     */
    public class SetProfileAccountNameVisibleCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.profile.editor.ProfileEditorView>
    {
        public final boolean visible;

        SetProfileAccountNameVisibleCommand(boolean visible)
        {
            super("setProfileAccountNameVisible", AddToEndStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.profile.editor.ProfileEditorView mvpView)
        {
            mvpView.setProfileAccountNameVisible(visible);
        }
    }

    /**
     * Holds the enabled flag for the account name field, separate from its visibility flag.
     */
    public class SetProfileAccountNameEnabledCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.profile.editor.ProfileEditorView>
    {
        public final boolean enabled;

        SetProfileAccountNameEnabledCommand(boolean enabled)
        {
            super("setProfileAccountNameEnabled", AddToEndStrategy.class);
            this.enabled = enabled;
        }

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.profile.editor.ProfileEditorView mvpView)
        {
            mvpView.setProfileAccountNameEnabled(enabled);
        }
    }

    /**
     * Holds the account name string, which is replayed through showProfileAccountName.
     */
    public class ShowProfileAccountNameCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.profile.editor.ProfileEditorView>
    {
        public final String accountName;

        ShowProfileAccountNameCommand(String accountName)
        {
            super("showProfileAccountName", AddToEndStrategy.class);
            this.accountName = accountName;
        }

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.profile.editor.ProfileEditorView mvpView)
        {
            mvpView.showProfileAccountName(accountName);
        }
    }
}
