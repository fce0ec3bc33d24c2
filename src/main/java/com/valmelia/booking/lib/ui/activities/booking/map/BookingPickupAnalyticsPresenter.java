/*
 * Logs analytics for the pickup screen without driving any view. init stores the login manager and
 * subscribes to the service, coordinate, vehicle-list and current-user streams. These streams
 * update service and vehiclesCount, set a user property from the account name, and log events on
 * service and coordinate changes. Response time ranges arrive separately through
 * onResponseTimeReceived, and every event carries the latest of these values; onDestroy ends all
 * four subscriptions together.
 */
package com.valmelia.booking.lib.ui.activities.booking.map;

import com.arellomobile.mvp.InjectViewState;
import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.MvpView;
import com.valmelia.booking.lib.log.ApplicationEvents;
import com.valmelia.booking.lib.log.EventLogger;
import com.valmelia.booking.lib.model.BookingService;
import com.valmelia.booking.lib.model.ResponseTimeRange;
import com.valmelia.booking.lib.model.UserDetails;
import com.valmelia.booking.lib.model.VehicleInfo;
import com.valmelia.booking.lib.services.LoginManager;
import com.valmelia.booking.lib.utils.Coordinates;
import com.valmelia.booking.lib.utils.ParametersBuilder;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

import rx.Observable;
import rx.Subscription;
import rx.subscriptions.Subscriptions;

@InjectViewState
public class BookingPickupAnalyticsPresenter extends MvpPresenter<MvpView> implements OnResponseTimeReceiveListener {
    private Subscription subscription;
    private LoginManager loginManager;

    private ResponseTimeRange responseTimeRange;
    private int vehiclesCount;
    private String service;

    /**
     * Updates service before logging, so the ServiceChange event already reports the new name.
     */
    private void processServiceChanged(String newService) {
        service = newService;
        logBookingPickupEvent("ServiceChange");
    }

    private void subscribe_(Observable<BookingService> serviceObservable,
                              Observable<Coordinates> coordinatesObservable,
                              Observable<List<VehicleInfo>> vehiclesObservable) {
        Subscription serviceSubscription = serviceObservable.subscribe(service -> processServiceChanged(service.getName()));
        // An empty or null account name is reported as "personal account".
        Subscription userDetailsSubscription = loginManager.getCurrentUserAsObservable().subscribe((UserDetails details) ->
                ApplicationEvents.setUserProperty("CustomerAccount", StringUtils.isNotEmpty(details.getAccountName()) ? details.getAccountName() : "personal account"));

        Subscription kmlSubscription = coordinatesObservable.subscribe(coordinates -> logBookingPickupEvent("PickerChange"));
        Subscription vehicleCountSubscription = vehiclesObservable.subscribe(vehicleInfoList -> applyVehiclesCount(vehicleInfoList.size()));

        // Combining the four subscriptions lets onDestroy cancel them with a single unsubscribe
        // call.
        subscription = Subscriptions.from(serviceSubscription,
                userDetailsSubscription,
                kmlSubscription,
                vehicleCountSubscription);
    }

    public void init(Observable<BookingService> serviceObservable,
                     Observable<Coordinates> coordinatesObservable,
                     Observable<List<VehicleInfo>> vehiclesObservable,
                     LoginManager loginManager) {
        // Must be set before subscribe_ runs, because subscribe_ reads loginManager immediately.
        this.loginManager = loginManager;
        subscribe_(serviceObservable, coordinatesObservable, vehiclesObservable);
    }

    /**
     * A null action or service is sent as an empty string, and vehiclesCount stays 0 until the
     * first vehicle list arrives.
     */
    public void logBookingPickupEvent(String eventName, String action) {
        ParametersBuilder builder = new ParametersBuilder()
                .put("action", StringUtils.defaultString(action))
                .put("service", StringUtils.defaultString(service))
                .put("cars_count", vehiclesCount);
        // Response-time keys are added only after onResponseTimeReceived has supplied a range.
        if (responseTimeRange != null) {
            builder.put("response_time", String.valueOf(responseTimeRange.getResponseTime()));
            builder.put("response_time_lower", String.valueOf(responseTimeRange.getResponseTimeLower()));
        }
        EventLogger.logEvent(eventName, builder.build());
    }

    @Override
    public void onDestroy() {
        // Guards against destruction before init has run, when subscription is still null.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }

        super.onDestroy();
    }

    /**
     * All pickup events share the name CalculationPU. For example, a coordinate change after a
     * 3-vehicle list with service Standard logs action=PickerChange, service=Standard,
     * cars_count=3.
     */
    public void logBookingPickupEvent(String action) {
        logBookingPickupEvent("CalculationPU", action);
    }

    public void applyVehiclesCount(int vehiclesCount) {
        this.vehiclesCount = vehiclesCount;
    }

    @Override
    public void onResponseTimeReceived(ResponseTimeRange range) {
        responseTimeRange = range;
    }
}
