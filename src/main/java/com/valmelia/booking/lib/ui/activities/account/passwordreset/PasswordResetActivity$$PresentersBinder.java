/*
 * Lists the two presenter fields of PasswordResetActivity and tells the MVP library how to create
 * each presenter and store it in the activity. getPresenterFields returns one field binder per
 * @InjectPresenter field. Each binder carries the tag and WEAK type that match that field's
 * annotation and creates a fresh presenter through a no-argument constructor in providePresenter.
 * In bind it casts the instance it is given into the package-visible field, so those fields must
 * keep their names and types and stay non-private.
 */
package com.valmelia.booking.lib.ui.activities.account.passwordreset;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;
import com.valmelia.booking.lib.ui.activities.account.registration.accountnumbercheck.AccountNumberCheckPresenter;

import java.util.ArrayList;
import java.util.List;

public class PasswordResetActivity$$PresentersBinder extends PresenterBinder<PasswordResetActivity> {

    @Override
    public List<PresenterField<PasswordResetActivity>> getPresenterFields() {
        // Initial capacity 2 matches the two binders added below.
        List<PresenterField<PasswordResetActivity>> presenters = new ArrayList<PresenterField<PasswordResetActivity>>(2);
        presenters.add(new passwordResetPresenterBinder());
        presenters.add(new accountNumberCheckPresenterBinder());
        return presenters;
    }

    public class passwordResetPresenterBinder extends PresenterField<PasswordResetActivity> {
        public passwordResetPresenterBinder() {
            // The tag and type match the annotation on passwordResetPresenter; the null argument
            // and the presenter class are passed to PresenterField as they are.
            super("PasswordResetPresenter", PresenterType.WEAK, null, PasswordResetPresenter.class);
        }

        public void bind(PasswordResetActivity target, MvpPresenter presenter) {
            target.passwordResetPresenter = (PasswordResetPresenter) presenter;
        }

        public MvpPresenter<?> providePresenter(PasswordResetActivity delegated) {
            return new PasswordResetPresenter();
        }
    }

    public class accountNumberCheckPresenterBinder extends PresenterField<PasswordResetActivity> {
        public accountNumberCheckPresenterBinder() {
            // Same layout as the binder above, for accountNumberCheckPresenter; the cast in bind
            // fails if the library hands over a presenter of another class.
            super("AccountNumberCheckPresenter", PresenterType.WEAK, null, AccountNumberCheckPresenter.class);
        }

        public void bind(PasswordResetActivity target, MvpPresenter presenter) {
            target.accountNumberCheckPresenter = (AccountNumberCheckPresenter) presenter;
        }

        public MvpPresenter<?> providePresenter(PasswordResetActivity delegated) {
            return new AccountNumberCheckPresenter();
        }
    }
}
