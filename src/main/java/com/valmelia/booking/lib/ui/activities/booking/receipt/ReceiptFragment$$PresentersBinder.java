/*
 * Tells the Moxy library how to supply ReceiptFragment's presenter. It returns a single field
 * entry named "presenter" of local type, which creates a fresh ReceiptPresenter and assigns it
 * into the fragment's field.
 */
package com.valmelia.booking.lib.ui.activities.booking.receipt;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import java.util.ArrayList;
import java.util.List;

public class ReceiptFragment$$PresentersBinder extends PresenterBinder<ReceiptFragment> {
    @Override
    public List<PresenterField<ReceiptFragment>> getPresenterFields() {
        List<PresenterField<ReceiptFragment>> list = new ArrayList<>(1);
        list.add(new presenterBinder());
        return list;
    }

    public class presenterBinder extends PresenterField<ReceiptFragment> {
        public presenterBinder() {
            super("presenter", PresenterType.LOCAL, null, ReceiptPresenter.class);
        }

        @Override
        public void bind(ReceiptFragment target, MvpPresenter presenter) {
            // Writes straight into the fragment's field, so that field must stay visible within
            // the package.
            target.presenter = (ReceiptPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(ReceiptFragment delegated) {
            // The new presenter has no client or booking id until the fragment calls init.
            return new ReceiptPresenter();
        }
    }
}
