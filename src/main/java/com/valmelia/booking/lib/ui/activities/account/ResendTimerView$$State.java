/*
 * Relays ResendTimerView calls from the presenter to the attached views and keeps each call as a
 * command so it can be replayed. Every setter wraps its argument in a command object and hands it
 * to mViewCommands before touching any view. It then calls the same method on each attached view
 * and finally reports the command as applied. When no view is attached, the command is still
 * recorded, so a view attached later can receive it through the command's apply method.
 */
package com.valmelia.booking.lib.ui.activities.account;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;

public class ResendTimerView$$State extends MvpViewState<ResendTimerView> implements ResendTimerView {

    @Override
    public void setNextButtonAvailability(boolean available) {
        SetNextButtonAvailabilityCommand setNextButtonAvailabilityCommand = new SetNextButtonAvailabilityCommand(available);
        // Recording happens first, so the value is kept even when the early return below skips the
        // views.
        mViewCommands.beforeApply(setNextButtonAvailabilityCommand);
        // A null or empty view set means there is nothing on screen to update yet.
        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        for (ResendTimerView viewState : mViews) {
            viewState.setNextButtonAvailability(available);
        }
        // afterApply is reached only when at least one view received the call.
        mViewCommands.afterApply(setNextButtonAvailabilityCommand);
    }

    @Override
    public void setResendButtonAvailability(boolean available) {
        SetResendButtonAvailabilityCommand setResendButtonAvailabilityCommand = new SetResendButtonAvailabilityCommand(available);
        mViewCommands.beforeApply(setResendButtonAvailabilityCommand);
        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        for (ResendTimerView viewState : mViews) {
            viewState.setResendButtonAvailability(available);
        }
        mViewCommands.afterApply(setResendButtonAvailabilityCommand);
    }

    @Override
    public void setTimerValue(String timerValue) {
        SetTimerValueCommand setTimerValueCommand = new SetTimerValueCommand(timerValue);
        mViewCommands.beforeApply(setTimerValueCommand);
        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        for (ResendTimerView viewState : mViews) {
            viewState.setTimerValue(timerValue);
        }
        mViewCommands.afterApply(setTimerValueCommand);
    }

    @Override
    public void setTimerVisibility(boolean isVisible) {
        SetTimerVisibilityCommand setTimerVisibilityCommand = new SetTimerVisibilityCommand(isVisible);
        mViewCommands.beforeApply(setTimerVisibilityCommand);
        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        for (ResendTimerView viewState : mViews) {
            viewState.setTimerVisibility(isVisible);
        }
        mViewCommands.afterApply(setTimerVisibilityCommand);
    }

    /**
     * Each command stores the argument of one view call. The name passed to super equals the
     * interface method name, and AddToEndStrategy matches the annotation on that method.
     */
    public class SetTimerVisibilityCommand extends ViewCommand<ResendTimerView> {
        public final boolean visible;

        SetTimerVisibilityCommand(boolean visible) {
            super("setTimerVisibility", AddToEndStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(ResendTimerView mvpView) {
            // Replays the stored flag on the given view, such as a view attached after the
            // countdown started.
            mvpView.setTimerVisibility(this.visible);
        }
    }

    public class SetResendButtonAvailabilityCommand extends ViewCommand<ResendTimerView> {
        public final boolean available;

        SetResendButtonAvailabilityCommand(boolean available) {
            super("setResendButtonAvailability", AddToEndStrategy.class);
            this.available = available;
        }

        @Override
        public void apply(ResendTimerView mvpView) {
            mvpView.setResendButtonAvailability(this.available);
        }
    }

    public class SetNextButtonAvailabilityCommand extends ViewCommand<ResendTimerView> {
        public final boolean available;

        SetNextButtonAvailabilityCommand(boolean available) {
            super("setNextButtonAvailability", AddToEndStrategy.class);
            this.available = available;
        }

        @Override
        public void apply(ResendTimerView mvpView) {
            mvpView.setNextButtonAvailability(this.available);
        }
    }

    /**
     * Holds the timer text already formatted, so replaying it shows the same string the presenter
     * built at that moment.
     */
    public class SetTimerValueCommand extends ViewCommand<ResendTimerView> {
        public final String value;

        SetTimerValueCommand(String value) {
            super("setTimerValue", AddToEndStrategy.class);
            this.value = value;
        }

        @Override
        public void apply(ResendTimerView mvpView) {
            mvpView.setTimerValue(this.value);
        }
    }
}
