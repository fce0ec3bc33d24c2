/*
 * Records every RegistrationView call as a command object and forwards it to whichever views are
 * attached, so a view that attaches later can be brought to the same state. Each override builds a
 * command holding the call's arguments and hands it to mViewCommands.beforeApply, where its
 * strategy can queue it. It returns early when no view is attached; otherwise it invokes the same
 * method on every attached view and then calls afterApply, where the strategy decides whether the
 * command stays queued. The nested command classes pair a tag and a strategy class with the
 * arguments, and their apply replays the call on one view.
 */
package com.valmelia.booking.lib.ui.activities.account.registration;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy;
import com.valmelia.booking.lib.exception.BookingException;
import com.valmelia.booking.lib.mvpbase.ExecuteAndClearStateStrategy;

import java.util.Set;

/**
 * Implements RegistrationView itself, so a presenter calls this object exactly as it would call a
 * single view; mViews and mViewCommands are inherited from MvpViewState.
 */
public class RegistrationView$$State extends MvpViewState<RegistrationView> implements RegistrationView
{

    @Override
    public void hideBackArrow() {
        // Every override follows the same order: create the command, beforeApply, check for views,
        // deliver, afterApply.
        HideBackArrowCommand hideBackArrowCommand = new HideBackArrowCommand();
        // beforeApply runs before the attached-view check, so the command is recorded even while
        // no view is attached; under AddToEndStrategy it is appended to the end of the queue.
        mViewCommands.beforeApply(hideBackArrowCommand);

        // With no attached views the method stops here and afterApply is skipped; the queued
        // command is applied to the next view that attaches.
        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(RegistrationView mView : mViews) {
            mView.hideBackArrow();
        }

        // AddToEndStrategy leaves the command queued after delivery, so a view that attaches later
        // also hides its back arrow.
        mViewCommands.afterApply(hideBackArrowCommand);
    }

    @Override
    public void hideError() {
        // HideErrorCommand and ShowErrorCommand both use AddToEndStrategy, so the queue keeps them
        // in call order; after showError then hideError, a replay shows the error and then hides
        // it, ending in the same state as the live view.
        HideErrorCommand hideErrorCommand = new HideErrorCommand();
        mViewCommands.beforeApply(hideErrorCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(RegistrationView mView : mViews) {
            mView.hideError();
        }

        mViewCommands.afterApply(hideErrorCommand);
    }

    @Override
    public void hideProgress() {
        // Paired with ShowProgressCommand in the same way; the last of the two calls decides
        // whether a re-attached view ends with progress visible.
        HideProgressCommand hideProgressCommand = new HideProgressCommand();
        mViewCommands.beforeApply(hideProgressCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(RegistrationView mView : mViews) {
            mView.hideProgress();
        }

        mViewCommands.afterApply(hideProgressCommand);
    }

    @Override
    public void nextPage() {
        // NextPageCommand uses OneExecutionStateStrategy, which queues it in beforeApply and
        // removes it again in afterApply. With a view attached it is delivered once and is not
        // replayed; called while detached, it stays queued, runs once on the next attach and is
        // then dropped.
        NextPageCommand nextPageCommand = new NextPageCommand();
        mViewCommands.beforeApply(nextPageCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(RegistrationView mView : mViews) {
            mView.nextPage();
        }

        mViewCommands.afterApply(nextPageCommand);
    }

    @Override
    public void openAccountActivationScreen(String email) {
        // The email is kept in the command so a later replay passes the same address.
        OpenAccountActivationScreenCommand openAccountActivationScreenCommand = new OpenAccountActivationScreenCommand(email);
        mViewCommands.beforeApply(openAccountActivationScreenCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(RegistrationView mView : mViews) {
            mView.openAccountActivationScreen(email);
        }

        mViewCommands.afterApply(openAccountActivationScreenCommand);
    }

    @Override
    public void openPickupScreen() {
        // AddToEndStrategy keeps this command after delivery, so each view that attaches later
        // receives openPickupScreen again.
        OpenPickupScreenCommand openPickupScreenCommand = new OpenPickupScreenCommand();
        mViewCommands.beforeApply(openPickupScreenCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(RegistrationView mView : mViews) {
            mView.openPickupScreen();
        }

        mViewCommands.afterApply(openPickupScreenCommand);
    }

    @Override
    public void openSuggestCreditCardScreen() {
        OpenSuggestCreditCardScreenCommand openSuggestCreditCardScreenCommand = new OpenSuggestCreditCardScreenCommand();
        mViewCommands.beforeApply(openSuggestCreditCardScreenCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(RegistrationView mView : mViews) {
            mView.openSuggestCreditCardScreen();
        }

        mViewCommands.afterApply(openSuggestCreditCardScreenCommand);
    }

    @Override
    public void previousPage() {
        // Same one-time delivery as nextPage, through OneExecutionStateStrategy.
        PreviousPageCommand previousPageCommand = new PreviousPageCommand();
        mViewCommands.beforeApply(previousPageCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(RegistrationView mView : mViews) {
            mView.previousPage();
        }

        mViewCommands.afterApply(previousPageCommand);
    }

    @Override
    public void readDefaultEmail() {
        ReadDefaultEmailCommand readDefaultEmailCommand = new ReadDefaultEmailCommand();
        mViewCommands.beforeApply(readDefaultEmailCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(RegistrationView mView : mViews) {
            mView.readDefaultEmail();
        }

        mViewCommands.afterApply(readDefaultEmailCommand);
    }

    @Override
    public void readDefaultPhone() {
        ReadDefaultPhoneCommand readDefaultPhoneCommand = new ReadDefaultPhoneCommand();
        mViewCommands.beforeApply(readDefaultPhoneCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(RegistrationView mView : mViews) {
            mView.readDefaultPhone();
        }

        mViewCommands.afterApply(readDefaultPhoneCommand);
    }

    @Override
    public void registerSmsReceiver() {
        // Queued with AddToEndStrategy, so registerSmsReceiver is sent again to every view that
        // attaches afterwards.
        RegisterSmsReceiverCommand registerSmsReceiverCommand = new RegisterSmsReceiverCommand();
        mViewCommands.beforeApply(registerSmsReceiverCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(RegistrationView mView : mViews) {
            mView.registerSmsReceiver();
        }

        mViewCommands.afterApply(registerSmsReceiverCommand);
    }

    @Override
    public void setLeftButtonVisible(boolean visible) {
        // Each call appends a new command instead of replacing the earlier one, so a replay
        // applies every value in call order and the last one wins; for example, false then true
        // leaves the button visible.
        SetLeftButtonVisibleCommand setLeftButtonVisibleCommand = new SetLeftButtonVisibleCommand(visible);
        mViewCommands.beforeApply(setLeftButtonVisibleCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(RegistrationView mView : mViews) {
            mView.setLeftButtonVisible(visible);
        }

        mViewCommands.afterApply(setLeftButtonVisibleCommand);
    }

    @Override
    public void setNextEnabled(boolean enabled) {
        // Example: setNextEnabled(false) followed by setNextEnabled(true) replays false and then
        // true on a re-attached view, leaving Next enabled.
        SetNextEnabledCommand setNextEnabledCommand = new SetNextEnabledCommand(enabled);
        mViewCommands.beforeApply(setNextEnabledCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(RegistrationView mView : mViews) {
            mView.setNextEnabled(enabled);
        }

        mViewCommands.afterApply(setNextEnabledCommand);
    }

    @Override
    public void setTimerVisibility(boolean isVisible) {
        // The flag is captured at call time; the replay uses that value, not the current one.
        SetTimerVisibilityCommand setTimerVisibilityCommand = new SetTimerVisibilityCommand(isVisible);
        mViewCommands.beforeApply(setTimerVisibilityCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(RegistrationView mView : mViews) {
            mView.setTimerVisibility(isVisible);
        }

        mViewCommands.afterApply(setTimerVisibilityCommand);
    }

    @Override
    public void showError(BookingException exception) {
        // The command keeps the exception reference, so a replay passes the same object to the
        // view.
        ShowErrorCommand showErrorCommand = new ShowErrorCommand(exception);
        mViewCommands.beforeApply(showErrorCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(RegistrationView mView : mViews) {
            mView.showError(exception);
        }

        mViewCommands.afterApply(showErrorCommand);
    }

    @Override
    public void showModalError(BookingException exception, String title) {
        // Exception and title travel together in one command, so a replay shows the same dialog
        // content.
        ShowModalErrorCommand showModalErrorCommand = new ShowModalErrorCommand(exception, title);
        mViewCommands.beforeApply(showModalErrorCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(RegistrationView mView : mViews) {
            mView.showModalError(exception, title);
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

        for(RegistrationView mView : mViews) {
            mView.showProgress();
        }

        mViewCommands.afterApply(showProgressCommand);
    }

    @Override
    public void updateInfo(String accountNumber, String accountName, String contactName, String email, String phone) {
        // All five strings are captured at once; the command is queued under
        // ExecuteAndClearStateStrategy rather than AddToEndStrategy.
        UpdateInfoCommand updateInfoCommand = new UpdateInfoCommand(accountNumber, accountName, contactName, email, phone);
        mViewCommands.beforeApply(updateInfoCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(RegistrationView mView : mViews) {
            mView.updateInfo(accountNumber, accountName, contactName, email, phone);
        }

        mViewCommands.afterApply(updateInfoCommand);
    }

    /**
     * The first super argument is the command's tag and the second the strategy class that decides
     * how beforeApply and afterApply treat it.
     */
    public class ShowErrorCommand extends ViewCommand<RegistrationView> {
        public final BookingException e;

        ShowErrorCommand(BookingException exception)
        {
            super("showError", AddToEndStrategy.class);
            this.e = exception;
        }

        @Override
        public void apply(RegistrationView mvpView)
        {
            // apply is what replay calls for each queued command on a view that attaches.
            mvpView.showError(e);
        }
    }


    public class UpdateInfoCommand extends ViewCommand<RegistrationView> {
        public final String accountNumber;
        public final String accountName;
        public final String contactName;
        public final String email;
        public final String phone;

        UpdateInfoCommand(String accountNumber, String accountName, String contactName, String email, String phone)
        {
            // Uses ExecuteAndClearStateStrategy, the same strategy as
            // OpenAccountActivationScreenCommand.
            super("updateInfo", ExecuteAndClearStateStrategy.class);
            this.accountNumber = accountNumber;
            this.accountName = accountName;
            this.contactName = contactName;
            this.email = email;
            this.phone = phone;
        }

        @Override
        public void apply(RegistrationView mvpView)
        {
            mvpView.updateInfo(accountNumber, accountName, contactName, email, phone);
        }
    }


    public class PreviousPageCommand extends ViewCommand<RegistrationView> {
        PreviousPageCommand()
        {
            // OneExecutionStateStrategy here matches the annotation on
            // RegistrationView.previousPage.
            super("previousPage", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(RegistrationView mvpView)
        {
            mvpView.previousPage();
        }
    }


    public class ShowModalErrorCommand extends ViewCommand<RegistrationView> {
        public final BookingException exception;
        public final String title;

        ShowModalErrorCommand(BookingException exception, String title)
        {
            super("showModalError", AddToEndStrategy.class);
            this.exception = exception;
            this.title = title;
        }

        @Override
        public void apply(RegistrationView mvpView)
        {
            mvpView.showModalError(exception, title);
        }
    }


    public class HideErrorCommand extends ViewCommand<RegistrationView> {
        HideErrorCommand()
        {
            super("hideError", AddToEndStrategy.class);
        }

        @Override
        public void apply(RegistrationView mvpView)
        {
            mvpView.hideError();
        }
    }


    public class HideBackArrowCommand extends ViewCommand<RegistrationView> {
        HideBackArrowCommand()
        {
            super("hideBackArrow", AddToEndStrategy.class);
        }

        @Override
        public void apply(RegistrationView mvpView)
        {
            mvpView.hideBackArrow();
        }
    }


    public class RegisterSmsReceiverCommand extends ViewCommand<RegistrationView> {
        RegisterSmsReceiverCommand()
        {
            super("registerSmsReceiver", AddToEndStrategy.class);
        }

        @Override
        public void apply(RegistrationView mvpView)
        {
            mvpView.registerSmsReceiver();
        }
    }


    public class OpenAccountActivationScreenCommand extends ViewCommand<RegistrationView> {
        public final String email;

        OpenAccountActivationScreenCommand(String email)
        {
            // The strategy class matches the StateStrategyType annotation on
            // openAccountActivationScreen in RegistrationView.
            super("openAccountActivationScreen", ExecuteAndClearStateStrategy.class);
            this.email = email;
        }

        @Override
        public void apply(RegistrationView mvpView)
        {
            mvpView.openAccountActivationScreen(email);
        }
    }


    public class NextPageCommand extends ViewCommand<RegistrationView> {
        NextPageCommand()
        {
            // OneExecutionStateStrategy here matches the annotation on RegistrationView.nextPage.
            super("nextPage", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(RegistrationView mvpView)
        {
            mvpView.nextPage();
        }
    }


    public class OpenSuggestCreditCardScreenCommand extends ViewCommand<RegistrationView> {
        OpenSuggestCreditCardScreenCommand()
        {
            super("openSuggestCreditCardScreen", AddToEndStrategy.class);
        }

        @Override
        public void apply(RegistrationView mvpView)
        {
            mvpView.openSuggestCreditCardScreen();
        }
    }


    public class ReadDefaultPhoneCommand extends ViewCommand<RegistrationView> {
        ReadDefaultPhoneCommand()
        {
            super("readDefaultPhone", AddToEndStrategy.class);
        }

        @Override
        public void apply(RegistrationView mvpView)
        {
            mvpView.readDefaultPhone();
        }
    }


    public class ReadDefaultEmailCommand extends ViewCommand<RegistrationView> {
        ReadDefaultEmailCommand()
        {
            super("readDefaultEmail", AddToEndStrategy.class);
        }

        @Override
        public void apply(RegistrationView mvpView)
        {
            mvpView.readDefaultEmail();
        }
    }


    public class SetTimerVisibilityCommand extends ViewCommand<RegistrationView> {
        public final boolean isVisible;

        SetTimerVisibilityCommand(boolean isVisible)
        {
            super("setTimerVisibility", AddToEndStrategy.class);
            this.isVisible = isVisible;
        }

        @Override
        public void apply(RegistrationView mvpView)
        {
            mvpView.setTimerVisibility(isVisible);
        }
    }


    public class SetLeftButtonVisibleCommand extends ViewCommand<RegistrationView> {
        public final boolean visible;

        SetLeftButtonVisibleCommand(boolean visible)
        {
            super("setLeftButtonVisible", AddToEndStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(RegistrationView mvpView)
        {
            mvpView.setLeftButtonVisible(visible);
        }
    }


    public class SetNextEnabledCommand extends ViewCommand<RegistrationView> {
        public final boolean enabled;

        SetNextEnabledCommand(boolean enabled)
        {
            super("setNextEnabled", AddToEndStrategy.class);
            this.enabled = enabled;
        }

        @Override
        public void apply(RegistrationView mvpView)
        {
            mvpView.setNextEnabled(enabled);
        }
    }


    public class ShowProgressCommand extends ViewCommand<RegistrationView> {
        ShowProgressCommand()
        {
            super("showProgress", AddToEndStrategy.class);
        }

        @Override
        public void apply(RegistrationView mvpView)
        {
            mvpView.showProgress();
        }
    }


    public class OpenPickupScreenCommand extends ViewCommand<RegistrationView> {
        OpenPickupScreenCommand()
        {
            super("openPickupScreen", AddToEndStrategy.class);
        }

        @Override
        public void apply(RegistrationView mvpView)
        {
            mvpView.openPickupScreen();
        }
    }


    public class HideProgressCommand extends ViewCommand<RegistrationView> {
        HideProgressCommand()
        {
            super("hideProgress", AddToEndStrategy.class);
        }

        @Override
        public void apply(RegistrationView mvpView)
        {
            mvpView.hideProgress();
        }
    }

}
