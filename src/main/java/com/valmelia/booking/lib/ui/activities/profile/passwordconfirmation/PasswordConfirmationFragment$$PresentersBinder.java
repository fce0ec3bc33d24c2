/*
 * Tells Moxy how to obtain the two presenters of PasswordConfirmationFragment: getPresenterFields
 * returns one PresenterField per @InjectPresenter field, and each field names a tag, the WEAK type
 * and a class. For each one, Moxy looks for an existing presenter under that tag and calls
 * providePresenter only when none exists. bind then writes the presenter into the fragment's
 * field.
 */
package com.valmelia.booking.lib.ui.activities.profile.passwordconfirmation;

import androidx.annotation.NonNull;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;
import com.valmelia.booking.lib.ui.activities.account.passwordreset.PasswordResetPresenter;

import java.util.ArrayList;
import java.util.List;

// Generated code from Moxy. Do not modify!
public class PasswordConfirmationFragment$$PresentersBinder extends PresenterBinder<PasswordConfirmationFragment> {
    @NonNull
    @Override
    public List<PresenterField<PasswordConfirmationFragment>> getPresenterFields() {
        // The capacity of 2 matches the two presenter fields added below.
        List<PresenterField<PasswordConfirmationFragment>> presenters = new ArrayList<>(2);

        presenterBinder presenterField = new presenterBinder();
        presenters.add(presenterField);
        passwordResetPresenterBinder passwordResetPresenterField = new passwordResetPresenterBinder();
        presenters.add(passwordResetPresenterField);
        return presenters;
    }

    public class presenterBinder extends PresenterField<PasswordConfirmationFragment> {
        public presenterBinder() {
            super(
                "PasswordConfirmationPresenter",
                PresenterType.WEAK,
                null,
                PasswordConfirmationPresenter.class
            );
        }

        @Override
        public void bind(@NonNull PasswordConfirmationFragment target, @NonNull MvpPresenter presenter) {
            // Writes straight into the fragment's package-private field, so that field must stay
            // visible within this package.
            target.presenter = (PasswordConfirmationPresenter)presenter;
        }

        @NonNull
        @Override
        public MvpPresenter<?> providePresenter(@NonNull PasswordConfirmationFragment delegate) {
            PasswordConfirmationPresenter presenter = new PasswordConfirmationPresenter();
            return presenter;
        }
    }

    /**
     * WEAK presenters are kept in a store keyed by this tag while any delegate still holds them.
     * Another delegate that asks for the same tag and type therefore receives this same instance.
     */
    public class passwordResetPresenterBinder extends PresenterField<PasswordConfirmationFragment> {
        public passwordResetPresenterBinder() {
            super(
                "PasswordResetPresenter",
                PresenterType.WEAK,
                null,
                PasswordResetPresenter.class
            );
        }

        @Override
        public void bind(@NonNull PasswordConfirmationFragment target, @NonNull MvpPresenter presenter) {
            target.passwordResetPresenter = (PasswordResetPresenter)presenter;
        }

        @NonNull
        @Override
        public MvpPresenter<?> providePresenter(@NonNull PasswordConfirmationFragment delegate) {
            PasswordResetPresenter presenter = new PasswordResetPresenter();
            return presenter;
        }
    }
}
