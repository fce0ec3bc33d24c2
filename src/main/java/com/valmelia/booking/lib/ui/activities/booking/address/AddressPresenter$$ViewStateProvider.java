/*
 * Supplies a new AddressView$$State as the view state of AddressPresenter, and the presenter
 * reaches its view through it.
 */
package com.valmelia.booking.lib.ui.activities.booking.address;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

public class AddressPresenter$$ViewStateProvider extends ViewStateProvider
{
    @Override
    public MvpViewState<? extends MvpView> getViewState()
    {
        return new com.valmelia.booking.lib.ui.activities.booking.address.AddressView$$State();
    }
}
