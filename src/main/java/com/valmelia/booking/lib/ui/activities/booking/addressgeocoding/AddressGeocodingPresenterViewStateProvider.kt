/*
 * Supplies the presenter's view state by creating a new AddressGeocodingView$$State on each
 * getViewState call.
 */
package com.valmelia.booking.lib.ui.activities.booking.addressgeocoding

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `AddressGeocodingPresenter$$ViewStateProvider`: ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `AddressGeocodingView$$State`()
    }
}
