/*
 * Keeps the vehicle list for the pickup map current by loading vehicles from WsClient whenever an
 * unblocked zone arrives, and again every ten seconds. Zones from the caller's subject are copied
 * into a private zone subject. onFirstViewAttach turns each value there into a request, shows the
 * result on the main thread and republishes it to vehiclesBehaviorSubject. init must supply the
 * client before any zone reaches the load step, and onStart/onStop gate loading through the
 * stopped flag.
 */
package com.valmelia.booking.lib.ui.activities.booking.map;

import com.arellomobile.mvp.InjectViewState;
import com.arellomobile.mvp.MvpPresenter;
import com.valmelia.booking.lib.exception.BookingException;
import com.valmelia.booking.lib.model.AbstractStorableEntity;
import com.valmelia.booking.lib.model.VehicleInfo;
import com.valmelia.booking.lib.network.WsClient;
import com.valmelia.booking.lib.ui.activities.booking.checkbookingavailability.ZoneInfo;
import com.valmelia.booking.lib.utils.Coordinates;
import com.valmelia.booking.lib.utils.rx.RxHelper;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.commons.lang3.BooleanUtils;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;
import rx.subscriptions.Subscriptions;

@InjectViewState
public class VehiclesPresenter extends MvpPresenter<PickupScreenView> {

    /**
     * Used as both the initial delay and the period, so the first timer reload comes ten seconds
     * after subscribe_.
     */
    private static final int INTERVAL_LOAD_VEHICLES_SEC = 10;

    private WsClient wsClient;

    /**
     * Set by each zone change and read-and-cleared by each timer tick, so only the tick right
     * after a change is skipped.
     */
    private AtomicBoolean skipTimerTick = new AtomicBoolean(false);

    /**
     * Starts true, so nothing loads until onStart; zones arriving while stopped are dropped, not
     * queued, and the next change or tick loads again.
     */
    private AtomicBoolean stopped = new AtomicBoolean(true);

    /**
     * Single feed for the load pipeline: zone changes push new zones into it, and timer ticks
     * re-push its latest value.
     */
    private BehaviorSubject<ZoneInfo> zoneBehaviorSubject = BehaviorSubject.create();

    /**
     * A BehaviorSubject, so late subscribers of getVehiclesObservable get the latest list at once.
     */
    private BehaviorSubject<List<VehicleInfo>> vehiclesBehaviorSubject = BehaviorSubject.create();

    private Subscription subscription;

    public void init(WsClient client){
        this.wsClient = client;
    }

    public void onCreate(BehaviorSubject<ZoneInfo> zoneBehaviorSubject){
        subscribe_(zoneBehaviorSubject);
    }

    public void onStart() {
        stopped.set(false);
    }
    public void onStop() {
        stopped.set(true);
    }

    public Observable<List<VehicleInfo>> getVehiclesObservable() {
        return vehiclesBehaviorSubject;
    }

    private void subscribe_(BehaviorSubject<ZoneInfo> zoneInfoOptional) {
        // Cancels any earlier pair of subscriptions first, so calling onCreate again replaces the
        // source subject instead of adding a second timer.
        if(subscription != null && !subscription.isUnsubscribed()){
            subscription.unsubscribe();
        }

        // refresh vehicles each time a new zone is defined
        // skip repeatedly refreshes by timer if zone has changed and was loaded
        Subscription zoneChangedSubscription = zoneInfoOptional.filter( info -> BooleanUtils.isNotTrue(info.isZoneBlocked()))
                .doOnNext(each -> skipTimerTick.set(true))
                .subscribe(each -> zoneBehaviorSubject.onNext(each),
                        RxHelper.emptyOnError());

        // skip repeated load by timer if tick was skipped by zoneChangedSubscription
        Subscription timerForVehiclesRefreshSubscription = Observable.interval(INTERVAL_LOAD_VEHICLES_SEC, INTERVAL_LOAD_VEHICLES_SEC, TimeUnit.SECONDS)
                .map(tick -> {
                    // Example: a zone change at 3 s sets the flag, the tick at 10 s reads true and
                    // is dropped, and the tick at 20 s reads false and reloads.
                    boolean result = skipTimerTick.get();
                    skipTimerTick.set(false);
                    return result;
                })
                .filter(hasToSkip -> !hasToSkip)
                .filter(hasToSkip -> zoneInfoOptional.getValue() != null && BooleanUtils.isNotTrue(zoneInfoOptional.getValue().isZoneBlocked()))
                .doOnNext(success -> zoneBehaviorSubject.onNext(zoneBehaviorSubject.getValue()))
                .subscribe();

        // Grouped so onDestroy or a later subscribe_ cancels the zone forwarding and the timer
        // together.
        subscription = Subscriptions.from(zoneChangedSubscription, timerForVehiclesRefreshSubscription);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if(subscription != null && !subscription.isUnsubscribed()){
            subscription.unsubscribe();
        }
    }

    @Override
    protected void onFirstViewAttach() {
        // The stopped check runs per emission, so onStart and onStop take effect on the next zone
        // or tick rather than on subscription.
        zoneBehaviorSubject
                .filter(ignore -> !stopped.get())
                .subscribeOn(Schedulers.io())
                .compose(loadVehicles())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(vehicles -> {
                    // Republished after display so observers of getVehiclesObservable see the same
                    // list the view shows.
                    getViewState().showVehicles(vehicles);
                    vehiclesBehaviorSubject.onNext(vehicles);
                },
                error -> getViewState().showError(new BookingException(error)));
    }

    /**
     * Null zones are filtered out before getCoordinates is called; switchMap drops the request for
     * an older zone when a newer one arrives, so a slow response cannot overwrite a fresher list.
     */
    private Observable.Transformer<ZoneInfo, List<VehicleInfo>> loadVehicles() {
        return observable -> observable
                .filter(zone -> zone != null)
                .switchMap(new Func1<ZoneInfo, Observable<List<VehicleInfo>>>() {
                    @Override
                    public Observable<List<VehicleInfo>> call(ZoneInfo zoneInfo) {
                        Coordinates coordinates = zoneInfo.getCoordinates();
                        final AbstractStorableEntity bookingService = zoneInfo.getBookingService();

                        // A failed request becomes an empty list, so load errors never end the
                        // chain in onFirstViewAttach and later zones still load.
                        return wsClient.loadVehicles(coordinates.getLatitude(), coordinates.getLongitude(), bookingService.getRemoteId())
                                .subscribeOn(Schedulers.io())
                                .onErrorReturn(ignore -> Collections.emptyList());
                    }
                });
    }
}
