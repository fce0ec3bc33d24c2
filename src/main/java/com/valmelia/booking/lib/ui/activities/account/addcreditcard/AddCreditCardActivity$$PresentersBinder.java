/*
 * Supplies the presenter binding for the add-card screen: getPresenterFields returns a single
 * field entry, which creates a fresh AddCreditCardPresenter on request and assigns it to the
 * activity's presenter field.
 */
package com.valmelia.booking.lib.ui.activities.account.addcreditcard;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import java.util.ArrayList;
import java.util.List;

public class AddCreditCardActivity$$PresentersBinder extends PresenterBinder<AddCreditCardActivity> {

    @Override
    public List<PresenterField<AddCreditCardActivity>> getPresenterFields() {
        // A new list is built on every call, so callers never share or mutate one list.
        List<PresenterField<AddCreditCardActivity>> presenters = new ArrayList<PresenterField<AddCreditCardActivity>>();
        presenters.add(new presenterBinder());
        return presenters;
    }

    public class presenterBinder extends PresenterField<AddCreditCardActivity> {
        public presenterBinder() {
            // Registers the field under the tag "presenter" as a LOCAL presenter, with no explicit
            // id and AddCreditCardPresenter as its class.
            super("presenter", PresenterType.LOCAL, null, AddCreditCardPresenter.class);
        }

        @Override
        public void bind(AddCreditCardActivity target, MvpPresenter presenter) {
            // The cast requires that the supplied presenter is an AddCreditCardPresenter; any
            // other type throws ClassCastException here.
            target.presenter = (AddCreditCardPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(AddCreditCardActivity delegate) {
            // Each call builds a new presenter with no arguments; its services are supplied later
            // through init in the activity's onCreate.
            return new AddCreditCardPresenter();
        }
    }
}
