/*
 * Checks, for each point a coordinates stream emits, whether a booking stop there can be served,
 * and shows the outcome. init stores the client, booking and stop, and subscribe stores the stream
 * and starts the chain. The chain shows progress on the main thread, queries the server on an io
 * thread, tags the returned address, and hands the response back on the main thread to update the
 * view and the attached AddressMapPresenter. Nothing runs until both a booking and a stream are
 * set, and an error resets the view and restarts the chain five seconds later.
 */
package com.valmelia.booking.lib.ui.activities.booking.address.map;

import android.os.Handler;

import androidx.annotation.Nullable;

import com.arellomobile.mvp.InjectViewState;
import com.arellomobile.mvp.MvpPresenter;
import com.valmelia.booking.lib.Configuration;
import com.valmelia.booking.lib.R;
import com.valmelia.booking.lib.model.Address;
import com.valmelia.booking.lib.model.AddressPlace;
import com.valmelia.booking.lib.model.Booking;
import com.valmelia.booking.lib.model.BookingStop;
import com.valmelia.booking.lib.model.CheckBookingAvailabilityResponse;
import com.valmelia.booking.lib.model.CheckDropAvailabilityResponse;
import com.valmelia.booking.lib.network.WsClient;
import com.valmelia.booking.lib.utils.Coordinates;
import com.valmelia.booking.lib.utils.format.FormatUtilities;
import com.valmelia.booking.lib.utils.format.FormatUtilitiesFactory;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@InjectViewState
public class CheckDropAvailabilityPresenter extends MvpPresenter<CheckDropAvailabilityView> {

    /**
     * Source of map points, kept so the chain can be rebuilt after an error or a retry.
     */
    private Observable<Coordinates> coordinatesObservable;
    private WsClient mWsClient;
    private Booking mBooking;
    private Long mServiceId;
    /**
     * Runs the delayed retries; its pending callbacks are cleared in onDestroy.
     */
    private Handler mHandler = new Handler();
    /**
     * The single live chain, replaced on every checkSubscription call.
     */
    private Subscription mSubscription;
    /**
     * Receives each resolved address and is used without a null check, so attachMapPresenter must
     * be called before the first response that carries an address.
     */
    private AddressMapPresenter mAddressMapPresenter;
    private BookingStop mBookingStop;

    /**
     * A pickup stop uses the booking-availability call, which also takes the booking's timing,
     * service id and extras. A drop stop or a null stop uses the drop call. Both calls yield
     * subtypes of CheckDropAvailabilityResponse, so one handler serves both.
     */
    private Observable<? extends CheckDropAvailabilityResponse> checkAvailability(Coordinates coordinates) {
        return mBookingStop != null && mBookingStop.isPickup() ?
                mWsClient.checkBookingAvailability(coordinates.getLatitude(),
                        coordinates.getLongitude(),
                        mBooking.isAsap(), mBooking.getJobDate(),
                        true,
                        mServiceId,
                        mBooking.getBookingExtras()) :
                mWsClient.checkDropAvailability(coordinates.getLatitude(),
                        coordinates.getLongitude(),
                        mServiceId,
                        false);
    }

    private void onCheckDropAvailabilityResponse(CheckDropAvailabilityResponse response) {
        getViewState().hideProgress();
        Address address = response.getAddress();
        if (address != null) {
            // Only the booking-availability response carries a response time, so drop responses
            // skip this step.
            if (response instanceof CheckBookingAvailabilityResponse) {
                CheckBookingAvailabilityResponse checkBookingAvailabilityResponse = (CheckBookingAvailabilityResponse) response;
                getViewState().showResponseTime(checkBookingAvailabilityResponse.getResponseTime());
            }
            getViewState().showAddress(address.getAddress());
            mAddressMapPresenter.onAddressReceived(new AddressPlace(address));
            // A zone block marks the point as unavailable even though an address was found.
            if (!response.getZoneBlock()) {
                getViewState().setAvailable(true);
                getViewState().hideWarning();
            } else {
                getViewState().setAvailable(false);
                getViewState().showWarning(FormatUtilitiesFactory.getDefaultInstance().getFormatUtilities().getMessageWithPhoneOrLink(R.string.booking_is_not_available_with_phone), true);
            }
        } else {
            // Without an address the point is never available, and the warning text depends on
            // whether reverse geocoding is configured.
            if (Configuration.getInstance().useGoogleReverseGeoCoding()) {
                getViewState().showWarning(FormatUtilities.getString(R.string.no_address_found), true);
            } else {
                getViewState().showWarning(FormatUtilitiesFactory.getDefaultInstance().getFormatUtilities().getMessageWithPhoneOrLink(R.string.booking_is_not_available_with_phone), true);
            }
            getViewState().setAvailable(false);

        }
    }

    /**
     * Cancelling the old chain first keeps a single request flow alive, so repeated calls do not
     * stack chains. flatMap lets requests for quickly changing points run at the same time, so
     * their responses can arrive in any order.
     */
    public void checkSubscription() {
        if (mBooking != null && coordinatesObservable != null) {
            if (mSubscription != null) {
                mSubscription.unsubscribe();
            }
            mSubscription = coordinatesObservable
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(coordinates -> getViewState().showProgress())
                    .observeOn(Schedulers.io())
                    .flatMap(coordinates -> checkAvailability(coordinates))
                    .map(response -> {
                        // Marks the address as coming from the reverse-geocoding lookup before it
                        // reaches the view.
                        if (response.getAddress() != null) {
                            response.getAddress().setSource("REVERSE_GEOCODING");
                        }
                        return response;
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(checkDropAvailabilityResponse -> onCheckDropAvailabilityResponse(checkDropAvailabilityResponse)
                            , throwable -> {
                                // An error ends the Rx chain, so the view is reset and a fresh
                                // subscription is scheduled.
                                getViewState().hideProgress();
                                getViewState().setAvailable(false);
                                getViewState().clearText();
                                resubscribeOnError();
                            });
        }
    }

    /**
     * A null booking leaves any earlier booking and service id in place, and if none was ever set
     * checkSubscription does nothing. The stop count goes through the view state, so views that
     * attach later also receive it.
     */
    public void init(WsClient wsClient, @Nullable Booking booking, BookingStop bookingStop, int stopsNumber) {
        if (booking != null) {
            mBooking = booking;
            mServiceId = booking.getServiceId();
        }
        mWsClient = wsClient;
        mBookingStop = bookingStop;
        getViewState().showStopsNumber(stopsNumber);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the pending chain and any pending retry so no response reaches the view after destroy.
        mHandler.removeCallbacksAndMessages(null);
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
    }

    /**
     * Each call swaps in the new stream and restarts the chain, cancelling the previous one.
     */
    public void subscribe(Observable<Coordinates> coordinatesObservable) {
        this.coordinatesObservable = coordinatesObservable;
        checkSubscription();
    }

    private void resubscribeOnError() {
        // Five seconds becomes 5000 ms, and the retry rebuilds the chain from the same stored
        // stream.
        mHandler.postDelayed(this::checkSubscription, TimeUnit.SECONDS.toMillis(5));
    }

    public void attachMapPresenter(AddressMapPresenter addressMapPresenter) {
        mAddressMapPresenter = addressMapPresenter;
    }
}
