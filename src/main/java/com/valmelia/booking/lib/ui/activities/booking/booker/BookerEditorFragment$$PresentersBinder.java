/*
 * Tells the presenter library how to supply and attach the fragment's only presenter. It returns
 * one field description, which creates a new BookerEditorPresenter and writes it into the
 * fragment's package-visible presenter field.
 */
package com.valmelia.booking.lib.ui.activities.booking.booker;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

// Generated code from Moxy. Do not modify!

public class BookerEditorFragment$$PresentersBinder extends com.arellomobile.mvp.PresenterBinder<BookerEditorFragment> {
	@Override
	public java.util.List<com.arellomobile.mvp.presenter.PresenterField<BookerEditorFragment>> getPresenterFields() {
		java.util.List<PresenterField<BookerEditorFragment>> presenters = new java.util.ArrayList<>(1);
		presenters.add(new presenterBinder());
		return presenters;
	}

	public class presenterBinder extends PresenterField<BookerEditorFragment> {
		public presenterBinder() {
			// The name matches the fragment's field, and LOCAL scope ties the presenter to this
			// fragment rather than sharing it globally.
			super("presenter", PresenterType.LOCAL, null, BookerEditorPresenter.class);
		}

		@Override
		public void bind(BookerEditorFragment target, MvpPresenter presenter) {
			target.presenter = (BookerEditorPresenter) presenter;
		}

		@Override
		public com.arellomobile.mvp.MvpPresenter<?> providePresenter(BookerEditorFragment delegate) {
			return new BookerEditorPresenter();
		}
	}
}
