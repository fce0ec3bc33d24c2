/*
 * Small Android view helpers: clickable spans over part of a text, layout and ellipsis checks,
 * visibility toggles, and a bridge from layout changes into an Rx subject.
 */
@file:JvmName("UiUtils")

package com.valmelia.booking.lib.utils

import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import rx.subjects.PublishSubject

fun TextView.clickableText(message: String, underlineText: String, clickableSpan: ClickableSpan) {
    // Only the first occurrence is made clickable; if the text is not found, the message is shown
    // without any span.
    val cancelTextStartIndex = message.indexOf(underlineText)
    if (cancelTextStartIndex != -1) {
        val cancelQuoteTextSpannable: Spannable = SpannableString(message)
        cancelQuoteTextSpannable.setSpan(
            clickableSpan,
            cancelTextStartIndex,
            cancelTextStartIndex + underlineText.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        this.text = cancelQuoteTextSpannable
    } else {
        this.text = message
    }
}
/**
 * Emits the view's new bottom coordinate on every layout change.
 */
fun getLayoutChangeListener(subject: PublishSubject<Int>) =
    View.OnLayoutChangeListener { _, _, _, _, bottom, _, _, _, _ ->
        subject.onNext(bottom)
    }

val TextView.isEllipsized: Boolean
    get() {
        if (ellipsize == null || TextUtils.TruncateAt.MARQUEE == ellipsize)
            return false
        val layout = layout
        // Before a layout exists, the view is reported as not ellipsized.
        if (layout != null) {
            for (i in 0 until layout.lineCount) {
                if (layout.getEllipsisCount(i)>0)
                    return true
            }
        }
        return false
    }
val View.isVisible get() = this.visibility == View.VISIBLE

fun String.lastWordLength() = this.split(" ").lastOrNull()?.length

fun reformatTextToSpanned(text: String, clickableSpan: ClickableSpan): SpannableString {
    val spannableString = SpannableString(text)
    // Spans the last space-separated word: "Tap to cancel" gives length 6 and a span over 7 to 13,
    // while a trailing space yields an empty span at the end.
    val endIndex = text.lastWordLength()
    if (endIndex != null)
        spannableString.setSpan(
            clickableSpan,
            text.length - endIndex, text.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    return spannableString
}

fun View.setVisible(value: Boolean) {
    visibility = if (value) View.VISIBLE else View.GONE
}
