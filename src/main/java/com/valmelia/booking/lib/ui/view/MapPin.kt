/*
 * Draws a map marker whose look switches between four states: loading, bookable, favorite and not
 * available. Each constructor inflates the same layout and applies the normal pin background. The
 * state methods then set the background drawables and show or hide the overlays: progress, top and
 * bottom text, favorite icon and not-available sign. Views are looked up again on every call, so
 * no state is kept in fields. The text setters only change content; the texts are visible only
 * after setBookingAvailable.
 */
package com.valmelia.booking.lib.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.valmelia.booking.lib.R

class MapPin : ConstraintLayout {

    /**
     * All three constructors run the same setup. Inflating with this as the root attaches the
     * layout's children first, so the findViewById lookups that follow can find them.
     */
    constructor(context: Context) : super(context) {
        View.inflate(getContext(), R.layout.v_map_pin, this)

        // The background is set in code, so a new pin starts with the normal, available look.
        findViewById<RelativeLayout>(R.id.pin_layout)
            .background = ContextCompat.getDrawable(getContext(), R.drawable.map_pin)
        // Passing false lets the bottom text wrap onto more lines instead of scrolling on one
        // line.
        findViewById<AppCompatTextView>(R.id.pin_bottom_text).setHorizontallyScrolling(false)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        View.inflate(getContext(), R.layout.v_map_pin, this)

        findViewById<RelativeLayout>(R.id.pin_layout)
            .background = ContextCompat.getDrawable(getContext(), R.drawable.map_pin)
        findViewById<AppCompatTextView>(R.id.pin_bottom_text).setHorizontallyScrolling(false)
    }

    constructor(
        context: Context,
        attrs: AttributeSet,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        View.inflate(getContext(), R.layout.v_map_pin, this)

        findViewById<RelativeLayout>(R.id.pin_layout)
                .background = ContextCompat.getDrawable(getContext(), R.drawable.map_pin)
        findViewById<AppCompatTextView>(R.id.pin_bottom_text).setHorizontallyScrolling(false)
    }

    /**
     * Shared by the two public available states. It restores both normal drawables, in case the
     * pin was last in the error state, and it hides the progress bar and the not-available sign.
     * If isFavorite is true, only the favorite icon shows. If it is false, both texts show and the
     * icon is hidden.
     */
    private fun setAvailable(isFavorite : Boolean) {
        findViewById<ProgressBar>(R.id.progress).visibility = View.GONE
        findViewById<RelativeLayout>(R.id.pin_layout)
                .background = ContextCompat.getDrawable(getContext(), R.drawable.map_pin)
        findViewById<ImageView>(R.id.pin_bottom_layout).setImageResource(R.drawable.map_pin_bottom)

        if(isFavorite){
            findViewById<ImageView>(R.id.iv_favorite).visibility = View.VISIBLE
            findViewById<TextView>(R.id.pin_top_text).visibility = View.GONE
            findViewById<AppCompatTextView>(R.id.pin_bottom_text).visibility = View.GONE
        } else {
            findViewById<ImageView>(R.id.iv_favorite).visibility = View.GONE
            findViewById<TextView>(R.id.pin_top_text).visibility = View.VISIBLE
            findViewById<AppCompatTextView>(R.id.pin_bottom_text).visibility = View.VISIBLE
        }
        findViewById<ImageView>(R.id.iv_not_available_sign).visibility = View.GONE
    }

    fun setBookingAvailable() {
        setAvailable(false)
    }

    fun setFavoriteAvailable() {
        setAvailable(true)
    }

    /**
     * This hides only the progress bar. The texts that showProgress hid stay hidden until a
     * set*Available method runs.
     */
    fun hideProgress() {
        findViewById<ProgressBar>(R.id.progress).visibility = View.GONE
    }

    /**
     * Error state: both drawables switch to their error versions, and the not-available sign is
     * the only overlay left visible.
     */
    fun setBookingNotAvailable() {
        findViewById<ProgressBar>(R.id.progress).visibility = View.GONE
        findViewById<RelativeLayout>(R.id.pin_layout)
            .background = ContextCompat.getDrawable(getContext(), R.drawable.map_pin_error)
        findViewById<ImageView>(R.id.pin_bottom_layout).setImageResource(R.drawable.map_pin_bottom_error)
        findViewById<TextView>(R.id.pin_top_text).visibility = View.GONE
        findViewById<AppCompatTextView>(R.id.pin_bottom_text).visibility = View.GONE
        findViewById<ImageView>(R.id.iv_not_available_sign).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.iv_favorite).visibility = View.GONE
    }

    /**
     * This changes only the content; visibility is left as the current state set it.
     */
    fun setBottomText(string: String) {
        findViewById<AppCompatTextView>(R.id.pin_bottom_text).text = string
    }

    fun setTopText(time: String) {
        findViewById<TextView>(R.id.pin_top_text).text = time
    }

    /**
     * Loading state: the backgrounds are not touched, so the pin keeps its previous colours, and
     * every overlay except the progress bar is hidden.
     */
    fun showProgress() {
        findViewById<ProgressBar>(R.id.progress).visibility = View.VISIBLE
        findViewById<TextView>(R.id.pin_top_text).visibility = View.GONE
        findViewById<AppCompatTextView>(R.id.pin_bottom_text).visibility = View.GONE
        findViewById<ImageView>(R.id.iv_not_available_sign).visibility = View.GONE
        findViewById<ImageView>(R.id.iv_favorite).visibility = View.GONE
    }
}
