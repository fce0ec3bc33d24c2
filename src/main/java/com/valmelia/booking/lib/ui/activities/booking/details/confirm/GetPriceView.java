/*
 * Callbacks through which a booking's validation and pricing report to the screen. They cover a
 * clean pass, whether booking is available, and a non-modal error. They also name the stops,
 * references, service or payment method that failed, on top of whatever ProgressMvpView declares.
 */
package com.valmelia.booking.lib.ui.activities.booking.details.confirm;

import com.valmelia.booking.lib.exception.BookingException;
import com.valmelia.booking.lib.model.BookingStop;
import com.valmelia.booking.lib.model.Reference;
import com.valmelia.booking.lib.mvpbase.ProgressMvpView;

import java.util.Set;

/**
 * What GetPricePresenter tells the screen while it validates and prices a booking.
 */
public interface GetPriceView extends ProgressMvpView {

    void onNoErrors();

    void showBookingAvailable(boolean booksAvailable);

    void showNonModalError(BookingException exception);

    /**
     * Bad stops and bad references arrive as sets, so each failing entry is reported once.
     */
    void showStopsError(Set<BookingStop> badStops);

    void showReferenceError(Set<Reference> badReferences);

    void showServiceError();

    void showMethodOfPaymentError();

    void showMethodOfPaymentNeedChange();
}
