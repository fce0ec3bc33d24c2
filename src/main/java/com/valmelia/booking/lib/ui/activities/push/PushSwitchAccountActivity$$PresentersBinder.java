/*
 * Tells the Moxy MVP library how to create a PushSwitchAccountPresenter for a
 * PushSwitchAccountActivity and where to put it. getPresenterFields returns one field descriptor:
 * its providePresenter builds the instance and its bind writes it into the activity.
 */
package com.valmelia.booking.lib.ui.activities.push;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import java.util.ArrayList;
import java.util.List;

public class PushSwitchAccountActivity$$PresentersBinder extends PresenterBinder<PushSwitchAccountActivity> {

    @Override
    public List<PresenterField<PushSwitchAccountActivity>> getPresenterFields() {
        List<PresenterField<PushSwitchAccountActivity>> presenters = new ArrayList<>();
        presenters.add(new pushSwitchAccountPresenterBinder());
        return presenters;
    }

    public class pushSwitchAccountPresenterBinder extends PresenterField<PushSwitchAccountActivity> {
        public pushSwitchAccountPresenterBinder() {
            // Registered under the tag "pushSwitchAccountPresenter" with LOCAL type and a null
            // presenter id, and keyed to the presenter class.
            super("pushSwitchAccountPresenter", PresenterType.LOCAL, null, PushSwitchAccountPresenter.class);
        }

        @Override
        public void bind(PushSwitchAccountActivity target, MvpPresenter presenter) {
            // Assigns straight into the activity's package-private field, so that field must keep
            // its name and stay visible within this package.
            target.pushSwitchAccountPresenter = (PushSwitchAccountPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(PushSwitchAccountActivity target) {
            // Built with no arguments; its dependencies arrive later through init, which the
            // activity calls in onCreate.
            return new PushSwitchAccountPresenter();
        }
    }

}
