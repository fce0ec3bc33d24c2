/*
 * Checks the typed email and, if valid, sends the receipt for the stored booking through WsClient,
 * reporting progress, success or failure to the view. init must run before onSendClicked, or
 * wsClient is still null when a send starts.
 */
package com.valmelia.booking.lib.ui.activities.booking.receipt;

import com.arellomobile.mvp.InjectViewState;
import com.arellomobile.mvp.MvpPresenter;
import com.valmelia.booking.lib.exception.BookingException;
import com.valmelia.booking.lib.exception.ValidationException;
import com.valmelia.booking.lib.network.WsClient;
import com.valmelia.booking.lib.network.http.response.WsResponse;
import com.valmelia.booking.lib.services.BookingBusinessLogic;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@InjectViewState
public class ReceiptPresenter extends MvpPresenter<ReceiptView> {

    private WsClient wsClient;

    private long bookingId;

    public void init(WsClient wsClient, long bookingId) {
        this.wsClient = wsClient;
        this.bookingId = bookingId;
    }

    public void onSendClicked(String email) {
        // An invalid address makes no request and shows a ValidationException with
        // ERROR_REMIND_EMAIL.
        if (BookingBusinessLogic.isEmailValid(false, email)) {
            getViewState().showProgress();
            wsClient.sendReceipt(email, bookingId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((WsResponse response) -> {
                        // Progress is hidden before each outcome, so the button always leaves its
                        // loading state.
                        getViewState().hideProgress();
                        getViewState().receiptSent(email);
                    }, e -> {
                        // The failure is cast to BookingException, because showError takes only
                        // that type.
                        getViewState().hideProgress();
                        getViewState().showError((BookingException) e);
                    });
        } else {
            getViewState().showError(new ValidationException.Builder()
                    .addCode(ValidationException.ERROR_REMIND_EMAIL)
                    .build());
        }
    }

}
