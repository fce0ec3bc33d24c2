/*
 * Pager adapter that builds one RatingWithReasonsViewFragment per question up front and holds the
 * single RateListener those fragments share. Each fragment gets its question's title, its reasons
 * (empty when null) and its position as the listener index.
 */
package com.valmelia.booking.lib.ui.activities.booking.rating

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.valmelia.booking.lib.model.RatingQuestionType
import com.valmelia.booking.lib.ui.adapters.SimpleFragmentPagerAdapter

class RatingWithReasonsAdapter(
    fragmentManager: FragmentManager,
    questionTypes: List<RatingQuestionType>,
    driverName: String,
    driverPhoto: ByteArray?,
    vehicleName: String,
    reasonsRatingListener: ReasonsRatingListener
) : SimpleFragmentPagerAdapter<Fragment>(fragmentManager) {

    /**
     * Public so that fragments can fetch it through the hosting activity's adapter.
     */
    val rateListener = RateListener(
        questionTypes = questionTypes,
        driverName = driverName,
        driverPhoto = driverPhoto,
        vehicleName = vehicleName,
        reasonsRatingListener = reasonsRatingListener
    )

    /**
     * Fragments are built once and in question order, so a page's position equals the index it
     * reports.
     */
    private val rateFragments: List<Fragment> = questionTypes.mapIndexed { index, ratingQuestionType ->
        RatingWithReasonsViewFragment.newInstance(
            ratingQuestionType.title,
            ratingQuestionType.reasons ?: listOf(),
            index
        )
    }

    override fun getCount() = rateFragments.size

    override fun getItem(position: Int): Fragment = rateFragments[position]

}
