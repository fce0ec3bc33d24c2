/*
 * Supplies the view state for TransferFlightDetailsPresenter as a new
 * TransferFlightDetailsView$$State.
 */
package com.valmelia.booking.lib.ui.activities

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `TransferFlightDetailsPresenter$$ViewStateProvider`: ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView>  = `TransferFlightDetailsView$$State`()
}
