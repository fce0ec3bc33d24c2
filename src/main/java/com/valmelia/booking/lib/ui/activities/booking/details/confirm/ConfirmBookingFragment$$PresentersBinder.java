/*
 * Registers the presenters that ConfirmBookingFragment needs with the MVP library and tells it how
 * to fill them. getPresenterFields returns four PresenterField objects, one per presenter field of
 * the fragment. For each one, the library uses providePresenter to obtain an instance and bind to
 * write it into the fragment's field. Every entry is LOCAL with no custom tag, and every presenter
 * is built with its no-argument constructor, so its dependencies arrive later through the
 * fragment's init calls.
 */
package com.valmelia.booking.lib.ui.activities.booking.details.confirm;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;
import com.valmelia.booking.lib.ui.activities.account.addcreditcard.SecurityAddCreditCardPresenter;
import com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsPresenter;

import java.util.ArrayList;
import java.util.List;

public class ConfirmBookingFragment$$PresentersBinder extends PresenterBinder<ConfirmBookingFragment> {
	@Override
	public List<PresenterField<ConfirmBookingFragment>> getPresenterFields() {
		// A fresh list is built on each call, with the four entries in the order they are added
		// here.
		List<PresenterField<ConfirmBookingFragment>> presenters = new ArrayList<>();
		presenters.add(new bookingDetailsPresenterBinder());
		presenters.add(new getPricePresenterBinder());
		presenters.add(new confirmBookingPresenterBinder());
		presenters.add(new securityAddCreditCardPresenterBinder());
		return presenters;
	}

	public class bookingDetailsPresenterBinder extends PresenterField<ConfirmBookingFragment> {
		public bookingDetailsPresenterBinder() {
			// The name string must match the field that bind assigns; LOCAL is the per-view
			// presenter scope, and null means no custom tag is supplied.
			super("bookingDetailsPresenter", PresenterType.LOCAL, null, BookingDetailsPresenter.class);
		}

		@Override
		public void bind(ConfirmBookingFragment target, MvpPresenter presenter) {
			// The raw MvpPresenter is cast to the field's type, so a presenter of any other type
			// would throw ClassCastException; providePresenter below returns the matching type.
			target.bookingDetailsPresenter = (BookingDetailsPresenter) presenter;
		}

		@Override
		public MvpPresenter<?> providePresenter(ConfirmBookingFragment target) {
			// The presenter starts empty; ConfirmBookingFragment.onViewCreated calls its init
			// before it is used.
			return new BookingDetailsPresenter();
		}
	}
	public class getPricePresenterBinder extends PresenterField<ConfirmBookingFragment> {
		public getPricePresenterBinder() {
			super("getPricePresenter", PresenterType.LOCAL, null, GetPricePresenter.class);
		}

		@Override
		public void bind(ConfirmBookingFragment target, MvpPresenter presenter) {
			target.getPricePresenter = (GetPricePresenter) presenter;
		}

		@Override
		public MvpPresenter<?> providePresenter(ConfirmBookingFragment target) {
			return new GetPricePresenter();
		}
	}
	public class confirmBookingPresenterBinder extends PresenterField<ConfirmBookingFragment> {
		public confirmBookingPresenterBinder() {
			super("confirmBookingPresenter", PresenterType.LOCAL, null, ConfirmBookingPresenter.class);
		}

		@Override
		public void bind(ConfirmBookingFragment target, MvpPresenter presenter) {
			target.confirmBookingPresenter = (ConfirmBookingPresenter) presenter;
		}

		@Override
		public MvpPresenter<?> providePresenter(ConfirmBookingFragment target) {
			return new ConfirmBookingPresenter();
		}
	}
	public class securityAddCreditCardPresenterBinder extends PresenterField<ConfirmBookingFragment> {
		public securityAddCreditCardPresenterBinder() {
			super("securityAddCreditCardPresenter", PresenterType.LOCAL, null, SecurityAddCreditCardPresenter.class);
		}

		@Override
		public void bind(ConfirmBookingFragment target, MvpPresenter presenter) {
			target.securityAddCreditCardPresenter = (SecurityAddCreditCardPresenter) presenter;
		}

		@Override
		public MvpPresenter<?> providePresenter(ConfirmBookingFragment target) {
			return new SecurityAddCreditCardPresenter();
		}
	}
}
