/*
 * Callbacks for a rating screen: choosing a reason, editing a comment, rating an item.
 */
package com.valmelia.booking.lib.ui.activities.booking.rating

interface ReasonsRatingListener {
    fun onReasonSelected(position: Int, reason: String)
    fun onCommentChanged(comment: String)
    fun onRated(position: Int, rating: Int)
}
