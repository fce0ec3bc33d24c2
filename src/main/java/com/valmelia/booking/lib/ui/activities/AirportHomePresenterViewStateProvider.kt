/*
 * Gives Moxy a new AirportHomeView$$State whenever AirportHomePresenter needs a view state.
 */
package com.valmelia.booking.lib.ui.activities

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `AirportHomePresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `AirportHomeView$$State`()
    }
}
