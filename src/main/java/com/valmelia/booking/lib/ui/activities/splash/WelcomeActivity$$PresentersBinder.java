/*
 * Declares the single presenter field of WelcomeActivity as a LOCAL presenter with no tag, of
 * class WelcomePresenter. The framework calls providePresenter to create a new WelcomePresenter
 * and bind to assign it to the activity's welcomePresenter field.
 */
package com.valmelia.booking.lib.ui.activities.splash;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import java.util.ArrayList;
import java.util.List;

public class WelcomeActivity$$PresentersBinder extends PresenterBinder<WelcomeActivity> {
    public class welcomePresenterBinder extends PresenterField<WelcomeActivity> {
        public welcomePresenterBinder() {
            super("welcomePresenter", PresenterType.LOCAL, null, WelcomePresenter.class);
        }

        @Override
        public void bind(WelcomeActivity target, MvpPresenter presenter) {
            target.welcomePresenter = (WelcomePresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(WelcomeActivity target) {
            return new WelcomePresenter();
        }
    }

    @Override
    public List<PresenterField<WelcomeActivity>> getPresenterFields() {
        // Each call builds a new list holding one new binder, so callers never share the list or
        // the binder.
        List<PresenterField<WelcomeActivity>> allFields = new ArrayList<>();        allFields.add(new welcomePresenterBinder());
        return allFields;
    }
}
