/*
 * Tells the presenter framework how to create and inject the fragment's presenter. There is a
 * single LOCAL-scoped field named "presenter", filled with a new BookingExtraCountPickerPresenter
 * and assigned straight into the fragment's field.
 */
package com.valmelia.booking.lib.ui.activities.booking.extras.countpicker;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import java.util.ArrayList;
import java.util.List;

public class BookingExtrasCountPickerFragment$$PresentersBinder extends PresenterBinder<BookingExtrasCountPickerFragment> {

  public class presenterBinder extends PresenterField<BookingExtrasCountPickerFragment> {
    public presenterBinder() {
      super("presenter", PresenterType.LOCAL, null, BookingExtraCountPickerPresenter.class);
    }

    @Override
    public void bind(BookingExtrasCountPickerFragment target, MvpPresenter presenter) {
      // Assigns the field directly; because presenter is package-private, this class must stay in
      // the fragment's package.
      target.presenter = (BookingExtraCountPickerPresenter) presenter;
    }

    @Override
    public MvpPresenter<?> providePresenter(BookingExtrasCountPickerFragment target) {
      // Builds the presenter with no arguments; it receives its extra later through
      // setBookingExtra.
      return new BookingExtraCountPickerPresenter();
    }
  }

  @Override
  public List<PresenterField<BookingExtrasCountPickerFragment>> getPresenterFields() {
    List<PresenterField<BookingExtrasCountPickerFragment>> presenters = new ArrayList<>(1);
    presenters.add(new presenterBinder());
    return presenters;
  }

}
