package com.valmelia.booking.lib.ui.activities.booking.addressgeocoding

import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.valmelia.booking.lib.model.Place
import com.valmelia.booking.lib.mvpbase.ProgressMvpView

/**
 * A map pinned address: the text found for the map's centre, its search and its correction.
 * Navigation runs once and is not replayed to a recreated view.
 */
interface AddressGeocodingView : ProgressMvpView {

    fun setAvailable()

    fun showTextAddress(address: String?)

    fun moveMap(latitude: Double, longitude: Double)

    fun setSearchClickable(clickable: Boolean)

    fun showWarning(message: String?, withCall: Boolean)

    fun hideWarning()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openAddressCorrection(address: String?)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openSearch()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun complete(place: Place)
}
