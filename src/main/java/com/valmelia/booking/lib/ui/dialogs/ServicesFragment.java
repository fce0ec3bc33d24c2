/*
 * Shows the available booking services as a swipeable pager, opened on the booking's current
 * service, and lets the user confirm one. The page currently shown and the booking's pickup
 * coordinates are pushed through two BehaviorSubjects into CheckBookingAvailabilityPresenter. The
 * presenter answers through the view callbacks, which toggle the action button and the adapter's
 * progress, error and response-time display. Pressing the action button closes the dialog and
 * emits the shown service with the presenter's ETA to subscribers of
 * getOnBookingServiceSelectListener. The views are built in onCreateView before onViewCreated
 * wires the presenter, so the view callbacks can rely on the button and adapter existing.
 */
package com.valmelia.booking.lib.ui.dialogs;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.viewpager.widget.ViewPager;

import com.arellomobile.mvp.MvpDelegate;
import com.arellomobile.mvp.presenter.InjectPresenter;
import com.google.inject.Inject;
import com.jakewharton.rxbinding.support.v4.view.RxViewPager;
import com.jakewharton.rxbinding.view.RxView;
import com.valmelia.booking.lib.R;
import com.valmelia.booking.lib.exception.BookingException;
import com.valmelia.booking.lib.log.ApplicationLog;
import com.valmelia.booking.lib.model.Address;
import com.valmelia.booking.lib.model.Booking;
import com.valmelia.booking.lib.model.BookingService;
import com.valmelia.booking.lib.model.BookingServiceWithResponseTime;
import com.valmelia.booking.lib.model.ResponseTimeRange;
import com.valmelia.booking.lib.network.WsClient;
import com.valmelia.booking.lib.ui.activities.booking.checkbookingavailability.CheckBookingAvailabilityPresenter;
import com.valmelia.booking.lib.ui.activities.booking.checkbookingavailability.CheckBookingAvailabilityView;
import com.valmelia.booking.lib.ui.activities.booking.map.adapter.ServicesAdapter;
import com.valmelia.booking.lib.ui.activities.booking.map.adapter.delegate.FullServiceAdapterDelegate;
import com.valmelia.booking.lib.ui.view.EchoToolbar;
import com.valmelia.booking.lib.utils.Coordinates;
import com.valmelia.booking.lib.utils.Utilities;
import com.valmelia.booking.lib.utils.rx.Transformers;
import com.valmelia.booking.lib.utils.ui.UiUtilsKt;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.subjects.BehaviorSubject;

public class ServicesFragment extends EchoTransparentFragment implements CheckBookingAvailabilityView {
    private static final String TAG = ServicesFragment.class.getCanonicalName();

    private static final String ARG_SERVICES = "arg_services";
    private static final String ARG_BOOKING = "arg_booking";
    /**
     * Fraction of the screen width used as the pager's side padding; the margin factor below is
     * applied to that padding, not to the width.
     */
    private static final float VIEW_PAGER_PADDING_FACTOR = (float) 10 / (float) 105;
    private static final float VIEW_PAGER_MARGIN_FACTOR = (float) -25 / (float) 100;

    @InjectPresenter
    CheckBookingAvailabilityPresenter presenter;
    @Inject
    WsClient wsClient;

    /**
     * A BehaviorSubject replays its latest value, so a subscriber that attaches after a selection
     * still receives it.
     */
    private BehaviorSubject<BookingServiceWithResponseTime> onBookingServiceSelectListener = BehaviorSubject.create();

    private ViewPager pager;
    private ServicesAdapter servicesAdapter;
    private DialogLifecycleListener dialogLifecycleListener;
    private Button actionBtn;
    /**
     * These two subjects are the presenter's inputs, handed to presenter.subscribe in
     * onViewCreated; being BehaviorSubjects, values emitted before that call are not lost.
     */
    private BehaviorSubject<Coordinates> coordinatesObservable = BehaviorSubject.create();
    private BehaviorSubject<BookingService> bookingServiceObservable = BehaviorSubject.create();

    /**
     * Expects the argument bundle written by newInstance: the booking's service record picks the
     * starting page, and the services list becomes the adapter's data.
     */
    private void injectViews(View contentView) {
        pager = (ViewPager) contentView.findViewById(R.id.pager);

        setupViewPager(pager);

        ArrayList<BookingService> services =
                getArguments().getParcelableArrayList(ARG_SERVICES);
        Booking booking = getArguments().getParcelable(ARG_BOOKING);
        BookingService currentService = booking.getServiceRecord();

        servicesAdapter = new ServicesAdapter<>(new FullServiceAdapterDelegate());
        servicesAdapter.setOnClickListener(position -> pager.setCurrentItem(position, true));

        pager.setAdapter(servicesAdapter);

        servicesAdapter.setData(services);
        // Setting the offscreen limit to the page count keeps every page's view created instead of
        // destroying pages away from the current one.
        pager.setOffscreenPageLimit(servicesAdapter.getCount());

        // Opens on the page whose remote id matches the booking's current service.
        pager.setCurrentItem(Utilities.indexOf(services, service -> (service.getRemoteId() == currentService.getRemoteId())));

        toolbar = (EchoToolbar) contentView.findViewById(R.id.toolbar);
        toolbar.setTitle(getResources().getString(R.string.service));
        Drawable upArrow = ContextCompat.getDrawable(contentView.getContext(), R.drawable.ic_arrow);
        DrawableCompat.setTint(upArrow, ContextCompat.getColor(contentView.getContext(), R.color.colorAccent));
        toolbar.getToolbar().setNavigationIcon(upArrow);
        toolbar.getToolbar().setNavigationOnClickListener(v -> closeDialog());

        actionBtn = (Button) contentView.findViewById(R.id.action_set);

        // Clicks pass a single-click filter, close the dialog, then read whatever page is current
        // at that moment and emit it together with presenter.getETA().
        RxView.clicks(actionBtn)
              .compose(Transformers.applySingleClick())
              .doOnNext(f -> closeDialog())
              .map(v -> servicesAdapter.getItem(pager.getCurrentItem()))
              .subscribe(bookingService -> onBookingServiceSelectListener
                      .onNext(new BookingServiceWithResponseTime(bookingService, presenter.getETA())));

        // RxBinding emits the current page on subscribe, so the preselected service reaches the
        // presenter as well as each later swipe.
        RxViewPager.pageSelections(pager)
                .map(index -> servicesAdapter.getItem(index))
                .subscribe(bookingService -> bookingServiceObservable.onNext(bookingService));
    }

    /**
     * Booking and services travel in the argument bundle, which needs an ArrayList, hence the
     * copy. The lifecycle listener is only a plain field, so a fragment recreated by the system
     * has none, and onStart and onStop then skip it.
     */
    public static ServicesFragment newInstance(Booking booking,
                                               List<BookingService> availableServices,
                                               DialogLifecycleListener dialogLifecycleListener) {
        Bundle args = new Bundle();
        args.putParcelable(ARG_BOOKING, booking);
        args.putParcelableArrayList(ARG_SERVICES, new ArrayList<>(availableServices));

        ServicesFragment fragment = new ServicesFragment();
        fragment.setArguments(args);
        fragment.dialogLifecycleListener = dialogLifecycleListener;
        return fragment;
    }

    private void setupViewPager(ViewPager pager) {
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) getContext()
                .getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay()
                .getMetrics(metrics);

        // Example: with a 1080 px wide screen, the padding is (int)(1080 × 10 / 105) = 102 px on
        // each side.
        int marginAndPadding = (int) (metrics.widthPixels * VIEW_PAGER_PADDING_FACTOR);

        // The factor is negative, so the margin is too, and neighbouring pages overlap. With 102
        // px padding, the margin is (int)(102 × -0.25) = -25 px.
        pager.setPageMargin((int) (marginAndPadding * VIEW_PAGER_MARGIN_FACTOR));
        pager.setPadding(marginAndPadding, 0, marginAndPadding, 0);
        // Without this, the neighbouring pages would be clipped at the padding instead of peeking
        // in at the sides.
        pager.setClipToPadding(false);
        pager.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    /**
     * Creates the delegate on first use; every later call returns that same instance, and so the
     * same bound presenter.
     */
    @Override
    public MvpDelegate getMvpDelegate() {
        if (mvpDelegate == null) {
            mvpDelegate = new MvpDelegate<>(this);
        }
        return mvpDelegate;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.f_services, container, false);
        injectViews(view);
        return view;
    }


    /**
     * Adjusts the fragment's own toolbar for fullscreen only when the host activity has no
     * EchoToolbar; the insets are returned unchanged.
     */
    @Override
    protected void setupInsets(View view) {
        ViewCompat.setOnApplyWindowInsetsListener(view, (toolbarView, insets) -> {
            if (toolbar != null && !UiUtilsKt.hasEchoToolbar(getActivity())) {
                toolbar.setupToolbarForFullscreen(insets, toolbarView);
            }
            return insets;
        });
    }

    @Override
    public void onStart() {
        super.onStart();

        if (dialogLifecycleListener != null) {
            dialogLifecycleListener.onAttachDialog();
        }

    }

    /**
     * The listener is told before super.onStop runs, mirroring onStart, which tells it only after
     * super.onStart.
     */
    @Override
    public void onStop() {
        if (dialogLifecycleListener != null) {
            dialogLifecycleListener.onDetachDialog();
        }

        super.onStop();
    }


    /**
     * The presenter gets the client, the address flag and the booking before it subscribes to the
     * two input streams. Pickup coordinates are emitted only when the booking has a pickup stop,
     * so without one the presenter gets no coordinates from here.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Booking booking = getArguments().getParcelable(ARG_BOOKING);

        presenter.init(wsClient);
        presenter.setAddressKnown(true);
        presenter.attachBooking(booking);
        presenter.subscribe(coordinatesObservable, bookingServiceObservable);

        Address pickupAddress = booking.getPickupStop();

        if (pickupAddress != null) {
            Coordinates coordinates = new Coordinates(pickupAddress.getLatitude(),
                    pickupAddress.getLongitude());

            coordinatesObservable.onNext(coordinates);
        }
    }


    /**
     * Availability errors, general errors and warnings all end in setUnavailable; the wrongTime
     * flag, the error and the warning text are not used.
     */
    @Override
    public void showCheckBookingAvailabilityError(boolean wrongTime) {
        setUnavailable();
    }

    @Override
    public void showError(BookingException error) {
        setUnavailable();
    }

    /**
     * Clears the adapter's error state that setUnavailable sets, and is the only callback here
     * that re-enables the action button.
     */
    @Override
    public void setAvailable() {
        actionBtn.setEnabled(true);
        servicesAdapter.setError(false, pager);
    }

    /**
     * Only disables the button; unlike setUnavailable, it leaves the adapter's error display
     * untouched.
     */
    @Override
    public void setNotAvailable() {
        actionBtn.setEnabled(false);
    }

    /**
     * hideProgress does not re-enable the button, so it stays disabled until setAvailable is
     * called.
     */
    @Override
    public void showProgress() {
        actionBtn.setEnabled(false);
        servicesAdapter.setProgress(true, pager);
    }

    @Override
    public void hideProgress() {
        servicesAdapter.setProgress(false, pager);
    }

    @Override
    public void showWarning(String warning, boolean cancellable) {
        setUnavailable();
    }

    public void setUnavailable() {
        servicesAdapter.setError(true, pager);
        actionBtn.setEnabled(false);
    }

    @Override
    public void onAddressReceived(Address address) {
        ApplicationLog.i(TAG, String.valueOf(address));
    }

    @Override
    public void hideWarning() {
        ApplicationLog.i(TAG, "hideWarning");
    }

    /**
     * Wraps the presenter's value in the R.string.min_format resource before handing it to the
     * adapter.
     */
    @Override
    public void setTimeValueText(String response_time) {
        servicesAdapter.setResponseTime(getString(R.string.min_format, response_time), pager);
    }

    @Override
    public void setResponseTimeRange(ResponseTimeRange range) {
        ApplicationLog.i(TAG, "setResponseTimeRange" + range);
    }

    /**
     * Exposed as an Observable, so callers can subscribe but cannot emit into the subject.
     */
    public Observable<BookingServiceWithResponseTime> getOnBookingServiceSelectListener() {
        return onBookingServiceSelectListener;
    }
}
