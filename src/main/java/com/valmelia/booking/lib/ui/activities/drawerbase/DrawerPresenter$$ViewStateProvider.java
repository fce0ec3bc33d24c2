/*
 * Hands the MVP library a new DrawerView$$State whenever it asks for DrawerPresenter's view state,
 * with a separate instance on each call.
 */
package com.valmelia.booking.lib.ui.activities.drawerbase;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

public class DrawerPresenter$$ViewStateProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new DrawerView$$State();
    }
}
