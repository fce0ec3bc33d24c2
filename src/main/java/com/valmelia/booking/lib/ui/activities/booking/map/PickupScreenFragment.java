/*
 * Drives the pickup step of booking: the user drags a map under a fixed centre pin to pick
 * coordinates, chooses a booking service from two ViewPagers kept on the same page, and then taps
 * pickup now or pickup later. Camera-idle events, explicit moves and map touches push into
 * coordinatesObservable, and pager selections push into bookingServiceObservable. Both streams
 * reach the availability presenter, which calls back into the view methods here to switch the pin,
 * the buttons and the warning bar. The injected presenters must exist before onCreate subscribes
 * them, and onCreateView initialises them once the map fragment exists. While following is on, the
 * camera tracks the device location until the user touches the map, picks an address or a timer
 * runs out, and the request codes route results from the address, time and details screens back to
 * the pickup presenter.
 */
package com.valmelia.booking.lib.ui.activities.booking.map;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.OvershootInterpolator;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.TaskStackBuilder;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.percentlayout.widget.PercentRelativeLayout;
import androidx.viewpager.widget.ViewPager;

import com.arellomobile.mvp.presenter.InjectPresenter;
import com.arellomobile.mvp.presenter.PresenterType;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.inject.Inject;
import com.jakewharton.rxbinding.support.v4.view.RxViewPager;
import com.jakewharton.rxbinding.view.RxView;
import com.valmelia.booking.lib.AndroidBookingApp;
import com.valmelia.booking.lib.NavigationManager;
import com.valmelia.booking.lib.R;
import com.valmelia.booking.lib.decorators.booking.DataConsistencePolicy;
import com.valmelia.booking.lib.exception.BookingException;
import com.valmelia.booking.lib.log.EventLogger;
import com.valmelia.booking.lib.model.Address;
import com.valmelia.booking.lib.model.AddressPlace;
import com.valmelia.booking.lib.model.Booking;
import com.valmelia.booking.lib.model.BookingDate;
import com.valmelia.booking.lib.model.BookingService;
import com.valmelia.booking.lib.model.BookingStop;
import com.valmelia.booking.lib.model.Place;
import com.valmelia.booking.lib.model.ResponseTimeRange;
import com.valmelia.booking.lib.model.VehicleInfo;
import com.valmelia.booking.lib.network.WsClient;
import com.valmelia.booking.lib.services.BookingPropertiesProvider;
import com.valmelia.booking.lib.services.CreditCardManager;
import com.valmelia.booking.lib.services.DefaultLocation;
import com.valmelia.booking.lib.services.LoginManager;
import com.valmelia.booking.lib.services.MoneyBackService;
import com.valmelia.booking.lib.services.RemoteConfig;
import com.valmelia.booking.lib.services.location2.RxLocationHelperImpl;
import com.valmelia.booking.lib.store.database.BookingDataBaseHelper;
import com.valmelia.booking.lib.ui.MapUtilities;
import com.valmelia.booking.lib.ui.activities.booking.address.AddressActivity;
import com.valmelia.booking.lib.ui.activities.booking.checkbookingavailability.CheckBookingAvailabilityPresenter;
import com.valmelia.booking.lib.ui.activities.booking.checkbookingavailability.CheckBookingAvailabilityView;
import com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsActivity;
import com.valmelia.booking.lib.ui.activities.booking.map.adapter.OnViewPagerClickListener;
import com.valmelia.booking.lib.ui.activities.booking.map.adapter.ServicesAdapter;
import com.valmelia.booking.lib.ui.activities.booking.map.adapter.delegate.CollapsedServiceAdapterDelegate;
import com.valmelia.booking.lib.ui.activities.booking.map.adapter.delegate.ExpandedServiceAdapterDelegate;
import com.valmelia.booking.lib.ui.activities.booking.time.PickupTimeActivity;
import com.valmelia.booking.lib.ui.activities.booking.time.PickupTimeArguments;
import com.valmelia.booking.lib.ui.base.BaseFragment;
import com.valmelia.booking.lib.ui.dialogs.DialogOptions;
import com.valmelia.booking.lib.ui.dialogs.FullScreenDialogFragment;
import com.valmelia.booking.lib.ui.view.EchoSearchView;
import com.valmelia.booking.lib.ui.view.MapPin;
import com.valmelia.booking.lib.ui.view.SimpleDoubleTouchListener;
import com.valmelia.booking.lib.ui.view.StateButton;
import com.valmelia.booking.lib.ui.view.VehicleMapRenderer;
import com.valmelia.booking.lib.utils.AnimationUtilitiesKt;
import com.valmelia.booking.lib.utils.BuildConfigWrapper;
import com.valmelia.booking.lib.utils.Coordinates;
import com.valmelia.booking.lib.utils.LocationUtil;
import com.valmelia.booking.lib.utils.ParametersBuilder;
import com.valmelia.booking.lib.utils.UiUtils;
import com.valmelia.booking.lib.utils.Utilities;
import com.valmelia.booking.lib.utils.annotations.BReceiver;
import com.valmelia.booking.lib.utils.googlemap.GoogleMapSettingsHelper;
import com.valmelia.booking.lib.utils.googlemap.MarkerAnimation;
import com.valmelia.booking.lib.utils.rx.RxHelper;
import com.valmelia.booking.lib.utils.rx.Transformers;
import com.torvoto.rxgooglemap.MapObservableProvider;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.BehaviorSubject;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;

/**
 * These two actions are delivered to onReceiveUpdate, whose switch must list the same strings for
 * either update to be handled.
 */
@BReceiver({"com.magenta.booking.android.extra.services_updated", "com.magenta.booking.android.extra.extras_updated"})
public class PickupScreenFragment extends BaseFragment implements PickupScreenView, CheckBookingAvailabilityView {

    public static final String TAG = PickupScreenFragment.class.getCanonicalName();
    // The child map fragment is added under this tag and found again by it when the view is
    // rebuilt from saved state.
    public static final String TAG_MAP_FRAGMENT = SupportMapFragment.class.getName();


    // moveGoogleMap uses zoom 9 when there is no location fix and falls back to the default
    // position, and zoom 14 when it centres on a real fix.
    public static final int DEFAULT_LOCATION_MAP_ZOOM = 9;
    public static final int MAP_ZOOM = 14;
    // Passed to AddressActivity as the stop order whenever an address is picked from this screen.
    private static final int NEXT_STOP_ORDER = 2;
    // Activity request codes; LOCATION_PERMISSION_REQUEST also has the value 1, but permission
    // results arrive through a separate callback, so the two codes do not meet.
    private static final int REQUEST_CODE_PICKUP_TIME = 1;
    private static final int REQUEST_CODE_PICKUP = 2;
    // Tension for the OvershootInterpolator used when the expanded pager slides into view.
    private static final float SERVICE_ANIMATION_TENSION = 1.f;
    // Each pager gets side padding of width × 0.2 / 2.1 and a page margin of a quarter of that,
    // negative. On a 1080 px wide screen, padding = (int)102.86 = 102 px and margin = (int)(102 ×
    // -0.25) = -25 px, so neighbouring pages overlap and peek in at the edges.
    private static final float VIEW_PAGER_PADDING_FACTOR = 0.2f / 2.1f;
    private static final float VIEW_PAGER_MARGIN_FACTOR = -0.25f;
    private static final int REQUEST_CODE_DROP = 3;
    private static final int REQUEST_CODE_BOOKING_DETAILS = 4;
    private static final int REQUEST_CODE_BOOKING_HISTORY = 5;

    // The presenter library fills these three fields before onCreate's body reads them; the pickup
    // presenter has GLOBAL scope, the others LOCAL.
    @InjectPresenter
    CheckBookingAvailabilityPresenter checkBookingAvailabilityPresenter;

    @InjectPresenter(type = PresenterType.GLOBAL)
    PickupScreenPresenter pickupPresenter;

    @InjectPresenter
    VehiclesPresenter vehiclesPresenter;

    @Inject
    private VehicleMapRenderer vehicleMapRenderer;

    @Inject
    private BookingDataBaseHelper dataBaseHelper;

    @Inject
    private BookingPickupAnalyticsPresenter analyticsPresenter;

    @Inject
    private WsClient wsClient;

    @Inject
    private DataConsistencePolicy dataConsistencePolicy;

    @Inject
    private BookingPropertiesProvider propertiesProvider;
    @Inject
    private CreateBookingService createBookingService;

    @Inject
    private NavigationManager navigationManager;

    @Inject
    private LoginManager loginManager;

    // Fallback centre used by moveGoogleMap when no location fix is available.
    @Inject
    @DefaultLocation
    private LatLng position;

    @Inject
    private CreditCardManager creditCardManager;

    @Inject
    private RemoteConfig remoteConfig;

    @Inject
    private MoneyBackService moneyBackService;

    private EchoSearchView searchView;

    // Map UI settings saved when the cars expand and restored on collapse.
    private Bundle googleMapUiSettings;

    private ViewPager carsViewCollapsed;
    private ViewPager carsViewExpanded;
    private ViewGroup pickupControls;
    private SupportMapFragment mapFragment;
    private MapObservableProvider mapObservableProvider;
    // True while the expanded pager is shown; toggleCars, onBackPressed and the map click listener
    // read it to decide whether to collapse.
    private boolean expanded;
    private Handler mHandler = new Handler();
    private DisplayMetrics displayMetrics;
    private StateButton pickupNowBtn;
    private StateButton pickupLaterBtn;
    private MapPin mapPin;
    private ViewGroup informationContainer;
    private TextView informationView;

    // A BehaviorSubject, so a late subscriber gets the latest value. A null is pushed when the
    // user touches the map to mean the picked point is moving; the availability stream filters
    // nulls out, but analytics receives them.
    private BehaviorSubject<Coordinates> coordinatesObservable = BehaviorSubject.create();
    // Fed by the collapsed pager's page selections in setPageChangeListeners.
    private BehaviorSubject<BookingService> bookingServiceObservable = BehaviorSubject.create();

    private CompositeSubscription pagersSubscription;
    private ServiceAdapterWrapper adapterWrapper;

    private GoogleMap googleMap;
    // Set by animateCamera and cleared by its finish or cancel callback; the double-tap zoom is
    // ignored while it is true.
    private volatile boolean mapInMotion = false;
    // While true, location updates in showBookerPositionTrack recentre the camera. It is cleared
    // by a map touch, by the follow-duration timer and by picking an address.
    private volatile boolean followMarkerByBookerLocation = true;
    private Subscription bookerPositionSubscription;
    private Marker bookerPosition;
    private Location lastKnownLocation;

    // Posted after the follow duration so the camera stops tracking the device;
    // moveToCurrentLocation removes any pending copy before it turns following back on.
    private Runnable unsubscribeBookerPosition = () -> followMarkerByBookerLocation = false;

    public static PickupScreenFragment newInstance() {
        Bundle args = new Bundle();

        PickupScreenFragment fragment = new PickupScreenFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private static final int LOCATION_PERMISSION_REQUEST = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Screen metrics are read here, before any view exists, because setupViewPager and
        // animateCollapsing size things from them.
        displayMetrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(displayMetrics);

        // Asks for fine location only if it is not granted yet; onRequestPermissionsResult moves
        // the map once the user grants it.
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, LOCATION_PERMISSION_REQUEST);
        }

        // throttleFirst passes the first point of each window and drops the rest. With a 500 ms
        // delay, points at 0, 200 and 600 ms let through 0 and 600. Nulls from map touches are
        // then dropped, so touching the map starts no availability check.
        Observable<Coordinates> coordinatesObservableDeboucned = coordinatesObservable
                .throttleFirst(remoteConfig.getMapDragDelay(), TimeUnit.MILLISECONDS)
                .filter(coordinates -> coordinates != null);

        // Subscribed in onCreate, before any view exists, so the checks depend only on the two
        // streams and not on the layout.
        checkBookingAvailabilityPresenter.subscribe(coordinatesObservableDeboucned, bookingServiceObservable);
        // The vehicles presenter is driven by the zone stream of the availability presenter, so
        // vehicles refresh when the detected zone changes.
        vehiclesPresenter.onCreate(checkBookingAvailabilityPresenter.getZoneObservable());
    }

    @SuppressLint("ClickableViewAccessibility")
    private void injectViews(View view) {
        carsViewCollapsed = (ViewPager) view.findViewById(R.id.cars_min);
        carsViewExpanded = (ViewPager) view.findViewById(R.id.cars_expanded);

        setupViewPagerForFullscreen(carsViewCollapsed);
        setupViewPagerForFullscreen(carsViewExpanded);
        setupViewPager(carsViewCollapsed);
        setupViewPager(carsViewExpanded);

        // Tapping the page that is already current toggles between the collapsed and expanded
        // pagers; tapping any other page scrolls the collapsed pager to it, and the page listeners
        // then bring the expanded pager along.
        adapterWrapper = ServiceAdapterWrapper.create()
                .setOnClickListener((position) -> {
                    if (position == carsViewCollapsed.getCurrentItem()) {
                        toggleCars();
                    } else {
                        carsViewCollapsed.setCurrentItem(position, true);
                    }
                })
                .bind(carsViewCollapsed, carsViewExpanded);

        pickupControls = (ViewGroup) view.findViewById(R.id.pickup_controls);
        // Consumes every touch on the control panel so that touches do not fall through to the map
        // below and count as a drag.
        pickupControls.setOnTouchListener((View v, MotionEvent event) -> true);
        searchView = (EchoSearchView) view.findViewById(R.id.search_view_pickup);
        pickupNowBtn = (StateButton) view.findViewById(R.id.pickup_now);
        pickupLaterBtn = (StateButton) view.findViewById(R.id.pickup_later);
        mapPin = (MapPin) view.findViewById(R.id.map_pin);

        informationContainer = view.findViewById(R.id.information_container);
        informationView = view.findViewById(R.id.information);

        // Each click is passed through the single-click transformer and the enabled-state
        // transformer, then hands the place currently held by the pickup presenter to the
        // presenter.
        RxView.clicks(pickupNowBtn)
                .compose(Transformers.applySingleClick())
                .compose(Transformers.applyClickEnabled(pickupNowBtn))
                .subscribe(__ -> {
                    pickupPresenter.onPickupSelected(getSelectedPlace());
                    analyticsPresenter.logBookingPickupEvent("SetPU", "ASAP");
                });

        RxView.clicks(pickupLaterBtn).compose(Transformers.applySingleClick())
                .compose(Transformers.applyClickEnabled(pickupLaterBtn))
                .subscribe(__ -> {
                    pickupPresenter.onPickupLater(getSelectedPlace());
                    analyticsPresenter.logBookingPickupEvent("SetPU", "serPrebookTime");
                });

        RxView.clicks(searchView).compose(Transformers.applySingleClick())
                .subscribe(__ -> {
                    analyticsPresenter.logBookingPickupEvent("AddressChange");
                    pickupPresenter.onSearch();
                });

        // State 1 is the same state showProgress sets; it disables the control container and
        // passes 1 to both buttons.
        setControllersEnabled(1);
        collapseCars(true);

    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.f_pickup, container, false);
        injectViews(view);

        // On first creation the map fragment is added with commitNow, so it is attached before
        // MapObservableProvider wraps it below. After a restore, the fragment manager has already
        // recreated it and it is found by tag.
        if (savedInstanceState == null) {
            mapFragment = TouchesSupportMapFragment.newInstance();
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.add(R.id.map_container, mapFragment, TAG_MAP_FRAGMENT).commitNow();
        } else {
            mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentByTag(TAG_MAP_FRAGMENT);
        }

        mapObservableProvider = new MapObservableProvider(mapFragment);
        vehiclesPresenter.init(wsClient);
        pickupPresenter.init(dataBaseHelper, propertiesProvider, creditCardManager, moneyBackService);
        // Presenters are attached before init runs, so each one's listeners are in place when it
        // starts.
        checkBookingAvailabilityPresenter.attach(pickupPresenter).attach(analyticsPresenter).init(wsClient);
        createBookingService.attach(pickupPresenter).attach(checkBookingAvailabilityPresenter).init();
        // Analytics gets the raw coordinates subject, nulls included, rather than the throttled
        // stream used for availability.
        analyticsPresenter.init(bookingServiceObservable, coordinatesObservable, vehiclesPresenter.getVehiclesObservable(), loginManager);
        return view;
    }

    @Override
    public void movePickerToLocation(Double latitude, Double longitude) {
        // Coordinates are pushed at once so the availability check need not wait for the camera to
        // settle; the camera itself moves once the map is ready, at zoom 14.
        coordinatesObservable.onNext(new Coordinates(latitude, longitude));

        mapObservableProvider.getMapReadyObservable()
                .subscribe(map ->
                        map.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(latitude, longitude), MAP_ZOOM, 0, 0))));
    }

    @Override
    public void showVehicles(List<VehicleInfo> vehicles) {
        // Vehicles are drawn only after the map is ready, through the injected renderer.
        mapObservableProvider.getMapReadyObservable()
                .subscribe(map -> vehicleMapRenderer.render(map, vehicles));
    }

    @Override
    public void onStart() {
        super.onStart();
        vehiclesPresenter.onStart();
        EventLogger.logEvent("booking_screen_view", new ParametersBuilder().put("screen_name", "Screen_newBooking").build());
        analyticsPresenter.logBookingPickupEvent("Open");

        // The availability check is restarted here only when the application's isInBackground flag
        // is set.
        if (((AndroidBookingApp) getActivity().getApplicationContext()).isInBackground) checkBookingAvailabilityPresenter.onStart();
    }

    @Override
    public void onStop() {
        vehiclesPresenter.onStop();
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        // Location updates are stopped with the view, because their handlers draw on the map and
        // move its camera.
        if (bookerPositionSubscription != null && !bookerPositionSubscription.isUnsubscribed()) {
            bookerPositionSubscription.unsubscribe();
        }
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mapObservableProvider.getMapReadyObservable().subscribe(this::onMapReady);
    }

    // Stores the map for the other methods, installs the touch and double-tap handling, and turns
    // each camera-idle event into new coordinates before centring on the device.
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        setGoogleMapTouchEvents();
        MapUtilities.setUpFullscreenMap(getActivity(), googleMap);
        // debounce waits for a quiet period: with a 500 ms delay, idle events at 0 and 300 ms give
        // one emission at 800 ms. The target is read from the map at emission time, so it reflects
        // where the camera finally stopped.
        mapObservableProvider.getCameraIdleObservable()
                .debounce(remoteConfig.getMapDragDelay(), TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(__ -> {
                    LatLng latLng = googleMap.getCameraPosition().target;
                    coordinatesObservable.onNext(new Coordinates(latLng.latitude, latLng.longitude));
                });

        // initial = true, so the first fix is jumped to without animation at zoom 14.
        moveToCurrentLocation(true);
    }

    private void setPageChangeListeners() {
        // Old subscriptions are dropped first, because this runs again each time the services list
        // changes.
        if (pagersSubscription != null && !pagersSubscription.isUnsubscribed())
            pagersSubscription.unsubscribe();
        // The first two subscriptions keep the collapsed and expanded pagers on the same page. The
        // third marks the active page in both adapters and publishes the selected service, which
        // feeds the availability check and analytics.
        pagersSubscription = Subscriptions.from(
                RxViewPager.pageSelections(carsViewCollapsed)
                        .subscribe(position -> carsViewExpanded.setCurrentItem(position)),
                RxViewPager.pageSelections(carsViewExpanded)
                        .subscribe(position -> carsViewCollapsed.setCurrentItem(position)),
                RxViewPager.pageSelections(carsViewCollapsed)
                        .doOnNext(position -> adapterWrapper.notifyDataSetChanged(position))
                        .map(position -> adapterWrapper.getItem(position))
                        .doOnNext(service -> bookingServiceObservable.onNext(service))
                        .subscribe());
    }

    private void setGoogleMapTouchEvents() {
        // A touch marks the picked point as moving (null), stops following the device and marks
        // the address as unknown. It returns false so the map still gets the gesture.
        View.OnTouchListener listener = (View v, MotionEvent event) -> {
            coordinatesObservable.onNext(null);
            followMarkerByBookerLocation = false;
            checkBookingAvailabilityPresenter.setAddressKnown(false);
            return false;
        };

        mapFragment.getView().setOnTouchListener(new SimpleDoubleTouchListener(listener) {

            @Override
            protected boolean onDoubleTouch() {
                // A double tap zooms in one level unless a camera animation is still running; it
                // returns true, so that touch is consumed.
                if (!mapInMotion) PickupScreenFragment.this.zoom();

                return true;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        pickupPresenter.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        pickupPresenter.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the location request raised in onCreate is handled here. On grant, the move waits
        // for the map to be ready.
        if (requestCode != LOCATION_PERMISSION_REQUEST) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        } else if (Utilities.isPermissionGranted(grantResults)) {
            mapObservableProvider.getMapReadyObservable()
                    .subscribe(map -> moveToCurrentLocation(true));
        }
    }

    // State 0 (available) enables the control container, while states 1 (progress) and 2 (not
    // available) disable it. Both buttons receive the same state.
    private void setControllersEnabled(@StateButton.State int state) {
        pickupControls.setEnabled(state == 0);
        pickupNowBtn.setState(state);
        pickupLaterBtn.setState(state);
    }

    // Returns to the device position: the address is marked unknown, and the non-initial path
    // animates the camera and keeps the current zoom.
    public void onCurrentNavigation() {
        checkBookingAvailabilityPresenter.setAddressKnown(false);
        moveToCurrentLocation(false);
    }

    public void toggleCars() {
        if (expanded) {
            collapseCars();
        } else {
            expandCars();
        }
    }

    private void animateCamera(CameraUpdate update) {
        animateCamera(update, -1);
    }

    // A duration of zero or less, such as the -1 from the one-argument overload, uses the map's
    // default animation length. Either way, the callback clears mapInMotion on finish or on
    // cancel.
    private void animateCamera(CameraUpdate update, int duration) {
        mapInMotion = true;
        GoogleMap.CancelableCallback callback = new GoogleMap.CancelableCallback() {
            @Override
            public void onFinish() {
                mapInMotion = false;
            }

            @Override
            public void onCancel() {
                mapInMotion = false;
            }
        };
        if (duration > 0) {
            googleMap.animateCamera(update, duration, callback);
        } else {
            googleMap.animateCamera(update, callback);
        }
    }

    private void zoom() {
        CameraPosition cameraPosition = googleMap.getCameraPosition();
        // Zooms in one step around the current centre, for example from 14 to 15.
        CameraUpdate update = CameraUpdateFactory.newLatLngZoom(cameraPosition.target, cameraPosition.zoom + 1);
        animateCamera(update, getResources().getInteger(R.integer.user_friendly_animation_duration));
    }


    // The map UI settings are saved before all gestures are disabled, so that collapsing can
    // restore them. A tap on the map then collapses the cars.
    private void expandCars() {
        expanded = true;
        animateExpanding();
        // Both expanding and collapsing tell the availability presenter that the services are
        // invalid.
        checkBookingAvailabilityPresenter.onServicesInvalidate();
        googleMapUiSettings = GoogleMapSettingsHelper.saveGoogleMapUiSettings(googleMap);
        googleMap.getUiSettings().setAllGesturesEnabled(false);
        googleMap.setOnMapClickListener((latlng) -> {
            collapseCars();
        });
    }

    private void collapseCars() {
        collapseCars(false);
    }

    private void collapseCars(boolean immediately) {
        expanded = false;
        animateCollapsing(immediately);
        checkBookingAvailabilityPresenter.onServicesInvalidate();
        // On the immediate collapse from injectViews, no settings have been saved yet and the map
        // is not ready; the click-listener reset below is guarded for that case.
        GoogleMapSettingsHelper.restoreGoogleMapUiSettings(googleMap, googleMapUiSettings);
        if (googleMap != null) {
            googleMap.setOnMapClickListener(null);
        }
    }

    private void animateCollapsing(boolean immediately) {
        // The collapsed pager fades in over a quarter duration, the expanded pager slides up by
        // one screen height out of view, and the controls slide back after half a duration. With
        // immediately, every duration and the delay are zero.
        carsViewCollapsed.animate()
                .alpha(1.0f)
                .setDuration(immediately ? 0 :
                        getResources().getInteger(R.integer.user_friendly_animation_duration_div_4));
        carsViewExpanded.animate()
                .translationY(displayMetrics.heightPixels * -1)
                .setDuration(immediately ? 0 : getResources().getInteger(R.integer.user_friendly_animation_duration));
        mHandler.postDelayed(() ->
                        pickupControls.animate().translationY(0).setDuration(immediately ? 0 : getResources().getInteger(R.integer.user_friendly_animation_duration)),
                immediately ? 0 : getResources().getInteger(R.integer.user_friendly_animation_duration_div_2)
        );
    }

    private void animateExpanding() {
        //will hide quickly and collapsed will be visible for all this time
        pickupControls.animate().translationY(pickupControls.getHeight()).setDuration(getResources().getInteger(R.integer.user_friendly_animation_duration));
        mHandler.postDelayed(() -> {
            carsViewCollapsed.animate().alpha(0.0f).setDuration(getResources().getInteger(R.integer.user_friendly_animation_duration_div_4));
            carsViewExpanded.animate()
                    .translationY(0.0f)
                    .setInterpolator(new OvershootInterpolator(SERVICE_ANIMATION_TENSION))
                    .setDuration(getResources().getInteger(R.integer.user_friendly_animation_duration));
        }, getResources().getInteger(R.integer.user_friendly_animation_duration_div_2));
    }

    private void setupViewPager(ViewPager viewPager) {
        // The pager's content is inset by the padding while clipToPadding is off, so neighbouring
        // pages stay drawn inside the padded area.
        int pagePadding = (int) (displayMetrics.widthPixels * VIEW_PAGER_PADDING_FACTOR);
        viewPager.setPageMargin((int) (pagePadding * VIEW_PAGER_MARGIN_FACTOR));
        viewPager.setPadding(pagePadding, 0, pagePadding, 0);
        viewPager.setClipToPadding(false);
        viewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    private void setupViewPagerForFullscreen(ViewPager viewPager) {
        // The cast requires the pager's parent to be a PercentRelativeLayout. The top margin of
        // toolbar plus status bar height keeps the pager below both.
        PercentRelativeLayout.LayoutParams layoutParams = (PercentRelativeLayout.LayoutParams) viewPager.getLayoutParams();
        layoutParams.setMargins(0, getResources().getDimensionPixelSize(R.dimen.toolbar_height) +
                getResources().getDimensionPixelSize(R.dimen.statusbar_height), 0, 0);
        viewPager.requestLayout();
    }


    @Override
    public void showBookingServices(List<BookingService> bookingServices) {
        // The data goes to both adapters before the page listeners are rebuilt, so the selection
        // stream reads items from the new list.
        adapterWrapper.set(bookingServices);
        setPageChangeListeners();
    }

    @Override
    public void onReceiveUpdate(String action) {
        super.onReceiveUpdate(action);

        // Each case must match a string in the class's BReceiver list; any other action is left to
        // the base class.
        switch (action) {
            case "com.magenta.booking.android.extra.services_updated":
                pickupPresenter.onReceiveServicesUpdate();
                break;

            case "com.magenta.booking.android.extra.extras_updated":
                createBookingService.onExtrasUpdateReceived();
                break;
        }
    }

    // Tracks the device: every non-null fix, received while the fragment is attached, moves the
    // booker marker. Only while following is on, and only after a move of more than the minimum
    // distance, does the camera recentre, animated and at the same zoom. With a 50 m minimum, a 30
    // m move shifts the marker but not the camera. Errors are handled by RxHelper.emptyOnError.
    private void showBookerPositionTrack() {
        if (bookerPositionSubscription != null && !bookerPositionSubscription.isUnsubscribed()) {
            bookerPositionSubscription.unsubscribe();
        }

        // Any earlier tracking subscription was removed above, so only one location stream drives
        // the marker at a time.
        bookerPositionSubscription = RxLocationHelperImpl.get().locationsWithMinInterval(propertiesProvider.getRequestCoordinatesMinDelay())
                .filter(location -> location != null)
                .filter(location -> getActivity() != null)
                .doOnNext(location -> showBookerPosition(location))
                .filter(location -> followMarkerByBookerLocation)
                .filter(location -> lastKnownLocation == null || lastKnownLocation.distanceTo(location) > propertiesProvider.getRequestCoordinatesMinDistance())
                .subscribe(location -> {
                            lastKnownLocation = location;
                            moveGoogleMap(location, true, true);
                        },

                        e -> RxHelper.emptyOnError());

        // Following turns itself off once the follow duration has passed, even if location updates
        // keep arriving.
        mHandler.postDelayed(unsubscribeBookerPosition, propertiesProvider.getFollowUserDuration());
    }

    private void showBookerPosition(Location location) {
        // The first fix creates the marker with its icon centred on the point, and later fixes
        // animate the existing marker to the new point.
        if (bookerPosition == null) {
            Bitmap bitmap = Utilities.getBitmapFromDrawable(getContext(), R.drawable.map_pin_booker);
            bookerPosition = googleMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f)
                    .position(new LatLng(location.getLatitude(), location.getLongitude()))
                    .icon(BitmapDescriptorFactory.fromBitmap(bitmap)));

        } else {
            MarkerAnimation.animateMarker(mHandler, bookerPosition,
                    new LatLng(location.getLatitude(), location.getLongitude()),
                    getResources().getInteger(R.integer.user_friendly_animation_duration));
        }
    }

    @Override
    public void moveToCurrentLocation(boolean initial) {
        followMarkerByBookerLocation = true;
        mHandler.removeCallbacks(unsubscribeBookerPosition);

        if (initial) {
            RxLocationHelperImpl.get()
                    .locationsWithMinInterval(propertiesProvider.getRequestCoordinatesMinDelay())
                    .first()
                    .subscribe(location -> moveGoogleMap(location, false, false),
                            e -> RxHelper.emptyOnError());
        }

        showBookerPositionTrack();
        RxLocationHelperImpl.get()
                .getLastKnownLocation()
                .first()
                .subscribe(location -> {
                            moveGoogleMap(location, !initial, !initial);
                            analyticsPresenter.logBookingPickupEvent("PickerGeo");
                        },
                        e -> {

                            boolean enableLocation = LocationUtil.checkGps(getBaseActivity());
                            if (initial || enableLocation) moveGoogleMap(null, !initial, !initial);
                            else
                                ((PickupScreenActivity) getActivity()).showDialog_(new IDialogLocationHelper(getBaseActivity()).getDialogFragment());

                            RxHelper.emptyOnError();
                        });
    }

    private void moveGoogleMap(Location location, boolean animate, boolean keepZoom) {
        CameraUpdate update;
        // No fix: centre on the default position at zoom 9. With a fix, keepZoom keeps the current
        // zoom instead of 14.
        if (location == null) {
            update = CameraUpdateFactory.newLatLngZoom(position, DEFAULT_LOCATION_MAP_ZOOM);
        } else {
            update = CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude())
                    , keepZoom ? googleMap.getCameraPosition().zoom : MAP_ZOOM);
        }
        if (animate) {
            animateCamera(update);
        } else {
            if (googleMap != null) {
                googleMap.moveCamera(update);
            }
        }
    }

    @Override
    public void openAddressPick(Booking booking, boolean dropAddress) {
        // The request code depends on dropAddress, so onActivityResult can tell a drop-off result
        // from a pickup result.
        startActivityForResult(AddressActivity.intent(getBaseActivity(), booking, null, NEXT_STOP_ORDER, dropAddress)
                , dropAddress ? REQUEST_CODE_DROP : REQUEST_CODE_PICKUP);
        EventLogger.logEvent("Screen_SetAddress",
                new ParametersBuilder().put("type", dropAddress ? "DO" : "PU").build());
        getBaseActivity().overridePendingTransition(R.transition.slide_up, R.transition.not_move);
    }

    @Override
    public void setPickupTime(int estimatedPrebookingInterval, long selectedServiceId) {

        Place selectedPlace = getSelectedPlace();
        // With no place chosen yet, the time screen is not opened.
        if (selectedPlace == null) {
            return;
        }
        BookingStop bookingStop = new BookingStop(selectedPlace);

        PickupTimeArguments arguments = PickupTimeArguments.builder()
                .setShowPlace(true)
                .setAddress(bookingStop)
                .setExpectedTimeArrival(estimatedPrebookingInterval)
                .setLandingSwitchedOn(bookingStop.isAirport())
                .setBookingServiceId(selectedServiceId)
                .checkCapacityManagement(true)
                .create();

        startActivityForResult(PickupTimeActivity.intent(getActivity(), arguments), REQUEST_CODE_PICKUP_TIME);
    }

    @Override
    public void onAddressReceived(Address address) {
        pickupPresenter.onAddressReceived(new AddressPlace(address));
        // Uses the address line, or the details when the address is null, empty or only
        // whitespace.
        String pickupText = StringUtils.defaultIfBlank(address.getAddress(), address.getDetails());
        setAddressText(pickupText);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CODE_PICKUP_TIME:
                if (resultCode == Activity.RESULT_OK) {
                    // These extra keys must match what the pickup time screen puts in its result
                    // intent.
                    BookingDate date = data.getParcelableExtra("date");
                    pickupPresenter.onPickupTimeSet(
                            date,
                            data.getIntExtra("hold_off", 0),
                            data.getBooleanExtra("linked", false),
                            data.getStringExtra("flight_number"),
                            (BookingStop) data.getParcelableExtra("booking_stop"));
                }
                break;
            case REQUEST_CODE_PICKUP:
                if (resultCode == Activity.RESULT_OK) {
                    // An address chosen by hand stops following, so later location fixes do not
                    // pull the camera away from it, and it marks the address as known.
                    stopLocationFollowing();
                    checkBookingAvailabilityPresenter.setAddressKnown(true);
                    pickupPresenter.onAddressSelected((Place) data.getParcelableExtra("data"));
                    String address = ((Place) data.getParcelableExtra("data")).getAddressReference().getAddress();
                    EventLogger.logEvent("setAddress",
                            new ParametersBuilder().put("address", StringUtils.defaultString(address))
                                    .put("type", "PU")
                                    .build());
                }
                break;
            case REQUEST_CODE_DROP:
                if (resultCode == Activity.RESULT_OK) {
                    stopLocationFollowing();
                    pickupPresenter.onDropSelected((Place) data.getParcelableExtra("data"));
                    String addressD = ((Place) data.getParcelableExtra("data")).getAddressReference().getAddress();
                    EventLogger.logEvent("SetDO",
                            new ParametersBuilder().put("address", StringUtils.defaultString(addressD)).build());
                    EventLogger.logEvent("setAddress",
                            new ParametersBuilder().put("address", StringUtils.defaultString(addressD))
                                    .put("type", "DO")
                                    .build());
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    createBookingService.onBookingCancelled();
                }
                break;

            case REQUEST_CODE_BOOKING_DETAILS:
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        Booking booking = data.getParcelableExtra("data");
                        FragmentActivity activity = getActivity();
                        Intent mainIntent = navigationManager.getHomeIntent(activity);
                        Intent parentIntent = navigationManager.getBookingsListIntent(activity);
                        // Builds a back stack of home, then the bookings list, then the
                        // non-editable details of the new booking, so pressing back from the
                        // details goes to the list and then home.
                        TaskStackBuilder.create(activity)
                                .addNextIntent(mainIntent)
                                .addNextIntent(parentIntent)
                                .addNextIntent(
                                        BookingDetailsActivity.notEditable(
                                                activity,
                                                booking.getRemoteId()
                                        )
                                )
                                .startActivities();
                        break;
                    case Activity.RESULT_CANCELED:
                        createBookingService.onBookingCancelled();
                        break;
                }
                break;

            case REQUEST_CODE_BOOKING_HISTORY:
                // Any result from booking history, whatever its code, is treated as a cancelled
                // booking.
                createBookingService.onBookingCancelled();
                break;

            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void showError(BookingException exception) {
        // A null exception shows no dialog, but the screen is still marked not available.
        if (exception != null)
            ((PickupScreenActivity) getActivity()).showDialog_(FullScreenDialogFragment.newInstance(DialogOptions.create().setException(exception).setTitle(getString(R.string.company_name)), null));

        setNotAvailable();
    }

    @Override
    public void setAvailable() {
        setBookingAvailable();
    }

    @Override
    public void setPickupLaterVisible(boolean visible) {
        pickupLaterBtn.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setResponseTimeRange(ResponseTimeRange responseTimeRange) {
        // A null range clears the response time text in both pagers.
        adapterWrapper.setResponseTime(responseTimeRange != null ? getString(R.string.min_format, responseTimeRange) : "");
    }

    @Override
    public void showCheckBookingAvailabilityError(boolean availabilityUnknown) {
        setBookingNotAvailable();
        // setBookingNotAvailable first puts both buttons in state 2. When availability is unknown,
        // the later button then goes back to 0, so pre-booking is still offered.
        pickupLaterBtn.setState(availabilityUnknown ? 0 : 2);
    }

    @Override
    public void setNotAvailable() {
        setBookingNotAvailable();
    }

    @Override
    public void showProgress() {
        // Controls stay disabled while a check is running; setBookingAvailable or
        // setBookingNotAvailable sets their final state.
        setControllersEnabled(1);
        mapPin.showProgress();
        adapterWrapper.setProgress(true);
    }

    @Override
    public void hideProgress() {
        mapPin.hideProgress();
        adapterWrapper.setProgress(false);
    }

    @Override
    public void setTimeValueText(String value) {
        // The pin shows the raw value, while the pagers show it formatted with the minutes string.
        mapPin.setTopText(value);
        adapterWrapper.setResponseTime(getString(R.string.min_format, value));
    }

    private void setBookingAvailable() {
        mapPin.setBookingAvailable();
        setControllersEnabled(0);
    }

    private void setBookingNotAvailable() {
        mapPin.setBookingNotAvailable();
        setControllersEnabled(2);
    }

    private Place getSelectedPlace() {
        return pickupPresenter.getPlace();
    }

    // Keeps the collapsed and expanded adapters in step: each call sends the same change to both.
    // bind must run before set, setError, setProgress and setResponseTime, because those read the
    // stored pagers.
    private static class ServiceAdapterWrapper {
        private ViewPager carsViewCollapsed;
        private ViewPager carsViewExpanded;
        private ServicesAdapter smallAdapter;
        private ServicesAdapter expandedAdapter;

        private ServiceAdapterWrapper(ServicesAdapter smallAdapter, ServicesAdapter expandedAdapter) {
            this.smallAdapter = smallAdapter;
            this.expandedAdapter = expandedAdapter;
        }

        public static ServiceAdapterWrapper create() {
            return new ServiceAdapterWrapper(new ServicesAdapter<>(new CollapsedServiceAdapterDelegate()),
                    new ServicesAdapter<>(new ExpandedServiceAdapterDelegate()));
        }

        public ServiceAdapterWrapper bind(ViewPager carsViewCollapsed, ViewPager carsViewExpanded) {
            this.carsViewCollapsed = carsViewCollapsed;
            this.carsViewExpanded = carsViewExpanded;
            carsViewCollapsed.setAdapter(smallAdapter);
            carsViewExpanded.setAdapter(expandedAdapter);
            return this;
        }

        public void notifyDataSetChanged(int position) {
            smallAdapter.setActivePage(position);
            expandedAdapter.setActivePage(position);
        }

        public void set(List<BookingService> bookingServices) {
            smallAdapter.setData(bookingServices);
            expandedAdapter.setData(bookingServices);
            // The off-screen limit equals the number of services, so every page stays created.
            // With 4 services, 4 pages on each side are kept.
            carsViewCollapsed.setOffscreenPageLimit(bookingServices.size());
            carsViewExpanded.setOffscreenPageLimit(bookingServices.size());
        }

        public void setError(boolean error) {
            smallAdapter.setError(error, carsViewCollapsed);
            expandedAdapter.setError(error, carsViewExpanded);
        }

        public ServiceAdapterWrapper setOnClickListener(OnViewPagerClickListener listener) {
            smallAdapter.setOnClickListener(listener);
            expandedAdapter.setOnClickListener(listener);
            return this;
        }

        public void setProgress(boolean progress) {
            smallAdapter.setProgress(progress, carsViewCollapsed);
            expandedAdapter.setProgress(progress, carsViewExpanded);
        }

        public void setResponseTime(String value) {
            smallAdapter.setResponseTime(value, carsViewCollapsed);
            expandedAdapter.setResponseTime(value, carsViewExpanded);
        }

        public BookingService getItem(int position) {
            // Read from the small adapter alone, since set gives both adapters the same list.
            return smallAdapter.getItem(position);
        }

    }

    @Override
    public void openBookingDetails(Booking booking, ResponseTimeRange responseTimeRange) {
        Intent i = BookingDetailsActivity.intent(getActivity(), booking, true, responseTimeRange);
        startActivityForResult(i, REQUEST_CODE_BOOKING_DETAILS);
    }

    public void stopLocationFollowing() {
        followMarkerByBookerLocation = false;
    }

    @Override
    public void setAddressText(String text) {
        searchView.setSearchText(text);
    }

    // Opens the chat link only when the application flavor, lower-cased, equals "apollo"; for any
    // other flavor the click does nothing.
    private ClickableSpan clickableSpan = new ClickableSpan() {

        @Override
        public void onClick(@NonNull View widget) {
            if (Objects.equals(((BuildConfigWrapper) getActivity().getApplication()).getFlavor().toLowerCase(), "apollo")) {
                Utilities.launchWebLinkIntent(requireContext(), getString(R.string.chat_link));
            }
        }
    };

    @Override
    public void showWarning(String message, boolean callPhone) {
        String clickHere = getString(R.string.click_here);
        informationView.setText(message);
        // The warning bar expands and both pagers are put in their error state until hideWarning
        // runs.
        AnimationUtilitiesKt.expand(informationContainer);
        adapterWrapper.setError(true);
        // When the message contains the click-here text, that part becomes a link to the chat
        // span. Otherwise a tap on the bar dials the operations number, but only when callPhone is
        // true.
        if (message.contains(clickHere)) {
            UiUtils.clickableText(informationView, message, clickHere, clickableSpan);
            informationView.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            RxView.clicks(informationContainer)
                    .compose(Transformers.applySingleClick())
                    .filter(o -> callPhone)
                    .subscribe(o -> Utilities.callPhoneNumber(requireContext(), getString(R.string.not_localize_phone_number_operations)));
        }
    }

    @Override
    public void hideWarning() {
        AnimationUtilitiesKt.collapse(informationContainer);
        adapterWrapper.setError(false);
    }

    // Returns true when the back press was used to collapse the expanded cars, and false so that
    // the caller handles it otherwise.
    public boolean onBackPressed() {

        if (expanded) {
            collapseCars();
            return true;
        }

        return false;
    }
}
