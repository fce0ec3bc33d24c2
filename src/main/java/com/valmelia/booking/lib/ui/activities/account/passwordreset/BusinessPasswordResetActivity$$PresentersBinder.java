/*
 * Supplies the presenter binding for the Moxy @InjectPresenter field of
 * BusinessPasswordResetActivity. It provides one PresenterField of WEAK type under the tag
 * "BusinessPasswordResetPresenter". That field creates a new BusinessPasswordResetPresenter when
 * asked and writes the presenter into the activity's presenter field.
 */
package com.valmelia.booking.lib.ui.activities.account.passwordreset;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import java.util.ArrayList;
import java.util.List;

public class BusinessPasswordResetActivity$$PresentersBinder extends PresenterBinder<BusinessPasswordResetActivity> {
    @Override
    public List<PresenterField<BusinessPasswordResetActivity>> getPresenterFields() {
        List<PresenterField<BusinessPasswordResetActivity>> list = new ArrayList<>();

        PresenterField<BusinessPasswordResetActivity> presenterField;
        presenterField = new presenterBinder();
        list.add(presenterField);

        return list;
    }

    public class presenterBinder extends PresenterField<BusinessPasswordResetActivity> {
        public presenterBinder() {
            super("BusinessPasswordResetPresenter", PresenterType.WEAK, null, BusinessPasswordResetPresenter.class);
        }

        @Override
        public void bind(BusinessPasswordResetActivity target, MvpPresenter presenter) {
            // The cast is unchecked, so the presenter handed in must be a
            // BusinessPasswordResetPresenter. The fragment's binder uses the same tag and type.
            target.presenter = (BusinessPasswordResetPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(BusinessPasswordResetActivity delegated) {
            return new BusinessPasswordResetPresenter();
        }
    }
}
