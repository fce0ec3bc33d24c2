/*
 * A text view, centred with an 18 sp text size, that shows its text through a clickable span.
 * LinkMovementMethod lets that span receive taps and run an action supplied by the caller.
 */
package com.valmelia.booking.lib.utils.ui

import android.content.Context
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.valmelia.booking.lib.utils.reformatTextToSpanned

class LinkLastWordTextView (context: Context): AppCompatTextView(context) {
    private val hiddenTextSizeSp = 18f
    private var clickableSpan: ClickableSpan? = null

    init {
        gravity = Gravity.CENTER
        movementMethod = LinkMovementMethod.getInstance()
        textSize = hiddenTextSizeSp
    }

    /**
     * Call setTextClick first: while clickableSpan is null, the text becomes null and the view is
     * cleared.
     */
    fun setText(text: String) {
        this.text = clickableSpan?.let {
            reformatTextToSpanned(text, it)
        }
    }

    /**
     * Each call replaces the span. The new action takes effect only on the next setText.
     */
    fun setTextClick(action: () -> Void) {
        clickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                action.invoke()
            }
        }
    }
}
