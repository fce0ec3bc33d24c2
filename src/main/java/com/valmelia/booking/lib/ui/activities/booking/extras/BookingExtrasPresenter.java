/*
 * Keeps the chosen extras and decides what each click does: an extra that takes a count and is
 * being selected goes to the count picker, and other extras are toggled at once with a count of 1
 * or 0. onViewCreated loads all extras from the database, sorted, and marks each one whose remote
 * id matches one of the caller's values, copying that value's count. complete() passes the current
 * selection to the view. init must run before onViewCreated.
 */
package com.valmelia.booking.lib.ui.activities.booking.extras;

import com.arellomobile.mvp.InjectViewState;
import com.arellomobile.mvp.MvpPresenter;
import com.valmelia.booking.lib.model.BookingExtra;
import com.valmelia.booking.lib.model.BookingExtraValue;
import com.valmelia.booking.lib.store.database.BookingDataBaseHelper;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

@InjectViewState
public class BookingExtrasPresenter extends MvpPresenter<BookingExtrasView> {
    private BookingDataBaseHelper dataBaseHelper;

    /**
     * New choices are appended at the end; choosing an extra again replaces it in place.
     */
    private List<BookingExtra> selectedExtras = new ArrayList<>();

    private List<BookingExtra> loadExtras() {
        try {
            List<BookingExtra> extras = dataBaseHelper.getDao(BookingExtra.class).queryForAll();
            Collections.sort(extras);
            return extras;
        } catch (SQLException e) {
            // A failed query shows an empty list instead of an error.
            return Collections.emptyList();
        }
    }

    private void setExtraSelected(BookingExtra extra, boolean selected) {
        if (!selected) {
            selectedExtras.remove(extra);
        } else if (selectedExtras.indexOf(extra) >= 0) {
            // Replaces the equal entry so the stored instance carries the latest count.
            selectedExtras.set(selectedExtras.indexOf(extra), extra);
        } else {
            selectedExtras.add(extra);
        }
   }

    public void onBookingExtraClick(BookingExtra extra, boolean selected) {
        if (extra.isNumerous() && selected) {
            getViewState().openChooserCountDialog(extra);

        } else {
            // Extras without a count picker use 1 for chosen and 0 for not chosen.
            extra.setCount(selected ? 1 : 0);
            setExtraSelected(extra, selected);
            getViewState().update(extra, selected);
        }
    }

    public void onBookingExtraCountSet(BookingExtra bookingExtra) {
        // A mandatory extra stays selected even with a count of 0; any other extra is selected
        // only with a count above 0, so a picker result of 0 deselects it and removes it.
        boolean isSelected = bookingExtra.isMandatory() || bookingExtra.getCount() > 0;
        getViewState().update(bookingExtra, isSelected);
        setExtraSelected(bookingExtra, isSelected);
    }

    public void onViewCreated(List<BookingExtraValue> selectedExtras) {
        List<BookingExtra> extras = loadExtras();

        if (CollectionUtils.isNotEmpty(selectedExtras)) {
            for (BookingExtra extra: extras) {
                BookingExtraValue bookingExtraValue = findValue(extra, selectedExtras);
                if (bookingExtraValue != null) {
                    extra.setCount(bookingExtraValue.getCount());
                    this.selectedExtras.add(extra);
                }
            }
        }

        getViewState().showData(extras, this.selectedExtras);
    }

    private BookingExtraValue findValue(BookingExtra extra, List<BookingExtraValue> selectedExtras) {
        // Returns the first value whose extra id equals the extra's remote id, or null when none
        // match.
        return CollectionUtils.find(selectedExtras, selectedExtra -> selectedExtra.getExtraId() == extra.getRemoteId().longValue());
    }

    public void complete() {
        getViewState().complete(selectedExtras);
    }

    public void init(BookingDataBaseHelper dataBaseHelper) {
        this.dataBaseHelper = dataBaseHelper;
    }
}
