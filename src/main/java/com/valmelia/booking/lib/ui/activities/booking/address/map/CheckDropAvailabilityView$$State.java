/*
 * Records and forwards every CheckDropAvailabilityView call the presenter makes. Each interface
 * method wraps its arguments in a command object, registers it with the command queue, passes the
 * call to every attached view, and then marks it as applied. If no view is attached, the call
 * stops after registration, and the queued command is replayed when a view attaches. Every command
 * uses AddToEndStrategy, so calls pile up in the order they were made and do not replace earlier
 * ones.
 */
package com.valmelia.booking.lib.ui.activities.booking.address.map;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.valmelia.booking.lib.exception.BookingException;
import com.valmelia.booking.lib.model.Address;

/**
 * The presenter's getViewState() yields this object through the provider, so every view call in
 * the presenter passes through here.
 */
public class CheckDropAvailabilityView$$State extends MvpViewState<CheckDropAvailabilityView> implements CheckDropAvailabilityView {
    @Override
    public void clearText() {
        com.valmelia.booking.lib.ui.activities.booking.address.map.CheckDropAvailabilityView$$State.ClearTextCommand clearTextCommand = new com.valmelia.booking.lib.ui.activities.booking.address.map.CheckDropAvailabilityView$$State.ClearTextCommand();
        // beforeApply runs before the view check, so the command is queued even when no view is
        // attached.
        mViewCommands.beforeApply(clearTextCommand);

        // With no views the method returns before afterApply, and the queued command is applied
        // later when a view attaches.
        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        // Every attached view receives the same call.
        for (CheckDropAvailabilityView view : mViews) {
            view.clearText();
        }

        // Lets the strategy update the queue once the views have been reached.
        mViewCommands.afterApply(clearTextCommand);
    }

    @Override
    public void hideProgress() {
        // Issued by the presenter on every response and every error, always after the matching
        // showProgress.
        com.valmelia.booking.lib.ui.activities.booking.address.map.CheckDropAvailabilityView$$State.HideProgressCommand hideProgressCommand = new com.valmelia.booking.lib.ui.activities.booking.address.map.CheckDropAvailabilityView$$State.HideProgressCommand();
        mViewCommands.beforeApply(hideProgressCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (CheckDropAvailabilityView view : mViews) {
            view.hideProgress();
        }

        mViewCommands.afterApply(hideProgressCommand);
    }

    @Override
    public void hideWarning() {
        // Issued only when an address was found and no zone block applies.
        com.valmelia.booking.lib.ui.activities.booking.address.map.CheckDropAvailabilityView$$State.HideWarningCommand hideWarningCommand = new com.valmelia.booking.lib.ui.activities.booking.address.map.CheckDropAvailabilityView$$State.HideWarningCommand();
        mViewCommands.beforeApply(hideWarningCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (CheckDropAvailabilityView view : mViews) {
            view.hideWarning();
        }

        mViewCommands.afterApply(hideWarningCommand);
    }

    @Override
    public void onAddressReceived(Address address) {
        // Carries a whole Address object, whereas showAddress takes only its text.
        com.valmelia.booking.lib.ui.activities.booking.address.map.CheckDropAvailabilityView$$State.OnAddressReceivedCommand onAddressReceivedCommand = new com.valmelia.booking.lib.ui.activities.booking.address.map.CheckDropAvailabilityView$$State.OnAddressReceivedCommand(address);
        mViewCommands.beforeApply(onAddressReceivedCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (CheckDropAvailabilityView view : mViews) {
            view.onAddressReceived(address);
        }

        mViewCommands.afterApply(onAddressReceivedCommand);
    }

    @Override
    public void setAvailable(boolean available) {
        // The presenter passes true only for a found address with no zone block. Errors, missing
        // addresses and zone blocks all pass false.
        com.valmelia.booking.lib.ui.activities.booking.address.map.CheckDropAvailabilityView$$State.SetAvailableCommand setAvailableCommand = new com.valmelia.booking.lib.ui.activities.booking.address.map.CheckDropAvailabilityView$$State.SetAvailableCommand(available);
        mViewCommands.beforeApply(setAvailableCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (CheckDropAvailabilityView view : mViews) {
            view.setAvailable(available);
        }

        mViewCommands.afterApply(setAvailableCommand);
    }

    @Override
    public void showAddress(String address) {
        // Receives the text taken from the response's Address.
        com.valmelia.booking.lib.ui.activities.booking.address.map.CheckDropAvailabilityView$$State.ShowAddressCommand showAddressCommand = new com.valmelia.booking.lib.ui.activities.booking.address.map.CheckDropAvailabilityView$$State.ShowAddressCommand(address);
        mViewCommands.beforeApply(showAddressCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (CheckDropAvailabilityView view : mViews) {
            view.showAddress(address);
        }

        mViewCommands.afterApply(showAddressCommand);
    }

    @Override
    public void showError(BookingException e) {
        // The exception object is stored in the command, so a replay shows the same error.
        com.valmelia.booking.lib.ui.activities.booking.address.map.CheckDropAvailabilityView$$State.ShowErrorCommand showErrorCommand = new com.valmelia.booking.lib.ui.activities.booking.address.map.CheckDropAvailabilityView$$State.ShowErrorCommand(e);
        mViewCommands.beforeApply(showErrorCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (CheckDropAvailabilityView view : mViews) {
            view.showError(e);
        }

        mViewCommands.afterApply(showErrorCommand);
    }

    @Override
    public void showProgress() {
        // Issued once per emitted coordinate. For example, two points that both resolve to
        // unblocked addresses each queue showProgress, hideProgress, showAddress, setAvailable and
        // hideWarning, so ten commands are kept and replayed in that order.
        com.valmelia.booking.lib.ui.activities.booking.address.map.CheckDropAvailabilityView$$State.ShowProgressCommand showProgressCommand = new com.valmelia.booking.lib.ui.activities.booking.address.map.CheckDropAvailabilityView$$State.ShowProgressCommand();
        mViewCommands.beforeApply(showProgressCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (CheckDropAvailabilityView view : mViews) {
            view.showProgress();
        }

        mViewCommands.afterApply(showProgressCommand);
    }

    @Override
    public void showResponseTime(Integer responseTime) {
        // The boxed Integer is passed on as is, including null.
        com.valmelia.booking.lib.ui.activities.booking.address.map.CheckDropAvailabilityView$$State.ShowResponseTimeCommand showResponseTimeCommand = new com.valmelia.booking.lib.ui.activities.booking.address.map.CheckDropAvailabilityView$$State.ShowResponseTimeCommand(responseTime);
        mViewCommands.beforeApply(showResponseTimeCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (CheckDropAvailabilityView view : mViews) {
            view.showResponseTime(responseTime);
        }

        mViewCommands.afterApply(showResponseTimeCommand);
    }

    @Override
    public void showStopsNumber(int stopsNumber) {
        // Issued from the presenter's init, so the count is queued before any coordinate is
        // handled.
        com.valmelia.booking.lib.ui.activities.booking.address.map.CheckDropAvailabilityView$$State.ShowStopsNumberCommand showStopsNumberCommand = new com.valmelia.booking.lib.ui.activities.booking.address.map.CheckDropAvailabilityView$$State.ShowStopsNumberCommand(stopsNumber);
        mViewCommands.beforeApply(showStopsNumberCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (CheckDropAvailabilityView view : mViews) {
            view.showStopsNumber(stopsNumber);
        }

        mViewCommands.afterApply(showStopsNumberCommand);
    }

    @Override
    public void showWarning(String warning, boolean showCall) {
        // The presenter always passes true for showCall, for both the zone-block and the
        // no-address warnings.
        com.valmelia.booking.lib.ui.activities.booking.address.map.CheckDropAvailabilityView$$State.ShowWarningCommand showWarningCommand = new com.valmelia.booking.lib.ui.activities.booking.address.map.CheckDropAvailabilityView$$State.ShowWarningCommand(warning, showCall);
        mViewCommands.beforeApply(showWarningCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (CheckDropAvailabilityView view : mViews) {
            view.showWarning(warning, showCall);
        }

        mViewCommands.afterApply(showWarningCommand);
    }

    /**
     * In each command the string names the method for the strategy, and apply repeats the call on
     * one view with the stored arguments.
     */
    public class ShowErrorCommand extends ViewCommand<CheckDropAvailabilityView> {
        public final BookingException e;

        ShowErrorCommand(BookingException e) {
            super("showError", AddToEndStrategy.class);
            this.e = e;
        }

        @Override
        public void apply(CheckDropAvailabilityView mvpView) {
            mvpView.showError(e);
        }
    }

    /**
     * Kept alongside earlier ShowProgressCommands, because AddToEndStrategy removes nothing from
     * the queue.
     */
    public class HideProgressCommand extends ViewCommand<CheckDropAvailabilityView> {
        HideProgressCommand() {
            super("hideProgress", AddToEndStrategy.class);
        }

        @Override
        public void apply(CheckDropAvailabilityView mvpView) {
            mvpView.hideProgress();
        }
    }

    /**
     * On replay a view sees progress shown and hidden in the same order the presenter issued them.
     */
    public class ShowProgressCommand extends ViewCommand<CheckDropAvailabilityView> {
        ShowProgressCommand() {
            super("showProgress", AddToEndStrategy.class);
        }

        @Override
        public void apply(CheckDropAvailabilityView mvpView) {
            mvpView.showProgress();
        }
    }

    /**
     * Stores the text, so a replay shows the address as it was at call time.
     */
    public class ShowAddressCommand extends ViewCommand<CheckDropAvailabilityView> {
        public final String address;

        ShowAddressCommand(String address) {
            super("showAddress", AddToEndStrategy.class);
            this.address = address;
        }

        @Override
        public void apply(CheckDropAvailabilityView mvpView) {
            mvpView.showAddress(address);
        }
    }

    public class ShowResponseTimeCommand extends ViewCommand<CheckDropAvailabilityView> {
        public final Integer responseTime;

        ShowResponseTimeCommand(Integer responseTime) {
            super("showResponseTime", AddToEndStrategy.class);
            this.responseTime = responseTime;
        }

        @Override
        public void apply(CheckDropAvailabilityView mvpView) {
            mvpView.showResponseTime(responseTime);
        }
    }

    /**
     * Issued from the presenter's error path, after setAvailable(false).
     */
    public class ClearTextCommand extends ViewCommand<CheckDropAvailabilityView> {
        ClearTextCommand() {
            super("clearText", AddToEndStrategy.class);
        }

        @Override
        public void apply(CheckDropAvailabilityView mvpView) {
            mvpView.clearText();
        }
    }

    /**
     * The int is copied when the call is made, so a replay shows the count given to init.
     */
    public class ShowStopsNumberCommand extends ViewCommand<CheckDropAvailabilityView> {
        public final int stopsNumber;

        ShowStopsNumberCommand(int stopsNumber) {
            super("showStopsNumber", AddToEndStrategy.class);
            this.stopsNumber = stopsNumber;
        }

        @Override
        public void apply(CheckDropAvailabilityView mvpView) {
            mvpView.showStopsNumber(stopsNumber);
        }
    }

    public class HideWarningCommand extends ViewCommand<CheckDropAvailabilityView> {
        HideWarningCommand() {
            super("hideWarning", AddToEndStrategy.class);
        }

        @Override
        public void apply(CheckDropAvailabilityView mvpView) {
            mvpView.hideWarning();
        }
    }

    /**
     * Field names differ from the showWarning parameters but hold the same two values.
     */
    public class ShowWarningCommand extends ViewCommand<CheckDropAvailabilityView> {
        public final String warningMessage;
        public final boolean withCall;

        ShowWarningCommand(String warningMessage, boolean withCall) {
            super("showWarning", AddToEndStrategy.class);
            this.warningMessage = warningMessage;
            this.withCall = withCall;
        }

        @Override
        public void apply(CheckDropAvailabilityView mvpView) {
            mvpView.showWarning(warningMessage, withCall);
        }
    }

    /**
     * A replay applies every recorded availability value in turn, so a view ends with the latest
     * one.
     */
    public class SetAvailableCommand extends ViewCommand<CheckDropAvailabilityView> {
        public final boolean available;

        SetAvailableCommand(boolean available) {
            super("setAvailable", AddToEndStrategy.class);
            this.available = available;
        }

        @Override
        public void apply(CheckDropAvailabilityView mvpView) {
            mvpView.setAvailable(available);
        }
    }

    /**
     * Holds the Address reference given to onAddressReceived and passes it on unchanged when
     * applied.
     */
    public class OnAddressReceivedCommand extends ViewCommand<CheckDropAvailabilityView> {
        public final Address address;

        OnAddressReceivedCommand(Address address) {
            super("onAddressReceived", AddToEndStrategy.class);
            this.address = address;
        }

        @Override
        public void apply(CheckDropAvailabilityView mvpView) {
            mvpView.onAddressReceived(address);
        }
    }
}
