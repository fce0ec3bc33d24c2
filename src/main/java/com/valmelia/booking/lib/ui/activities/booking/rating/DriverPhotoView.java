/*
 * Calls a screen must accept to show a driver photo from raw image bytes, hide it, or report a
 * booking error.
 */
package com.valmelia.booking.lib.ui.activities.booking.rating;

import com.arellomobile.mvp.MvpView;
import com.valmelia.booking.lib.exception.BookingException;

public interface DriverPhotoView extends MvpView {

    void showDriverPhoto(byte[] bytes);

    void disableDriverPhoto();

    void showError(BookingException e);
}
