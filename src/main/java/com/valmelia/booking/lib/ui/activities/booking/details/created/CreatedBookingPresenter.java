/*
 * Drives the screen for one existing booking: it loads the booking from the local database, fills
 * every section of the view through the MVP view state, and keeps the booking current through
 * several RxJava pipelines. BehaviorSubjects link the pipelines: onReceiveUpdateSubject triggers a
 * database reload and a full refill, loadRouteSubject triggers a route request,
 * getVehicleInfoIntervalSubject sets the vehicle polling period, and forceUpdateSuggestedInfo
 * feeds the late-driver card. init and the two attach methods must run before attachBooking,
 * because the pipelines use the services and presenters they store. onResume and onPause start and
 * stop the polling pipelines, and onDestroy ends the rest.
 */
package com.valmelia.booking.lib.ui.activities.booking.details.created;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.arellomobile.mvp.InjectViewState;
import com.arellomobile.mvp.MvpPresenter;
import com.google.android.gms.maps.model.LatLng;
import com.valmelia.booking.lib.Configuration;
import com.valmelia.booking.lib.R;
import com.valmelia.booking.lib.exception.BookingException;
import com.valmelia.booking.lib.exception.CommunicationException;
import com.valmelia.booking.lib.exception.ValidationException;
import com.valmelia.booking.lib.log.ApplicationLog;
import com.valmelia.booking.lib.log.EventLogger;
import com.valmelia.booking.lib.model.Address;
import com.valmelia.booking.lib.model.BookerConnectSettingType;
import com.valmelia.booking.lib.model.Booking;
import com.valmelia.booking.lib.model.BookingDate;
import com.valmelia.booking.lib.model.BookingStatus;
import com.valmelia.booking.lib.model.BookingStop;
import com.valmelia.booking.lib.model.EchoStatus;
import com.valmelia.booking.lib.model.MapPoint;
import com.valmelia.booking.lib.model.MeetingActionType;
import com.valmelia.booking.lib.model.PriceVisibleType;
import com.valmelia.booking.lib.model.Profile;
import com.valmelia.booking.lib.model.RoutePoint;
import com.valmelia.booking.lib.model.SuggestedInfo;
import com.valmelia.booking.lib.network.WsClient;
import com.valmelia.booking.lib.network.http.request.RoutePointRecord;
import com.valmelia.booking.lib.network.http.response.CancellationResultResponse;
import com.valmelia.booking.lib.network.http.response.WsResponse;
import com.valmelia.booking.lib.services.BookingBusinessLogic;
import com.valmelia.booking.lib.services.BookingPropertiesProvider;
import com.valmelia.booking.lib.services.LoginManager;
import com.valmelia.booking.lib.services.merge.AbstractMerger;
import com.valmelia.booking.lib.services.merge.MergeProcessor;
import com.valmelia.booking.lib.services.merge.MergerFactory;
import com.valmelia.booking.lib.services.sync.SyncProcessor;
import com.valmelia.booking.lib.store.database.BookingDataBaseHelper;
import com.valmelia.booking.lib.ui.activities.booking.OnBookingLoadedListener;
import com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsPresenter;
import com.valmelia.booking.lib.ui.activities.booking.time.PickupTimeArguments;
import com.valmelia.booking.lib.utils.ParametersBuilder;
import com.valmelia.booking.lib.utils.Utilities;
import com.valmelia.booking.lib.utils.comparator.ReferenceComparator;
import com.valmelia.booking.lib.utils.format.FormatUtilities;
import com.valmelia.booking.lib.utils.format.FormatUtilitiesFactory;
import com.valmelia.booking.lib.utils.rx.Transformers;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import kotlin.collections.CollectionsKt;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;

import static com.valmelia.booking.lib.model.BookingStatus.isActive;
import static com.valmelia.booking.lib.model.BookingStatus.isInActiveStage;
import static com.valmelia.booking.lib.utils.format.FormatUtilities.getString;

@InjectViewState
public class CreatedBookingPresenter extends MvpPresenter<CreatedBookingView> {
    private final static String TAG = CreatedBookingPresenter.class.getSimpleName();

    /**
     * Seconds to wait before re-running the periodic booking update request, used both after it
     * completes (repeatWhen) and after it fails (retryWhen).
     */
    private static final int SYNC_DELAY = 30;
    /**
     * Vehicle polling period in seconds for every polled status except ON_ROUTE, which uses the
     * configured interval instead.
     */
    private static final long INTERVAL_VEHICLE_INFO_SEC = 10L;

    private WsClient wsClient;
    private BookingDataBaseHelper bookingDataBaseHelper;
    private LoginManager loginManager;

    /**
     * Null until attachBooking's database load finishes, then replaced on each reload in
     * subscribeToBookingUpdates; most methods dereference it without a check, so they expect a
     * loaded booking.
     */
    private Booking booking;
    /**
     * Written by populateCallButton on every refill and read by onCallClick to choose between the
     * driver's number and the company number.
     */
    private boolean callDriver;
    /**
     * Each subscription below is checked for null or unsubscribed before it is started, so a
     * pipeline runs at most once until it is stopped.
     */
    private Subscription vehicleInfoSubscription;
    private Subscription routeSubscription;
    private Subscription bookingUpdatesSubscription;
    private Subscription updateSubscription;
    private Subscription periodicalSuggestDriverSubscription;
    /**
     * Emits the polling period in seconds; switchMap in subscribeToVehicleInfo restarts the timer
     * on every emission, even when the same period is sent again.
     */
    private BehaviorSubject<Long> getVehicleInfoIntervalSubject = BehaviorSubject.create();
    /**
     * Signals that the stored booking may have changed; as a BehaviorSubject it hands the last
     * signal to a new subscriber at once.
     */
    private BehaviorSubject<Void> onReceiveUpdateSubject = BehaviorSubject.create();
    /**
     * Carries bookings whose route should be fetched; the last one is replayed when
     * subscribeToLoadRoute subscribes again after a resume.
     */
    private BehaviorSubject<Booking> loadRouteSubject = BehaviorSubject.create();
    /**
     * Replays the last loaded booking, so onMapReady can draw it whether the map becomes ready
     * before or after the load.
     */
    private BehaviorSubject<Booking> loadedBookingSubject = BehaviorSubject.create();
    /**
     * combineLatest in startPeriodicalSuggestDriverInfo emits nothing until this subject holds a
     * booking, so the first suggested-info check waits for one.
     */
    private BehaviorSubject<Booking> forceUpdateSuggestedInfo = BehaviorSubject.create();
    private BookingPropertiesProvider propertiesProvider;

    private MergeProcessor processor;
    private FormatUtilities formatUtilities;
    private Configuration configuration;
    private BookingDetailsPresenter bookingDetailsPresenter;

    /**
     * True once a non-trackable booking's map has been drawn and its route requested, so later
     * refills only redraw with the whole route fitted; reset to false whenever the booking is
     * trackable.
     */
    private boolean loadedRoute = false;

    private SyncProcessor syncProcessor;
    /**
     * Told about the booking after every load and reload.
     */
    private OnBookingLoadedListener photoPresenter;

    /**
     * Always sends an update signal, which reloads the booking if the update pipeline is live; the
     * polling pipelines are restarted only once a booking exists, since they read its status and
     * id.
     */
    public void onResume() {
        onReceiveUpdate();
        if (booking != null) {
            handleGetVehicleInfoSubscription();
            subscribeToLoadRoute();
        }
    }

    /**
     * Stops the vehicle, route and periodic update pipelines that onResume restarts; the booking
     * update pipeline and the suggested-driver poll keep running until onDestroy.
     */
    public void onPause() {
        syncProcessor.postStop();
        unsubscribe(vehicleInfoSubscription);
        unsubscribe(routeSubscription);
        unsubscribe(updateSubscription);
    }

    /**
     * Must run before attachBooking, onResume or any click handler, all of which use these
     * services.
     */
    public void init(LoginManager loginManager, WsClient wsClient, BookingDataBaseHelper bookingDataBaseHelper,
                     SyncProcessor syncProcessor, BookingPropertiesProvider propertiesProvider, FormatUtilities formatUtilities,
                     Configuration configuration) {
        this.loginManager = loginManager;
        this.wsClient = wsClient;
        this.bookingDataBaseHelper = bookingDataBaseHelper;
        this.syncProcessor = syncProcessor;
        this.propertiesProvider = propertiesProvider;
        this.formatUtilities = formatUtilities;
        this.configuration = configuration;
        // The merge processor writes through the same database helper the presenter reads from.
        processor = new MergeProcessor(bookingDataBaseHelper);
    }

    /**
     * For each booking pushed into loadRouteSubject, the filter drops it when route display is
     * off; otherwise the route is fetched on the io thread and drawn on the main thread. An error
     * ends the subscription, and the null-or-unsubscribed check lets the next onResume start it
     * again.
     */
    private void subscribeToLoadRoute() {
        if (routeSubscription == null || routeSubscription.isUnsubscribed()) {
            routeSubscription = loadRouteSubject.filter(bookingToFilter -> propertiesProvider.isDisplayRoute())
                    .flatMap(bookingToRoute -> wsClient.getBookingRoute(bookingToRoute.getRemoteId()))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::showBookingRoute, e -> ApplicationLog.e(TAG, "Route load failed", e));
        }
    }

    /**
     * Returns this so the attach calls can be chained after construction.
     */
    public CreatedBookingPresenter attachPhotoPresenter(OnBookingLoadedListener photoPresenter) {
        this.photoPresenter = photoPresenter;

        return this;
    }

    public CreatedBookingPresenter attachBookingDetailsPresenter(BookingDetailsPresenter bookingDetailsPresenter) {
        this.bookingDetailsPresenter = bookingDetailsPresenter;

        return this;
    }

    /**
     * Asks the server for changes since the booking's last update timestamp, merges a returned
     * booking into the database and sends an update signal. repeatWhen reruns the request 30
     * seconds after each completion and retryWhen 30 seconds after each error, so polling goes on
     * until unsubscribed. The timestamp and booking are read once when the chain is built, so a
     * caller wanting fresh values must unsubscribe first.
     */
    private void subscribeToPeriodicalUpdate(Booking booking) {
        if (updateSubscription == null || updateSubscription.isUnsubscribed()) {
            updateSubscription = wsClient.getBookingUpdate(booking.getLastUpdateTimestamp(), booking.getRemoteId())
                    .map(WsResponse::getFirst)
                    .filter(Objects::nonNull)
                    .flatMap(bookings ->
                            bookingDataBaseHelper.getBooking(booking.getRemoteId())
                                    .map(first -> {
                                        try {
                                            return processor.merge(Booking.class, CollectionsKt.arrayListOf(booking),
                                                    CollectionsKt.arrayListOf(bookings));
                                        } catch (SQLException e) {
                                            //TODO handle properly
                                            return 0;
                                        }
                                    })
                    )
                    .repeatWhen(v -> v.delay(SYNC_DELAY, TimeUnit.SECONDS))
                    .retryWhen(v -> v.delay(SYNC_DELAY, TimeUnit.SECONDS))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(c -> onReceiveUpdateSubject.onNext(null),
                            e -> ApplicationLog.e(TAG, e));
        }
    }

    /**
     * Polls the vehicle's status, position, ETA and optionally the route at the period last
     * emitted on getVehicleInfoIntervalSubject. Each response updates the in-memory booking, saves
     * and reloads it when the status or echo status changed, and redraws the map.
     */
    private void subscribeToVehicleInfo() {
        if (vehicleInfoSubscription == null || vehicleInfoSubscription.isUnsubscribed()) {
            vehicleInfoSubscription = getVehicleInfoIntervalSubject
                    .switchMap(seconds -> Observable.interval(seconds, TimeUnit.SECONDS))
                    .flatMap(u -> wsClient.getVehicleInfo(
                            booking.getRemoteId(),
                            propertiesProvider.isDisplayRoute() && BookingStatus.isTrackable(booking.getStatus())))
                    .subscribeOn(Schedulers.io())
                    .retryWhen(errors -> errors.flatMap((Func1<Throwable, Observable<?>>) rt -> {
                        if (rt instanceof CommunicationException && ((CommunicationException) rt).isNetworkError()) {
                            return Observable.just(null).compose(Transformers.repeatWhenInternetAvailable());
                        }
                        return Observable.just(null);
                    }), Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> {
                        // A null ETA leaves the stored ETA unchanged.
                        if (response.getEta() != null) {
                            booking.setEta(response.getEta().intValue());
                        }
                        BookingStatus newBookingStatus = response.getStatus();
                        EchoStatus newEchoStatus = response.getEchoStatus();
                        int changed = 0;
                        if (!booking.getStatus().equals(newBookingStatus)) {
                            booking.setStatus(newBookingStatus);
                            changed = 1;
                        }
                        if (booking.getEchoStatus() != newEchoStatus) {
                            booking.setEchoStatus(newEchoStatus);
                            changed = 1;
                        }
                        // The booking is written and reloaded only on a real status change, not on
                        // every tick. The server's record (with what came with the status, like
                        // the arrival time) is polled again at once.
                        if (changed == 1) {
                            try {
                                // A failed write is only logged; the reload signal below still
                                // fires and reads whatever the database holds.
                                bookingDataBaseHelper.createOrUpdateBooking(booking);
                            } catch (SQLException e) {
                                ApplicationLog.e(TAG, e.getLocalizedMessage(), e);
                            }
                            // Unsubscribing first is required, because subscribeToPeriodicalUpdate
                            // does nothing while a live subscription exists.
                            unsubscribe(updateSubscription);
                            subscribeToPeriodicalUpdate(booking);
                            onReceiveUpdateSubject.onNext(null);
                        }

                        RoutePoint vehiclePosition = response.getVehiclePosition();
                        if (vehiclePosition != null) {
                            // Position and heading are stored together as one map point; a
                            // response without a position keeps the previous point.
                            MapPoint mapPoint = new MapPoint(vehiclePosition.getLat(), vehiclePosition.getLng(), response.getHeading());
                            booking.setMapPoint(mapPoint);
                        }

                        // The map is redrawn on every tick, not only on a change, so the vehicle
                        // marker follows each new position.
                        showMapDetails(booking, false);

                        if (CollectionUtils.isNotEmpty(response.getBookingRoute())) {
                            showBookingRoute(response.getBookingRoute());
                        }

                        // Runs on every tick, so each tick that reports CANCELLED under the driver
                        // search workflow asks the view for the no-drivers dialog again.
                        showNoDriversDialogIfNecessary(response.getStatus());
                    }, e -> ApplicationLog.e(TAG, "getVehicleInfo failed", e));
        }
    }

    /**
     * Loads the booking by id on the io thread and, on the main thread, stores it, fills the
     * screen and starts the update pipelines. A null result throws inside the success handler,
     * which RxJava routes to the error handler, so both a missing booking and a load error open
     * the pickup screen.
     */
    public void attachBooking(long bookingId, boolean showRatingScreen) {
        bookingDataBaseHelper.getBooking(bookingId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(booking -> {
                    if (booking == null) {
                        throw new IllegalStateException("booking is null. ECHO-26195");
                    }
                    this.booking = booking;
                    // Lets onMapReady draw this booking now if it already subscribed, or later
                    // through the replay.
                    loadedBookingSubject.onNext(booking);

                    populateCreatedBookingDetails();
                    // Marks the rating screen as shown, saves the booking and opens the rating
                    // screen, but only when the caller asked for it and rating is enabled.
                    showIfNeedRatingScreen(showRatingScreen);
                    // After the rating flag is saved: the photo load writes back the row it reads.
                    photoPresenter.onBookingLoaded(this.booking);
                    // The update pipeline receives the last update signal right away (for example
                    // one sent by onResume), which causes one immediate reload and refill.
                    subscribeToBookingUpdates();
                    subscribeToPeriodicalUpdate(booking);
                    subscribeToLoadRoute();

                    // Logged after the booking is stored, since the event parameters read it.
                    logAnalyticsEvent("JobScreen", null);
                }, e -> {
                    ApplicationLog.e(TAG, StringUtils.defaultString(e.getLocalizedMessage()));
                    getViewState().openPickupScreen();
                });
    }

    /**
     * Each update signal reloads the booking by remote id; the filter ignores signals sent before
     * any booking is loaded. A null reload or an error finishes the activity. On success the
     * booking is replaced, the suggested-driver poll is started or stopped to match the booking's
     * flag, and the screen is refilled.
     */
    private void subscribeToBookingUpdates() {
        if (bookingUpdatesSubscription == null || bookingUpdatesSubscription.isUnsubscribed()) {
            bookingUpdatesSubscription = onReceiveUpdateSubject
                    .filter(aVoid -> booking != null)
                    .flatMap(a -> bookingDataBaseHelper.getBooking(booking.getRemoteId()))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(updatedBooking -> {
                        if (updatedBooking == null) {
                            ApplicationLog.e(TAG, "ECHO-17029");
                            getViewState().finishActivity();
                        } else {
                            this.booking = updatedBooking;
                            if (updatedBooking.isSuggestedDriverEnabled()) {
                                startPeriodicalSuggestDriverInfo();
                                // Pushes the fresh booking so the suggested-info poll checks the
                                // current status and pickup date.
                                forceUpdateSuggestedInfo.onNext(updatedBooking);
                            } else {
                                unsubscribe(periodicalSuggestDriverSubscription);
                                disableLateCard();
                            }

                            photoPresenter.onBookingLoaded(booking);
                            populateCreatedBookingDetails();
                        }
                    }, e -> {
                        ApplicationLog.e(TAG, e);
                        getViewState().finishActivity();
                    });
        }
    }

    /**
     * Ends the two subscriptions onPause leaves running.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        unsubscribe(bookingUpdatesSubscription);
        unsubscribe(periodicalSuggestDriverSubscription);
    }

    /**
     * Refreshes every section of the screen from the booking field. When the rating screen is due
     * it instead marks it shown, saves, opens the rating screen once the save emits and returns
     * early, leaving the other sections and the polling state untouched.
     */
    private void populateCreatedBookingDetails() {
        bookingDetailsPresenter.bindData(booking, false);
        if (needToShowRatingScreen()) {
            // Set before saving so that the next refill no longer finds the rating screen due and
            // does not open it twice.
            booking.setShowedRatingScreen(true);
            bookingDataBaseHelper.updateBooking(booking)
                    .subscribe(c -> getViewState().openRatingScreen(booking.getRemoteId()));
            return;
        }

        checkEnabledReady();

        populateMap();

        populateDriverAndVehicle();

        populateFinalPrice();

        populateRating();

        populateCancelledStatus();

        populatePrice();

        populateBookingExtras();

        populateToolbar();

        populateReferences();

        populateInformationCard();

        populatePromo();

        // Cancelling from this button is offered only while BOOKED under the driver search
        // workflow.
        boolean showCancelButton = booking.getStatus() == BookingStatus.BOOKED
                && propertiesProvider.isDriverSearchWorkflowEnabled();
        getViewState().setCancelButtonVisible(showCancelButton);
        boolean showCallButton = populateCallButton();

        boolean showShareTracking = BookingStatus.isShareTrackingShown(booking.getStatus())
                && StringUtils.isNotEmpty(booking.getTrackingLink()) && configuration.isShareTrackingLinkVisible();

        // The status badge shows for ON_ROUTE and ARRIVED, and for BOOKED unless the search
        // workflow is on and the driver has not accepted; && binds tighter than ||, so each BOOKED
        // clause is one group. Example: BOOKED, workflow on, echo status not ACCEPTED gives false.
        boolean showStatus = booking.getStatus() == BookingStatus.ON_ROUTE
                || booking.getStatus() == BookingStatus.BOOKED && !propertiesProvider.isDriverSearchWorkflowEnabled()
                || booking.getStatus() == BookingStatus.BOOKED && propertiesProvider.isDriverSearchWorkflowEnabled()
                && EchoStatus.ACCEPTED == booking.getEchoStatus()
                || booking.getStatus() == BookingStatus.ARRIVED;

        populateShareTrackingLink(showShareTracking);
        populateBookingStatus(showStatus);

        // A button's divider shows only when the button shows and the status badge does not; the
        // share divider also shows beside a visible call button even when the badge is shown.
        getViewState().setCancelButtonDividerVisible(showCancelButton && !showStatus);
        getViewState().setCallButtonDividerVisible(showCallButton && !showStatus);
        getViewState().setShareTrackingDividerVisible(showShareTracking && (showCallButton || !showStatus));

        getViewState().setAddExtrasVisible(false);
        // Navigation is hidden only while BOOKED under the search workflow without an accepted
        // driver, the same case that hides the status badge.
        getViewState().setToolbarNavigationVisible(!propertiesProvider.isDriverSearchWorkflowEnabled()
                || booking.getStatus() != BookingStatus.BOOKED
                || EchoStatus.ACCEPTED == booking.getEchoStatus());

        // Starts or stops polling to fit the status just displayed.
        handleGetVehicleInfoSubscription();
    }

    /**
     * Due only when not yet shown, rating is enabled, the booking is rateable and it has no rating
     * answers yet.
     */
    private boolean needToShowRatingScreen() {
        return !booking.isShowedRatingScreen() && propertiesProvider.isDriverRatingEnabled() && booking.isRateable()
                && !booking.hasRatingAnswers();
    }

    /**
     * References appear only for business users and only when at least one is filled; they are
     * sorted with ReferenceComparator before display.
     */
    private void populateReferences() {
        if (CollectionUtils.isNotEmpty(booking.getFilledReferences())
                && loginManager.getCurrentUser().getProfile() == Profile.BUSINESS) {
            List references = booking.getFilledReferences();
            Collections.sort(references, new ReferenceComparator());
            getViewState().showBookingReferences(references);
            getViewState().setReferencesVisible(true);
        } else {
            getViewState().setReferencesVisible(false);
        }
    }

    /**
     * Unlike needToShowRatingScreen, it ignores rateability and existing answers and follows the
     * caller's flag.
     */
    private void showIfNeedRatingScreen(boolean showRatingScreen) {
        if (propertiesProvider.isDriverRatingEnabled() && showRatingScreen && !booking.isShowedRatingScreen()) {
            booking.setShowedRatingScreen(true);
            bookingDataBaseHelper.updateBooking(booking)
                    .subscribe(c -> getViewState().openRatingScreen(booking.getRemoteId()));
        }
    }

    /**
     * Converts the booking's stops and the route records to LatLng and passes both lists to the
     * view in one call, so stop markers and the route line are drawn together.
     */
    private void showBookingRoute(List<RoutePointRecord> pointRecords) {
        List<BookingStop> stops = booking.getStops();
        List<LatLng> stopPoints = new ArrayList<>(stops.size());
        List<LatLng> routePoints = new ArrayList<>(stops.size());
        for (Address stop : stops) {
            stopPoints.add(new LatLng(stop.getLatitude(), stop.getLongitude()));
        }
        for (RoutePointRecord record : pointRecords) {
            routePoints.add(new LatLng(record.lat, record.lng));
        }

        getViewState().showBookingRoute(stopPoints, routePoints);
    }

    private boolean isLateCardEnabled() {
        long lateCardStartDate = booking.getBookingDate().getTimeInMillis() - TimeUnit.MINUTES.toMillis(propertiesProvider.beforePURequestDuration());
        long lateCardEndDate = getEndWarningTime(booking);
        long curTime = new Date().getTime();
        return curTime >= lateCardStartDate && curTime <= lateCardEndDate
                && BookingStatus.BOOKED.equals(booking.getStatus());
    }

    /**
     * Checks the latest booking immediately, then every getSuggestedRequestPeriod seconds, and on
     * every booking pushed to forceUpdateSuggestedInfo. Inside the pickup window the suggested
     * info is fetched and turned into a late message; outside it the card is hidden. The period is
     * read once, when the subscription starts.
     */
    private void startPeriodicalSuggestDriverInfo() {
        if (periodicalSuggestDriverSubscription == null || periodicalSuggestDriverSubscription.isUnsubscribed()) {
            periodicalSuggestDriverSubscription = Observable
                    .combineLatest(
                            Observable.interval(0, propertiesProvider.getSuggestedRequestPeriod(), TimeUnit.SECONDS),
                            forceUpdateSuggestedInfo,
                            (i, b) -> b)
                    .flatMap(booking -> {
                        if (needUpdateSuggestedInfo(booking)) {
                            return wsClient.getSuggestedInfo(booking.getRemoteId());
                        } else {
                            disableLateCard();
                            return Observable.empty();
                        }
                    })
                    .map(suggestedInfoWsResponse -> suggestedInfoWsResponse.getFirst())
                    .map(this::getLateMessage)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(lateMessage -> {
                        if (lateMessage != null) {
                            populateDriverLateInformation(lateMessage);
                        } else {
                            disableLateCard();
                        }
                    }, e -> ApplicationLog.e(TAG, e));
        }
    }

    /**
     * Requires the suggested-driver flag, BOOKED status and the current time inside the pickup
     * window.
     */
    private boolean needUpdateSuggestedInfo(Booking booking) {
        return booking.isSuggestedDriverEnabled() && BookingStatus.BOOKED.equals(booking.getStatus())
                && itsTimeToUpdateSuggestedInfo(booking);
    }

    /**
     * The window runs from beforePURequestDuration minutes before pickup to afterPUWarningTime
     * minutes after it, both ends inclusive; for example with 30 and 10 and a 12:00 pickup, the
     * window is 11:30 to 12:10.
     */
    private boolean itsTimeToUpdateSuggestedInfo(Booking booking) {
        long lateCardStartDate = booking.getBookingDate().getTimeInMillis() - TimeUnit.MINUTES.toMillis(propertiesProvider.beforePURequestDuration());
        long lateCardEndDate = getEndWarningTime(booking);
        long curTime = new Date().getTime();

        return curTime >= lateCardStartDate && curTime <= lateCardEndDate;
    }

    /**
     * Pickup time plus afterPUWarningTime minutes, as epoch milliseconds.
     */
    private long getEndWarningTime(Booking booking) {
        return booking.getBookingDate().getTimeInMillis()
                + TimeUnit.MINUTES.toMillis(propertiesProvider.afterPUWarningTime());
    }

    private void disableLateCard() {
        getViewState().setDriverInformationCardVisible(false);
    }

    /**
     * Returns null without suggested info or an estimated pickup. Until beforePUWarningTime
     * minutes before pickup it says the driver is nearby; after that it reports lateness in
     * minutes once the estimate exceeds the booked time by driverLateThreshold. Example: pickup
     * 12:00, warning 15, threshold 5, now 11:50: estimate 12:07 gives late = 7, so the late
     * message with 7; estimate 12:03 gives nearby.
     */
    @Nullable
    private String getLateMessage(@Nullable SuggestedInfo suggestedInfo) {
        if (suggestedInfo != null && suggestedInfo.getEstPickupDate() != null) {
            // The timezone-corrected booked time is the reference for every comparison below.
            long bookingDate = FormatUtilities.getTimezoneCorrectedDate(booking.getBookingDate().getDate()).getTime();

            long lateWarningTime = bookingDate - TimeUnit.MINUTES.toMillis(propertiesProvider.beforePUWarningTime());

            long nowTime = new Date().getTime();

            if (nowTime <= lateWarningTime) {
                return FormatUtilities.getString(R.string.driver_nearby);
            }

            Date estPickupDate = suggestedInfo.getEstPickupDate();
            Long late = null;
            if (estPickupDate != null) {
                // toMinutes truncates toward zero, so 7 min 59 s counts as 7, and an estimate
                // before the booked time gives a negative value.
                late = TimeUnit.MILLISECONDS.toMinutes(estPickupDate.getTime() - bookingDate);
            }

            if (late == null || late < propertiesProvider.driverLateThreshold()) {
                return FormatUtilities.getString(R.string.driver_nearby);
            } else {
                long lateMinutes = TimeUnit.MILLISECONDS.toMinutes(estPickupDate.getTime() - bookingDate);
                return FormatUtilities.getString(R.string.driver_late, lateMinutes);
            }
        }

        return null;
    }

    /**
     * A null message hides the card; any other message shows it with that text.
     */
    private void populateDriverLateInformation(@Nullable String message) {
        if (message != null) {
            getViewState().setDriverInformationCardVisible(true);
            getViewState().setDriverInformationCardMessage(message);
        } else {
            getViewState().setDriverInformationCardVisible(false);
        }
    }

    /**
     * Active bookings get the periodic update. The vehicle poll runs for statuses isInActiveStage
     * accepts and for BOOKED under the search workflow, ON_ROUTE at the configured interval and
     * the rest every 10 seconds. For any other status the poll is stopped and a CANCELLED booking
     * may show the no-drivers dialog.
     */
    private void handleGetVehicleInfoSubscription() {
        if (isActive(booking.getStatus())) {
            subscribeToPeriodicalUpdate(booking);
        }

        if (isInActiveStage(booking.getStatus()) || booking.getStatus() == BookingStatus.BOOKED && propertiesProvider.isDriverSearchWorkflowEnabled()) {
            subscribeToVehicleInfo();

            long interval = booking.getStatus() == BookingStatus.ON_ROUTE
                    ? propertiesProvider.getVehicleInfoInterval() : INTERVAL_VEHICLE_INFO_SEC;
            // Re-emitted on every call, and switchMap restarts the timer, so the next vehicle
            // request comes one full period after each refill.
            getVehicleInfoIntervalSubject.onNext(interval);
        } else {
            unsubscribe(vehicleInfoSubscription);
            showNoDriversDialogIfNecessary(booking.getStatus());
        }
    }

    private void populateToolbar() {
        getViewState().setToolbarText(getString(R.string.booking_number, String.valueOf(booking.getRemoteId())));
    }

    /**
     * Visibility and title of the passengers-and-extras section come from
     * bookingDataBaseHelper.getBookingExtras(), loaded asynchronously, while the text below is
     * built from the booking's own extras, sorted and one per line, or a no-extras string.
     */
    private void populateBookingExtras() {
        bookingDataBaseHelper.getBookingExtras().map(CollectionUtils::isNotEmpty)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(hasExtras -> {
                    getViewState().setBookingExtrasVisible(hasExtras);
                    // A configuration that hides the section overrides everything; courier
                    // services title it as extras and show it only when extras exist; other
                    // services keep it and title it by whether extras exist.
                    if (!configuration.isPassengersAndExtrasVisible()) {
                        getViewState().setPassengerAndExtrasSectionVisible(false);
                    } else if (booking.getServiceRecord().isCourrier()) {
                        getViewState().showPassengersAndExtrasTitle(
                                getString(R.string.title_booking_extras));
                        getViewState().setPassengerAndExtrasSectionVisible(hasExtras);
                    } else {
                        getViewState().showPassengersAndExtrasTitle(
                                getString(hasExtras ? R.string.passengers_and_extras : R.string.passengers));
                    }
                });

        // Courier services show no passenger line.
        getViewState().setPassengersVisible(!booking.getServiceRecord().isCourrier());
        List extras = booking.getBookingExtras();
        if (CollectionUtils.isNotEmpty(extras)) {
            Collections.sort(extras);
            getViewState().showBookingExtras(StringUtils.join(extras, "\n"));
        } else {
            getViewState().showBookingExtras(getString(R.string.no_extras));
        }
    }

    /**
     * Shown only for active bookings with a pricing result, visible payment and a price type other
     * than DO_NOT_SHOW; populateFinalPrice needs an inactive booking, so at most one of the two
     * price labels is visible.
     */
    private void populatePrice() {
        boolean showPrice = isActive(booking.getStatus()) && booking.hasPricingResult()
                && configuration.isPaymentVisible() && booking.getPriceVisibleType() != PriceVisibleType.DO_NOT_SHOW;
        getViewState().setPriceLabelVisible(showPrice);
        if (showPrice) {
            String priceStr = FormatUtilitiesFactory
                    .getDefaultInstance()
                    .getFormatUtilities()
                    .formatPrice(booking, null);
            getViewState().showPriceLabel(getString(R.string.total_price, priceStr));
        }
    }

    /**
     * The cancelled label shows only for statuses isCancelled accepts, with the formatted status
     * as its text.
     */
    private void populateCancelledStatus() {
        boolean cancelled = BookingStatus.isCancelled(booking.getStatus());
        getViewState().setCancelledStatusVisible(cancelled);
        if (cancelled) {
            getViewState().showCancelledStatus(formatUtilities.formatBookingStatus(booking.getStatus()));
        }
    }

    /**
     * When rating is enabled and the booking is rateable, exactly one shows: the rate button
     * before answers exist, the given rating after.
     */
    private void populateRating() {
        boolean showRateButton = propertiesProvider.isDriverRatingEnabled() && booking.isRateable() && !booking.hasRatingAnswers();
        boolean showRate = propertiesProvider.isDriverRatingEnabled() && booking.isRateable() && booking.hasRatingAnswers();

        getViewState().setRateButtonVisible(showRateButton);
        getViewState().setRatingVisible(showRate);

        if (showRate) {
            getViewState().showRating(booking.getAverageRating(), booking.getRatingComment());
        }
    }

    /**
     * Shows the price with promo plus a suffix for the price visible type, falling back to the
     * configured type when the booking has none. A positive loyalty card amount also shows the
     * price with that amount applied as a negative discount.
     */
    private void populateFinalPrice() {
        boolean showFinalPrice = !BookingStatus.isActive(booking.getStatus()) && booking.hasPricingResult() &&
                booking.getPriceVisibleType() != PriceVisibleType.DO_NOT_SHOW;
        getViewState().setFinalPriceVisible(showFinalPrice);

        if (showFinalPrice) {
            String finalPrice = formatUtilities.formatCurrency(booking.getPriceWithPromo()) +
                    formatUtilities.getPriceSuffix(getBestPriceVisibleTypeAvailable(booking.getPriceVisibleType()));
            getViewState().showFinalPrice(finalPrice);

            if (booking.getLoyaltyCardAmount() > 0.d) {
                getViewState().setFinalPriceWithoutDiscountVisible(true);
                getViewState().setFinalPriceWithoutDiscount(
                        formatUtilities.formatPriceWithDiscount(booking, booking.getStatus(), -booking.getLoyaltyCardAmount()));
            } else {
                getViewState().setFinalPriceWithoutDiscountVisible(false);
            }
        }
    }

    /**
     * A null type falls back to the configured price visible type.
     */
    private PriceVisibleType getBestPriceVisibleTypeAvailable(PriceVisibleType priceVisibleType) {
        if (priceVisibleType == null) {
            return propertiesProvider.getPriceVisibleType();
        }

        return priceVisibleType;
    }

    /**
     * Picks the driver line by the first matching case: active with a partner shows the partner
     * text; any status other than BOOKED, or an accepted driver, shows driver and vehicle; BOOKED
     * under the search workflow shows the searching progress; otherwise ASAP and scheduled
     * bookings get their own waiting text. Vehicle name and registration stay empty except in the
     * second case.
     */
    private void populateDriverAndVehicle() {
        String driverLabel = "";
        String vehicleName = "";
        String vehicleRegNumber = "";
        boolean showDriver = true;
        boolean showSearchingLayout = false;

        if (isActive(booking.getStatus()) && booking.hasPartner()) {
            driverLabel = getString(R.string.partner_assigned);
        } else if (!BookingStatus.BOOKED.equals(booking.getStatus())
                || EchoStatus.ACCEPTED == booking.getEchoStatus()) {
            // The argument is the inverse of the service's isHideDriverInfo flag.
            driverLabel = booking.getDriverName(!booking.getServiceRecord().isHideDriverInfo());

            vehicleName = booking.getBokingDetailsVehicleDescription();

            vehicleRegNumber = booking.getVehicleRegNumber();
        } else if (propertiesProvider.isDriverSearchWorkflowEnabled()) {
            driverLabel = getString(R.string.searching_for_a_driver);
            showSearchingLayout = true;
        } else {
            if (booking.isAsap()) {
                driverLabel = getString(R.string.allocating_your_driver);
            } else {
                driverLabel = getString(R.string.driver_not_assigned_yet);
            }

            // Only this branch can hide the driver name, and only when the chosen text is blank.
            showDriver = StringUtils.isNotBlank(driverLabel);
        }

        getViewState().showVehicleName(vehicleName);
        getViewState().showVehicleRegNumber(vehicleRegNumber);
        getViewState().setDriverNameVisible(showDriver);
        getViewState().showDriverName(driverLabel);

        getViewState().showDriverSearchProgress(showSearchingLayout);
    }

    private void populateShareTrackingLink(boolean showShareTrackingLink) {
        getViewState().setShareTrackingLinkVisible(showShareTrackingLink);
    }

    /**
     * The button calls the driver only for statuses callDriver accepts and a DRIVER or DRIVER_DC
     * connect setting; otherwise it reads call us. It is visible for active bookings that can call
     * the driver or where call us is enabled. The result also drives the divider logic in
     * populateCreatedBookingDetails.
     */
    private boolean populateCallButton() {
        callDriver = BookingStatus.callDriver(booking.getStatus())
                && (propertiesProvider.getDriverConnectStatus().equals(BookerConnectSettingType.DRIVER)
                || propertiesProvider.getDriverConnectStatus().equals(BookerConnectSettingType.DRIVER_DC));

        getViewState().showCallButtonText(callDriver ? getString(R.string.button_call_driver) : getString(R.string.call_us));

        boolean visible = isActive(booking.getStatus())
                && (callDriver || propertiesProvider.isCallUsEnabled());
        getViewState().setCallButtonVisible(visible);

        return visible;
    }

    /**
     * ON_ROUTE and ARRIVED get their own colours; every other shown status, in practice BOOKED,
     * uses the booked colours.
     */
    private void populateBookingStatus(boolean show) {
        getViewState().setBookingStatusVisible(show);
        if (show) {
            getViewState().showBookingStatus(booking.getStatusString());

            int backgroundColor, textColor;
            switch (booking.getStatus()) {
                case ON_ROUTE:
                    backgroundColor = R.color.color_on_route_background;
                    textColor = R.color.color_on_route_text;
                    break;
                case ARRIVED:
                    backgroundColor = R.color.color_arrived_background;
                    textColor = R.color.color_arrived_text;
                    break;
                default:
                    backgroundColor = R.color.color_booked_background;
                    textColor = R.color.color_booked_text;
                    break;
            }
            getViewState().setBookingStatusBackground(backgroundColor);
            getViewState().setBookingStatusTextColor(textColor);
        }
    }

    /**
     * Trackable bookings are redrawn and their route requested on every refill. Other bookings do
     * that only on the first refill since loading or since they stopped being trackable; later
     * refills redraw with the whole route fitted and request nothing.
     */
    private void populateMap() {
        if (BookingStatus.isTrackable(booking.getStatus())) {
            showMapDetails(booking, false);
            loadRouteIfSettingIsOn(booking);

            loadedRoute = false;
        } else {
            if (!loadedRoute) {
                showMapDetails(booking, false);
                loadRouteIfSettingIsOn(booking);

                loadedRoute = true;
            } else {
                showMapDetails(booking, true);
            }
        }
    }

    /**
     * The route display setting is checked in subscribeToLoadRoute's filter, not here.
     */
    private void loadRouteIfSettingIsOn(Booking booking) {
        loadRouteSubject.onNext(booking);
    }

    /**
     * Cash needs a completed booking with cash receipt email enabled; credit needs an inactive
     * booking with invoice receipt email enabled; any other method of payment gives false.
     */
    private boolean isSendReceiptAvailable(Booking booking) {
        switch (booking.getMethodOfPayment()) {
            case CASH:
                return booking.getStatus() == BookingStatus.COMPLETED
                        && propertiesProvider.isCashReceiptEmailSendEnabled();
            case CREDIT:
                return !isActive(booking.getStatus())
                        && propertiesProvider.isInvoiceReceiptEmailSendEnabled();
        }

        return false;
    }

    /**
     * With the suggested-driver flag on, the card is left to the suggested-driver poll; otherwise
     * it shows for an accepted driver under the search workflow.
     */
    private void populateInformationCard() {
        if (!booking.isSuggestedDriverEnabled()) {
            getViewState().setDriverInformationCardVisible(EchoStatus.ACCEPTED == booking.getEchoStatus()
                    && propertiesProvider.isDriverSearchWorkflowEnabled());
        }
    }

    /**
     * The ready toggle appears for BOOKED bookings with an ARRIVAL meeting when the configuration
     * enables it; it is enabled once isEgatePassed is true and checked when the booking is checked
     * in. The first time it appears, the bottom paddings grow once.
     */
    private void checkEnabledReady() {
        boolean behaviourCorrect = configuration.isReadyEnabled() && booking.getStatus() == BookingStatus.BOOKED
                && booking.getMeetingActionType() == MeetingActionType.ARRIVAL;

        getViewState().setReadyVisible(behaviourCorrect);
        getViewState().setReadyEnabled(booking.isEgatePassed());
        getViewState().setReady(booking.isCheckedIn());
        if (behaviourCorrect && isDefaultPaddings) {
            isDefaultPaddings = false;
            getViewState().increaseBottomPaddings();
        }
    }

    /**
     * Keeps increaseBottomPaddings to a single call per presenter.
     */
    private boolean isDefaultPaddings = true;

    /**
     * The add-promo control is always hidden; a valid voucher is shown, otherwise the whole promo
     * section is hidden.
     */
    private void populatePromo() {
        getViewState().setAddPromoVisible(false);
        if (booking.hasValidVoucher()) {
            getViewState().showPromo(booking.getVoucher());
        } else {
            getViewState().setPromoSectionVisible(false);
        }
    }

    /**
     * Clears the map first so markers from an earlier status do not remain.
     */
    private void showMapDetails(Booking booking, boolean force) {
        getViewState().clearMap();
        handleStopPoints(booking, force);
    }

    /**
     * Chooses markers by status: ON_ROUTE shows the vehicle pin with the pickup ETA and no stops;
     * ARRIVED the vehicle and the pickup; IN_PROGRESS the vehicle, when known, and the next stop;
     * any other status all stops and no driver marker. Without a status or pickup stop, all stops
     * are shown.
     */
    private void handleStopPoints(Booking booking, boolean showWholeRoute) {
        List<BookingStop> stops = booking.getStops();
        List<LatLng> stopsPoints = new ArrayList<>(stops.size());

        BookingStop pickupStop = booking.getPickupStop();
        if (booking.getStatus() != null && pickupStop != null) {
            switch (booking.getStatus()) {
                case ON_ROUTE:
                    // The ETA comes from the pickup stop, in seconds, and getEtaString turns it
                    // into minutes.
                    int eta = pickupStop.getEta();
                    getViewState().showPinWithEta(getEtaString(eta), booking.getMapPoint(),
                            pickupStop.getLatitude(), pickupStop.getLongitude());
                    break;
                case ARRIVED:
                    getViewState().showPinWithoutEta(booking.getMapPoint());
                    stopsPoints.add(new LatLng(pickupStop.getLatitude(), pickupStop.getLongitude()));
                    break;
                case IN_PROGRESS:
                    Address nextStop = booking.getNextStop();
                    if (booking.getMapPoint() != null) {
                        getViewState().showPinWithoutEta(booking.getMapPoint());
                    }
                    if (nextStop != null) {
                        stopsPoints.add(new LatLng(nextStop.getLatitude(), nextStop.getLongitude()));
                    }
                    break;
                default:
                    for (Address stop : stops) {
                        stopsPoints.add(new LatLng(stop.getLatitude(), stop.getLongitude()));
                    }
                    getViewState().clearDriverMarker();
                    break;
            }
        } else {
            for (Address stop : stops) {
                stopsPoints.add(new LatLng(stop.getLatitude(), stop.getLongitude()));
            }
        }

        getViewState().showStopsOnMap(stopsPoints, showWholeRoute);
    }

    /**
     * Only a CANCELLED status under the driver search workflow opens the dialog.
     */
    private void showNoDriversDialogIfNecessary(BookingStatus bookingStatus) {
        if (BookingStatus.CANCELLED.equals(bookingStatus) && propertiesProvider.isDriverSearchWorkflowEnabled()) {
            getViewState().showNoDriversDialog(
                    getString(R.string.no_available_drivers_title),
                    getString(R.string.no_drivers_available_message),
                    booking.getRemoteId());
        }
    }

    // Converts the ETA in seconds to whole minutes, rounding up
    private String getEtaString(int eta) {
        int min = eta / 60;
        if (eta % 60 > 0) {
            min += 1;
        }
        // Division truncates toward zero, so negative values round up too: -30 s gives "0" and
        // only -60 s or less gives "?"; 61 s gives 2 and 120 s gives 2.
        return min >= 0 ? String.valueOf(min) : "?";
    }

    /**
     * Accepts null or already stopped subscriptions and does nothing for them.
     */
    private void unsubscribe(Subscription subscription) {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    /**
     * Uses the driver's phone with DRIVER and the driver-connect phone with DRIVER_DC, each only
     * when the last refill set callDriver; in every other case the company phone.
     */
    public void onCallClick() {
        String phone;
        switch (propertiesProvider.getDriverConnectStatus()) {
            case DRIVER:
                phone = callDriver ? booking.getDriverPhone() : propertiesProvider.getCompanyPhone();
                break;
            case DRIVER_DC:
                phone = callDriver ? propertiesProvider.getDriverConnectPhone() : propertiesProvider.getCompanyPhone();
                break;
            default:
                phone = propertiesProvider.getCompanyPhone();
                break;
        }

        getViewState().callNumber(phone);
    }

    /**
     * Shows an error only when the call could not be placed.
     */
    public void onCallResult(boolean isInCall) {
        if (!isInCall) {
            getViewState().showModalError(
                    new BookingException(getString(R.string.error_on_call)),
                    getString(R.string.alert_error_title));
        }
    }

    /**
     * validateBookingChangesAbility throws ValidationException when the booking may not be
     * changed, and its message is shown under the booking number title.
     */
    public void onCancelClick() {
        try {
            BookingBusinessLogic.validateBookingChangesAbility(booking, 2);
            getViewState().showAreYouSureCancelDialog(getString(R.string.are_you_sure_cancel));
        } catch (ValidationException e) {
            getViewState().showModalError(e, getString(R.string.booking_number, String.valueOf(booking.getRemoteId())));
        }
    }

    /**
     * Tells the server the passenger is ready, then marks the booking checked in and saves it; a
     * failed save becomes an error, so the toggle is set only after both steps succeed. first()
     * keeps only the first server response.
     */
    public void onReadyClick() {
        wsClient.bookingReady(booking.getRemoteId())
                .first()
                .switchMap(b -> {
                            booking.setCheckedIn(true);
                            try {
                                bookingDataBaseHelper.createOrUpdateBooking(booking);
                                return Observable.just(true);
                            } catch (SQLException e) {
                                ApplicationLog.e("Ready to go", "Error on update booking in database", e);
                                return Observable.error(e);
                            }
                        }
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(b -> getViewState().setReady(true), e -> {
                    getViewState().showModalError(new BookingException(e), getString(R.string.ready_error));
                    ApplicationLog.e(TAG, "Ready failed", e);
                });
    }

    /**
     * Public trigger for the same reload and refill that onResume starts.
     */
    public void onReceiveUpdate() {
        onReceiveUpdateSubject.onNext(null);
    }

    public void onCancelTryAgainClicked() {
        getViewState().openPickupScreen();
    }

    /**
     * Sets COA on the local booking before sending the cancel request, unlike
     * onCancelBookingSureClicked, which sends it with its current status.
     */
    public void onCancelBookingConfirmClicked() {
        booking.setStatus(BookingStatus.COA);
        tryToCancelBooking();
    }

    public void onCancelBookingSureClicked() {
        tryToCancelBooking();
    }

    public void onCancelBookingClicked() {
        try {
            BookingBusinessLogic.validateBookingChangesAbility(booking, 2);
            logAnalyticsEvent("booking_operations_option_selected", "cancel");
            getViewState().showAreYouSureCancelDialog(getString(R.string.are_you_sure_cancel));
        } catch (ValidationException e) {
            getViewState().showModalError(e, getString(R.string.booking_number, String.valueOf(booking.getRemoteId())));
        }
    }

    public void onEditBookingClicked() {
        try {
            getViewState().openBookingEditor(BookingBusinessLogic.editBooking(loginManager.getCurrentUser(), booking, bookingDataBaseHelper));
            logAnalyticsEvent("booking_operations_option_selected", "edit");
        } catch (ValidationException e) {
            getViewState().showModalError(e, getString(R.string.booking_number, String.valueOf(booking.getRemoteId())));
        }
    }

    public void onReturnBookingClicked() {
        try {
            getViewState().returnBooking(BookingBusinessLogic.returnBooking(loginManager.getCurrentUser(), booking,
                    bookingDataBaseHelper));
            logAnalyticsEvent("booking_operations_option_selected", "return");
        } catch (ValidationException e) {
            getViewState().showModalError(e, getString(R.string.booking_number, String.valueOf(booking.getRemoteId())));
        }
    }

    public void onClickInvalidMoP() {
        try {
            getViewState().openBookingEditorWithMop(BookingBusinessLogic.editBooking(loginManager.getCurrentUser(), booking, bookingDataBaseHelper));
            logAnalyticsEvent("booking_operations_option_selected", "edit");
        } catch (ValidationException e) {
            getViewState().showModalError(e, getString(R.string.booking_number, String.valueOf(booking.getRemoteId())));
        }
    }

    public void onRepeatBookingClicked() {
        try {
            getViewState().repeatBooking(BookingBusinessLogic.repeatBooking(loginManager.getCurrentUser(), booking,
                    bookingDataBaseHelper));
            logAnalyticsEvent("booking_operations_option_selected", "repeat");
        } catch (ValidationException e) {
            getViewState().showModalError(e, getString(R.string.booking_number, String.valueOf(booking.getRemoteId())));
        }
    }

    public void onCopyOrRepeatCreated(Booking booking) {
        getViewState().openConfirmedBooking(booking);
    }

    public void onSendReceiptClicked() {
        logAnalyticsEvent("booking_operations_option_selected", "send_receipt");
        getViewState().openSendReceiptScreen(loginManager.getCurrentUser().getEmail(),
                booking.getRemoteId(), booking.isCash());
    }

    /**
     * The local pickup date changes only after the server accepts the new time, and then the
     * details presenter is given the updated booking.
     */
    public void onPickupTimeSelected(BookingDate pickupTime) {
        wsClient.updatePickupTime(booking.getRemoteId(), pickupTime)
                .first()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(updatePickupTimeWsResponse -> {
                            booking.setBookingDate(pickupTime);
                            bookingDetailsPresenter.updatePickupTime(booking);
                        },
                        e -> getViewState().showModalError(new BookingException(e), getString(R.string.booking_number, String.valueOf(booking.getRemoteId()))));
    }

    public void onEditPickupTimeClicked() {
        // The picker's bounds come from BookingBusinessLogic and its initial value is the current
        // pickup date.
        PickupTimeArguments args = PickupTimeArguments.builder()
                .setStartDate(BookingBusinessLogic.getStartPickupDate(booking))
                .setBookingDate(booking.getBookingDate())
                .setEndDate(BookingBusinessLogic.getEndPickupDate(booking))
                .create();
        getViewState().openPeekPickupTime(args);
    }

    /**
     * A refused cancellation shows the server's message in a dialog; only an accepted one is
     * logged and applied.
     */
    private void tryToCancelBooking() {
        wsClient.cancelBooking(booking)
                .first()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(cancellationResultResponse -> {
                            if (cancellationResultResponse.isCancelled()) {
                                logAnalyticsEvent("CancelBooking", null);
                                completeBookingCancellation(cancellationResultResponse);
                            } else {
                                getViewState().showCancelDialog(getString(R.string.booking_number, String.valueOf(booking.getRemoteId())),
                                        cancellationResultResponse.getMessage());
                            }
                        },
                        e -> getViewState().showModalError(new BookingException(e),
                                getString(R.string.booking_number, String.valueOf(booking.getRemoteId()))));
    }

    /**
     * After the server accepts, the booking is set back to BOOKED locally and the screen is
     * refilled at once; the database save runs afterwards and a save error is only logged.
     */
    public void onTryAgainClicked() {
        wsClient.tryAgain(booking.getRemoteId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    booking.setStatus(BookingStatus.BOOKED);
                    populateCreatedBookingDetails();
                    bookingDataBaseHelper.updateBooking(booking)
                            .subscribe(c -> { }, e -> ApplicationLog.e(TAG, e));
                }, e ->
                        getViewState().showModalError(new BookingException(e),
                                getString(R.string.booking_number, String.valueOf(booking.getRemoteId()))));
    }

    /**
     * Applies the server's status and price to the local booking and merges it into the database
     * on the io thread, then opens the pickup screen for CANCELLED, or for COA the rating screen
     * when rating is enabled and the pickup screen otherwise; any other status leaves the screen
     * as it is.
     */
    private void completeBookingCancellation(CancellationResultResponse cancellationResultResponse) {
        Observable.fromCallable(() -> applyChangesToBooking(cancellationResultResponse, booking))
                .subscribeOn(Schedulers.io())
                .flatMap(this::saveBooking)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bookingFromCall -> {
                            switch (bookingFromCall.getStatus()) {
                                case CANCELLED:
                                    getViewState().openPickupScreen();
                                    break;
                                case COA:
                                    if (propertiesProvider.isDriverRatingEnabled()) {
                                        getViewState().openRatingScreen(bookingFromCall.getRemoteId());
                                    } else {
                                        getViewState().openPickupScreen();
                                    }
                                    break;
                            }
                        },
                        e ->
                                getViewState().showModalError(new BookingException(e),
                                        getString(R.string.booking_number, String.valueOf(booking.getRemoteId()))));
    }

    /**
     * Passes the booking as a one-element list to processServerOnly of a new Booking merger; an
     * SQLException becomes an error on the stream.
     */
    @NonNull
    private Observable<? extends Booking> saveBooking(Booking bookingFromCall) {
        try {
            AbstractMerger merger = MergerFactory.getInstance().createMerger(Booking.class);
            merger.init(null, bookingDataBaseHelper);

            List<Booking> bookingList = Utilities.asList(bookingFromCall);
            merger.processServerOnly(bookingList);
            return Observable.just(bookingFromCall);
        } catch (SQLException e) {
            return Observable.error(e);
        }
    }

    /**
     * Copies only the status and the pricing result from the response's booking onto the local
     * booking, which is changed and returned.
     */
    private Booking applyChangesToBooking(CancellationResultResponse cancellationResultResponse, Booking booking) {
        Booking bookingFromCall = cancellationResultResponse.getBooking();

        booking.setStatus(bookingFromCall.getStatus());
        booking.setPricingResult(bookingFromCall.getPricingResult());
        return booking;
    }

    /**
     * With edit time visible, the menu offers edit-time and cancel entries; otherwise it offers
     * send receipt, active-only entries and cash-dependent entries.
     */
    public void onOptionsClick() {
        EventLogger.logEvent("JobScreenMenu", null);
        if (configuration.isEditTimeVisible()) {
            getViewState().openEditTimeOrCall(
                    BookingBusinessLogic.isAvailableEditTime(booking),
                    BookingBusinessLogic.isAvailableCancelBooking(booking));
        } else {
            getViewState().openOptionsMenu(isSendReceiptAvailable(booking),
                    isActive(booking.getStatus()),
                    booking.isCash());
        }
    }

    public void onRateBookingClick() {
        getViewState().openRatingScreen(booking.getRemoteId());
    }

    public void onBookingRated() {
    }

    /**
     * Shares nothing when the tracking link is blank.
     */
    public void onShareTrackingClick() {
        if (StringUtils.isNotBlank(booking.getTrackingLink())) {
            String companyName = getString(R.string.company_name);
            getViewState().shareLink(getString(R.string.track_my_journey, companyName, booking.getTrackingLink()));
        }
    }

    /**
     * The subscription is not stored, so every booking loaded later also redraws the map with the
     * whole route fitted.
     */
    public void onMapReady() {
        loadedBookingSubject
                .subscribe(loadedBooking -> showMapDetails(loadedBooking, true));
    }

    /**
     * Builds the analytics parameters from the current booking; it reads the first and last stop,
     * so it needs at least one stop, and adds the option only when it is not empty.
     */
    private void logAnalyticsEvent(String eventName, String option) {
        EventLogger.logEvent(eventName, new ParametersBuilder()
                .put("service", StringUtils.defaultString(booking.getServiceName()))
                .put("response_time", Long.valueOf(booking.getResponseTime()))
                .put("response_time_lower", Long.valueOf(booking.getResponseTimeLower()))
                .put("job_id", booking.getRemoteId())
                .put("count_of_stops", booking.getStops().size())
                .put("count_of_extras", booking.getBookingExtras() != null ? booking.getBookingExtras().size() : 0)
                .put("count_of_pax", booking.getNotZeroPassengerCount())
                .put("mop", formatUtilities.formatPayment(booking.getMethodOfPayment()))
                .put("value", formatUtilities.formatPrice(booking, null))
                .put("first_stop", StringUtils.defaultString(booking.getStops().get(0).getAddress()))
                .put("last_stop", StringUtils.defaultString(
                        booking.getStops().get(booking.getStops().size() - 1).getAddress()))
                .putNotEmpty("option", option)
                .build());
    }
}
