/*
 * Declares the two calls the count-picker presenter makes on its view: setting up the counter
 * range and delivering the finished extra.
 */
package com.valmelia.booking.lib.ui.activities.booking.extras.countpicker;

import com.arellomobile.mvp.MvpView;
import com.valmelia.booking.lib.model.BookingExtra;

public interface BookingExtraCountPickerView extends MvpView {
    void initializeCounter(int currentValue, int minLimit, int maxLimit);

    void onComplete(BookingExtra bookingExtra);
}
