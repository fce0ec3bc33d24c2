/*
 * An edit text whose cursor is held at the end of its text.
 */
package com.valmelia.booking.lib.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class BlockedSelectionEditText extends AppCompatEditText {
    public BlockedSelectionEditText(Context context) {
        super(context);
    }

    public BlockedSelectionEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BlockedSelectionEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Runs on each selection change and moves the cursor back to the end, so a tap or drag cannot
     * leave a range selected or place the cursor mid-text.
     */
    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        //if you want to forbid select text in this edittext
        setSelection(length());
    }
}
