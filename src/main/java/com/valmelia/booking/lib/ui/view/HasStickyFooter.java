/*
 * Lets a view report whether it has a sticky footer.
 */
package com.valmelia.booking.lib.ui.view;

public interface HasStickyFooter {
    int NO_STICKY_FOOTER = -1;
    boolean hasStickyFooter();
}
