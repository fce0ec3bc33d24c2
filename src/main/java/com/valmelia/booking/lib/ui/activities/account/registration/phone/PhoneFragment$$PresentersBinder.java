/*
 * Tells the Moxy MVP library which presenter fields PhoneFragment has and how to fill them.
 * getPresenterFields returns one PresenterField per field. The library gets each presenter by tag
 * and class, creating it through providePresenter when needed, and writes it into the fragment
 * through bind.
 */
package com.valmelia.booking.lib.ui.activities.account.registration.phone;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;
import com.valmelia.booking.lib.ui.activities.account.registration.RegistrationInfoPresenter;

import java.util.ArrayList;
import java.util.List;

public class PhoneFragment$$PresentersBinder extends PresenterBinder<PhoneFragment> {

    @Override
    public List<PresenterField<PhoneFragment>> getPresenterFields() {
        // Lists both fields, registration info first, and the capacity of 2 matches that count.
        List<PresenterField<PhoneFragment>> list = new ArrayList(2);

        list.add(new registrationInfoPresenterBinder());
        list.add(new phonePresenterBinder());
        return list;
    }

    public class registrationInfoPresenterBinder extends PresenterField<PhoneFragment> {
        public registrationInfoPresenterBinder() {
            // The literal must match the tag in PhoneFragment's @InjectPresenter for
            // registrationInfoPresenter.
            super("RegistrationInfoPresent", PresenterType.WEAK, null,  RegistrationInfoPresenter.class);
        }

        @Override
        public void bind(PhoneFragment target, MvpPresenter presenter) {
            // The cast holds because providePresenter only returns RegistrationInfoPresenter.
            target.registrationInfoPresenter = (RegistrationInfoPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(PhoneFragment fragment) {
            return new RegistrationInfoPresenter();
        }
    }

    public class phonePresenterBinder extends PresenterField<PhoneFragment> {
        public phonePresenterBinder() {
            // The tag equals PhonePresenter.TAG, which the fragment's annotation also uses.
            super("PhonePresenter", PresenterType.WEAK, null,  PhonePresenter.class);
        }

        @Override
        public void bind(PhoneFragment target, MvpPresenter presenter) {
            target.phonePresenter = (PhonePresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(PhoneFragment fragment) {
            // Creates a new presenter with no arguments; its WsClient must still be supplied
            // through init.
            return new PhonePresenter();
        }
    }
}
