/*
 * Supplies the presenter's view state: each getViewState call builds a new
 * AddressSearchView$$State that records and forwards view commands.
 */
package com.valmelia.booking.lib.ui.activities.booking.address.search;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

public class AddressSearchPresenter$$ViewStateProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new AddressSearchView$$State();
    }
}
