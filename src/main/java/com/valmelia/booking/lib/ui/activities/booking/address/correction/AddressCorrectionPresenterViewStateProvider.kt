/*
 * Gives Moxy the view-state object for AddressCorrectionPresenter, so the presenter's viewState is
 * an AddressCorrectionView$$State that queues commands.
 */
package com.valmelia.booking.lib.ui.activities.booking.address.correction

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `AddressCorrectionPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return `AddressCorrectionView$$State`()
    }
}
