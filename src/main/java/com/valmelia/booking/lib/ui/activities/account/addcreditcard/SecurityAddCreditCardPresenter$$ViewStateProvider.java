/*
 * Tells the MVP library which view-state class backs SecurityAddCreditCardPresenter: each
 * getViewState call returns a new SecurityAddCreditCardView$$State instance.
 */
package com.valmelia.booking.lib.ui.activities.account.addcreditcard;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

public class SecurityAddCreditCardPresenter$$ViewStateProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new com.valmelia.booking.lib.ui.activities.account.addcreditcard.SecurityAddCreditCardView$$State();
    }
}
