/*
 * Supplies Moxy with a new MethodOfPaymentSelectorView$$State, the view state through which
 * MethodOfPaymentSelectorPresenter sends its commands.
 */
package com.valmelia.booking.lib.ui.activities.booking.methodofpayment;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

public class MethodOfPaymentSelectorPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new MethodOfPaymentSelectorView$$State();
    }
}
