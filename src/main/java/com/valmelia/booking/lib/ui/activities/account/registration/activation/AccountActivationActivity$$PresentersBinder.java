/*
 * Tells the MVP framework which two presenters the activation screen holds and how each is built
 * and assigned. getPresenterFields returns one descriptor per presenter field. For each
 * descriptor, providePresenter creates a new instance, and bind casts the presenter it is handed
 * and writes it into the activity's package-private field of the same name. The constructor
 * arguments (tag, type and class) must match the @InjectPresenter annotations on those fields.
 */
package com.valmelia.booking.lib.ui.activities.account.registration.activation;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;
import com.valmelia.booking.lib.ui.activities.account.registration.RegistrationFinishPresenter;

import java.util.ArrayList;
import java.util.List;

public class AccountActivationActivity$$PresentersBinder extends PresenterBinder<AccountActivationActivity> {

    @Override
    public List<PresenterField<AccountActivationActivity>> getPresenterFields() {
        List<PresenterField<AccountActivationActivity>> presenters = new ArrayList<PresenterField<AccountActivationActivity>>(2);
        presenters.add(new registrationFinishPresenterBinder());
        presenters.add(new accountActivationPresenterBinder());
        return presenters;
    }
    
    

    
    public class registrationFinishPresenterBinder extends PresenterField<AccountActivationActivity> {
        public registrationFinishPresenterBinder() {
            // WEAK type with the fixed tag "RegistrationFinishPresenter" lets any view that asks
            // for that tag share one RegistrationFinishPresenter instance; the tag equals the one
            // in the activity's annotation.
            super("RegistrationFinishPresenter", PresenterType.WEAK, null, RegistrationFinishPresenter.class);
        }

        @Override
        public void bind(AccountActivationActivity delegated, MvpPresenter presenter) {
            // The cast expects the instance built by providePresenter below for this field.
            delegated.registrationFinishPresenter = (RegistrationFinishPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(AccountActivationActivity delegated) {
            return new RegistrationFinishPresenter();
        }
    }
    
    public class accountActivationPresenterBinder extends PresenterField<AccountActivationActivity> {
        public accountActivationPresenterBinder() {
            // LOCAL type ties this presenter to this activity alone, under a tag taken from the
            // field name.
            super("accountActivationPresenter", PresenterType.LOCAL, null, AccountActivationPresenter.class);
        }

        @Override
        public void bind(AccountActivationActivity delegated, MvpPresenter presenter) {
            delegated.accountActivationPresenter = (AccountActivationPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(AccountActivationActivity delegated) {
            return new AccountActivationPresenter();
        }
    }

}
