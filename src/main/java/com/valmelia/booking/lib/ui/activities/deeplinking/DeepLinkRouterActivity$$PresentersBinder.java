/*
 * Tells the MVP library that DeepLinkRouterActivity has one presenter field, how to create its
 * presenter with providePresenter and how to store it into the activity with bind.
 */
package com.valmelia.booking.lib.ui.activities.deeplinking;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import java.util.ArrayList;
import java.util.List;

public class DeepLinkRouterActivity$$PresentersBinder extends PresenterBinder<DeepLinkRouterActivity> {

    public class presenterBinder extends PresenterField<DeepLinkRouterActivity> {
        public presenterBinder() {
            // The field is named "presenter" and has LOCAL scope, tying the presenter to this
            // activity. The tag is null and the presenter class is DeepLinkRouterPresenter.
            super("presenter", PresenterType.LOCAL, null, DeepLinkRouterPresenter.class);
        }

        @Override
        public void bind(DeepLinkRouterActivity target, MvpPresenter presenter) {
            // The cast holds because providePresenter only creates DeepLinkRouterPresenter.
            target.presenter = (DeepLinkRouterPresenter)presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(DeepLinkRouterActivity target) {
            return new DeepLinkRouterPresenter();
        }

    }

    public DeepLinkRouterActivity$$PresentersBinder() {
    }

    @Override
    public List<PresenterField<DeepLinkRouterActivity>> getPresenterFields() {
        List<PresenterField<DeepLinkRouterActivity>> list = new ArrayList<>();
        list.add(new presenterBinder());
        return list;
    }
}
