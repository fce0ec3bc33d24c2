/*
 * Turns confirmation-screen events into analytics log entries. init subscribes to the event
 * stream. Each event gets an analytics event name from its type and from whether the booking
 * already has a remote id. A parameter map describing the booking is then built and passed to
 * EventLogger. The subscription lasts until onDestroy ends it.
 */
package com.valmelia.booking.lib.ui.activities.booking.details.confirm;

import com.arellomobile.mvp.InjectViewState;
import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.MvpView;
import com.valmelia.booking.lib.log.EventLogger;
import com.valmelia.booking.lib.model.Address;
import com.valmelia.booking.lib.model.Booking;
import com.valmelia.booking.lib.utils.ParametersBuilder;
import com.valmelia.booking.lib.utils.format.FormatUtilities;

import org.apache.commons.lang3.StringUtils;

import rx.Observable;
import rx.Subscription;

@InjectViewState
public class ConfirmBookingAnalyticsPresenter extends MvpPresenter<MvpView> {

    /**
     * Held only so onDestroy can stop event delivery.
     */
    private Subscription subscription;
    private FormatUtilities formatUtilities;

    public void init(Observable<ConfirmBookingPresenter.ConfirmationEvent> eventsObservable, FormatUtilities formatUtilities) {
        subscribe(eventsObservable);
        this.formatUtilities = formatUtilities;
    }

    @Override
    public void onDestroy() {
        // The isUnsubscribed check skips an already ended subscription, and subscription is null
        // if init was never called.
        if(subscription != null && !subscription.isUnsubscribed()){
            subscription.unsubscribe();
        }
        super.onDestroy();
    }

    private void subscribe(Observable<ConfirmBookingPresenter.ConfirmationEvent> eventsObservable) {
        subscription = eventsObservable
                .subscribe(confirmationEvent -> {
                            // isExists is true once the booking has a remote id, which decides the
                            // name for the shared edit types.
                            logBookingDetailsEvent(confirmationEvent.getBooking(),
                                    getAnalyticsEventWithType(confirmationEvent.getEventType(), confirmationEvent.getBooking().getRemoteId() != null), confirmationEvent.getAction());
                });
    }

    /**
     * Edits to extras, stops, service, pickup time, payment and references share one name chosen
     * by isExists. For example, ADD_STOP on a booking with a remote id logs EditBooking, and on
     * one without logs ConfirmationPrice. Types not listed throw IllegalArgumentException.
     */
    private String getAnalyticsEventWithType(ConfirmBookingPresenter.ConfirmationEventType eventType, boolean isExists) {
        switch (eventType) {
            case EDIT_BOOKING: return "EditBooking";
            case CONFIRMATION_OPEN: return "ConfirmationOpen";
            case BOOK_CAR: return "BookCar";
            case CANCEL_ORDER: return "CancelOrder";
            case ADD_EXTRAS:
            case LINK_TO_PU:
            case CHANGE_SERVICE:
            case CHANGE_PICKUP_TIME:
            case CHANGE_MOP:
            case CHANGE_REFERENCES:
            case EDIT_STOP:
            case DELETE_STOP:
            case ADD_STOP: return (isExists) ? "EditBooking" : "ConfirmationPrice";
            case ADD_NOTES: return "ConfirmationNotesAdd";
            case CHANGE_BOOKER: return "ConfirmationBookerChanged";
            case ADD_PROMO: return "AddedPromoCode";
            case CANCEL_PROMO: return "CancelPromoCode";
            default: throw new IllegalArgumentException();
        }
    }

    /**
     * Collects booking details into string-keyed parameters; null strings are replaced by empty
     * ones so each listed key is present.
     */
    private void logBookingDetailsEvent(Booking booking, String analyticsEvent, String action) {
        String firstStop  = booking.getFirstStopForBookingList().getAddress();
        Address lastDrop = booking.getLastDrop();
        // A booking without a last drop logs an empty last_stop.
        String lastStop  = lastDrop != null ? lastDrop.getAddress() : "";
        ParametersBuilder parametersBuilder = new ParametersBuilder();
        parametersBuilder.put("service", StringUtils.defaultString(booking.getServiceName()))
                .put("response_time",booking.getResponseTime())
                .put("response_time_lower", booking.getResponseTimeLower())
                .put("job_id", String.valueOf(booking.getRemoteId()))
                .put("count_of_stops", booking.getStops().size())
                .put("count_of_extras", booking.getBookingExtras().size())
                .put("count_of_pax", booking.getNotZeroPassengerCount())
                .put("mop", StringUtils.defaultString(formatUtilities.formatPayment(booking.getMethodOfPayment())))
                .put("value", StringUtils.defaultString(formatUtilities.formatPrice(booking, null)))
                .put("first_stop", StringUtils.defaultString(firstStop))
                .put("last_stop", StringUtils.defaultString(lastStop));
        // The action key is added only for non-blank actions, so events without one carry just the
        // booking fields.
        if (StringUtils.isNotBlank(action)) {
            parametersBuilder.put("action", StringUtils.defaultString(action));
        }

        EventLogger.logEvent(analyticsEvent, parametersBuilder.build());
    }
}
