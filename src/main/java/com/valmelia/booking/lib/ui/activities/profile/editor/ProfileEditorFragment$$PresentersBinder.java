/*
 * Tells the MVP library how to create the fragment's presenter and how to attach it.
 * getPresenterFields returns one descriptor, for the field named presenter. That descriptor builds
 * a new ProfileEditorPresenter whenever the library asks for one, and writes the instance back
 * into the fragment's package-visible field.
 */
package com.valmelia.booking.lib.ui.activities.profile.editor;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import java.util.ArrayList;
import java.util.List;

public class ProfileEditorFragment$$PresentersBinder extends PresenterBinder<ProfileEditorFragment> {
  @Override public List<PresenterField<ProfileEditorFragment>> getPresenterFields() {
    List<PresenterField<ProfileEditorFragment>> presenters = new ArrayList<>();
    presenters.add(new presenterBinder());
    return presenters;
  }

  /**
   * <p>Presenter type: {@link PresenterType#LOCAL}<br>
   * Presenter: {@link com.valmelia.booking.lib.ui.activities.profile.editor.ProfileEditorFragment#presenter com.valmelia.booking.lib.ui.activities.profile.editor.ProfileEditorFragment.presenter}<br>
   * Tag: null<br>
   * ID: no</p>
   */
  public class presenterBinder extends PresenterField<ProfileEditorFragment> {
    /**
     * Registers the field as a LOCAL presenter of class ProfileEditorPresenter with no explicit
     * tag.
     */
    public presenterBinder() {
      super("presenter", PresenterType.LOCAL, null, ProfileEditorPresenter.class);
    }

    @Override
    public void bind(ProfileEditorFragment target, MvpPresenter presenter) {
      // The cast holds because providePresenter below always returns a ProfileEditorPresenter.
      target.presenter = (ProfileEditorPresenter) presenter;
    }

    @Override
    public MvpPresenter<?> providePresenter(ProfileEditorFragment delegateView) {
      return new ProfileEditorPresenter();
    }
  }
}
