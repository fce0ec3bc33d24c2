/*
 * Links AuthFragment's authPresenter field to the Moxy MVP library. There is one field entry, of
 * LOCAL type with no tag. It is created with a no-argument AuthPresenter and written back into the
 * fragment's field.
 */
package com.valmelia.booking.lib.ui.activities.account.auth;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import java.util.ArrayList;
import java.util.List;

public class AuthFragment$$PresentersBinder extends PresenterBinder<AuthFragment> {
    public class authPresenterBinder extends PresenterField<AuthFragment> {
        public authPresenterBinder() {
            // LOCAL with a null tag gives this fragment its own presenter instead of one shared by
            // tag with other views.
            super("authPresenter", PresenterType.LOCAL, null, AuthPresenter.class);
        }

        @Override
        public void bind(AuthFragment target, MvpPresenter presenter) {
            // Assigns the field directly, so authPresenter in AuthFragment must stay non-private.
            target.authPresenter = (AuthPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(AuthFragment target) {
            // The presenter starts without collaborators; AuthFragment hands them over later
            // through init in onViewCreated.
            return new AuthPresenter();
        }
    }

    @Override
    public List<PresenterField<AuthFragment>> getPresenterFields() {
        List<PresenterField<AuthFragment>> presenters = new ArrayList<>(1);
        presenters.add(new authPresenterBinder());
        return presenters;
    }
}
