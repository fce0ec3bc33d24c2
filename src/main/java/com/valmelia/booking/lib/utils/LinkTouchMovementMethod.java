/*
 * Handles link touches for TextViews whose text holds ClientLinkURLSpan spans. On press it marks
 * the span under the finger as pressed and selects its text. A move off that span cancels the
 * press. On release it clears the state and passes the event to LinkMovementMethod only if the
 * press is still held. The pressed span is kept in a field across the events of one gesture.
 */
package com.valmelia.booking.lib.utils;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

public class LinkTouchMovementMethod extends LinkMovementMethod {
    private ClientLinkURLSpan pressedSpan;

    private ClientLinkURLSpan getPressedSpan(TextView widget, Spannable buffer, MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        // Touch coordinates are relative to the view, so padding is removed and scroll added to
        // reach layout coordinates; the layout then maps these to a line and a character offset.
        x -= widget.getTotalPaddingLeft();
        y -= widget.getTotalPaddingTop();
        x += widget.getScrollX();
        y += widget.getScrollY();

        Layout layout = widget.getLayout();
        int line = layout.getLineForVertical(y);
        int off = layout.getOffsetForHorizontal(line, x);
        ClientLinkURLSpan[] link = buffer.getSpans(off, off, ClientLinkURLSpan.class);
        // When spans overlap at that offset, the first one returned is used.
        return link.length > 0 ? link[0] : null;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            pressedSpan = getPressedSpan(widget, buffer, event);

            if (pressedSpan != null) {
                pressedSpan.setPressed(true);
                Selection.setSelection(buffer, buffer.getSpanStart(pressedSpan), buffer.getSpanEnd(pressedSpan));
            }
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            ClientLinkURLSpan touchedSpan = getPressedSpan(widget, buffer, event);
            if (pressedSpan != null && touchedSpan != pressedSpan) {
                pressedSpan.setPressed(false);
                pressedSpan = null;
                Selection.removeSelection(buffer);
            }
        } else {
            if (pressedSpan != null) {
                pressedSpan.setPressed(false);
                super.onTouchEvent(widget, buffer, event);
            }
            pressedSpan = null;
            Selection.removeSelection(buffer);
        }
        // Every event is reported as consumed.
        return true;
    }
}
