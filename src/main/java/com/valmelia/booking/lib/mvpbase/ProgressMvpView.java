/*
 * View contract for screens that show progress and report booking errors.
 */
package com.valmelia.booking.lib.mvpbase;

import com.arellomobile.mvp.MvpView;
import com.valmelia.booking.lib.exception.BookingException;

public interface ProgressMvpView extends MvpView {
    void showProgress();
    void hideProgress();
    void showError(BookingException e);
}
