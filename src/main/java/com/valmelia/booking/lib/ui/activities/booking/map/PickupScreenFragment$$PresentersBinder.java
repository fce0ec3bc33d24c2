/*
 * Tells the presenter library which three presenter fields PickupScreenFragment has and how to
 * fill them. Each nested PresenterField gives a field tag, a scope and a presenter class, builds a
 * new presenter when the library asks for one, and assigns the presenter it is handed to the
 * matching package-private field on the fragment by casting. getPresenterFields returns the three
 * descriptors in a fixed order: pickup, availability check, then vehicles. Only the pickup
 * presenter uses GLOBAL scope; the other two are LOCAL.
 */
package com.valmelia.booking.lib.ui.activities.booking.map;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;
import com.valmelia.booking.lib.ui.activities.booking.checkbookingavailability.CheckBookingAvailabilityPresenter;

import java.util.ArrayList;
import java.util.List;

public class PickupScreenFragment$$PresentersBinder extends PresenterBinder<PickupScreenFragment> {
  @Override
  public List<PresenterField<PickupScreenFragment>> getPresenterFields() {
    // A new list is built on every call, so callers can keep or change it without affecting later
    // calls.
    List<PresenterField<PickupScreenFragment>> list = new ArrayList<PresenterField<PickupScreenFragment>>();
    list.add(new pickupPresenterBinder());
    list.add(new checkBookingAvailabilityPresenterBinder());
    list.add(new vehiclesPresenterBinder());
    return list;
  }

  public class pickupPresenterBinder extends PresenterField<PickupScreenFragment> {
    public pickupPresenterBinder() {
      super("pickupPresenter", PresenterType.GLOBAL, null, PickupScreenPresenter.class);
    }

    @Override
    public void bind(PickupScreenFragment target, MvpPresenter presenter) {
      // The cast relies on the library handing back the presenter made for this field's class; any
      // other type would throw ClassCastException.
      target.pickupPresenter = (PickupScreenPresenter) presenter;
    }

    @Override
    public MvpPresenter<?> providePresenter(PickupScreenFragment target) {
      return new PickupScreenPresenter();
    }
  }

  public class checkBookingAvailabilityPresenterBinder extends PresenterField<PickupScreenFragment> {
    public checkBookingAvailabilityPresenterBinder() {
      // LOCAL scope here, unlike the GLOBAL pickup presenter above.
      super("checkBookingAvailabilityPresenter", PresenterType.LOCAL, null, CheckBookingAvailabilityPresenter.class);
    }

    @Override
    public void bind(PickupScreenFragment target, MvpPresenter presenter) {
      target.checkBookingAvailabilityPresenter = (CheckBookingAvailabilityPresenter) presenter;
    }

    @Override
    public MvpPresenter<?> providePresenter(PickupScreenFragment target) {
      return new CheckBookingAvailabilityPresenter();
    }
  }

  public class vehiclesPresenterBinder extends PresenterField<PickupScreenFragment> {
    public vehiclesPresenterBinder() {
      super("vehiclesPresenter", PresenterType.LOCAL, null, VehiclesPresenter.class);
    }

    @Override
    public void bind(PickupScreenFragment target, MvpPresenter presenter) {
      target.vehiclesPresenter = (VehiclesPresenter) presenter;
    }

    @Override
    public MvpPresenter<?> providePresenter(PickupScreenFragment target) {
      return new VehiclesPresenter();
    }
  }
}
