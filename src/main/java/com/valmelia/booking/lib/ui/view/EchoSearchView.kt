/*
 * Search bar inflated from view_search that shows a text and switches between a clickable, framed
 * look and a plain one.
 */
package com.valmelia.booking.lib.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.valmelia.booking.lib.R
import com.valmelia.booking.lib.utils.ui.removeBackground

class EchoSearchView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * The setter is not run for the initial values, so the layout's own text and look stay until
     * the first assignment.
     */
    var searchText = ""
        set(text) {
            findViewById<TextView>(R.id.text_search).text = text
            field = text
        }
    /**
     * False hides the search icon with GONE, makes the view unclickable and removes the container
     * background; true restores the icon and pickup_address_background.
     */
    var searchClickable = true
        set(clickable) {
            isClickable = clickable
            findViewById<ImageView>(R.id.search_icon).visibility = if (clickable) View.VISIBLE else View.GONE
            if (clickable) {
                findViewById<LinearLayout>(R.id.container_search_view).setBackgroundResource(R.drawable.pickup_address_background)
            } else {
                findViewById<LinearLayout>(R.id.container_search_view).removeBackground()
            }
            field = clickable
        }

    init {
        inflate(context, R.layout.view_search, this)
    }
}
