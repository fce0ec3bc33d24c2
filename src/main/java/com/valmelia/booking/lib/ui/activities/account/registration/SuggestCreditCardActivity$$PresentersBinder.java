/*
 * Tells the presenter framework which presenter field SuggestCreditCardActivity has and how to
 * fill it. getPresenterFields returns a one-entry list whose binder names the field, marks it
 * LOCAL, builds a new SecurityAddCreditCardPresenter in providePresenter and writes the instance
 * into the activity in bind.
 */
package com.valmelia.booking.lib.ui.activities.account.registration;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;
import com.valmelia.booking.lib.ui.activities.account.addcreditcard.SecurityAddCreditCardPresenter;

import java.util.ArrayList;
import java.util.List;

public class SuggestCreditCardActivity$$PresentersBinder extends PresenterBinder<SuggestCreditCardActivity>
{
    @Override
    public List<PresenterField<SuggestCreditCardActivity>> getPresenterFields()
    {
        List<PresenterField<SuggestCreditCardActivity>> presenters = new ArrayList<>();
        presenters.add(new securityAddCreditCardPresenterBinder());
        return presenters;
    }

    public class securityAddCreditCardPresenterBinder extends PresenterField<SuggestCreditCardActivity>
    {
        public securityAddCreditCardPresenterBinder()
        {
            // Arguments are the field label, LOCAL scope, a null tag and the presenter class.
            super("securityAddCreditCardPresenter", PresenterType.LOCAL, null, SecurityAddCreditCardPresenter.class);
        }

        @Override
        public void bind(SuggestCreditCardActivity target, MvpPresenter presenter)
        {
            // The activity's field has package access, so this class in the same package can
            // assign it directly; the cast relies on presenter being the instance built by
            // providePresenter.
            target.securityAddCreditCardPresenter = (SecurityAddCreditCardPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(SuggestCreditCardActivity delegated)
        {
           return new SecurityAddCreditCardPresenter();
        }
    }

}
