/*
 * Restyles the links in a TextView by swapping each URLSpan for a span that draws the link in app
 * link colors on a white background, with no underline. The pressed flag switches to the pressed
 * link color on the next redraw.
 */
package com.valmelia.booking.lib.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.URLSpan;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.valmelia.booking.lib.R;

@SuppressLint("ParcelCreator")
public class ClientLinkURLSpan extends URLSpan {
    private Context context;
    private boolean isPressed;

    public ClientLinkURLSpan(String url, Context context) {
        super(url);
        this.context = context;
    }

    public static void applyLinkAttributes(TextView textView, Context context) {
        // Copies the current text so its spans can be edited, then puts the copy back into the
        // view.
        SpannableString spannableString = new SpannableString(textView.getText());
        URLSpan[] spans = spannableString.getSpans(0, spannableString.length(), URLSpan.class);

        for (URLSpan urlSpan : spans) {
            int start = spannableString.getSpanStart(urlSpan);
            int end = spannableString.getSpanEnd(urlSpan);
            // The original span is removed before its replacement is set over the same start and
            // end, so each link carries only the new span.
            spannableString.removeSpan(urlSpan);

            ClientLinkURLSpan linkSpan = new ClientLinkURLSpan(urlSpan.getURL(), context);
            // Flags of 0 use the default span behavior for text inserted at the edges.
            spannableString.setSpan(linkSpan, start, end, 0);
        }

        textView.setText(spannableString);
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        super.updateDrawState(ds);
        // Reads isPressed on each draw. setPressed only changes what the next redraw shows.
        ds.setColor(ContextCompat.getColor(context, isPressed ? R.color.colorLinkPressed : R.color.colorLink));
        ds.bgColor = ContextCompat.getColor(context, R.color.white);
        ds.setUnderlineText(false);
    }

    /**
     * Does not invalidate the view. The caller has to trigger a redraw for the color change to
     * show.
     */
    public void setPressed(boolean pressed) {
        isPressed = pressed;
    }
}
