/*
 * Tells the arellomobile MVP library how to fill FavoriteEditorFragment's presenter field.
 * getPresenterFields returns one field descriptor; the library asks it for a new
 * FavoriteEditorPresenter and then hands that presenter to bind, which writes it straight into the
 * fragment's package-visible field.
 */
package com.valmelia.booking.lib.ui.activities.booking.address.favorite;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import java.util.ArrayList;
import java.util.List;

public class FavoriteEditorFragment$$PresentersBinder extends PresenterBinder<FavoriteEditorFragment> {

    @Override
    public List<PresenterField<FavoriteEditorFragment>> getPresenterFields() {
        List<PresenterField<FavoriteEditorFragment>> presenters = new ArrayList<>();
        presenters.add(new presenterBinder());
        return presenters;
    }

    public class presenterBinder extends PresenterField<FavoriteEditorFragment> {
        public presenterBinder() {
            // The "presenter" name and LOCAL type, with no tag, describe the fragment's
            // @InjectPresenter field that bind writes.
            super("presenter", PresenterType.LOCAL, null, FavoriteEditorPresenter.class);
        }

        @Override
        public void bind(FavoriteEditorFragment target, MvpPresenter presenter) {
            // The cast expects the presenter that providePresenter created.
            target.presenter = (FavoriteEditorPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(FavoriteEditorFragment target) {
            return new FavoriteEditorPresenter();
        }
    }
}
