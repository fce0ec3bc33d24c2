/*
 * Callback that receives a background color passed as an int.
 */
package com.valmelia.booking.lib.ui.activities.profile.browser;

public interface OnBackgroundColorSetListener {

    void onBackgroundColorSet(int color);

}
