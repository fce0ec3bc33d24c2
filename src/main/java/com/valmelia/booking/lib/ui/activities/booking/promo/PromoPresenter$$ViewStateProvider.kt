/*
 * Each call to getViewState builds a new `PromoView$$State` to serve as PromoPresenter's view
 * state.
 */
package com.valmelia.booking.lib.ui.activities.booking.promo

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

open class `PromoPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `PromoView$$State`()
}
