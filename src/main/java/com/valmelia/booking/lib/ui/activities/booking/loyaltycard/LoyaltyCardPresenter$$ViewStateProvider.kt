/*
 * Gives Moxy a new LoyaltyCardView$$State on every call, which serves as the view state for
 * LoyaltyCardPresenter.
 */
package com.valmelia.booking.lib.ui.activities.booking.loyaltycard

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `LoyaltyCardPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `LoyaltyCardView$$State`()
}
