/*
 * Creates a new FlightDetailsView$$State each time the MVP library asks this provider for the
 * presenter's view state.
 */
package com.valmelia.booking.lib.ui.activities.booking.time.flightdetails

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `FlightDetailsPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `FlightDetailsView$$State`()
    }
}
