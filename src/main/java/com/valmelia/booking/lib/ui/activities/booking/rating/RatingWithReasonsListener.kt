/*
 * Callbacks a rating page sends; index is the question's pager position, and the page's view is
 * passed so the receiver can update it.
 */
package com.valmelia.booking.lib.ui.activities.booking.rating

interface RatingWithReasonsListener {

    fun onCommentChanged(comment: String, ratingViewView: RatingWithReasonsView)

    fun onCommentClick(ratingViewView: RatingWithReasonsView)

    fun onRated(index: Int, rating: Int, ratingViewView: RatingWithReasonsView)

    fun onReasonSelected(index: Int, reason: String, ratingViewView: RatingWithReasonsView)

    fun onRateShow(ratingViewView: RatingWithReasonsView)

    fun onRestoreView(index: Int, rating: Int, ratingViewView: RatingWithReasonsView)

}
