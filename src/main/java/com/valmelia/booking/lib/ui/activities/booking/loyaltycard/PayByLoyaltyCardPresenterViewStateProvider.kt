/*
 * Gives the presenter the generated view state, which relays the presenter's view commands to the
 * attached activity.
 */
package com.valmelia.booking.lib.ui.activities.booking.loyaltycard

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `PayByLoyaltyCardPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `PayByLoyaltyCardView$$State`()
    }
}
