/*
 * Operations used to drive one rating page: toggling its parts, filling in driver details, and
 * opening or showing the comment.
 */
package com.valmelia.booking.lib.ui.activities.booking.rating

interface RatingWithReasonsView {

    fun setDriverVisibility(visibility: Boolean)

    fun setCheckVisibility(visibility: Boolean)

    fun setReasonsVisibility(visibility: Boolean)

    fun setAddCommentVisibility(visibility: Boolean)

    fun setDriverName(name: String)

    fun setDriverPhoto(photo: ByteArray)

    fun setVehicle(name: String)

    fun openCommentInput(existComment: String = "")

    fun showComment(comment: String)

    fun hideComment()


}
