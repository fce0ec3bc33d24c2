/*
 * Tells Moxy that ExtraTimePickerFragment has one presenter field, named presenter, of local type,
 * with no tag, holding an ExtraTimePickerPresenter. Moxy uses providePresenter to create that
 * presenter and bind to write it into the fragment.
 */
package com.valmelia.booking.lib.ui.activities.booking.time.extratime;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import java.util.ArrayList;
import java.util.List;

// Generated code from Moxy (written by hand here).
public class ExtraTimePickerFragment$$PresentersBinder extends PresenterBinder<ExtraTimePickerFragment> {
  @Override
  public List<PresenterField<ExtraTimePickerFragment>> getPresenterFields() {
    List<PresenterField<ExtraTimePickerFragment>> presenters = new ArrayList<>(1);
    presenters.add(new presenterBinder());
    return presenters;
  }

  public class presenterBinder extends PresenterField<ExtraTimePickerFragment> {
    public presenterBinder() {
      super("presenter", PresenterType.LOCAL, null, ExtraTimePickerPresenter.class);
    }

    @Override
    public void bind(ExtraTimePickerFragment target, MvpPresenter presenter) {
      // Assigns the field directly, so presenter must not be private in the fragment.
      target.presenter = (ExtraTimePickerPresenter) presenter;
    }

    @Override
    public MvpPresenter<?> providePresenter(ExtraTimePickerFragment delegate) {
      return new ExtraTimePickerPresenter();
    }
  }
}
