/*
 * Tells the MVP library how to fill PassengersEditorFragment's presenter field. It declares one
 * local, untagged field, creates its presenter with the no-argument constructor, and casts and
 * assigns it into the fragment.
 */
package com.valmelia.booking.lib.ui.activities.booking.passengers;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import java.util.ArrayList;
import java.util.List;

public class PassengersEditorFragment$$PresentersBinder extends PresenterBinder<PassengersEditorFragment> {
  @Override
  public List<PresenterField<PassengersEditorFragment>> getPresenterFields() {
    List<PresenterField<PassengersEditorFragment>> presenters = new ArrayList<>(1);
    presenters.add(new presenterBinder());
    return presenters;
  }

  public class presenterBinder extends PresenterField<PassengersEditorFragment> {
    public presenterBinder() {
      // The name "presenter" refers to the fragment's field of that name. LOCAL with a null tag
      // asks for a presenter of this class that is not shared under a tag.
      super("presenter", PresenterType.LOCAL, null, PassengersEditorPresenter.class);
    }

    @Override
    public void bind(PassengersEditorFragment target, MvpPresenter presenter) {
      // The assignment reaches the fragment's presenter field directly, which is why that field is
      // not private.
      target.presenter = (PassengersEditorPresenter)presenter;
    }

    @Override
    public MvpPresenter<?> providePresenter(PassengersEditorFragment delegate) {
      return new PassengersEditorPresenter();
    }
  }
}
