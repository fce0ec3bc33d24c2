/*
 * Tells the presenter framework which three presenters PrivatePasswordResetActivity needs, how to
 * create each one and how to store it on the activity. getPresenterFields returns one
 * PresenterField per presenter. Each field carries the tag and PresenterType.WEAK that match the
 * activity's @InjectPresenter annotations. It builds the presenter with a no-argument constructor
 * in providePresenter and writes it into the activity field in bind.
 */
package com.valmelia.booking.lib.ui.activities.account.passwordreset;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import java.util.ArrayList;
import java.util.List;

public class PrivatePasswordResetActivity$$PresentersBinder extends PresenterBinder<PrivatePasswordResetActivity> {
    @Override
    public List<PresenterField<PrivatePasswordResetActivity>> getPresenterFields() {
        List<PresenterField<PrivatePasswordResetActivity>> presenters = new ArrayList<>(3);
        presenters.add(new remindPasswordViaSmsPresenterBinder());
        presenters.add(new privatePasswordConfirmPresenterBinder());
        presenters.add(new passwordResetPresenterBinder());
        return presenters;
    }

    public class remindPasswordViaSmsPresenterBinder extends PresenterField<PrivatePasswordResetActivity> {
        public remindPasswordViaSmsPresenterBinder() {
            // The tag here must equal the tag in the activity's @InjectPresenter annotation for
            // the same field. The null argument sets no presenter id.
            super("RemindPasswordViaSmsPresenter", PresenterType.WEAK, null, RemindPasswordViaSmsPresenter.class);
        }

        @Override
        public void bind(PrivatePasswordResetActivity target, MvpPresenter presenter) {
            // Assigning the field directly from this separate class is why the activity's
            // presenter fields are package-private rather than private. The cast relies on the
            // presenter having come from providePresenter for this tag.
            target.remindPasswordViaSmsPresenter = (RemindPasswordViaSmsPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(PrivatePasswordResetActivity delegate) {
            // Presenters are created without arguments, and the activity supplies WsClient
            // afterwards through init in onCreate.
            return new RemindPasswordViaSmsPresenter();
        }
    }

    public class privatePasswordConfirmPresenterBinder extends PresenterField<PrivatePasswordResetActivity> {
        public privatePasswordConfirmPresenterBinder() {
            super("PrivatePasswordConfirmPresenter", PresenterType.WEAK, null, PrivatePasswordConfirmPresenter.class);
        }

        @Override
        public void bind(PrivatePasswordResetActivity target, MvpPresenter presenter) {
            target.privatePasswordConfirmPresenter = (PrivatePasswordConfirmPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(PrivatePasswordResetActivity delegate) {
            // The confirm presenter gets no init call of its own in onCreate. The activity instead
            // passes it to the SMS reminder presenter through attach.
            return new PrivatePasswordConfirmPresenter();
        }
    }

    public class passwordResetPresenterBinder extends PresenterField<PrivatePasswordResetActivity> {
        public passwordResetPresenterBinder() {
            super("PasswordResetPresenter", PresenterType.WEAK, null, PasswordResetPresenter.class);
        }

        @Override
        public void bind(PrivatePasswordResetActivity target, MvpPresenter presenter) {
            target.passwordResetPresenter = (PasswordResetPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(PrivatePasswordResetActivity delegate) {
            return new PasswordResetPresenter();
        }
    }
}
