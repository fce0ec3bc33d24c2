/*
 * One pager page showing a question, a rating bar, failure reasons and a comment area. It acts as
 * the RatingWithReasonsView for the shared listener, which it takes from the hosting
 * RateActivity's adapter once its view exists. It then wires the bar, reasons and comment clicks
 * to that listener. Ratings are rounded up to whole stars before they are reported. Comments are
 * edited in InputActivity and come back through onActivityResult.
 */
package com.valmelia.booking.lib.ui.activities.booking.rating

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.valmelia.booking.lib.R
import com.valmelia.booking.lib.ui.activities.booking.notes.InputActivity
import com.valmelia.booking.lib.ui.base.BaseFragment
import com.valmelia.booking.lib.utils.argumentsException
import com.valmelia.booking.lib.utils.getNullableInt
import com.valmelia.booking.lib.utils.ui.setVisible

import kotlin.math.ceil

import kotlinx.android.synthetic.main.f_rating_with_reasons.view.*

/**
 * Rating view with snapping to whole stars
 */
class RatingWithReasonsViewFragment : BaseFragment(), RatingWithReasonsView {

    companion object {

        /**
         * Argument keys written by newInstance for the title, the reason list and the listener
         * index.
         */
        private const val TITLE = "extra_title"
        private const val REASONS = "extra_reasons"
        private const val LISTENER = "index_listener"


        /**
         * Request code for the comment InputActivity, matched in onActivityResult.
         */
        private const val OPEN_COMMENT = 9

        fun newInstance(title: String, reasons: List<String>, listenerIndex: Int) =
            RatingWithReasonsViewFragment().apply {
                arguments = Bundle().apply {
                    putString(TITLE, title)
                    putStringArray(REASONS, reasons.toTypedArray())
                    putInt(LISTENER, listenerIndex)
                }
            }
    }

    // Question position, read once from arguments; if it is missing, this falls back to
    // argumentsException.
    private val indexListener: Int by lazy {
        arguments?.getNullableInt(LISTENER) ?: argumentsException(LISTENER)
    }
    // Set in updateViewRate; any method that uses it before then hits the lateinit access error.
    lateinit var listener: RatingWithReasonsListener


    // Requires the host to be a RateActivity, or the cast throws; if that activity has no adapter
    // yet, nothing is wired.
    private fun updateViewRate() {
        // A listener is already held, so only the current view is rewired.
        if (::listener.isInitialized) {
            setListener()
            return
        }

        (requireActivity() as RateActivity).let { activity ->
            activity.adapter?.let { ratingAdapter ->
                ratingAdapter.rateListener?.let {
                    listener = it
                    setListener()
                }
            }
        }

    }

    override fun hideComment() {
        requireView().container_comment.visibility = View.GONE
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                OPEN_COMMENT -> if (data != null) {
                    // A missing "data" extra gives an empty comment, which still replaces the
                    // stored one.
                    val comment = data.getStringExtra("data") ?: ""
                    listener.onCommentChanged(comment, this)
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.f_rating_with_reasons, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().text_question.text = arguments?.getString(TITLE) ?: ""
        // Wiring waits until here because setListener relies on requireView.
        updateViewRate()
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // This runs after onViewCreated, so the listener is usually set by now. The restored bar
        // value is truncated to an Int and passed to onRestoreView to reapply visibilities.
        if (::listener.isInitialized) {
            listener.onRestoreView(
                index = indexListener,
                rating = requireView().rating_bar.rating.toInt(),
                ratingViewView = this
            )
        }
    }

    override fun openCommentInput(existComment: String) {
        startActivityForResult(
            InputActivity.intent(
                requireActivity(),
                getString(R.string.add_comment),
                existComment
            ), OPEN_COMMENT
        )
    }

    override fun setCheckVisibility(visibility: Boolean) {
        requireView().image_checked.setVisible(visibility)
        requireView().text_checked.setVisible(visibility)
    }

    override fun setDriverName(name: String) {
        requireView().driver.setDriverName(name)
    }

    override fun setDriverPhoto(photo: ByteArray) {
        requireView().driver.setDriverPhoto(photo)
    }

    override fun setVehicle(name: String) {
        requireView().driver.setVehicleName(name)
    }

    override fun showComment(comment: String) {
        requireView().container_comment.visibility = View.VISIBLE
        requireView().text_comment.text = comment
    }

    private fun setListener() {
        requireView().rating_bar.setOnRatingBarChangeListener { ratingBar, _, fromUser ->
            if (fromUser) {
                // Snaps partial stars upward; for example, 3.2 becomes 4 and is written back to
                // the bar. The write-back fires this callback again with fromUser false, which the
                // check ignores.
                val r = ceil(ratingBar.rating).toInt()
                ratingBar.rating = r.toFloat()
                listener.onRated(indexListener, r, this)
            }
        }

        requireView().fail_reasons.title = getString(R.string.what_didn_t_you_like)
        val reasons = arguments?.getStringArray(REASONS) ?: arrayOf()
        requireView().fail_reasons.addVariants(reasons.toList())
        // The selected reason text is forwarded with this page's index.
        requireView().fail_reasons.onSelectListener = { _, data ->
            listener.onReasonSelected(indexListener, data, this)
        }

        // Both the add button and the shown comment open the editor through the listener.
        requireView().add_comment.setOnClickListener {
            listener.onCommentClick(this)
        }

        requireView().container_comment.setOnClickListener {
            listener.onCommentClick(this)
        }

        // Asks the listener to fill in the driver photo, name and vehicle.
        listener.onRateShow(this)
    }

    override fun setAddCommentVisibility(visibility: Boolean) {
        // INVISIBLE keeps the button's layout space, unlike the GONE used for the comment
        // container.
        requireView().add_comment.visibility = if (visibility) View.VISIBLE else View.INVISIBLE
    }

    override fun setDriverVisibility(visibility: Boolean) {
        requireView().driver.setVisible(visibility)
    }

    override fun setReasonsVisibility(visibility: Boolean) {
        requireView().fail_reasons.setVisible(visibility)
    }

}
