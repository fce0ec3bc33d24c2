/*
 * Tells the MVP library how to fill InputFragment's presenter field. It declares one local,
 * untagged field, creates its presenter with the no-argument constructor, and casts and assigns it
 * into the fragment.
 */
package com.valmelia.booking.lib.ui.activities.booking.notes;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import java.util.ArrayList;
import java.util.List;

public class InputFragment$$PresentersBinder extends PresenterBinder<InputFragment> {
  @Override
  public List<PresenterField<InputFragment>> getPresenterFields() {
    // The capacity of one matches the single presenter field this binder declares.
    List<PresenterField<InputFragment>> presenters = new ArrayList<>(1);
    presenters.add(new presenterBinder());
    return presenters;
  }

  public class presenterBinder extends PresenterField<InputFragment> {
    public presenterBinder() {
      // The name "presenter" refers to the fragment's field of that name. LOCAL with a null tag
      // asks the library for a presenter of the given class that is not shared under a tag.
      super("presenter", PresenterType.LOCAL, null, InputPresenter.class);
    }

    @Override
    public void bind(InputFragment target, MvpPresenter presenter) {
      target.presenter = (InputPresenter)presenter;
    }

    @Override
    public MvpPresenter<?> providePresenter(InputFragment delegate) {
      return new InputPresenter();
    }
  }
}
