/*
 * Lists the two presenter fields Moxy fills on RateActivity. For each field, a PresenterField
 * gives the field name, LOCAL type, a null tag and the presenter class. providePresenter builds a
 * fresh instance, and bind stores it into the activity's package-private field. getPresenterFields
 * returns a new list on every call, with the rating presenter first.
 */
package com.valmelia.booking.lib.ui.activities.booking.rating;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import java.util.ArrayList;
import java.util.List;

public class RateActivity$$PresentersBinder extends PresenterBinder<RateActivity> {
	public class rateBookingPresenterBinder extends PresenterField<RateActivity> {
		public rateBookingPresenterBinder() {
			super("rateBookingPresenter", PresenterType.LOCAL, null, RateBookingPresenter.class);
		}

		@Override
		public void bind(RateActivity target, MvpPresenter presenter) {
			// The cast relies on the presenter class declared in the constructor above.
			target.rateBookingPresenter = (RateBookingPresenter) presenter;
		}

		@Override
		public MvpPresenter<?> providePresenter(RateActivity delegateToGetPresenter) {
			return new RateBookingPresenter();
		}


	}

	public class driverPhotoPresenterBinder extends PresenterField<RateActivity> {
		public driverPhotoPresenterBinder() {
			super("driverPhotoPresenter", PresenterType.LOCAL, null, DriverPhotoPresenter.class);
		}

		@Override
		public void bind(RateActivity target, MvpPresenter presenter) {
			target.driverPhotoPresenter = (DriverPhotoPresenter) presenter;
		}

		@Override
		public MvpPresenter<?> providePresenter(RateActivity delegateToGetPresenter) {
			return new DriverPhotoPresenter();
		}


	}

	@Override
	public List<PresenterField<RateActivity>> getPresenterFields() {
		List<PresenterField<RateActivity>>
				presenters = new ArrayList<>();
		presenters.add(new rateBookingPresenterBinder());
		presenters.add(new driverPhotoPresenterBinder());
		return presenters;
	}
}
