/*
 * Supplies the presenter binding for the Moxy @InjectPresenter field of
 * BusinessPasswordResetFragment. It provides a single WEAK PresenterField tagged
 * "BusinessPasswordResetPresenter". That field builds a fresh BusinessPasswordResetPresenter on
 * request and assigns it to the fragment's presenter field.
 */
package com.valmelia.booking.lib.ui.activities.account.passwordreset;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import java.util.ArrayList;
import java.util.List;

public class BusinessPasswordResetFragment$$PresentersBinder extends PresenterBinder<BusinessPasswordResetFragment> {
    @Override
    public List<PresenterField<BusinessPasswordResetFragment>> getPresenterFields() {
        List<PresenterField<BusinessPasswordResetFragment>> list = new ArrayList<>();

        PresenterField<BusinessPasswordResetFragment> presenterField;
        presenterField = new presenterBinder();
        list.add(presenterField);

        return list;
    }

    public class presenterBinder extends PresenterField<BusinessPasswordResetFragment> {
        public presenterBinder() {
            // Same tag and type as the activity's binder.
            super("BusinessPasswordResetPresenter", PresenterType.WEAK, null, BusinessPasswordResetPresenter.class);
        }

        @Override
        public void bind(BusinessPasswordResetFragment target, MvpPresenter presenter) {
            // The cast is unchecked, so the presenter given must be a
            // BusinessPasswordResetPresenter. It becomes the object that presenter.init and the
            // input handlers call.
            target.presenter = (BusinessPasswordResetPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(BusinessPasswordResetFragment delegated) {
            return new BusinessPasswordResetPresenter();
        }
    }
}
