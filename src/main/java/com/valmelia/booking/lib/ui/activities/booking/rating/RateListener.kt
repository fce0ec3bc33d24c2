/*
 * Connects the view events of each rating page to one ReasonsRatingController and to an outside
 * ReasonsRatingListener. Rating and restore events look up the question's failRating by index and
 * pass it to the controller, which decides what the page shows. Comment changes go to both
 * receivers, and reason selections go only to the outside listener.
 */
package com.valmelia.booking.lib.ui.activities.booking.rating

import com.valmelia.booking.lib.model.RatingQuestionType

class RateListener(
    private val questionTypes: List<RatingQuestionType>,
    private val driverName: String,
    private val driverPhoto: ByteArray?,
    private val vehicleName: String,
    reasonsRatingListener: ReasonsRatingListener
) : RatingWithReasonsListener {

    /**
     * Receives comment text, ratings and selected reasons, each rating and reason with its
     * question index.
     */
    private var reasonListeners: ReasonsRatingListener = reasonsRatingListener

    /**
     * One controller serves every page, so its stored comment is shared by all questions.
     */
    private val controller = ReasonsRatingController(
        questionCount = questionTypes.size
    )

    override fun onCommentChanged(comment: String, ratingViewView: RatingWithReasonsView) {
        controller.onCommentChanged(comment, ratingViewView)
        reasonListeners.onCommentChanged(comment)
    }

    override fun onCommentClick(ratingViewView: RatingWithReasonsView) {
        controller.onCommentClick(ratingViewView)
    }

    override fun onRateShow(ratingViewView: RatingWithReasonsView) {
        // Without a photo, setDriverPhoto is skipped, but the name and vehicle are still set.
        if (driverPhoto != null)
            ratingViewView.setDriverPhoto(driverPhoto)

        ratingViewView.setDriverName(driverName)
        ratingViewView.setVehicle(vehicleName)
    }

    /**
     * index must be a valid position in questionTypes, or the failRating lookup throws before
     * anything is forwarded.
     */
    override fun onRated(index: Int, rating: Int, ratingViewView: RatingWithReasonsView) {
        controller.onRated(
            position = index,
            rating = rating,
            badRating = questionTypes[index].failRating,
            ratingViewView = ratingViewView
        )

        reasonListeners.onRated(index, rating)
    }

    override fun onReasonSelected(index: Int, reason: String, ratingViewView: RatingWithReasonsView) {
        reasonListeners.onReasonSelected(index, reason)
    }

    override fun onRestoreView(index: Int, rating: Int, ratingViewView: RatingWithReasonsView) {
        controller.onRestoreView(
            position = index,
            rating = rating,
            badRating = questionTypes[index].failRating,
            ratingViewView = ratingViewView
        )
    }

}
