/*
 * Tells the Moxy MVP library which presenter fields PasswordSetFragment has and how to fill them.
 * getPresenterFields returns one PresenterField per field. For each field, the library uses the
 * tag, type and presenter class to get a presenter, creating one through providePresenter when
 * needed. It then calls bind to write that presenter into the fragment's package-private field.
 */
package com.valmelia.booking.lib.ui.activities.account.registration.passwordset;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;
import com.valmelia.booking.lib.ui.activities.account.registration.RegistrationInfoPresenter;

import java.util.ArrayList;
import java.util.List;

public class PasswordSetFragment$$PresentersBinder extends PresenterBinder<PasswordSetFragment> {

    @Override
    public List<PresenterField<PasswordSetFragment>> getPresenterFields() {
        // Both fields are listed, registration info first, and the capacity of 2 matches that
        // count.
        List<PresenterField<PasswordSetFragment>> list = new ArrayList(2);
        list.add(new registrationInfoPresenterBinder());
        list.add(new passwordSetPresenterBinder());
        return list;
    }

    public class passwordSetPresenterBinder extends PresenterField<PasswordSetFragment> {
        public passwordSetPresenterBinder() {
            // The tag equals PasswordSetPresenter.TAG, which the fragment's @InjectPresenter for
            // this field also uses.
            super("PasswordSetPresenter", PresenterType.WEAK, null,  PasswordSetPresenter.class);
        }

        @Override
        public void bind(PasswordSetFragment target, MvpPresenter presenter) {
            // The cast holds because providePresenter below only creates PasswordSetPresenter
            // instances.
            target.passwordSetPresenter = (PasswordSetPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(PasswordSetFragment fragment) {
            // Builds a fresh presenter with no arguments; the fragment passed in is not consulted.
            return new PasswordSetPresenter();
        }
    }

    public class registrationInfoPresenterBinder extends PresenterField<PasswordSetFragment> {
        public registrationInfoPresenterBinder() {
            // This literal must stay identical to the tag in the fragment's @InjectPresenter for
            // registrationInfoPresenter.
            super("RegistrationInfoPresent", PresenterType.WEAK, null,  RegistrationInfoPresenter.class);
        }

        @Override
        public void bind(PasswordSetFragment target, MvpPresenter presenter) {
            target.registrationInfoPresenter = (RegistrationInfoPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(PasswordSetFragment fragment) {
            return new RegistrationInfoPresenter();
        }
    }
}
