/*
 * Tells the MVP library which presenter field PrivatePasswordResetFragment holds and how to fill
 * it. getPresenterFields returns a single field descriptor. Its providePresenter builds a fresh
 * RemindPasswordViaSmsPresenter, and its bind writes the presenter the library hands back into the
 * fragment's remindPasswordViaSmsPresenter field.
 */
package com.valmelia.booking.lib.ui.activities.account.passwordreset;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import java.util.ArrayList;
import java.util.List;

public class PrivatePasswordResetFragment$$PresentersBinder extends PresenterBinder<PrivatePasswordResetFragment> {

    @Override
    public List<PresenterField<PrivatePasswordResetFragment>> getPresenterFields() {
        List<PresenterField<PrivatePasswordResetFragment>> presenters = new ArrayList<>(1);
        presenters.add(new remindPasswordViaSmsPresenterBinder());
        return presenters;
    }

    public class remindPasswordViaSmsPresenterBinder extends PresenterField<PrivatePasswordResetFragment> {
        public remindPasswordViaSmsPresenterBinder() {
            // The tag string equals RemindPasswordViaSmsPresenter.TAG and the type WEAK equals the
            // fragment's @InjectPresenter settings, so both sides describe the same presenter.
            super("RemindPasswordViaSmsPresenter", PresenterType.WEAK, null, RemindPasswordViaSmsPresenter.class);
        }

        @Override
        public void bind(PrivatePasswordResetFragment target, MvpPresenter presenter) {
            // The cast holds because providePresenter creates only RemindPasswordViaSmsPresenter
            // instances for this field.
            target.remindPasswordViaSmsPresenter = (RemindPasswordViaSmsPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(PrivatePasswordResetFragment delegated) {
            RemindPasswordViaSmsPresenter presenter = new RemindPasswordViaSmsPresenter();
            return presenter;
        }
    }
}
