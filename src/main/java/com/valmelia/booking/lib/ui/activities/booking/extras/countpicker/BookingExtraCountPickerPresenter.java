/*
 * Holds the booking extra being edited and sends the view its counter range. On completion it
 * writes the chosen count back into that same extra and passes the extra to the view.
 */
package com.valmelia.booking.lib.ui.activities.booking.extras.countpicker;

import com.arellomobile.mvp.InjectViewState;
import com.arellomobile.mvp.MvpPresenter;
import com.valmelia.booking.lib.model.BookingExtra;

@InjectViewState
public class BookingExtraCountPickerPresenter extends MvpPresenter<BookingExtraCountPickerView> {
    private BookingExtra bookingExtra;

    /**
     * Needs setBookingExtra to have run first; until then bookingExtra is null.
     */
    public void complete(int count) {
        bookingExtra.setCount(count);

        getViewState().onComplete(bookingExtra);
    }

    public void setBookingExtra(BookingExtra bookingExtra) {
        this.bookingExtra = bookingExtra;

        // Mandatory extras allow a count of 0, while all others start at 1.
        int minLimit = bookingExtra.isMandatory() ? 0 : 1;
        int maxLimit = bookingExtra.getMaxCount();
        getViewState().initializeCounter(bookingExtra.getCount(), minLimit, maxLimit);
    }
}
