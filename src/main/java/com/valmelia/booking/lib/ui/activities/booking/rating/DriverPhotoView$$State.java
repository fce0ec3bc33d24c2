/*
 * Stands between the presenter and its views. Each DriverPhotoView call is wrapped in a command
 * object and recorded in the Moxy command queue with AddToEndStrategy, then forwarded to every
 * attached view. When no view is attached, the call stops after recording, so the queued command
 * can be replayed to a view that attaches later.
 */
package com.valmelia.booking.lib.ui.activities.booking.rating;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.valmelia.booking.lib.exception.BookingException;

public class DriverPhotoView$$State extends MvpViewState<DriverPhotoView> implements DriverPhotoView {

	/**
	 * Each command keeps the call's arguments and its method name, so apply can repeat the exact
	 * call on a view.
	 */
	public class DisableDriverPhotoCommand extends ViewCommand<DriverPhotoView> {
		DisableDriverPhotoCommand() {
			super("disableDriverPhoto", AddToEndStrategy.class);
		}

		@Override
		public void apply(DriverPhotoView mvpView) {
			mvpView.disableDriverPhoto();
		}
	}

	public class ShowErrorCommand extends ViewCommand<DriverPhotoView> {
		public final BookingException e;

		ShowErrorCommand(BookingException e) {
			super("showError", AddToEndStrategy.class);
			this.e = e;
		}

		@Override
		public void apply(DriverPhotoView mvpView) {
			mvpView.showError(e);
		}
	}

	public class ShowDriverPhotoCommand extends ViewCommand<DriverPhotoView> {
		public final byte[] photoByteArray;

		ShowDriverPhotoCommand(byte[] photoByteArray) {
			super("showDriverPhoto", AddToEndStrategy.class);
			this.photoByteArray = photoByteArray;
		}

		@Override
		public void apply(DriverPhotoView mvpView) {
			mvpView.showDriverPhoto(photoByteArray);
		}
	}

	@Override
	public void disableDriverPhoto() {
		DisableDriverPhotoCommand command = new DisableDriverPhotoCommand();
		// Recording comes before the view check, so the command is kept even when no view is
		// attached to receive it.
		this.mViewCommands.beforeApply(command);

		if (mViews == null || mViews.isEmpty()) {
			return;
		}

		for (DriverPhotoView mView : mViews) {
			mView.disableDriverPhoto();
		}

		this.mViewCommands.afterApply(command);
	}

	@Override
	public void showDriverPhoto(byte[] bytes) {
		ShowDriverPhotoCommand command = new ShowDriverPhotoCommand(bytes);
		this.mViewCommands.beforeApply(command);

		if (mViews == null || mViews.isEmpty()) {
			return;
		}

		for (DriverPhotoView mView : mViews) {
			mView.showDriverPhoto(bytes);
		}

		this.mViewCommands.afterApply(command);
	}

	@Override
	public void showError(BookingException e) {
		ShowErrorCommand command = new ShowErrorCommand(e);
		this.mViewCommands.beforeApply(command);

		if (mViews == null || mViews.isEmpty()) {
			return;
		}

		for (DriverPhotoView mView : mViews) {
			mView.showError(e);
		}

		this.mViewCommands.afterApply(command);
	}
}
