package com.valmelia.booking.lib.utils.googlemap;

/**
 * Flag on a marker's tag that MarkerAnimation checks so that move animations do not overlap.
 */
public interface AnimatedMarkerTag {

    boolean isAnimated();

    void setAnimated(boolean animated);

}
