/*
 * Supplies ReceiptPresenter's view state; each call returns a new ReceiptView$$State, through
 * which the presenter's view calls pass.
 */
package com.valmelia.booking.lib.ui.activities.booking.receipt;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

public class ReceiptPresenter$$ViewStateProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new ReceiptView$$State();
    }
}
