/*
 * Describes ReferencesFragment's single presenter field to the MVP library: its name "presenter",
 * LOCAL scope with no tag, and type ReferencesPresenter. The library calls providePresenter to
 * create a new presenter, then bind to write it straight into the fragment's package-visible
 * field.
 */
package com.valmelia.booking.lib.ui.activities.booking.references;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import java.util.ArrayList;
import java.util.List;

public class ReferencesFragment$$PresentersBinder extends PresenterBinder<ReferencesFragment> {
  @Override
  public List<PresenterField<ReferencesFragment>> getPresenterFields() {
    List<PresenterField<ReferencesFragment>> presenters = new ArrayList<>(1);

    presenters.add(new presenterBinder());

    return presenters;
  }

  public class presenterBinder extends PresenterField<ReferencesFragment> {
    public presenterBinder() {
      super("presenter", PresenterType.LOCAL, null, ReferencesPresenter.class);
    }

    @Override
    public void bind(ReferencesFragment target, MvpPresenter presenter) {
      target.presenter = (ReferencesPresenter) presenter;
    }

    @Override
    public MvpPresenter<?> providePresenter(ReferencesFragment target) {
      return new ReferencesPresenter();
    }
  }
}
