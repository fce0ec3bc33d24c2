/*
 * Decides what a rating page shows from its rating, its position and the question's failRating,
 * and stores the comment. One comment value is kept, so text typed on one page is shown on pages
 * rated later.
 */
package com.valmelia.booking.lib.ui.activities.booking.rating

class ReasonsRatingController(
    private val questionCount: Int = 0
) {

    private var currentComment: String = ""

    fun onCommentChanged(comment: String, ratingViewView: RatingWithReasonsView) {
        this.currentComment = comment

        ratingViewView.setAddCommentVisibility(false)
        ratingViewView.showComment(comment)
    }

    fun onCommentClick(ratingViewView: RatingWithReasonsView) {
        ratingViewView.openCommentInput(currentComment)
    }

    /**
     * A rating of zero changes nothing. With questionCount 3 and badRating 2, rating 2 at position
     * 0 shows only the reasons, and rating 4 at position 2 shows only the check.
     */
    fun onRated(position: Int, rating: Int, badRating: Int, ratingViewView: RatingWithReasonsView) {
        if (rating == 0) {
            return
        }

        val isLast = position == questionCount - 1
        val isGoodRating = rating > badRating

        ratingViewView.setCheckVisibility(isLast && isGoodRating)
        ratingViewView.setDriverVisibility(!isLast && isGoodRating)
        ratingViewView.setReasonsVisibility(!isGoodRating)
        if (currentComment.isNotBlank()) {
            ratingViewView.showComment(currentComment)
            ratingViewView.setAddCommentVisibility(false)
        } else {
            ratingViewView.hideComment()
            ratingViewView.setAddCommentVisibility(true)
        }
    }

    fun onRestoreView(position: Int, rating: Int, badRating: Int, ratingViewView: RatingWithReasonsView) {
        // Restoring applies the same rules, so a restored zero leaves the views as they are.
        onRated(
            position = position,
            rating = rating,
            badRating = badRating,
            ratingViewView = ratingViewView
        )
    }
}
