/*
 * Describes the fragment's two presenter fields to the Moxy MVP library, so that it can create
 * each presenter and write it into the fragment. getPresenterFields returns one PresenterField per
 * field. Each one names the field, marks it LOCAL with no tag and gives its presenter class.
 * providePresenter builds a fresh instance, and bind casts it and assigns it to the matching
 * package-private field.
 */
package com.valmelia.booking.lib.ui.activities.booking.methodofpayment;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;
import com.valmelia.booking.lib.ui.activities.account.addcreditcard.SecurityAddCreditCardPresenter;

import java.util.ArrayList;
import java.util.List;

public class MethodOfPaymentSelectorFragment$$PresentersBinder extends PresenterBinder<MethodOfPaymentSelectorFragment> {
    @Override
    public List<PresenterField<MethodOfPaymentSelectorFragment>> getPresenterFields() {
        List<PresenterField<MethodOfPaymentSelectorFragment>> presenters = new ArrayList<>();

        // The main selector presenter is listed first and the card-registration presenter second.
        presenters.add(new presenterBinder());

        presenters.add(new securityAddCreditCardPresenterBinder());

        return presenters;
    }

    public class securityAddCreditCardPresenterBinder extends PresenterField<MethodOfPaymentSelectorFragment> {
        public securityAddCreditCardPresenterBinder() {
            super(
                    "securityAddCreditCardPresenter",
                    PresenterType.LOCAL,
                    null,
                    SecurityAddCreditCardPresenter.class
            );
        }

        @Override
        public void bind(MethodOfPaymentSelectorFragment target, MvpPresenter presenter) {
            // The cast assumes the library passes back the instance that providePresenter created
            // for this field.
            target.securityAddCreditCardPresenter = (SecurityAddCreditCardPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(MethodOfPaymentSelectorFragment delegated) {
            // Built with no arguments; its services arrive later through init in the fragment's
            // onViewCreated.
            return new SecurityAddCreditCardPresenter();
        }
    }

    public class presenterBinder extends PresenterField<MethodOfPaymentSelectorFragment> {
        public presenterBinder() {
            super(
                    "presenter",
                    PresenterType.LOCAL,
                    null,
                    MethodOfPaymentSelectorPresenter.class
            );
        }

        @Override
        public void bind(MethodOfPaymentSelectorFragment target, MvpPresenter presenter) {
            target.presenter = (MethodOfPaymentSelectorPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(MethodOfPaymentSelectorFragment delegated) {
            // Built with no arguments; the fragment supplies the card manager and properties
            // provider through init in onCreateView.
            return new MethodOfPaymentSelectorPresenter();
        }
    }
}
