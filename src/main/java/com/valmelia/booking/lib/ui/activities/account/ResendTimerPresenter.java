/*
 * Runs the countdown that blocks resending a code, and moving on, after a request was sent. init
 * reads the delay from BookingPropertiesProvider and must come before onSentRequest, or the delay
 * stays 0. While a countdown runs, the subscription field is non-null. That stops a second
 * countdown from starting and makes resendAllowed return false. onDestroy cancels the countdown.
 */
package com.valmelia.booking.lib.ui.activities.account;

import com.arellomobile.mvp.InjectViewState;
import com.arellomobile.mvp.MvpPresenter;
import com.valmelia.booking.lib.R;
import com.valmelia.booking.lib.services.BookingPropertiesProvider;
import com.valmelia.booking.lib.utils.format.FormatUtilities;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

@InjectViewState
public class ResendTimerPresenter extends MvpPresenter<ResendTimerView> {

    private int resendPeriod;

    private Subscription remainingTimeSubscription;

    private void unsubscribe() {
        if (null != remainingTimeSubscription) {
            remainingTimeSubscription.unsubscribe();
            remainingTimeSubscription = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unsubscribe();
    }

    public void onSentRequest() {
        if (null != remainingTimeSubscription) {
            return;
        }
        getViewState().setNextButtonAvailability(false);
        getViewState().setResendButtonAvailability(false);
        getViewState().setTimerVisibility(true);
        getViewState().setTimerValue(FormatUtilities.getString(R.string.remaining_resend_timer_confirmation, String.valueOf(resendPeriod)));
        // interval emits 0 after the first second. With a delay of 3, the label reads 3, 3, 2, 1,
        // and the buttons come back at the fourth tick, about four seconds after the request.
        remainingTimeSubscription = Observable.interval(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    if (resendPeriod - aLong > 0) {
                        getViewState().setNextButtonAvailability(false);
                        getViewState().setTimerValue(FormatUtilities.getString(R.string.remaining_resend_timer_confirmation, String.valueOf(resendPeriod - aLong)));
                    } else {
                        getViewState().setNextButtonAvailability(true);
                        getViewState().setResendButtonAvailability(true);
                        getViewState().setTimerVisibility(false);
                        // Clearing the field here lets resendAllowed turn true and lets the next
                        // onSentRequest start a new countdown.
                        unsubscribe();
                    }
                });
    }

    public void init(BookingPropertiesProvider bookingPropertiesProvider) {
        resendPeriod = bookingPropertiesProvider.getResendCodeDelay();
    }

    public boolean resendAllowed() {
        return remainingTimeSubscription == null;
    }
}
