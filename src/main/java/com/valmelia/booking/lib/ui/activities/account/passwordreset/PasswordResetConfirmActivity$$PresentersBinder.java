/*
 * Declares the single presenter field of PasswordResetConfirmActivity for the MVP library.
 * getPresenterFields returns one binder whose tag and WEAK type match the passwordResetPresenter
 * annotation. providePresenter creates a new PasswordResetPresenter, and bind casts the given
 * presenter into that package-visible field. The tag is the same one PasswordResetActivity's
 * binder uses for its own PasswordResetPresenter field.
 */
package com.valmelia.booking.lib.ui.activities.account.passwordreset;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import java.util.ArrayList;
import java.util.List;

public class PasswordResetConfirmActivity$$PresentersBinder extends PresenterBinder<PasswordResetConfirmActivity> {

    @Override
    public List<PresenterField<PasswordResetConfirmActivity>> getPresenterFields() {
        List<PresenterField<PasswordResetConfirmActivity>> presenters = new ArrayList<PresenterField<PasswordResetConfirmActivity>>(1);
        presenters.add(new passwordResetPresenterBinder());
        return presenters;
    }

    public class passwordResetPresenterBinder extends PresenterField<PasswordResetConfirmActivity> {
        public passwordResetPresenterBinder() {
            super("PasswordResetPresenter", PresenterType.WEAK, null, PasswordResetPresenter.class);
        }

        /**
         * Writes the activity field directly, so it must stay non-private with this name and type.
         */
        public void bind(PasswordResetConfirmActivity target, MvpPresenter presenter) {
            target.passwordResetPresenter = (PasswordResetPresenter) presenter;
        }

        public MvpPresenter<?> providePresenter(PasswordResetConfirmActivity delegated) {
            return new PasswordResetPresenter();
        }
    }
}
