/*
 * Tells the arellomobile MVP library how to fill the fragment's presenter field. The list it
 * returns holds one descriptor, which creates a new PickupTimePresenter when asked and assigns the
 * presenter it is handed to the fragment's presenter field.
 */
package com.valmelia.booking.lib.ui.activities.booking.time;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import java.util.ArrayList;
import java.util.List;

public class PickupTimeFragment$$PresentersBinder extends PresenterBinder<PickupTimeFragment> {
    @Override
    public List<PresenterField<PickupTimeFragment>> getPresenterFields() {
        List<PresenterField<PickupTimeFragment>> presenters = new ArrayList<>();

        // The list holds exactly one entry because the fragment has only one presenter field.
        presenters.add(new presenterBinder());

        return presenters;
    }

    public class presenterBinder extends PresenterField<PickupTimeFragment> {
        public presenterBinder() {
            // Registers under the tag "presenter" with LOCAL type, so the instance belongs to this
            // fragment and is not shared.
            super("presenter", PresenterType.LOCAL, null, PickupTimePresenter.class);
        }

        @Override
        public void bind(PickupTimeFragment target, MvpPresenter presenter) {
            // The cast is safe only because providePresenter below always builds a
            // PickupTimePresenter.
            target.presenter = (PickupTimePresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(PickupTimeFragment target) {
            return new PickupTimePresenter();
        }
    }
}
