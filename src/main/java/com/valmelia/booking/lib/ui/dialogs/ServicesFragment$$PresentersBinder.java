/*
 * Tells the MVP library how to fill ServicesFragment's presenter field. getPresenterFields returns
 * a single descriptor. Through that descriptor the library creates a new
 * CheckBookingAvailabilityPresenter for the fragment and then stores it in the fragment's
 * package-visible presenter field.
 */
package com.valmelia.booking.lib.ui.dialogs;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;
import com.valmelia.booking.lib.ui.activities.booking.checkbookingavailability.CheckBookingAvailabilityPresenter;

import java.util.ArrayList;
import java.util.List;

public class ServicesFragment$$PresentersBinder extends PresenterBinder<ServicesFragment> {

	@Override
	public List<PresenterField<ServicesFragment>> getPresenterFields() {
		List<PresenterField<ServicesFragment>> list = new ArrayList<>(1);
		list.add(new presenterBinder());
		return list;
	}

	public class presenterBinder extends PresenterField<ServicesFragment> {
		public presenterBinder() {
			// The field is registered under the tag "presenter" with the LOCAL presenter type and
			// the CheckBookingAvailabilityPresenter class.
			super("presenter", PresenterType.LOCAL, null, CheckBookingAvailabilityPresenter.class);
		}

		@Override
		public void bind(ServicesFragment target, MvpPresenter presenter) {
			// The cast holds as long as providePresenter below is where the instance came from.
			target.presenter = (CheckBookingAvailabilityPresenter) presenter;
		}

		@Override
		public MvpPresenter<?> providePresenter(ServicesFragment target) {
			// A fresh presenter is built with no constructor arguments, so it needs no data from
			// the target fragment.
			return new CheckBookingAvailabilityPresenter();
		}
	}
}
