/*
 * Every RateBookingView method here wraps its call in a Command tagged with the method name and a
 * Moxy strategy class, then hands it to run. run lets the command queue record the command first,
 * applies the call to each attached view, and only then lets the queue process it as applied.
 * ProgressMvpView's progress and error calls take the same path.
 */
package com.valmelia.booking.lib.ui.activities.booking.rating;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy;
import com.arellomobile.mvp.viewstate.strategy.StateStrategy;
import com.valmelia.booking.lib.exception.BookingException;
import com.valmelia.booking.lib.model.RatingQuestionType;

import java.util.List;

/**
 * Records each command and forwards it to every attached view. The screen's state (pages, buttons,
 * price) is kept and replayed to a view attached later; progress, errors, the keyboard and leaving
 * the screen run once.
 */
public class RateBookingView$$State extends MvpViewState<RateBookingView> implements RateBookingView {

	/**
	 * Lambda form of one view call, so each command needs no subclass of its own.
	 */
	private interface Call {
		void apply(RateBookingView view);
	}

	/**
	 * Moxy command whose tag and strategy class decide what the queue keeps; replaying it runs the
	 * stored call against a view.
	 */
	public class Command extends ViewCommand<RateBookingView> {
		private final Call call;

		Command(String tag, Class<? extends StateStrategy> strategy, Call call) {
			super(tag, strategy);
			this.call = call;
		}

		@Override
		public void apply(RateBookingView mvpView) {
			call.apply(mvpView);
		}
	}

	private void run(String tag, Class<? extends StateStrategy> strategy, Call call) {
		Command command = new Command(tag, strategy, call);
		this.mViewCommands.beforeApply(command);
		// With no view attached, afterApply is never called, so the recorded command stays queued
		// for the next view to attach.
		if (mViews == null || mViews.isEmpty()) {
			return;
		}
		for (RateBookingView view : mViews) {
			call.apply(view);
		}
		// Runs only after every attached view got the call; this is the step where the queue
		// treats the command as delivered.
		this.mViewCommands.afterApply(command);
	}

	@Override
	public void showRatingWithReasons(List<RatingQuestionType> reasons, String driverName, String vehicleName, byte[] driverPhoto) {
		run("showRatingWithReasons", AddToEndStrategy.class, v -> v.showRatingWithReasons(reasons, driverName, vehicleName, driverPhoto));
	}

	@Override
	public void setButtonNextEnabled(boolean enabled) {
		run("setButtonNextEnabled", AddToEndStrategy.class, v -> v.setButtonNextEnabled(enabled));
	}

	@Override
	public void setButtonNextVisibility(boolean visible) {
		run("setButtonNextVisibility", AddToEndStrategy.class, v -> v.setButtonNextVisibility(visible));
	}

	@Override
	public void setButtonSubmitEnabled(boolean value) {
		run("setButtonSubmitEnabled", AddToEndStrategy.class, v -> v.setButtonSubmitEnabled(value));
	}

	@Override
	public void setButtonSubmitVisibility(boolean visible) {
		run("setButtonSubmitVisibility", AddToEndStrategy.class, v -> v.setButtonSubmitVisibility(visible));
	}

	@Override
	public void setIndicatorVisibility(boolean value) {
		run("setIndicatorVisibility", AddToEndStrategy.class, v -> v.setIndicatorVisibility(value));
	}

	@Override
	public void showPrice(String price) {
		run("showPrice", AddToEndStrategy.class, v -> v.showPrice(price));
	}

	@Override
	public void setPriceVisible(boolean visible) {
		run("setPriceVisible", AddToEndStrategy.class, v -> v.setPriceVisible(visible));
	}

	@Override
	public void hideKeyboard() {
		run("hideKeyboard", OneExecutionStateStrategy.class, RateBookingView::hideKeyboard);
	}

	@Override
	public void ratingSent() {
		run("ratingSent", OneExecutionStateStrategy.class, RateBookingView::ratingSent);
	}

	@Override
	public void close() {
		run("close", OneExecutionStateStrategy.class, RateBookingView::close);
	}

	@Override
	public void showProgress() {
		run("showProgress", OneExecutionStateStrategy.class, RateBookingView::showProgress);
	}

	@Override
	public void hideProgress() {
		run("hideProgress", OneExecutionStateStrategy.class, RateBookingView::hideProgress);
	}

	@Override
	public void showError(BookingException e) {
		run("showError", OneExecutionStateStrategy.class, v -> v.showError(e));
	}
}
