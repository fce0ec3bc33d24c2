/*
 * Tells the Moxy MVP library which presenter ContactNameFragment holds and how to supply it.
 * getPresenterFields returns a list with one entry. That entry names the tag and the presenter
 * class, casts the library's presenter into the fragment's package-private field, and builds a
 * fresh ContactNamePresenter when none is stored under that tag.
 */
package com.valmelia.booking.lib.ui.activities.account.registration.contactname;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import java.util.ArrayList;
import java.util.List;

public class ContactNameFragment$$PresentersBinder extends PresenterBinder<ContactNameFragment> {
  @Override
  public List<PresenterField<ContactNameFragment>> getPresenterFields() {
    List<PresenterField<ContactNameFragment>> presenters = new ArrayList<PresenterField<ContactNameFragment>>();
    
    presenters.add(new contactNamePresenterBinder());
    return presenters;
  }
  
  public class contactNamePresenterBinder extends PresenterField<ContactNameFragment> {
    public contactNamePresenterBinder() {
      // The tag string equals ContactNamePresenter.TAG, which the fragment's annotation also uses,
      // so both refer to the same stored presenter; no presenter id is passed.
      super("ContactNamePresenter", PresenterType.WEAK, null, ContactNamePresenter.class);
    }

    @Override
    public void bind(ContactNameFragment target, MvpPresenter presenter) {
      // The cast holds because this field's presenters come from providePresenter below.
      target.contactNamePresenter = (ContactNamePresenter)presenter;
    }

    @Override
    public MvpPresenter<?> providePresenter(ContactNameFragment delegated) {
      // Called only when the library needs a new instance for this tag.
      return new ContactNamePresenter();
    }
  }
}
