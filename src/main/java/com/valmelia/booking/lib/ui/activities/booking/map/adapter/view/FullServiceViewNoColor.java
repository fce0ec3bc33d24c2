/*
 * A full card whose icon holder keeps its layout background, because the colour flag is off, and
 * whose icon is tinted grey to show the error state.
 */
package com.valmelia.booking.lib.ui.activities.booking.map.adapter.view;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.valmelia.booking.lib.R;

public class FullServiceViewNoColor extends FullServiceView {

    public FullServiceViewNoColor(Context context, int layoutId) {
        super(context, layoutId);
        // Set after super returns; the base constructor never calls setIconHolderActive, so no
        // colour is applied before this.
        withColor = false;
    }

    @Override
    public void setError(boolean isError) {
        super.setError(isError);
        // Runs after the base setError, so the icon tint follows the same flag as the time and
        // error views.
        iconService.setColorFilter(ContextCompat.getColor(getContext(), isError ? R.color.pinkish_grey_two : R.color.warm_grey_two));
    }
}
