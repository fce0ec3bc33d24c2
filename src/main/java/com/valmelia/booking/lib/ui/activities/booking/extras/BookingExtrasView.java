/*
 * Lists the calls the presenter makes on its screen: open the count picker, finish with the
 * choice, show all extras, or redraw one row.
 */
package com.valmelia.booking.lib.ui.activities.booking.extras;

import com.arellomobile.mvp.MvpView;
import com.valmelia.booking.lib.model.BookingExtra;

import java.util.List;

public interface BookingExtrasView extends MvpView {
    void openChooserCountDialog(BookingExtra bookingExtras);

    void complete(List<BookingExtra> data);

    void showData(List<BookingExtra> extras, List<BookingExtra> selectedExtras);

    void update(BookingExtra extra, boolean selected);
}
