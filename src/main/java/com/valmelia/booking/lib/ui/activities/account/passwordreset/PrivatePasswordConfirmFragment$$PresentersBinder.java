/*
 * Registers the single presenter field of PrivatePasswordConfirmFragment with the MVP library.
 * getPresenterFields returns one field description. The library calls providePresenter to create a
 * PrivatePasswordConfirmPresenter when none exists under the tag, and bind stores it in the
 * fragment's privatePasswordConfirmPresenter field.
 */
package com.valmelia.booking.lib.ui.activities.account.passwordreset;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import java.util.ArrayList;
import java.util.List;

// Generated code from Moxy. Do not modify!
public class PrivatePasswordConfirmFragment$$PresentersBinder extends PresenterBinder<PrivatePasswordConfirmFragment> {
    @Override
    public List<PresenterField<PrivatePasswordConfirmFragment>> getPresenterFields() {
        ArrayList presenterFields = new ArrayList();
        presenterFields.add(new privatePasswordConfirmPresenterBinder());
        return presenterFields;
    }

    public class privatePasswordConfirmPresenterBinder extends PresenterField<PrivatePasswordConfirmFragment> {
        public privatePasswordConfirmPresenterBinder() {
            // The tag string equals PrivatePasswordConfirmPresenter.TAG, so the fragment's
            // @InjectPresenter and this field refer to the same stored presenter; it is held with
            // WEAK type.
            super("PrivatePasswordConfirmPresenter", PresenterType.WEAK, null, PrivatePasswordConfirmPresenter.class);
        }

        public void bind(PrivatePasswordConfirmFragment fragment, MvpPresenter presenter) {
            fragment.privatePasswordConfirmPresenter = ((PrivatePasswordConfirmPresenter)presenter);
        }

        public MvpPresenter<?> providePresenter(PrivatePasswordConfirmFragment fragment) {
            return new PrivatePasswordConfirmPresenter();
        }
    }

}
