/*
 * Builder-style picker contract: each setter and build return the picker so calls can chain, and
 * only end is nullable.
 */
package com.valmelia.booking.lib.ui.dialogs;

import androidx.annotation.Nullable;

import java.util.Calendar;

public interface ITimePickerView {

    ITimePickerView setEnd(@Nullable Calendar end);

    ITimePickerView setStart(Calendar start);

    ITimePickerView setSelected(Calendar selected);

    ITimePickerView build();
}
