/*
 * Shows booking note text inflated from booking_notes and sends taps on that text to a listener
 * set from outside.
 */
package com.valmelia.booking.lib.ui.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.valmelia.booking.lib.R

class BookingNotes @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private var notesClickListener: OnClickListener? = null

    /**
     * A null value is shown as empty text but stored as null.
     */
    var note: String? = ""
        set(value) {
            findViewById<TextView>(R.id.text_booking_notes).text = value ?: ""
            field = value
        }

    init {
        inflate(context, R.layout.booking_notes, this)
        findViewById<TextView>(R.id.text_booking_notes).setOnClickListener {
            notesClickListener?.onClick(it)
        }
    }

    /**
     * Keeps the listener rather than attaching it to this layout, so only taps on the note text
     * reach it.
     */
    override fun setOnClickListener(l: OnClickListener?) {
        notesClickListener = l
    }

}
