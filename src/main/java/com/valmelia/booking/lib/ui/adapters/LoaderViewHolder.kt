/*
 * Holds the list footer row and shows or hides its progress container. Hiding uses GONE, so the
 * container takes no layout space while the row itself stays in the list.
 */
package com.valmelia.booking.lib.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.valmelia.booking.lib.R

class LoaderViewHolder(parent: ViewGroup)
    : RecyclerView.ViewHolder(LayoutInflater.from(parent.context)
        .inflate(R.layout.progress_footer, parent, false)) {

    private val container = itemView.findViewById<FrameLayout>(R.id.progress_container)

    fun show() {
        container.visibility = View.VISIBLE
    }

    fun hide() {
        container.visibility = View.GONE
    }
}
