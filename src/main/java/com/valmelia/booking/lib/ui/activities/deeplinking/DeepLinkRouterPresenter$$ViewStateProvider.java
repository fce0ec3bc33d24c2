/*
 * Supplies the MVP library with the view-state object for DeepLinkRouterPresenter, a new
 * DeepLinkRouterView$$State each time.
 */
package com.valmelia.booking.lib.ui.activities.deeplinking;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

public class DeepLinkRouterPresenter$$ViewStateProvider extends ViewStateProvider {
    public DeepLinkRouterPresenter$$ViewStateProvider() {
    }

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new DeepLinkRouterView$$State();
    }
}
