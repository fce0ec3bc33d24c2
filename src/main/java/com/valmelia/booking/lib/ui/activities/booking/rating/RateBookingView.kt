/*
 * Commands of the rating screen on top of ProgressMvpView. RateBookingView$$State implements each
 * of them and picks which ones are replayed to a view that attaches later.
 */
package com.valmelia.booking.lib.ui.activities.booking.rating

import com.valmelia.booking.lib.model.RatingQuestionType
import com.valmelia.booking.lib.mvpbase.ProgressMvpView

/**
 * Commands RateBookingPresenter sends to the rating screen (RateActivity).
 */
interface RateBookingView : ProgressMvpView {

    /**
     * driverPhoto is the only nullable argument and is passed as raw image bytes.
     */
    fun showRatingWithReasons(reasons: List<@JvmSuppressWildcards RatingQuestionType>, driverName: String, vehicleName: String, driverPhoto: ByteArray?)

    fun setButtonNextEnabled(enabled: Boolean)

    fun setButtonNextVisibility(visible: Boolean)

    fun setButtonSubmitEnabled(value: Boolean)

    fun setButtonSubmitVisibility(visible: Boolean)

    fun setIndicatorVisibility(value: Boolean)

    fun showPrice(price: String)

    fun setPriceVisible(visible: Boolean)

    fun hideKeyboard()

    fun ratingSent()

    fun close()
}
