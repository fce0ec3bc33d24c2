/*
 * Sets a TextView's text and shows the view only when that text has content.
 */
package com.valmelia.booking.lib.utils;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.apache.commons.lang3.StringUtils;

public class TextViewUtils {

    public static void setTextOrHide(@NonNull TextView targetView, @Nullable String text) {
        targetView.setText(text);
        // Blank text, including whitespace-only, is still set, but the view becomes GONE and takes
        // no layout space.
        targetView.setVisibility(StringUtils.isBlank(text) ? View.GONE : View.VISIBLE);
    }

}
