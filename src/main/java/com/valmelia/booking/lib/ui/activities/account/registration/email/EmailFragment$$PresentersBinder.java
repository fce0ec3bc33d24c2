/*
 * Tells the MVP library that EmailFragment holds two presenters and how to supply each. Every
 * PresenterField entry carries a tag and presenter class, casts the library's presenter into the
 * matching package-private fragment field, and creates a new instance when none is stored under
 * its tag.
 */
package com.valmelia.booking.lib.ui.activities.account.registration.email;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;
import com.valmelia.booking.lib.ui.activities.account.registration.RegistrationInfoPresenter;

import java.util.ArrayList;
import java.util.List;

public class EmailFragment$$PresentersBinder extends PresenterBinder<EmailFragment> {
  @Override
  public List<PresenterField<EmailFragment>> getPresenterFields() {
    List<PresenterField<EmailFragment>> presenters = new ArrayList<PresenterField<EmailFragment>>();
    
    // Both entries are returned in one list, registration info first and email second.
    presenters.add(new registrationInfoPresenterBinder());
    presenters.add(new emailPresenterBinder());
    return presenters;
  }
  
  public class emailPresenterBinder extends PresenterField<EmailFragment> {
    public emailPresenterBinder() {
      // The tag equals EmailPresenter.TAG, which the fragment's annotation also uses.
      super("EmailPresenter", PresenterType.WEAK, null, EmailPresenter.class);
    }

    @Override
    public void bind(EmailFragment target, MvpPresenter presenter) {
      // The cast holds because presenters for this field come from providePresenter below.
      target.emailPresenter = (EmailPresenter)presenter;
    }

    @Override
    public MvpPresenter<?> providePresenter(EmailFragment delegated) {
      return new EmailPresenter();
    }
  }
  
  public class registrationInfoPresenterBinder extends PresenterField<EmailFragment> {
    public registrationInfoPresenterBinder() {
      // This tag must match the literal string in EmailFragment's annotation character for
      // character; any other spelling would name a different stored presenter.
      super("RegistrationInfoPresent", PresenterType.WEAK, null, RegistrationInfoPresenter.class);
    }

    @Override
    public void bind(EmailFragment target, MvpPresenter presenter) {
      // Fills the field the fragment declares with the same tag string.
      target.registrationInfoPresenter = (RegistrationInfoPresenter)presenter;
    }

    @Override
    public MvpPresenter<?> providePresenter(EmailFragment delegated) {
      return new RegistrationInfoPresenter();
    }
  }
}
