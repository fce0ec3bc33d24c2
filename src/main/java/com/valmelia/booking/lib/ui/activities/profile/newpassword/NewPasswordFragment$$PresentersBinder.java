/*
 * Lets the MVP library create NewPasswordFragment's presenter and attach it: getPresenterFields
 * returns a single field descriptor, which builds a NewPasswordPresenter on demand and writes it
 * into the fragment's package-visible presenter field.
 */
package com.valmelia.booking.lib.ui.activities.profile.newpassword;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import java.util.ArrayList;
import java.util.List;

public class NewPasswordFragment$$PresentersBinder extends PresenterBinder<NewPasswordFragment> {
    @Override
    public List<PresenterField<NewPasswordFragment>> getPresenterFields() {
        List<PresenterField<NewPasswordFragment>> presenters = new ArrayList<>(1);
        presenters.add(new presenterBinder());
        return presenters;
    }

    // presenter binder
    public class presenterBinder extends PresenterField<NewPasswordFragment> {
        public presenterBinder() {
            // providePresenter ignores the fragment it is given, so the new presenter has no
            // LoginManager until the fragment calls init in onCreate.
            super("presenter", PresenterType.LOCAL, null, NewPasswordPresenter.class);
        }

        @Override
        public void bind(NewPasswordFragment target, MvpPresenter presenter) {
            target.presenter = (NewPasswordPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(NewPasswordFragment delegated) {
            return new NewPasswordPresenter();
        }
    }
}
