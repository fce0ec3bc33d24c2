/*
 * Gives the MVP library one PresenterField for each presenter field of ProfileFragment, so that it
 * can create each presenter and hand it to the fragment. getPresenterFields lists six nested
 * binders. Each binder passes its field name, LOCAL type, a null third argument and the presenter
 * class to the PresenterField constructor. providePresenter builds a fresh instance with no
 * arguments, and bind writes that instance into the matching fragment field with a cast.
 * Dependencies are not set here: the fragment calls init on each presenter itself in
 * onViewCreated.
 */
package com.valmelia.booking.lib.ui.activities.profile.browser;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;
import com.valmelia.booking.lib.ui.activities.account.addcreditcard.SecurityAddCreditCardPresenter;
import com.valmelia.booking.lib.ui.activities.booking.loyaltycard.LoyaltyCardPresenter;
import com.valmelia.booking.lib.ui.activities.drawerbase.UserDetailsPresenter;

import java.util.ArrayList;
import java.util.List;

public class ProfileFragment$$PresentersBinder extends PresenterBinder<ProfileFragment> {

    @Override
    public List<PresenterField<ProfileFragment>> getPresenterFields() {
        // A new list is built on every call, so callers never share or mutate one another's copy.
        List<PresenterField<ProfileFragment>> binders = new ArrayList<>();
        binders.add(new userDetailsPresenterBinder());
        binders.add(new methodOfPaymentSelectorPresenterBinder());
        binders.add(new profilePresenterBinder());
        binders.add(new favouritesPresenterBinder());
        binders.add(new loyaltyCardPresenterBinder());
        binders.add(new securityAddCreditCardPresenterBinder());
        return binders;
    }

    /**
     * The name string has to stay equal to the fragment field it stands for, because bind writes
     * to that field directly; renaming the field means changing both places.
     */
    public class userDetailsPresenterBinder extends PresenterField<ProfileFragment> {

        public userDetailsPresenterBinder() {
            super("userDetailsPresenter", PresenterType.LOCAL, null, UserDetailsPresenter.class);
        }

        @Override
        public void bind(ProfileFragment target, MvpPresenter presenter) {
            // Unchecked cast: if the library handed over a presenter of another class, this would
            // throw ClassCastException instead of binding.
            target.userDetailsPresenter = (UserDetailsPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(ProfileFragment delegated) {
            // Created with no constructor arguments; the login manager is supplied later through
            // UserDetailsPresenter.init in the fragment.
            return new UserDetailsPresenter();
        }
    }

    /**
     * The field is named methodOfPaymentSelectorPresenter, but its type is
     * MethodOfPaymentProfileSelectorPresenter from this same package, which is why no import is
     * needed for it.
     */
    public class methodOfPaymentSelectorPresenterBinder extends PresenterField<ProfileFragment> {

        public methodOfPaymentSelectorPresenterBinder() {
            super("methodOfPaymentSelectorPresenter", PresenterType.LOCAL, null, MethodOfPaymentProfileSelectorPresenter.class);
        }

        @Override
        public void bind(ProfileFragment target, MvpPresenter presenter) {
            target.methodOfPaymentSelectorPresenter = (MethodOfPaymentProfileSelectorPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(ProfileFragment delegated) {
            return new MethodOfPaymentProfileSelectorPresenter();
        }
    }

    public class profilePresenterBinder extends PresenterField<ProfileFragment> {

        public profilePresenterBinder() {
            super("profilePresenter", PresenterType.LOCAL, null, ProfilePresenter.class);
        }

        @Override
        public void bind(ProfileFragment target, MvpPresenter presenter) {
            target.profilePresenter = (ProfilePresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(ProfileFragment delegated) {
            return new ProfilePresenter();
        }
    }

    /**
     * The name string follows the field's spelling, favouritesPresenter, rather than the
     * FavoritesPresenter class name; bind relies on the field spelling.
     */
    public class favouritesPresenterBinder extends PresenterField<ProfileFragment> {

        public favouritesPresenterBinder() {
            super("favouritesPresenter", PresenterType.LOCAL, null, FavoritesPresenter.class);
        }

        @Override
        public void bind(ProfileFragment target, MvpPresenter presenter) {
            target.favouritesPresenter = (FavoritesPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(ProfileFragment delegated) {
            return new FavoritesPresenter();
        }
    }

    public class loyaltyCardPresenterBinder extends PresenterField<ProfileFragment> {

        public loyaltyCardPresenterBinder() {
            super("loyaltyCardPresenter", PresenterType.LOCAL, null, LoyaltyCardPresenter.class);
        }

        @Override
        public void bind(ProfileFragment target, MvpPresenter presenter) {
            target.loyaltyCardPresenter = (LoyaltyCardPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(ProfileFragment delegated) {
            return new LoyaltyCardPresenter();
        }
    }

    /**
     * The presenter lives in the add-credit-card package but is bound here like the others; the
     * fragment forwards its card-registration outcomes to it.
     */
    public class securityAddCreditCardPresenterBinder extends PresenterField<ProfileFragment> {

        public securityAddCreditCardPresenterBinder() {
            super("securityAddCreditCardPresenter", PresenterType.LOCAL, null, SecurityAddCreditCardPresenter.class);
        }

        @Override
        public void bind(ProfileFragment target, MvpPresenter presenter) {
            target.securityAddCreditCardPresenter = (SecurityAddCreditCardPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(ProfileFragment delegated) {
            return new SecurityAddCreditCardPresenter();
        }
    }
}
