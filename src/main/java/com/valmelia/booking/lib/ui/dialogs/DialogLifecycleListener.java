/*
 * Callback pair for a dialog being attached and detached.
 */
package com.valmelia.booking.lib.ui.dialogs;

public interface DialogLifecycleListener {

    void onAttachDialog();

    void onDetachDialog();
}
