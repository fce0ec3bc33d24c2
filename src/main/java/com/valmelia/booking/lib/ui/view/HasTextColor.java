/*
 * Text-color setters shared by custom views, such as PhoneCodeView.
 */
package com.valmelia.booking.lib.ui.view;

import android.content.res.ColorStateList;

public interface HasTextColor {
    void setTextColor(int color);
    void setTextColor(ColorStateList color);
}
