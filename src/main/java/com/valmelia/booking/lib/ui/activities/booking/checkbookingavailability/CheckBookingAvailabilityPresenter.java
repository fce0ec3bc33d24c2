/*
 * Checks whether a booking can be served at the user's current map location and shows the result
 * on the view. Location updates, the chosen booking service and start signals are merged in a
 * single Rx chain. For each change the chain shows progress, calls the availability web service,
 * resolves the address and hides progress on the main thread. Each response is pushed into a
 * BehaviorSubject, and its handler publishes zone info, the address, warnings and the response
 * time. Both attachBooking (or onBookingCreated) and subscribe must have run before the chain
 * starts; init must supply the WsClient before the first check runs.
 */
package com.valmelia.booking.lib.ui.activities.booking.checkbookingavailability;

import com.arellomobile.mvp.InjectViewState;
import com.arellomobile.mvp.MvpPresenter;
import com.valmelia.booking.lib.Configuration;
import com.valmelia.booking.lib.R;
import com.valmelia.booking.lib.exception.BookingException;
import com.valmelia.booking.lib.exception.CommunicationException;
import com.valmelia.booking.lib.exception.ExceptionRenderer;
import com.valmelia.booking.lib.log.EventLogger;
import com.valmelia.booking.lib.model.Address;
import com.valmelia.booking.lib.model.Booking;
import com.valmelia.booking.lib.model.BookingDate;
import com.valmelia.booking.lib.model.BookingService;
import com.valmelia.booking.lib.model.CheckBookingAvailabilityResponse;
import com.valmelia.booking.lib.model.ResponseTimeRange;
import com.valmelia.booking.lib.network.ReverseGeocoderHelper;
import com.valmelia.booking.lib.network.WsClient;
import com.valmelia.booking.lib.ui.activities.booking.map.OnBookingCreateListener;
import com.valmelia.booking.lib.ui.activities.booking.map.OnResponseTimeReceiveListener;
import com.valmelia.booking.lib.utils.Coordinates;
import com.valmelia.booking.lib.utils.ParametersBuilder;
import com.valmelia.booking.lib.utils.format.FormatUtilities;
import com.valmelia.booking.lib.utils.format.FormatUtilitiesFactory;
import com.valmelia.booking.lib.utils.rx.RxHelper;
import com.valmelia.booking.lib.utils.rx.Transformers;

import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;

@InjectViewState
public class CheckBookingAvailabilityPresenter extends MvpPresenter<CheckBookingAvailabilityView> implements OnBookingCreateListener {
    /**
     * Set from outside; when true, neither the server nor the reverse geocoder is asked for an
     * address.
     */
    private boolean isAddressKnown;
    private Booking booking;
    private WsClient wsClient;
    /**
     * Coordinates of the last completed check, used to skip a server address lookup for a nearly
     * unchanged point.
     */
    private Coordinates lastCheckedCoordinate;
    private List<OnResponseTimeReceiveListener> onResponseTimeReceiveListeners = new LinkedList<>();
    private BehaviorSubject<Coordinates> locationObservable = BehaviorSubject.create();
    private BehaviorSubject<BookingService> bookingServiceObservable;
    /**
     * Emits null on each onStart; because combineLatest waits for all sources, no check runs
     * before the first start, and each later start re-runs the check with the latest location and
     * service.
     */
    private BehaviorSubject<Void> startBehaviorSubject = BehaviorSubject.create();
    private BehaviorSubject<CheckBookingAvailabilityResponse> checkBookingAvailabilityResponseObservable = BehaviorSubject.create();
    private Subscription subscription;
    private ResponseTimeRange responseTimeRange;
    /**
     * Mirror of the latest needAddress decision, read later by handleWarning to choose the
     * zone-block message.
     */
    private boolean needAddress;
    private BehaviorSubject<ZoneInfo> zoneObservable = BehaviorSubject.create();
    /**
     * One-shot flag set by the retry handler so the resubscribed chain drops its first replayed
     * emission.
     */
    private boolean skippingError;

    /**
     * Builds the check pipeline once all inputs exist: combineLatest of location, service and
     * start, then progress, server check, address loading, hide progress, and an error retry loop.
     * Whichever of onBookingCreated or subscribe runs last actually starts it.
     */
    private void checkSubscription() {
        //do not resubscribe
        if(booking == null || bookingServiceObservable == null || locationObservable == null || subscription != null){
            return;
        }

        checkBookingAvailabilityResponseObservable.subscribe(responseWithCoordinates -> {
               // Zone info is built from the subjects' values at delivery time, read through
               // getValue.
               onCheckBookingAvailabilityResponse(responseWithCoordinates, locationObservable.getValue(), bookingServiceObservable.getValue());
            }, RxHelper.emptyOnError()
        );
        //recheck availability on location updates
        subscription = Observable.combineLatest(locationObservable, bookingServiceObservable, startBehaviorSubject, (coordinates, bookingService, v) -> {
                //update booking service if it is changed
            booking.setServiceRecord(bookingService);
            // Only the coordinates go downstream; the service was already copied onto the booking
            // so the server request uses it.
            return coordinates;
        })
                .skipWhile(coordinates -> {
                    //skip emission after error handling, because next value was emitted by retry()
                    boolean result = skippingError;
                    // skipWhile evaluates its predicate per subscription until it first returns
                    // false, so resetting the flag here skips at most one emission after each
                    // retry.
                    skippingError = false;
                    return result;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(coordinates -> getViewState().showProgress())
                .observeOn(Schedulers.io())
                .compose(checkBookingAvailability())
                .compose(loadAddress())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(response -> getViewState().hideProgress())
                .retryWhen(observable -> observable
                        .<Throwable>map(e -> {
                                // Every upstream error is shown on the view before deciding how to
                                // retry.
                                getViewState().showError(new BookingException(e));
                                return e;
                        })
                        .flatMap(e -> {
                            if(e instanceof CommunicationException && ((CommunicationException) e).isNetworkError()) {
                                // Network failures delay resubscription through
                                // Transformers.repeatWhenInternetAvailable before the check is
                                // retried.
                                return Observable.just(null).compose(Transformers.repeatWhenInternetAvailable());
                            } else {
                                // Other errors resubscribe immediately; the BehaviorSubjects
                                // replay their latest values, and this flag makes skipWhile drop
                                // that replay so the same failing check is not repeated at once.
                                skippingError = true;
                                return Observable.just(null);
                            }
                        })
                , Schedulers.io())
                .filter(responseWithCoordinates -> responseWithCoordinates != null)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> checkBookingAvailabilityResponseObservable.onNext(response),
                        e -> checkBookingAvailabilityResponseObservable.onError(e));
    }

    private Observable<Address> getAddressViaGoogle(Coordinates coordinates) {
        // Reverse-geocodes the coordinates and turns the result into an Address carrying the first
        // address line and the original coordinates.
        return ReverseGeocoderHelper.get().geocodeGoogleAsObservable(coordinates.getLatitude(), coordinates.getLongitude())
                .flatMap(address -> {
                    if(address != null){
                        final Address result = new Address();
                        result.setAddress(address.getAddressLine(0));
                        result.setLatitude(coordinates.getLatitude());
                        result.setLongitude(coordinates.getLongitude());
                        result.setSource("REVERSE_GEOCODING");
                        return Observable.just(result);
                    }else{
                        // A null result becomes an error, which loadAddress catches and shows as a
                        // warning or error.
                        return Observable.error(new BookingException(FormatUtilities.getString(R.string.no_address_found)));
                    }
                });
    }

    private void handleAddress(CheckBookingAvailabilityResponse response) {
        // The server's address is absent when no lookup was needed, so the view keeps its current
        // address.
        if(response.getAddress() != null) {
            getViewState().onAddressReceived(response.getAddress());
        }
    }

    private void handleResponseTime(CheckBookingAvailabilityResponse response) {
        BookingDate bookingDate = booking.getBookingDate();
        // A zone or general block ends handling here; no availability or ETA is set.
        if(response.getZoneBlock() || response.isBlock()) {
            getViewState().showCheckBookingAvailabilityError(response.getResponseBlock());
            return;
        }

        // ASAP bookings are always available when not blocked and publish the ETA range to the
        // view and listeners.
        if(bookingDate.isAsap()) {
            getViewState().setAvailable();
            setResponseTimeRange(response.getETA());
            getViewState().setTimeValueText(response.getETA().toString());
        } else {
            // For a scheduled booking the server response time in minutes is added to now and
            // compared with the booking time, e.g. booking 14:30, now 14:00: 20 gives 14:20, which
            // is available; 45 gives 14:45, which is after 14:30 and so shows an error.
            Calendar bookingCalendar = Calendar.getInstance();
            bookingCalendar.setTime(bookingDate.getDate());
            Calendar etaCalendar = Calendar.getInstance();
            etaCalendar.add(Calendar.MINUTE, response.getResponseTime());
            if(etaCalendar.compareTo(bookingCalendar) > 0) {
                getViewState().showCheckBookingAvailabilityError(false);
            } else {
                getViewState().setAvailable();
            }
        }
    }

    private void handleWarning(CheckBookingAvailabilityResponse response) {
        boolean zoneBlock = response.getZoneBlock();
        if(response.getWarning() != null || zoneBlock) {
            // The "no address" text is used only when the server was asked for an address and
            // returned none.
            final boolean isAddressNotFound = response.getAddress() == null && !Configuration.getInstance().useGoogleReverseGeoCoding() && needAddress;
            String warning = zoneBlock ?
                    FormatUtilitiesFactory.getDefaultInstance().getFormatUtilities().getMessageWithPhoneOrLink(isAddressNotFound? R.string.no_address_found: R.string.booking_is_not_available_with_phone) :
                    FormatUtilitiesFactory.getDefaultInstance().getFormatUtilities().getMessageWithPhoneOrLink(response.getWarning());
            // Zone-block messages are treated as containing a phone; server warnings have one only
            // if they hold the %tel% placeholder.
            boolean hasPhone = zoneBlock ? true:response.getWarning().contains("%tel%");
            getViewState().showWarning(warning, hasPhone);
        }else{
            getViewState().hideWarning();
        }

        // At most one AddressUnavailable event is logged, checked in the order zone, cm, then
        // response block.
        if(zoneBlock){
            EventLogger.logEvent("AddressUnavailable", new ParametersBuilder()
                    .put("reason", "zoneBlock")
                    .put("service", booking.getServiceName())
                    .build());
        }
        else if(response.getCmBlock()){
            EventLogger.logEvent("AddressUnavailable", new ParametersBuilder()
                    .put("reason", "cmBlock")
                    .put("service", booking.getServiceName())
                    .build());
        }else if(response.getResponseBlock()){
            EventLogger.logEvent("AddressUnavailable", new ParametersBuilder()
                    .put("reason", "responseBlock")
                    .put("service", booking.getServiceName())
                    .build());
        }
    }

    private boolean isGoogleException(Throwable error) {
        if (error instanceof CommunicationException) {
            CommunicationException communicationException = (CommunicationException) error;
            // True only for a CommunicationException that has codes and whose getCode() is 5; such
            // errors are shown as errors rather than warnings.
            return CollectionUtils.isNotEmpty(communicationException.getCodes()) && communicationException.getCode() == 5;
        }
        return false;
    }

    private void onCheckBookingAvailabilityResponse(CheckBookingAvailabilityResponse response, Coordinates lastCoordinates, BookingService bookingService) {
        // Zone info is published before the view handlers run, so zone subscribers see every
        // response, including blocked ones.
        zoneObservable.onNext(new ZoneInfo(lastCoordinates, bookingService, response.getZoneBlock()));

        handleAddress(response);
        handleWarning(response);
        handleResponseTime(response);
    }

    private void setResponseTimeRange(ResponseTimeRange responseTimeRange) {
        this.responseTimeRange = responseTimeRange;
        // Listeners are notified in the order they were attached.
        for(OnResponseTimeReceiveListener listener : onResponseTimeReceiveListeners) {
            listener.onResponseTimeReceived(responseTimeRange);
        }
    }

    @Override
    public void onBookingCreated(Booking booking) {
        attachBooking(booking);
        // Starts the check pipeline if subscribe has already supplied the service observable.
        checkSubscription();
    }

    private Observable.Transformer<Coordinates, ResponseWithCoordinates> checkBookingAvailability(){
        return coordinatesObservable -> coordinatesObservable
                .map(coordinates -> {
                    // A server address is requested only when server-side geocoding is in use, the
                    // point moved noticeably since the last check, and the address is not already
                    // known.
                    final boolean needAddress = !Configuration.getInstance().useGoogleReverseGeoCoding()
                            && !coordinates.almostEquals(lastCheckedCoordinate)
                            && !isAddressKnown;
                    CheckBookingAvailabilityPresenter.this.needAddress = needAddress;
                    return new CoordinatesInformation(coordinates, needAddress);
                })
                .switchMap(new Func1<CoordinatesInformation, Observable<ResponseWithCoordinates>>() {
                    @Override
                    public Observable<ResponseWithCoordinates> call(CoordinatesInformation coordinatesInformation) {
                        final Coordinates coordinates = coordinatesInformation.coordinates;
                        BookingDate bookingDate = booking.getBookingDate();
                        return wsClient.checkBookingAvailability(
                                coordinates.getLatitude(),
                                coordinates.getLongitude(),
                                bookingDate.isAsap(),
                                bookingDate.getJobDate(),
                                coordinatesInformation.needAddress,
                                booking.getServiceRecord().getRemoteId(),
                                booking.getBookingExtras()
                        ).map(checkBookingAvailabilityResponse -> {
                            if (coordinatesInformation.needAddress && checkBookingAvailabilityResponse.getAddress() != null) {
                                // Marks a server-supplied address with the same source tag as a
                                // reverse-geocoded one.
                                checkBookingAvailabilityResponse.getAddress().setSource("REVERSE_GEOCODING");
                            }
                            return new ResponseWithCoordinates(coordinates, checkBookingAvailabilityResponse);
                        });
                    }
                })
                .map(responseWithCoordinates -> {
                    // Recorded only after a successful response, so a failed check leaves the
                    // previous point for the next needAddress comparison.
                    lastCheckedCoordinate = responseWithCoordinates.coordinates;
                    return responseWithCoordinates;
                });
    }

    private Observable.Transformer<ResponseWithCoordinates, CheckBookingAvailabilityResponse> loadAddress(){
        return responseWithCoordinatesObservable -> responseWithCoordinatesObservable
                .switchMap(rawData -> new Func1<ResponseWithCoordinates, Observable<Address>>() {
                    @Override
                    public Observable<Address> call(ResponseWithCoordinates responseWithCoordinates) {
                        // Reverse geocoding on the device runs only when configured and the
                        // address is still unknown; otherwise the server's address, possibly null,
                        // is used.
                        boolean shouldRequestAddress = shouldRequestAddress();
                        if(shouldRequestAddress){
                            final Coordinates coordinates = responseWithCoordinates.coordinates;
                            return getAddressViaGoogle(coordinates)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .onErrorResumeNext(throwable -> {
                                        if(isGoogleException(throwable)) {
                                            getViewState().showError(new BookingException(throwable));
                                        } else {
                                            if(responseWithCoordinates.getResponse().getZoneBlock()) {
                                                getViewState().showWarning(new ExceptionRenderer().getUiMessage(new BookingException(throwable)), false);
                                            } else {
                                                getViewState().showWarning(new ExceptionRenderer().getUiMessage(new BookingException(FormatUtilities.getString(R.string.no_address_found))), false);
                                            }
                                            getViewState().setNotAvailable();
                                        }
                                        // Completing empty drops this response, so the view keeps
                                        // the warning or error shown above and no availability
                                        // result is applied.
                                        return Observable.empty();
                                    });
                        }else{
                            return Observable.just(responseWithCoordinates.response.getAddress());
                        }
                    }
                }.call(rawData).map(address -> {
                    CheckBookingAvailabilityResponse response = rawData.response;
                    // The response is updated in place with the resolved address before it goes
                    // downstream.
                    response.setAddress(address);
                    return response;
                }));
    }

    private boolean shouldRequestAddress() {
        return Configuration.getInstance().useGoogleReverseGeoCoding() && !isAddressKnown;
    }

    /**
     * Returns this so several listeners can be attached in one chain.
     */
    public CheckBookingAvailabilityPresenter attach(OnResponseTimeReceiveListener listener) {
        this.onResponseTimeReceiveListeners.add(listener);
        return this;
    }

    public void attachBooking(Booking booking) {
        this.booking = booking;
    }

    public ResponseTimeRange getETA() {
        // Null until the first ASAP response arrives.
        return responseTimeRange;
    }

    public BehaviorSubject<ZoneInfo> getZoneObservable() {
        return zoneObservable;
    }

    public void init(WsClient wsClient) {
        // Must run before the first check, since the server call in checkBookingAvailability uses
        // this client.
        this.wsClient = wsClient;
    }

    public void onServicesInvalidate(){
        // Pushes the last stored ETA range to the view, which is null if no ASAP response has
        // arrived yet.
        getViewState().setResponseTimeRange(responseTimeRange);
    }

    public void onStart(){
        startBehaviorSubject.onNext(null);
    }

    public void setAddressKnown(boolean knownAddress) {
        this.isAddressKnown = knownAddress;
    }

    /**
     * Location updates are deduplicated with almostEquals and copied into this presenter's own
     * BehaviorSubject so the latest point can be read synchronously.
     */
    public void subscribe(Observable<Coordinates> locationObservable, BehaviorSubject<BookingService> bookingServiceObservable) {
        //emit location variable to do not reget it each time in checkSubscription()
        locationObservable
                .distinctUntilChanged(Coordinates::almostEquals)
                .subscribe(this.locationObservable::onNext);
        this.bookingServiceObservable = bookingServiceObservable;
        // Emits the start signal so combineLatest has all three inputs once the other two have
        // values.
        onStart();
        checkSubscription();
    }

    /**
     * Pairs a location with the needAddress decision made for it, so the server call uses the
     * value computed for that exact emission.
     */
    private static class CoordinatesInformation{
        private final Coordinates coordinates;
        private final boolean needAddress;

        public CoordinatesInformation(Coordinates coordinates, boolean needAddress) {
            this.coordinates = coordinates;
            this.needAddress = needAddress;
        }
    }
    /**
     * Keeps the checked coordinates with their response so later steps can record them and
     * reverse-geocode the same point.
     */
    private static class ResponseWithCoordinates {
        private final CheckBookingAvailabilityResponse response;
        private final Coordinates coordinates;

        public ResponseWithCoordinates(Coordinates coordinates, CheckBookingAvailabilityResponse response) {
            this.response = response;
            this.coordinates = coordinates;
        }

        public CheckBookingAvailabilityResponse getResponse(){
            return response;
        }
    }
}
