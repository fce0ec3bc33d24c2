package com.valmelia.booking.lib.ui.dialogs;

import androidx.fragment.app.DialogFragment;

/**
 * Use this listener to handle dialogs click, and chooses logic.
 */
public interface DialogListener {

    /**
     * These are this interface's own codes for which; they are not Android's Dialog.BUTTON_*
     * values.
     */
    int NEGATIVE_BUTTON = 2;
    int POSITIVE_BUTTON = 1;

    void onClick(DialogFragment dialog, String tag, int which);

    void onClose(DialogFragment dialog);
}
