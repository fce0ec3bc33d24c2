/*
 * Tells the MVP library which presenter field PasswordResetFragment has and how to fill it. The
 * library asks getPresenterFields for the list of fields. When no presenter is stored under the
 * tag, it calls providePresenter to create one. bind then writes that instance into the fragment's
 * passwordResetPresenter field.
 */
package com.valmelia.booking.lib.ui.activities.account.passwordreset;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import java.util.ArrayList;
import java.util.List;

// Generated code from Moxy. Do not modify!
public class PasswordResetFragment$$PresentersBinder extends PresenterBinder<PasswordResetFragment> {
    @Override
    public List<PresenterField<PasswordResetFragment>> getPresenterFields() {
        ArrayList presenterFields = new ArrayList();
        presenterFields.add(new passwordResetPresenterBinder());
        return presenterFields;
    }

    public class passwordResetPresenterBinder extends PresenterField<PasswordResetFragment> {
        public passwordResetPresenterBinder() {
            // The tag string equals PasswordResetPresenter.TAG, which the fragment's
            // @InjectPresenter uses, so both refer to the same stored presenter; it is held with
            // WEAK type and a null presenter id.
            super("PasswordResetPresenter", PresenterType.WEAK, null, PasswordResetPresenter.class);
        }

        public void bind(PasswordResetFragment fragment, MvpPresenter presenter) {
            fragment.passwordResetPresenter = ((PasswordResetPresenter)presenter);
        }

        public MvpPresenter<?> providePresenter(PasswordResetFragment fragment) {
            return new PasswordResetPresenter();
        }
    }

}
