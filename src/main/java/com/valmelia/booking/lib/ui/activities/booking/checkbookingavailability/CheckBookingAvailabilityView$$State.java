/*
 * Records every call made on the booking-availability view so it can be replayed to views that
 * attach later. Each interface method wraps its arguments in a ViewCommand subclass and hands it
 * to mViewCommands.beforeApply. Only if at least one view is attached does it then call the same
 * method on each view and finish with afterApply. All commands use AddToEndStrategy, which in Moxy
 * appends each command to the stored queue, so a newly attached view receives the calls in their
 * original order. The nested command classes hold the arguments and re-invoke the matching method
 * in apply.
 */
package com.valmelia.booking.lib.ui.activities.booking.checkbookingavailability;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.valmelia.booking.lib.exception.BookingException;
import com.valmelia.booking.lib.model.Address;
import com.valmelia.booking.lib.model.ResponseTimeRange;

import java.util.Set;

/**
 * The presenter calls this object in place of the real view; mViews and mViewCommands are
 * inherited from MvpViewState.
 */
public class CheckBookingAvailabilityView$$State extends MvpViewState<CheckBookingAvailabilityView> implements CheckBookingAvailabilityView
{

	@Override
	public void hideProgress() {
		HideProgressCommand hideProgressCommand
				= new HideProgressCommand();
		// Recorded before the attached-view check, so the command is queued even while no view is
		// attached, for example between a view being destroyed and its replacement attaching.
		mViewCommands.beforeApply(hideProgressCommand);

		// With no views, nothing is drawn and afterApply is skipped; the queued command reaches
		// the next view that attaches.
		if (mViews == null || mViews.isEmpty()) {
			return;
		}

		for (CheckBookingAvailabilityView view : mViews) {
			view.hideProgress();
		}

		// Reached only after every attached view has handled the call; this gives the strategy its
		// chance to adjust the queue once the live call is done.
		mViewCommands.afterApply(hideProgressCommand);
	}

	@Override
	public void hideWarning() {
		HideWarningCommand hideWarningCommand
				= new HideWarningCommand();
		mViewCommands.beforeApply(hideWarningCommand);

		if (mViews == null || mViews.isEmpty()) {
			return;
		}

		for (CheckBookingAvailabilityView view : mViews) {
			view.hideWarning();
		}

		mViewCommands.afterApply(hideWarningCommand);
	}

	@Override
	public void onAddressReceived(Address address) {
		OnAddressReceivedCommand onAddressReceivedCommand
				= new OnAddressReceivedCommand(address);
		// The command keeps the Address reference as passed, so a replay hands over the same
		// object, including any changes made to it after this call.
		mViewCommands.beforeApply(onAddressReceivedCommand);

		if (mViews == null || mViews.isEmpty()) {
			return;
		}

		for (CheckBookingAvailabilityView view : mViews) {
			view.onAddressReceived(address);
		}

		mViewCommands.afterApply(onAddressReceivedCommand);
	}

	@Override
	public void setAvailable() {
		SetAvailableCommand setAvailableCommand
				= new SetAvailableCommand();
		mViewCommands.beforeApply(setAvailableCommand);

		if (mViews == null || mViews.isEmpty()) {
			return;
		}

		for (CheckBookingAvailabilityView view : mViews) {
			view.setAvailable();
		}

		mViewCommands.afterApply(setAvailableCommand);
	}

	@Override
	public void setNotAvailable() {
		SetNotAvailableCommand setNotAvailableCommand
				= new SetNotAvailableCommand();
		mViewCommands.beforeApply(setNotAvailableCommand);

		if (mViews == null || mViews.isEmpty()) {
			return;
		}

		for (CheckBookingAvailabilityView view : mViews) {
			view.setNotAvailable();
		}

		mViewCommands.afterApply(setNotAvailableCommand);
	}

	@Override
	public void setResponseTimeRange(ResponseTimeRange responseTimeRange) {
		SetResponseTimeRangeCommand setResponseTimeRangeCommand
				= new SetResponseTimeRangeCommand(responseTimeRange);
		mViewCommands.beforeApply(setResponseTimeRangeCommand);

		if (mViews == null || mViews.isEmpty()) {
			return;
		}

		for (CheckBookingAvailabilityView view : mViews) {
			view.setResponseTimeRange(responseTimeRange);
		}

		mViewCommands.afterApply(setResponseTimeRangeCommand);
	}

	@Override
	public void setTimeValueText(String date) {
		SetTimeValueTextCommand setTimeValueTextCommand
				= new SetTimeValueTextCommand(date);
		// The parameter named date ends up in the command field timeText; both carry the same
		// string.
		mViewCommands.beforeApply(setTimeValueTextCommand);

		if (mViews == null || mViews.isEmpty()) {
			return;
		}

		for (CheckBookingAvailabilityView view : mViews) {
			view.setTimeValueText(date);
		}

		mViewCommands.afterApply(setTimeValueTextCommand);
	}

	@Override
	public void showCheckBookingAvailabilityError(boolean responseBlock) {
		ShowCheckBookingAvailabilityErrorCommand showCheckBookingAvailabilityErrorCommand
				= new ShowCheckBookingAvailabilityErrorCommand(responseBlock);
		// The responseBlock flag is captured so a replay shows the same variant of the error.
		mViewCommands.beforeApply(showCheckBookingAvailabilityErrorCommand);

		if (mViews == null || mViews.isEmpty()) {
			return;
		}

		for (CheckBookingAvailabilityView view : mViews) {
			view.showCheckBookingAvailabilityError(responseBlock);
		}

		mViewCommands.afterApply(showCheckBookingAvailabilityErrorCommand);
	}

	@Override
	public void showError(BookingException e) {
		ShowErrorCommand showErrorCommand
				= new ShowErrorCommand(e);
		// The exception object itself is queued and stays referenced for as long as the command
		// remains in the queue.
		mViewCommands.beforeApply(showErrorCommand);

		if (mViews == null || mViews.isEmpty()) {
			return;
		}

		for (CheckBookingAvailabilityView view : mViews) {
			view.showError(e);
		}

		mViewCommands.afterApply(showErrorCommand);
	}

	@Override
	public void showProgress() {
		ShowProgressCommand showProgressCommand
				= new ShowProgressCommand();
		// Because the strategy appends instead of replacing, repeated show and hide progress calls
		// all accumulate and replay in order, and the last one decides what a new view ends up
		// showing.
		mViewCommands.beforeApply(showProgressCommand);

		if (mViews == null || mViews.isEmpty()) {
			return;
		}

		for (CheckBookingAvailabilityView view : mViews) {
			view.showProgress();
		}

		mViewCommands.afterApply(showProgressCommand);
	}

	@Override
	public void showWarning(String additionalMessage, boolean withCall) {
		ShowWarningCommand showWarningCommand
				= new ShowWarningCommand(additionalMessage, withCall);
		mViewCommands.beforeApply(showWarningCommand);

		if (mViews == null || mViews.isEmpty()) {
			return;
		}

		for (CheckBookingAvailabilityView view : mViews) {
			view.showWarning(additionalMessage, withCall);
		}

		mViewCommands.afterApply(showWarningCommand);
	}

	/**
	 * The first constructor argument is a tag naming the method; the strategy class decides how
	 * the command is placed in the stored queue.
	 */
	public class HideProgressCommand extends ViewCommand<CheckBookingAvailabilityView> {
		HideProgressCommand() {
			super("hideProgress", AddToEndStrategy.class);
		}

		@Override
		public void apply(CheckBookingAvailabilityView mvpView) {
			mvpView.hideProgress();
		}
	}

	public class HideWarningCommand extends ViewCommand<CheckBookingAvailabilityView> {
		HideWarningCommand() {
			super("hideWarning", AddToEndStrategy.class);
		}

		@Override
		public void apply(CheckBookingAvailabilityView mvpView) {
			mvpView.hideWarning();
		}
	}

	public class OnAddressReceivedCommand extends ViewCommand<CheckBookingAvailabilityView> {
		/**
		 * The field is a final reference, set once in the constructor, so apply always passes the
		 * argument recorded with the call.
		 */
		public final Address address;

		OnAddressReceivedCommand(Address address) {
			super("onAddressReceived", AddToEndStrategy.class);
			this.address = address;
		}

		@Override
		public void apply(CheckBookingAvailabilityView mvpView) {
			mvpView.onAddressReceived(address);
		}
	}

	public class SetAvailableCommand extends ViewCommand<CheckBookingAvailabilityView> {
		SetAvailableCommand() {
			super("setAvailable", AddToEndStrategy.class);
		}

		@Override
		public void apply(CheckBookingAvailabilityView mvpView) {
			mvpView.setAvailable();
		}
	}

	public class SetNotAvailableCommand extends ViewCommand<CheckBookingAvailabilityView> {
		SetNotAvailableCommand() {
			super("setNotAvailable", AddToEndStrategy.class);
		}

		@Override
		public void apply(CheckBookingAvailabilityView mvpView) {
			mvpView.setNotAvailable();
		}
	}

	public class SetResponseTimeRangeCommand extends ViewCommand<CheckBookingAvailabilityView> {
		public final ResponseTimeRange responseTimeRange;

		SetResponseTimeRangeCommand(ResponseTimeRange responseTimeRange) {
			super("setResponseTimeRange", AddToEndStrategy.class);
			this.responseTimeRange = responseTimeRange;
		}

		@Override
		public void apply(CheckBookingAvailabilityView mvpView) {
			mvpView.setResponseTimeRange(responseTimeRange);
		}
	}

	public class SetTimeValueTextCommand extends ViewCommand<CheckBookingAvailabilityView> {
		public final String timeText;

		SetTimeValueTextCommand(String timeText) {
			super("setTimeValueText", AddToEndStrategy.class);
			this.timeText = timeText;
		}

		@Override
		public void apply(CheckBookingAvailabilityView mvpView) {
			mvpView.setTimeValueText(timeText);
		}
	}

	public class ShowCheckBookingAvailabilityErrorCommand extends ViewCommand<CheckBookingAvailabilityView> {
		public final boolean responseBlock;

		ShowCheckBookingAvailabilityErrorCommand(boolean responseBlock) {
			super("showCheckBookingAvailabilityError", AddToEndStrategy.class);
			this.responseBlock = responseBlock;
		}

		@Override
		public void apply(CheckBookingAvailabilityView mvpView) {
			mvpView.showCheckBookingAvailabilityError(responseBlock);
		}
	}

	public class ShowErrorCommand extends ViewCommand<CheckBookingAvailabilityView> {
		public final BookingException e;

		ShowErrorCommand(BookingException e) {
			super("showError", AddToEndStrategy.class);
			this.e = e;
		}

		@Override
		public void apply(CheckBookingAvailabilityView mvpView) {
			mvpView.showError(e);
		}
	}

	public class ShowProgressCommand extends ViewCommand<CheckBookingAvailabilityView> {
		ShowProgressCommand() {
			super("showProgress", AddToEndStrategy.class);
		}

		@Override
		public void apply(CheckBookingAvailabilityView mvpView) {
			mvpView.showProgress();
		}
	}

	/**
	 * Holds both arguments of showWarning so a replay shows the same message and the same withCall
	 * option.
	 */
	public class ShowWarningCommand extends ViewCommand<CheckBookingAvailabilityView> {
		public final String warningMessage;
		public final boolean withCall;

		ShowWarningCommand(String warningMessage, boolean withCall) {
			super("showWarning", AddToEndStrategy.class);
			this.warningMessage = warningMessage;
			this.withCall = withCall;
		}

		@Override
		public void apply(CheckBookingAvailabilityView mvpView) {
			mvpView.showWarning(warningMessage, withCall);
		}
	}
}
