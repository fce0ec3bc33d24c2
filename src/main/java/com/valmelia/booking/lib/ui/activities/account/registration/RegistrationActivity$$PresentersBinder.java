/*
 * Tells the Moxy delegate which presenter fields RegistrationActivity has and how to fill them.
 * getPresenterFields returns one PresenterField per field, each carrying a tag, a storage type and
 * the presenter class. providePresenter makes a bare instance when the store has none for that
 * key, and bind casts the stored presenter and writes it into the activity's package-private
 * field. The two LOCAL entries belong to this activity alone, while the seven WEAK entries use
 * each presenter's TAG constant, so any view asking for the same tag gets the same instance.
 */
package com.valmelia.booking.lib.ui.activities.account.registration;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;
import com.valmelia.booking.lib.ui.activities.account.ResendTimerPresenter;
import com.valmelia.booking.lib.ui.activities.account.registration.accountnumbercheck.AccountNumberCheckPresenter;
import com.valmelia.booking.lib.ui.activities.account.registration.contactname.ContactNamePresenter;
import com.valmelia.booking.lib.ui.activities.account.registration.email.EmailPresenter;
import com.valmelia.booking.lib.ui.activities.account.registration.passwordset.PasswordSetPresenter;
import com.valmelia.booking.lib.ui.activities.account.registration.phone.PhonePresenter;

import java.util.ArrayList;
import java.util.List;

public class RegistrationActivity$$PresentersBinder extends PresenterBinder<RegistrationActivity> {
    @Override
    public List<PresenterField<RegistrationActivity>> getPresenterFields() {
        // Capacity 9 matches the nine entries added below.
        List<PresenterField<RegistrationActivity>> presenters = new ArrayList<>(9);
        presenters.add(new registrationPresenterBinder());
        presenters.add(new resendTimerPresenterBinder());
        presenters.add(new accountNumberCheckPresenterBinder());
        presenters.add(new contactNamePresenterBinder());
        presenters.add(new emailPresenterBinder());
        presenters.add(new phonePresenterBinder());
        presenters.add(new passwordSetPresenterBinder());
        presenters.add(new registrationInfoPresenterBinder());
        presenters.add(new registrationFinishPresenterBinder());
        return presenters;
    }

    /**
     * LOCAL with a null tag, so the presenter is kept for this activity rather than looked up
     * under a shared tag.
     */
    public class registrationPresenterBinder extends PresenterField<RegistrationActivity> {
        public registrationPresenterBinder() {
            super("registrationPresenter", PresenterType.LOCAL, null, RegistrationPresenter.class);
        }

        @Override
        public void bind(RegistrationActivity target, MvpPresenter presenter) {
            // The cast matches the class given to super, so whatever the store returns for this
            // field is treated as a RegistrationPresenter.
            target.registrationPresenter = (RegistrationPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(RegistrationActivity delegate) {
            // Created with no arguments; its services arrive later through
            // RegistrationPresenter.init in the activity's onCreate.
            return new RegistrationPresenter();
        }
    }

    /**
     * Also LOCAL, and the same instance is passed to RegistrationPresenter.init, which starts the
     * timer after each sent code and asks it before a resend.
     */
    public class resendTimerPresenterBinder extends PresenterField<RegistrationActivity> {
        public resendTimerPresenterBinder() {
            super("resendTimerPresenter", PresenterType.LOCAL, null, ResendTimerPresenter.class);
        }

        @Override
        public void bind(RegistrationActivity target, MvpPresenter presenter) {
            target.resendTimerPresenter = (ResendTimerPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(RegistrationActivity delegate) {
            return new ResendTimerPresenter();
        }
    }

    /**
     * WEAK with the presenter's own TAG, so a step fragment asking for that tag shares this
     * instance, and its result reaches RegistrationActivity.onAccountNumberChecked.
     */
    public class accountNumberCheckPresenterBinder extends PresenterField<RegistrationActivity> {
        public accountNumberCheckPresenterBinder() {
            super(AccountNumberCheckPresenter.TAG, PresenterType.WEAK, null, AccountNumberCheckPresenter.class);
        }

        @Override
        public void bind(RegistrationActivity target, MvpPresenter presenter) {
            target.accountNumberCheckPresenter = (AccountNumberCheckPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(RegistrationActivity delegate) {
            // Created bare; the activity then calls init with the WsClient and attaches
            // emailPresenter as its listener.
            return new AccountNumberCheckPresenter();
        }
    }

    public class contactNamePresenterBinder extends PresenterField<RegistrationActivity> {
        public contactNamePresenterBinder() {
            super(ContactNamePresenter.TAG, PresenterType.WEAK, null, ContactNamePresenter.class);
        }

        @Override
        public void bind(RegistrationActivity target, MvpPresenter presenter) {
            target.contactNamePresenter = (ContactNamePresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(RegistrationActivity delegate) {
            // RegistrationActivity.onCreate makes no init call on this presenter, unlike the
            // account-number, e-mail and phone ones.
            return new ContactNamePresenter();
        }
    }

    public class emailPresenterBinder extends PresenterField<RegistrationActivity> {
        public emailPresenterBinder() {
            super(EmailPresenter.TAG, PresenterType.WEAK, null, EmailPresenter.class);
        }

        @Override
        public void bind(RegistrationActivity target, MvpPresenter presenter) {
            target.emailPresenter = (EmailPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(RegistrationActivity delegate) {
            // This instance is also registered with AccountNumberCheckPresenter in onCreate, so it
            // receives the checked account number.
            return new EmailPresenter();
        }
    }

    public class phonePresenterBinder extends PresenterField<RegistrationActivity> {
        public phonePresenterBinder() {
            super(PhonePresenter.TAG, PresenterType.WEAK, null, PhonePresenter.class);
        }

        @Override
        public void bind(RegistrationActivity target, MvpPresenter presenter) {
            target.phonePresenter = (PhonePresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(RegistrationActivity delegate) {
            // Receives the WsClient through the activity's init call before use.
            return new PhonePresenter();
        }
    }

    public class passwordSetPresenterBinder extends PresenterField<RegistrationActivity> {
        public passwordSetPresenterBinder() {
            super(PasswordSetPresenter.TAG, PresenterType.WEAK, null, PasswordSetPresenter.class);
        }

        @Override
        public void bind(RegistrationActivity target, MvpPresenter presenter) {
            target.passwordSetPresenter = (PasswordSetPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(RegistrationActivity delegate) {
            // Its result returns through the activity's passwordSet to
            // RegistrationPresenter.onPasswordSet, which sends the business registration.
            return new PasswordSetPresenter();
        }
    }

    public class registrationInfoPresenterBinder extends PresenterField<RegistrationActivity> {
        public registrationInfoPresenterBinder() {
            super(RegistrationInfoPresenter.TAG, PresenterType.WEAK, null, RegistrationInfoPresenter.class);
        }

        @Override
        public void bind(RegistrationActivity target, MvpPresenter presenter) {
            target.registrationInfoPresenter = (RegistrationInfoPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(RegistrationActivity delegate) {
            // The activity forwards every updateInfo from RegistrationPresenter to showInfo on
            // this instance.
            return new RegistrationInfoPresenter();
        }
    }

    public class registrationFinishPresenterBinder extends PresenterField<RegistrationActivity> {
        public registrationFinishPresenterBinder() {
            super(RegistrationFinishPresenter.TAG, PresenterType.WEAK, null, RegistrationFinishPresenter.class);
        }

        @Override
        public void bind(RegistrationActivity target, MvpPresenter presenter) {
            target.registrationFinishPresenter = (RegistrationFinishPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(RegistrationActivity delegate) {
            // The same instance is handed to RegistrationPresenter.init, which calls updateInfo on
            // it after a business registration succeeds.
            return new RegistrationFinishPresenter();
        }
    }
}
