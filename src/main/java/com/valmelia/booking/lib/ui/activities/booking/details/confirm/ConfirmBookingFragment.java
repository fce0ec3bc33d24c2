/*
 * Drives the booking confirmation screen: it builds and binds the layout, forwards user actions to
 * its presenters, and implements their view interfaces by changing text, icons and visibility.
 * Startup runs in two steps. First, onCreateView calls injectViews, which finds views, wires click
 * streams and creates or recovers the map fragment. Then onViewCreated initialises the presenters
 * with injected services and hands the booking from the arguments to the confirm presenter.
 * Editors are opened with startActivityForResult, and their results come back through
 * onActivityResult by request code. Map drawing waits until the map is ready and its view has been
 * laid out. Dialogs are child fragments in dialog_container, which onBackPressed checks before the
 * presenter sees a back press.
 */
package com.valmelia.booking.lib.ui.activities.booking.details.confirm;

import static android.app.Activity.RESULT_CANCELED;
import static android.app.Activity.RESULT_OK;
import static com.valmelia.booking.lib.utils.rx.Transformers.applySingleClick;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.arellomobile.mvp.presenter.InjectPresenter;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.inject.Inject;
import com.jakewharton.rxbinding.view.RxView;
import com.valmelia.booking.lib.Configuration;
import com.valmelia.booking.lib.R;
import com.valmelia.booking.lib.decorators.booking.CreditCardPolicy;
import com.valmelia.booking.lib.exception.BookingException;
import com.valmelia.booking.lib.exception.ExceptionRenderer;
import com.valmelia.booking.lib.exception.JudoException;
import com.valmelia.booking.lib.log.ApplicationLog;
import com.valmelia.booking.lib.log.EventLogger;
import com.valmelia.booking.lib.model.Booking;
import com.valmelia.booking.lib.model.BookingDate;
import com.valmelia.booking.lib.model.BookingService;
import com.valmelia.booking.lib.model.BookingStop;
import com.valmelia.booking.lib.model.LoyaltyCard;
import com.valmelia.booking.lib.model.Passenger;
import com.valmelia.booking.lib.model.PaymentMethod;
import com.valmelia.booking.lib.model.Place;
import com.valmelia.booking.lib.model.Reference;
import com.valmelia.booking.lib.model.ResponseTimeRange;
import com.valmelia.booking.lib.model.Voucher;
import com.valmelia.booking.lib.network.WsClient;
import com.valmelia.booking.lib.network.http.response.AirportTripType;
import com.valmelia.booking.lib.services.BookingPropertiesProvider;
import com.valmelia.booking.lib.services.CreditCardManager;
import com.valmelia.booking.lib.services.LoginManager;
import com.valmelia.booking.lib.services.MoneyBackService;
import com.valmelia.booking.lib.services.PriceService;
import com.valmelia.booking.lib.services.sync.SyncProcessor;
import com.valmelia.booking.lib.store.database.BookingDataBaseHelper;
import com.valmelia.booking.lib.ui.activities.OnBackPressedListener;
import com.valmelia.booking.lib.ui.activities.TransferFlightDetailsActivity;
import com.valmelia.booking.lib.ui.activities.account.addcreditcard.AddCreditCardActivity;
import com.valmelia.booking.lib.ui.activities.account.addcreditcard.SecurityAddCreditCardPresenter;
import com.valmelia.booking.lib.ui.activities.account.addcreditcard.SecurityAddCreditCardView;
import com.valmelia.booking.lib.ui.activities.account.registration.SuccessDialogFragment;
import com.valmelia.booking.lib.ui.activities.booking.address.AddressActivity;
import com.valmelia.booking.lib.ui.activities.booking.booker.BookerEditorActivity;
import com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsActivity;
import com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsPresenter;
import com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsReferencesAdapter;
import com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView;
import com.valmelia.booking.lib.ui.activities.booking.details.StopAdapter;
import com.valmelia.booking.lib.ui.activities.booking.extras.BookingExtrasActivity;
import com.valmelia.booking.lib.ui.activities.booking.loyaltycard.PayByLoyaltyCardActivity;
import com.valmelia.booking.lib.ui.activities.booking.methodofpayment.MethodOfPaymentSelectorActivity;
import com.valmelia.booking.lib.ui.activities.booking.notes.InputActivity;
import com.valmelia.booking.lib.ui.activities.booking.passengers.PassengersEditorActivity;
import com.valmelia.booking.lib.ui.activities.booking.promo.PromoActivity;
import com.valmelia.booking.lib.ui.activities.booking.references.ReferencesActivity;
import com.valmelia.booking.lib.ui.activities.booking.time.PickupTimeActivity;
import com.valmelia.booking.lib.ui.activities.booking.time.PickupTimeArguments;
import com.valmelia.booking.lib.ui.dialogs.AlertUseCase;
import com.valmelia.booking.lib.ui.dialogs.DialogLifecycleListener;
import com.valmelia.booking.lib.ui.dialogs.DialogOptions;
import com.valmelia.booking.lib.ui.dialogs.EchoTransparentFragment;
import com.valmelia.booking.lib.ui.dialogs.FullScreenDialogFragment;
import com.valmelia.booking.lib.ui.dialogs.ProgressDialogFragment;
import com.valmelia.booking.lib.ui.dialogs.ServicesFragment;
import com.valmelia.booking.lib.ui.secure.SecureAddCardFragment;
import com.valmelia.booking.lib.ui.view.BookingNotes;
import com.valmelia.booking.lib.ui.view.ButtonItem;
import com.valmelia.booking.lib.ui.view.DividerItemDecoration;
import com.valmelia.booking.lib.ui.view.GoogleMapRenderer;
import com.valmelia.booking.lib.ui.view.ProgressButton;
import com.valmelia.booking.lib.ui.view.PromoView;
import com.valmelia.booking.lib.ui.view.TouchableWrapper;
import com.valmelia.booking.lib.utils.AnimationUtilitiesKt;
import com.valmelia.booking.lib.utils.AppBarLayoutHelper;
import com.valmelia.booking.lib.utils.ClientLinkURLSpan;
import com.valmelia.booking.lib.utils.FieldManager;
import com.valmelia.booking.lib.utils.LinkTouchMovementMethod;
import com.valmelia.booking.lib.utils.ParametersBuilder;
import com.valmelia.booking.lib.utils.PaymentKt;
import com.valmelia.booking.lib.utils.TextViewUtils;
import com.valmelia.booking.lib.utils.UiUtils;
import com.valmelia.booking.lib.utils.Utilities;
import com.valmelia.booking.lib.utils.format.FormatUtilities;
import com.valmelia.booking.lib.utils.format.FormatUtilitiesFactory;
import com.valmelia.booking.lib.utils.rx.RxItemTouchHelper;
import com.valmelia.booking.payment.CardSecureProvider;
import com.valmelia.booking.payment.exceptions.PaymentException;
import com.valmelia.booking.payment.models.PaymentSuccess;
import com.torvoto.rxgooglemap.MapObservableProvider;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;
import org.jetbrains.annotations.NotNull;

import rx.Observable;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;

/**
 * Serves as the view for seven interfaces at once, so presenters steer the screen only through
 * these methods; card registration callbacks from SecureAddCardFragment are overridden further
 * down and passed on to the card presenter.
 */
public class ConfirmBookingFragment extends SecureAddCardFragment implements BookingDetailsView, GetPriceView, ConfirmBookingView, OnBackPressedListener, DialogLifecycleListener, TouchableWrapper.WrapperView, SecurityAddCreditCardView {
    public static final String TAG = ConfirmBookingFragment.class.getSimpleName();
    /**
     * Tag under which injectViews adds the map child fragment; the same tag finds it again after
     * recreation and in onMapReady.
     */
    private static final String TAG_MAP_FRAGMENT = SupportMapFragment.class.getName();

    /**
     * Default tag for dialogs added through the one-argument showDialog_; onBackPressed looks for
     * a child fragment under this tag to decide whether a back press goes to a dialog or to the
     * presenter.
     */
    public static final String TAG_DIALOG = "dialog_";
    /**
     * Separate tag for the revert-changes dialog, so onViewStateRestored can find that dialog
     * alone and give it closeEditorListener again.
     */
    private static final String TAG_CLOSE_DIALOG = "close_editor_dialog";
    private static final String ARG_BOOKING = "arg_booking";
    private static final String ARG_ETA = "arg_response_time";
    /**
     * Key for the flag that onViewCreated passes to confirmBookingPresenter.needOpenMOP.
     */
    public static final String ARG_MOP = "arg_open_mop";
    /**
     * Padding in dp around fitted map bounds; Utilities.dpToPx turns it into pixels before each
     * camera move, e.g. about 60 px on a screen with density 3.
     */
    private static final int BOUNDS_PADDING = 20;
    /**
     * Request codes for startActivityForResult, matched in onActivityResult. Each must be unique
     * and, for an AndroidX fragment, fit in the lower 16 bits, which 21234 does. Codes the switch
     * does not list, such as REQUEST_CODE_PRE_AUTH, fall through to the parent's onActivityResult.
     */
    private static final int REQUEST_CODE_EXTRAS = 1;
    private static final int REQUEST_CODE_NOTES = 2;
    private static final int REQUEST_CODE_ADDITIONAL_PASSENGERS = 3;
    private static final int REQUEST_CODE_BOOKER = 4;
    private static final int REQUEST_CODE_METHOD_OF_PAYMENT = 5;
    private static final int REQUEST_CODE_STOP_SELECTOR = 6;
    private static final int REQUEST_CODE_STOP_EDITOR = 11;
    private static final int REQUEST_CODE_PICKUP_TIME = 7;
    private static final int REQUEST_CODE_PROMO = 8;
    private static final int REQUEST_CODE_REFERENCES = 12;
    private static final int REQUEST_CODE_TRANSFER_FLIGHT_DETAILS = 13;
    private static final int REQUEST_CODE_ADD_MISSING_STOP_EDITOR = 14;
    private static final int REQUEST_CODE_LOYALTY_CARD = 17;
    private static final int REQUEST_CODE_PRE_AUTH = 21234;
    /**
     * Button code of the single OK button in showPreAuthMessage.
     */
    private static final int ON_CLICK_CODE_OK = 1;
    /**
     * Code compared in the pre-auth dialog's listener for the close action, which is not one of
     * the buttons added there.
     */
    private static final int ON_CLICK_CLOSE = -1;
    /**
     * Button codes of the revert-changes dialog; only CODE_PROCEED leads to cancel in
     * closeEditorListener.
     */
    private static final int CODE_PROCEED = 0;
    private static final int CODE_DO_NOT_PROCEED = 1;
    /**
     * Milliseconds of quiet that scrollAfterChangeView waits for after the last layout change
     * before it scrolls.
     */
    private static final int DEFAULT_DEBOUNCE_DELAY = 100;

    @Inject
    private SyncProcessor.SyncNotificator notificator;
    @Inject
    private PriceService priceService;
    @Inject
    private Configuration configuration;
    @Inject
    private CreditCardManager creditCardManager;
    @Inject
    private CreditCardPolicy creditCardPolicy;
    @Inject
    private WsClient wsClient;
    @Inject
    private BookingDataBaseHelper bookingDataBaseHelper;
    @Inject
    private BookingPropertiesProvider propertiesProvider;
    /**
     * Maps a BookingException to the text that showNonModalError puts into the inline warning.
     */
    private ExceptionRenderer exceptionRenderer = new ExceptionRenderer();
    @InjectPresenter
    BookingDetailsPresenter bookingDetailsPresenter;
    @InjectPresenter
    ConfirmBookingPresenter confirmBookingPresenter;
    @InjectPresenter
    GetPricePresenter getPricePresenter;
    /**
     * Comes from Guice rather than the MVP library, unlike the presenters around it; onViewCreated
     * feeds it the confirm presenter's confirmation stream.
     */
    @Inject
    private ConfirmBookingAnalyticsPresenter analyticsPresenter;
    /**
     * Built in injectViews, where its click, delete and drag streams are wired; showBookingStops
     * and showStopsError give it data, and collapseSelectedView closes it.
     */
    private StopAdapter stopAdapter;
    private RecyclerView stopsRecyclerView;
    private RecyclerView referencesRecyclerView;
    private BookingDetailsReferencesAdapter bookingDetailsReferencesAdapter;
    private AppBarLayout appBarLayout;
    private TextView confirmationNoteView;
    private TextView bookingMoreVehiclesNote;
    private TextView departureAirportView;
    private TextView flightStatusView;
    private TextView flightTimeView;
    private TextView bookingExtrasView;
    private ImageView bookingExtrasAlert;
    private TextView addExtrasView;
    private ViewGroup flightInformationContainer;
    private TextView flightInformationView;
    private PromoView promoView;
    private TextView flightExtraTimeView;
    private ViewGroup pickupTimeContainer;
    private ViewGroup noFlightPickupTimeContainer;
    private TextView pickupTimeView;
    private ImageView pickupTimeIcon;
    private BookingNotes bookingNotes;
    private TextView linkToLandingLabel;
    private TextView addStopView;
    private ViewGroup addNoteContainer;
    private TextView addNoteView;
    private ViewGroup addStopOrNotesContainer;
    private ViewGroup pickupLocationContainer;

    /**
     * Packs the three values that onViewCreated reads back: the booking as a Parcelable, the
     * response time range as a Serializable, and the boolean for needOpenMOP. Arguments survive
     * recreation of the fragment, unlike constructor parameters.
     */
    public static ConfirmBookingFragment newInstance(Booking booking, ResponseTimeRange responseTimeRange, boolean openMop) {
        Bundle args = new Bundle();
        args.putParcelable(ARG_BOOKING, booking);
        args.putSerializable(ARG_ETA, responseTimeRange);
        args.putBoolean(ARG_MOP, openMop);
        ConfirmBookingFragment fragment = new ConfirmBookingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Finds every view, wires user events to presenters, sets up the toolbar and app bar, and
     * creates or recovers the map fragment. It runs from onCreateView, before the presenters are
     * initialised. This works because the lambdas call a presenter only when an event actually
     * arrives.
     */
    private void injectViews(View view, Bundle savedInstanceState) {
        stopsRecyclerView = view.findViewById(R.id.stops);
        // With nested scrolling off, the list does not scroll by itself and moves with the outer
        // NestedScrollView as one page.
        stopsRecyclerView.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(view.getContext());
        stopsRecyclerView.setLayoutManager(layoutManager);
        stopAdapter = new StopAdapter(true);
        stopsRecyclerView.addItemDecoration(new DividerItemDecoration(view.getContext(), layoutManager.getOrientation(), R.drawable.divider));
        // Drag reordering exists only when the stopReorderEnabled resource is true. Moving events
        // carry the adapter positions of the dragged row and of the row it is over, e.g. dragging
        // row 1 onto row 3 reports (1, 3). A completion event follows when the drag ends.
        if (getResources().getBoolean(R.bool.stopReorderEnabled)) {
            RxItemTouchHelper.drag(stopsRecyclerView, stopAdapter.getLongClickObservable())
                    .subscribe(dragEvent -> {
                        if (dragEvent instanceof RxItemTouchHelper.DragMovingEvent) {
                            RxItemTouchHelper.DragMovingEvent movingEvent = (RxItemTouchHelper.DragMovingEvent) dragEvent;
                            confirmBookingPresenter.onDraggingStops(movingEvent.getMoved().getAdapterPosition(), movingEvent.getTarget().getAdapterPosition());
                        } else if (dragEvent instanceof RxItemTouchHelper.DragCompleteEvent) {
                            confirmBookingPresenter.onDragStopsCompleted();
                        }
                    });
        }
        // getAdapterPosition is -1 while a row has no current position, e.g. during removal, so
        // the filter drops such clicks before the presenter turns them into a stop index.
        stopAdapter.getClickObservable()
                .compose(applySingleClick())
                .filter(holder -> holder.getAdapterPosition() > -1)
                .subscribe(holder -> confirmBookingPresenter.onStopItemClicked(holder.getAdapterPosition()));
        stopAdapter.getDeleteClickObservable()
                .compose(applySingleClick())
                .subscribe(vh -> confirmBookingPresenter.onStopDeleted(vh.getAdapterPosition()));
        // Remembers the row view whose delete button is showing, which getSelectedView returns.
        stopAdapter.getDeleteButtonVisibilityChangeListener()
                .subscribe(visibleView -> selectedView = visibleView);
        stopsRecyclerView.setAdapter(stopAdapter);
        referencesRecyclerView = view.findViewById(R.id.references);
        referencesRecyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        bookingDetailsReferencesAdapter = new BookingDetailsReferencesAdapter(true);
        // Reuses the stops layout manager's orientation; both lists use default
        // LinearLayoutManagers, so both have the same vertical orientation.
        referencesRecyclerView.addItemDecoration(new DividerItemDecoration(view.getContext(), layoutManager.getOrientation(), R.drawable.divider));
        bookingDetailsReferencesAdapter.getClickObservable()
                .compose(applySingleClick())
                .subscribe(position -> confirmBookingPresenter.onReferenceItemClick(position));
        referencesRecyclerView.setAdapter(bookingDetailsReferencesAdapter);

        // The warning panel holds non-modal errors. showNonModalError expands it, onNoErrors
        // collapses it, and its height is part of the scroll target in scrollToView.
        warningContainer = view.findViewById(R.id.information_container);
        warningView = warningContainer.findViewById(R.id.information);
        promoView = view.findViewById(R.id.promo_view);
        addStopView = view.findViewById(R.id.add_stop);
        addExtrasView = view.findViewById(R.id.add_extras_text);
        bookingExtrasContainer = view.findViewById(R.id.booking_extras_container);
        bookingExtrasView = view.findViewById(R.id.booking_extras);
        bookingExtrasAlert = view.findViewById(R.id.extra_alert);
        addNoteContainer = view.findViewById(R.id.container_add_note);
        addNoteView = view.findViewById(R.id.add_note);
        orLabelView = view.findViewById(R.id.text_or_label);
        bookingNotes = view.findViewById(R.id.container_booking_notes);
        referencesContainer = view.findViewById(R.id.references_container);
        addStopOrNotesContainer = view.findViewById(R.id.layout_add_stop_or_notes);
        flightInformationContainer = view.findViewById(R.id.flight_information_container);
        flightInformationView = view.findViewById(R.id.flight_information);
        flightExtraTimeView = view.findViewById(R.id.flight_extra_time);
        pickupTimeContainer = view.findViewById(R.id.regular_pickup_time_container);
        noFlightPickupTimeContainer = view.findViewById(R.id.no_flight_pickup_time_container);
        flightTimeView = view.findViewById(R.id.flight_time);
        departureAirportView = view.findViewById(R.id.flight_extra_departure);
        flightStatusView = view.findViewById(R.id.flight_extra_status);
        pickupTimeView = view.findViewById(R.id.pickup_time);
        pickupTimeIcon = view.findViewById(R.id.ic_pickup_time);
        linkToLandingLabel = view.findViewById(R.id.label_link_to_landing);
        passengerContainer = view.findViewById(R.id.passenger_container);
        passengersView = view.findViewById(R.id.passengers);
        addExtrasContainer = view.findViewById(R.id.add_extras);
        methodOfPaymentContainer = view.findViewById(R.id.method_of_payment_container);
        containerPaymentDetails = view.findViewById(R.id.container_payment_details);
        bookingPassengersContainer = view.findViewById(R.id.booking_passengers_container);
        methodOfPaymentView = view.findViewById(R.id.method_of_payment);
        methodOfPaymentIcon = view.findViewById(R.id.ic_method_of_payment);
        methodOfPaymentError = view.findViewById(R.id.ic_method_of_payment_error);
        // Each FieldManager groups a text view with two indicator views, so later setError and
        // changeState calls switch the field's look through one object.
        methodOfPaymentFieldmanager = FieldManager.create(methodOfPaymentView, false, methodOfPaymentIcon, methodOfPaymentError);
        creditCardProvider = view.findViewById(R.id.credit_card_provider);
        bookingServiceContainer = view.findViewById(R.id.booking_service_container);
        bookingServiceNameView = view.findViewById(R.id.booking_service_name);
        bookingServiceDescriptionView = view.findViewById(R.id.booking_service_description);
        iconServiceError = view.findViewById(R.id.icon_service_error);
        iconServiceEmpty = view.findViewById(R.id.icon_service_empty);
        serviceFieldManager = FieldManager.create(bookingServiceNameView, false, iconServiceEmpty, iconServiceError);
        bookerContainer = view.findViewById(R.id.booker_container);
        bookerNameView = view.findViewById(R.id.booker_name);
        bookerPhoneView = view.findViewById(R.id.booker_phone);
        bookerMailView = view.findViewById(R.id.booker_mail);
        actionConfirmContainer = view.findViewById(R.id.action_confirm_container);
        actionConfirmView = view.findViewById(R.id.action_confirm);
        actionConfirmSpace = view.findViewById(R.id.action_confirm_space);
        confirmationNoteView = view.findViewById(R.id.confirmation_note);
        textPassengersAndExtrasTitle = view.findViewById(R.id.header_passengers_and_extras);
        bookerPassportContainer = view.findViewById(R.id.booker_passport_container);
        bookerPassportView = view.findViewById(R.id.text_passport);
        scrollView = view.findViewById(R.id.scroll_view);
        iconPassportError = view.findViewById(R.id.icon_passport_error);
        iconPassportEmpty = view.findViewById(R.id.icon_passport_empty);
        loyaltyCardFilledContainer = view.findViewById(R.id.container_loyalty_card_filled);
        fareAndLoyaltyContainer = view.findViewById(R.id.container_fare_and_loyalty);
        textLoyaltyCardAmount = view.findViewById(R.id.text_loyalty_card_amount);
        textLoyaltyCardLabel = view.findViewById(R.id.text_loyalty_card_label);
        textFareAmount = view.findViewById(R.id.text_fare_amount);
        textLoyaltyCardAmountSmall = view.findViewById(R.id.text_loyalty_card_amount_small);
        payByLoyaltyCard = view.findViewById(R.id.text_pay_by_loyalty_card);
        bookerPassportFieldManager = FieldManager.create(bookerPassportView, false,
                iconPassportEmpty,
                iconPassportError);
        bookingMoreVehiclesNote = view.findViewById(R.id.booking_more_vehicles_note);
        pickupLocationContainer = view.findViewById(R.id.container_pickup_location);
        textPickupLocation = view.findViewById(R.id.text_pickup_location);
        textReadMore = view.findViewById(R.id.text_read_more);

        // toolbar is inherited; its inner Toolbar becomes the activity's support action bar, with
        // a close icon as navigation.
        toolbar = view.findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_clear_black_24dp);
        getBaseActivity().setSupportActionBar(toolbar.getToolbar());
        // The action bar can be absent, hence the null check. Home is shown as up while the
        // built-in title is hidden, since setToolbarText writes the title into the custom toolbar.
        if (getBaseActivity().getSupportActionBar() != null) {
            getBaseActivity().getSupportActionBar().setDisplayShowHomeEnabled(true);
            getBaseActivity().getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getBaseActivity().getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        // Gives the collapsing layout its minimum height before the app bar listener below is
        // attached.
        setupCollapsingToolbarLayout(view);
        appBarLayout = view.findViewById(R.id.app_bar_layout);
        // Only the fully collapsed state gets a plain white toolbar; the expanded and in-between
        // states both get the gradient background back.
        AppBarLayoutHelper.wrap(appBarLayout)
                .addStateListener((state) -> {
                    if (state == AppBarLayoutHelper.StateListener.State.COLLAPSED) {
                        toolbar.setBackgroundColor(Color.WHITE);
                    } else {
                        toolbar.setBackground(ContextCompat.getDrawable(appBarLayout.getContext(), R.drawable.toolbar_gradient_background));
                    }
                });

        // keeps the space under the content as tall as the confirm button container
        //noinspection CheckResult
        RxView.globalLayouts(actionConfirmContainer)
                .subscribe(nothing -> {
                    // Runs on every global layout, so the spacer follows any later change in the
                    // button container's height (re-laid out only on a change: a layout request
                    // here would bring the next global layout, and so on without end).
                    if (actionConfirmSpace.getLayoutParams().height != actionConfirmContainer.getHeight()) {
                        actionConfirmSpace.getLayoutParams().height = actionConfirmContainer.getHeight();
                        actionConfirmSpace.requestLayout();
                    }
                });

        SupportMapFragment mapFragment;
        // A null state means first creation: the map fragment is added with commitNow so it exists
        // synchronously before MapObservableProvider wraps it. After recreation, the
        // FragmentManager has already restored the old map fragment, so it is found by tag instead
        // of a second one being added.
        if (savedInstanceState == null) {
            mapFragment = SupportMapFragment.newInstance();
            getChildFragmentManager()
                    .beginTransaction()
                    .add(R.id.map_container, mapFragment, TAG_MAP_FRAGMENT)
                    .commitNow();
        } else {
            mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentByTag(TAG_MAP_FRAGMENT);
        }
        mapObservableProvider = new MapObservableProvider(mapFragment);

        // Each click stream passes through applySingleClick before the presenter call; the
        // returned subscriptions are not kept.
        RxView.clicks(addExtrasContainer).compose(applySingleClick())
                .subscribe(t -> confirmBookingPresenter.onExtrasClick());
        RxView.clicks(promoView).compose(applySingleClick())
                .subscribe(t -> confirmBookingPresenter.onPromoClick());
        RxView.clicks(addStopView).compose(applySingleClick())
                .subscribe(t -> confirmBookingPresenter.onAddStopClick());
        // Tapping the add-note link and tapping an existing note both open the notes editor;
        // merging the two sources first puts them under one applySingleClick.
        Observable.merge(
                RxView.clicks(addNoteView),
                RxView.clicks(bookingNotes)
        )
                .compose(applySingleClick())
                .subscribe(t -> confirmBookingPresenter.onBookingNotesClick());
        RxView.clicks(passengerContainer).compose(applySingleClick())
                .subscribe(t -> confirmBookingPresenter.onPassengersClick());
        RxView.clicks(bookingServiceContainer).compose(applySingleClick())
                .subscribe(t -> confirmBookingPresenter.onBookingServiceClick());
        RxView.clicks(bookerContainer).compose(applySingleClick())
                .subscribe(t -> confirmBookingPresenter.onBookerClick());
        RxView.clicks(methodOfPaymentContainer)
                .compose(applySingleClick())
                .subscribe(t -> confirmBookingPresenter.onMethodOfPaymentClick());
        RxView.clicks(actionConfirmView)
                .compose(applySingleClick())
                .subscribe(t -> confirmBookingPresenter.onConfirmBookingClicked());
        RxView.clicks(linkToLandingLabel)
                .compose(applySingleClick())
                .subscribe(t -> confirmBookingPresenter.onLinkToLandingClick());
        RxView.clicks(flightInformationContainer)
                .compose(applySingleClick())
                .subscribe(t -> confirmBookingPresenter.onFlightDetailsClicked());
        // This click goes to the details presenter, not the confirm presenter.
        // setPickupLocationText turns the container's clickability off whenever the text fits.
        RxView.clicks(pickupLocationContainer)
                .compose(applySingleClick())
                .subscribe(t -> bookingDetailsPresenter.onPickupLocationClicked());
        // The amount and its label count as one tap target.
        Observable.merge(
                RxView.clicks(textLoyaltyCardAmount),
                RxView.clicks(textLoyaltyCardLabel)
        ).compose(applySingleClick())
                .subscribe(t -> confirmBookingPresenter.onLoyaltyCardAmountClicked());
        RxView.clicks(payByLoyaltyCard)
                .compose(applySingleClick())
                .subscribe(t -> confirmBookingPresenter.onPayByLoyaltyCardClicked());
    }

    private ViewGroup bookerContainer;
    private ViewGroup bookingExtrasContainer;
    private ViewGroup bookingPassengersContainer;
    private ViewGroup warningContainer;
    private ViewGroup referencesContainer;
    private ViewGroup fareAndLoyaltyContainer;
    private ViewGroup loyaltyCardFilledContainer;
    private ViewGroup passengerContainer;
    private ViewGroup actionConfirmContainer;
    private ViewGroup containerPaymentDetails;
    private ViewGroup addExtrasContainer;
    private ViewGroup methodOfPaymentContainer;
    private ViewGroup bookerPassportContainer;
    private ViewGroup bookingServiceContainer;

    private TextView textLoyaltyCardAmount;
    private TextView textLoyaltyCardAmountSmall;
    private TextView textFareAmount;
    private View textLoyaltyCardLabel;
    private View payByLoyaltyCard;

    /**
     * Last row view reported by the stop adapter's delete-button visibility stream; null until the
     * first report.
     */
    private View selectedView;
    private View actionConfirmSpace;
    private ProgressButton actionConfirmView;
    private TextView methodOfPaymentView;
    private ImageView methodOfPaymentIcon;
    private TextView passengersView;
    private View methodOfPaymentError;
    private TextView bookingServiceNameView;
    private TextView bookingServiceDescriptionView;
    private TextView textPassengersAndExtrasTitle;
    private ImageView creditCardProvider;
    private FieldManager methodOfPaymentFieldmanager;
    private FieldManager serviceFieldManager;
    private View iconServiceError;
    private View iconServiceEmpty;
    private TextView warningView;
    private TextView textReadMore;
    private TextView textPickupLocation;
    private TextView orLabelView;
    private TextView bookerNameView;
    private TextView bookerPhoneView;
    private TextView bookerMailView;
    private TextView bookerPassportView;
    private NestedScrollView scrollView;
    private FieldManager bookerPassportFieldManager;
    private View iconPassportError;
    private View iconPassportEmpty;

    /**
     * Markers from the last map render. showStopsOnMap and showBookingRoute replace the list, and
     * clearRoute removes them from the map.
     */
    private List<Marker> routeMarkers = new ArrayList<>();
    private MapObservableProvider mapObservableProvider;
    @Inject
    private GoogleMapRenderer googleMapRenderer;
    /**
     * Emits each time the map view finishes a global layout. As a BehaviorSubject it hands its
     * latest emission to late subscribers, so a render requested after layout still passes
     * combineLatest at once.
     */
    private BehaviorSubject<Void> mapLayoutFinishedObservable = BehaviorSubject.create();
    /**
     * Read from the arguments in onViewCreated, so it is null before that.
     */
    private Booking booking;
    @Inject
    private LoginManager loginManager;
    @Inject
    private CardSecureProvider cardSecureProvider;
    @Inject
    private AlertUseCase alertUseCase;
    @Inject
    private MoneyBackService moneyBackService;
    @InjectPresenter
    SecurityAddCreditCardPresenter securityAddCreditCardPresenter;

    /**
     * Null both before onViewCreated and when the booking has no remote id yet.
     */
    @Nullable
    @Override
    public Long getBookingId() {
        return booking != null ? booking.getRemoteId() : null;
    }

    @NotNull
    @Override
    public MoneyBackService getMoneyBackService() {
        return moneyBackService;
    }

    /**
     * Whether the text is ellipsized is known only after the TextView lays out the new text, so
     * the check is posted to run later. If the text fits, the read-more label is hidden and the
     * container stops being clickable; if it is cut off, both are turned on.
     */
    @Override
    public void setPickupLocationText(String pickupLocation) {
        textPickupLocation.setText(pickupLocation);
        textPickupLocation.post(() -> {
            boolean isEllipsized = UiUtils.isEllipsized(textPickupLocation);
            pickupLocationContainer.setClickable(isEllipsized);
            textReadMore.setVisibility(isEllipsized ? View.VISIBLE : View.GONE);
        });
    }

    @NotNull
    @Override
    public CardSecureProvider getCardSecureProvider() {
        return cardSecureProvider;
    }

    /**
     * Starts registration through the card presenter instead of opening an activity here.
     */
    @Override
    public void openSecurityAddCreditCardActivity() {
        securityAddCreditCardPresenter.startCardRegistration();

    }

    @Override
    public void openSecureRegistrationActivity(@NonNull String threeDsUrl, @Nullable String pareq, @Nullable String md, @Nullable String termUrl) {
        super.openSecureRegistrationActivity(threeDsUrl, pareq, md, termUrl);
    }

    /**
     * The error state also replaces the text with the passport label, so an earlier value is no
     * longer shown; showPassport clears the error and sets the value.
     */
    @Override
    public void showPassportError() {
        bookerPassportFieldManager.setError(true);
        bookerPassportView.setText(R.string.passport_id);
    }

    @Override
    public void openAddCreditCardActivity() {
        startActivity(AddCreditCardActivity.intent(getActivity(), false, true));
    }

    @Override
    public void showExtraFlightTime(String extraTime) {
        flightExtraTimeView.setText(extraTime);
    }

    @Override
    public void setExtraFlightTimeVisible(boolean visible) {
        flightExtraTimeView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setAddStopOrNotesVisible(boolean visible) {
        addStopOrNotesContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setAddStopVisible(boolean visible) {
        addStopView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setPickupTimeVisible(boolean visible) {
    }

    @Override
    public void showFlightDate(String date) {
        flightTimeView.setText(date);
    }

    @Override
    public void showDepartureAirport(String airport) {
        departureAirportView.setText(airport);
    }

    @Override
    public void showFlightStatus(String status) {
        flightStatusView.setText(status);
    }

    @Override
    public void setFlightStatusVisible(boolean visible) {
        flightStatusView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * showColorSpan only selects the icon here, ic_timer when true and ic_date_and_time when
     * false; the text is set unchanged.
     */
    @Override
    public void showPickupTime(String pickupTimeText, boolean showColorSpan) {
        pickupTimeIcon.setImageDrawable(ContextCompat.getDrawable(getContext(), showColorSpan ? R.drawable.ic_timer : R.drawable.ic_date_and_time));
        pickupTimeView.setText(pickupTimeText);
    }

    @Override
    public void setPassportVisible(boolean isVisible) {
        bookerPassportContainer.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setFareAndLoyaltyContainerVisible(boolean isVisible) {
        fareAndLoyaltyContainer.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setLoyaltyCardFilledContainerVisible(boolean isVisible) {
        loyaltyCardFilledContainer.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showFareAmount(String fareAmount) {
        textFareAmount.setText(fareAmount);
    }

    @Override
    public void showLoyaltyCardAmountSmall(String loyaltyCardAmount) {
        textLoyaltyCardAmountSmall.setText(loyaltyCardAmount);
    }

    @Override
    public void setPayByLoyaltyCardVisible(boolean isVisible) {
        payByLoyaltyCard.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showLoyaltyCardAmount(String text) {
        textLoyaltyCardAmount.setText(text);
    }

    @Override
    public void showPassport(String passport) {
        bookerPassportFieldManager.setError(false);
        bookerPassportView.setText(passport);
    }

    @Override
    public void showFlightInformation(String flightInformation) {
        flightInformationView.setText(flightInformation);
    }

    /**
     * The flight block and the regular pickup-time row swap, so after each call exactly one of
     * them is visible.
     */
    @Override
    public void setFlightInformationVisible(boolean visible) {
        flightInformationContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
        pickupTimeContainer.setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    /**
     * LinkMovementMethod lets ClickableSpans in this text react to taps, which
     * setMoreVehiclesNoteSpanBorders relies on.
     */
    @Override
    public void setMoreVehiclesNoteMessage(String message) {
        bookingMoreVehiclesNote.setText(message);
        bookingMoreVehiclesNote.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void setMoreVehiclesNoteVisibility(boolean isVisible) {
        bookingMoreVehiclesNote.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * Wraps whatever text the note currently shows, so it must follow setMoreVehiclesNoteMessage.
     * The range includes the start and excludes the end, e.g. (10, 20) makes characters 10 to 19
     * tappable. EXCLUSIVE_EXCLUSIVE keeps the span from growing when text is inserted at its
     * edges.
     */
    @Override
    public void setMoreVehiclesNoteSpanBorders(int spanStart, int spanEnd) {
        SpannableString spannableString = new SpannableString(bookingMoreVehiclesNote.getText());
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NotNull View view) {
                confirmBookingPresenter.onPassengerFooterClick();
            }
        }, spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        bookingMoreVehiclesNote.setText(spannableString);
        // A transparent highlight keeps the TextView from painting a background over the span
        // while it is pressed.
        bookingMoreVehiclesNote.setHighlightColor(Color.TRANSPARENT);
    }

    @Override
    public void showPassengersAndExtrasTitle(String title) {
        textPassengersAndExtrasTitle.setText(title);
    }

    @Override
    public void setOrLabelVisible(boolean isVisible) {
        orLabelView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setPassengerAndExtrasSectionVisible(boolean visible) {
        bookingPassengersContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * showDialog and dismissDialog come from a parent class; the progress dialog is removed by its
     * class, not by the instance that was shown.
     */
    @Override
    public void showProgressDialog() {
        showDialog(ProgressDialogFragment.createProgressDialog());
    }

    @Override
    public void hideProgressDialog() {
        dismissDialog(ProgressDialogFragment.class);
    }

    /**
     * Only opens a full-screen view of the text; nothing comes back, so startActivity is used
     * without a request code.
     */
    @Override
    public void openPickupLocationScreen(String pickupLocation) {
        startActivity(
                FullScreenTextActivity.intent(getBaseActivity(),
                        getString(R.string.pickup_location_title),
                        pickupLocation));

    }

    @Override
    public void openTransferDetailsScreen(String flightNumber, Date departureTime) {
        startActivityForResult(TransferFlightDetailsActivity.intent(getBaseActivity(), flightNumber, departureTime), REQUEST_CODE_TRANSFER_FLIGHT_DETAILS);
    }

    @Override
    public void openPayByLoyaltyCardScreen(LoyaltyCard loyaltyCard, double loyaltyCardAmount, double fareAmount) {
        startActivityForResult(PayByLoyaltyCardActivity.intent(getBaseActivity(), loyaltyCard, loyaltyCardAmount, fareAmount), REQUEST_CODE_LOYALTY_CARD);
    }

    @Override
    public void setPickupLocationVisible(boolean visible) {
        pickupLocationContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setToolbarText(String text) {
        toolbar.setTitle(text);
    }

    @Override
    public void setAddExtrasVisible(boolean visible) {
        addExtrasView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setBookingExtrasVisible(boolean visible) {
        bookingExtrasContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Searches the whole fragment view for views tagged with the divider tag, so the view must
     * already exist; every match is shown or hidden together.
     */
    @Override
    public void setDividersVisible(boolean visible) {
        for (View v : Utilities.getViewsByTag((ViewGroup) getView(), getString(R.string.tag_divider))) {
            v.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The no-flight pickup row gets no click handler in injectViews; enabling wires its clicks to
     * onPickupTimeClick, and false adds nothing.
     */
    @Override
    public void setPickupTimeEnabled(boolean enabled) {
        if (enabled) {
            RxView.clicks(noFlightPickupTimeContainer)
                    .compose(applySingleClick())
                    .subscribe(t -> confirmBookingPresenter.onPickupTimeClick());
        }
    }

    @Override
    public void setAddNotesVisible(boolean visible) {
        addNoteContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setReferencesVisible(boolean visible) {
        referencesContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setPromoSectionVisible(boolean visible) {
        promoView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setAddNotesText(String notes) {
        addNoteView.setText(notes);
    }

    /**
     * StringUtils.isNotEmpty treats null and the empty string alike. Either one hides the note
     * view and shows the add-note container, while any text does the opposite, so exactly one of
     * the two is visible.
     */
    @Override
    public void showBookingNotes(String notes) {
        bookingNotes.setNote(notes);
        boolean notesVisible = StringUtils.isNotEmpty(notes);
        bookingNotes.setVisibility(notesVisible ? View.VISIBLE : View.GONE);
        addNoteContainer.setVisibility(notesVisible ? View.GONE : View.VISIBLE);
    }

    /**
     * The dialog is shown first and its selection stream subscribed afterwards; each service
     * chosen there goes to onBookingServiceSelected.
     */
    @Override
    public void showBookingServicesSelector(Booking booking, List<BookingService> services) {
        ServicesFragment servicesFragment = ServicesFragment.newInstance(booking, services, this);
        showDialog_(servicesFragment);
        servicesFragment.getOnBookingServiceSelectListener()
                .subscribe(bookingService ->
                        confirmBookingPresenter.onBookingServiceSelected(bookingService));

    }

    /**
     * The dialog has one OK button coded 1. Its listener also reacts to -1 from the close action,
     * so dismissing without OK reaches preAuthMessageCloseClicked; other codes are ignored.
     */
    @Override
    public void showPreAuthMessage(String preAuthMessage) {
        showDialog_(FullScreenDialogFragment.newInstance(DialogOptions.create()
                .setMessage(preAuthMessage)
                .addButton(new ButtonItem(getString(R.string.ok), ON_CLICK_CODE_OK)), buttonCode -> {
            if (buttonCode == ON_CLICK_CODE_OK) {
                confirmBookingPresenter.preAuthMessageOkClicked();
            } else if (buttonCode == ON_CLICK_CLOSE) {
                confirmBookingPresenter.preAuthMessageCloseClicked();
            }
        }));
    }

    @Override
    public void showBookingExtras(Spannable bookingExtras) {
        bookingExtrasView.setText(bookingExtras);
    }

    /**
     * INVISIBLE rather than GONE keeps the alert's space, so the extras text does not shift when
     * the alert toggles.
     */
    @Override
    public void setExtrasAlertVisible(boolean visible) {
        bookingExtrasAlert.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void showBookingReferences(List<Reference> references, boolean animate) {
        bookingDetailsReferencesAdapter.notifyDataSetChanged(references, animate);
    }

    /**
     * For the log event, index 1 is logged as "PU", 2 as "DO", and any other value, e.g. 0 or 3,
     * as "otherAddress". createMode then chooses the request code, so onActivityResult sends a new
     * stop to onStopSelected and an edited one to onStopChanged.
     */
    @Override
    public void openStopSelector(Booking booking, BookingStop stop, int index, boolean createMode) {
        String point = index == 1 ? "PU" : index == 2 ? "DO" : "otherAddress";
        EventLogger.logEvent("Screen_SetAddress", new ParametersBuilder().put("type", point).build());
        startActivityForResult(AddressActivity.intent(getActivity(), booking, stop, index, true),
                createMode ? REQUEST_CODE_STOP_SELECTOR : REQUEST_CODE_STOP_EDITOR);

    }

    @Override
    public void setServiceVisible(boolean isVisible) {
        bookingServiceContainer.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showBookingService(String bookingServiceName, String bookingServiceDescription) {
        TextViewUtils.setTextOrHide(bookingServiceNameView, bookingServiceName);
        TextViewUtils.setTextOrHide(bookingServiceDescriptionView, bookingServiceDescription);
    }

    @Override
    public void showBookingStops(List<BookingStop> stops, boolean isCreateMode) {
        stopAdapter.notifyDataSetChanged(stops, isCreateMode);
    }

    /**
     * first() takes a single map once it is both ready and laid out, so the container's width and
     * height are real. The camera moves only when the renderer returns non-null bounds, and the
     * returned markers replace routeMarkers.
     */
    @Override
    public void showStopsOnMap(List<LatLng> points) {
        getMapLaidOutObservable().first()
                .subscribe(googleMap -> {
                    GoogleMapRenderer.RenderResult result = googleMapRenderer.renderStops(googleMap, points);
                    routeMarkers = result.getMarkers();
                    if (result.getBounds() != null) {
                        // This newLatLngBounds overload takes the area size explicitly, here the
                        // map container's pixel size, plus the padding converted from 20 dp.
                        googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(
                                result.getBounds(),
                                getView().findViewById(R.id.map_container).getWidth(),
                                getView().findViewById(R.id.map_container).getHeight(),
                                Utilities.dpToPx(BOUNDS_PADDING)));
                    }
                });
    }

    @Override
    public void showStopsError(Set<BookingStop> badStops) {
        stopAdapter.notifyDataSetChanged(badStops);
    }

    /**
     * Clears every error marker in one call. The warning panel collapses while the scroll view's
     * top padding follows each animated value, stop duplicates are cleared, and the payment and
     * service fields return to normal.
     */
    @Override
    public void onNoErrors() {
        AnimationUtilitiesKt.collapseWithUpdateListener(warningContainer, (animator) -> {
            scrollView.setPadding(0, (Integer) animator.getAnimatedValue(), 0, 0);
        });
        stopAdapter.clearDuplicates();
        methodOfPaymentFieldmanager.changeState(FieldManager.FieldState.NORMAL);
        serviceFieldManager.setError(false);
        // Copying the name's color list makes the description look like the name again.
        bookingServiceDescriptionView.setTextColor(bookingServiceNameView.getTextColors());
    }

    /**
     * The title shows the booking number when the original booking has a remote id, and the
     * new-booking text otherwise. Using TAG_CLOSE_DIALOG lets onViewStateRestored find this dialog
     * and reattach closeEditorListener after recreation.
     */
    @Override
    public void showRevertChangesBookingDialog(Booking originalBooking) {
        String bookingNumberString = originalBooking.getRemoteId() != null
                ? getString(R.string.booking_number, String.valueOf(originalBooking.getRemoteId()))
                : getString(R.string.new_booking);
        showDialog_(FullScreenDialogFragment.newInstance(DialogOptions.create()
                .setTitle(bookingNumberString)
                .setMessage(getString(R.string.booking_editor_close_dialog_message))
                .addButton(new ButtonItem(getString(R.string.action_proceed), CODE_PROCEED))
                .addButton(new ButtonItem(getString(R.string.action_do_not_proceed), CODE_DO_NOT_PROCEED))
                .setCloseButtonVisible(true), closeEditorListener), TAG_CLOSE_DIALOG);
    }

    /**
     * Removes the markers this fragment kept before emptying the list, then lets the renderer
     * clear what it drew itself.
     */
    @Override
    public void clearRoute() {
        for (Marker marker : routeMarkers) {
            marker.remove();
        }
        routeMarkers.clear();
        googleMapRenderer.clearRoute();
    }

    /**
     * Waits for a laid-out map like showStopsOnMap, draws the route through mapPoints, fits the
     * camera to the result's bounds and keeps the markers for clearRoute.
     */
    @Override
    public void showBookingRoute(List<LatLng> allMapPoints, List<LatLng> mapPoints) {
        getMapLaidOutObservable()
                .first()
                .subscribe(googleMap -> {
                    GoogleMapRenderer.RenderResult result = googleMapRenderer.renderRoute(mapPoints, googleMap);
                    LatLngBounds bounds = result.getBounds();
                    googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(
                            bounds,
                            getView().findViewById(R.id.map_container).getWidth(),
                            getView().findViewById(R.id.map_container).getHeight(),
                            Utilities.dpToPx(BOUNDS_PADDING)));
                    routeMarkers = result.getMarkers();
                });
    }

    @Override
    public void showBooker(String name, String phone, String mail) {
        TextViewUtils.setTextOrHide(bookerNameView, name);
        TextViewUtils.setTextOrHide(bookerPhoneView, phone);
        TextViewUtils.setTextOrHide(bookerMailView, mail);
    }

    @Override
    public void setBookerDetailsVisible(boolean isVisible) {
        bookerContainer.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showMethodOfPaymentText(String text) {
        methodOfPaymentView.setText(text);
    }

    /**
     * The link color marks the payment text as something to tap; otherwise the primary text color
     * is used.
     */
    @Override
    public void setMethodOfPaymentIsLink(boolean isLink) {
        methodOfPaymentView.setTextColor(getResources().getColor(isLink ? R.color.colorLink : R.color.textPrimary));
    }

    @Override
    public void showPaymentTypeIcon(@DrawableRes int drawableId) {
        methodOfPaymentIcon.setImageResource(drawableId);
    }

    /**
     * Besides marking the field, this asks subjectChangeListener to scroll the payment section
     * into view once layout settles.
     */
    @Override
    public void showMethodOfPaymentError() {
        methodOfPaymentFieldmanager.setError(true);
        subjectChangeListener(containerPaymentDetails);
    }

    @Override
    public void showMethodOfPaymentNoError() {
        methodOfPaymentFieldmanager.setError(false);
    }

    @Override
    public void showMethodOfPaymentNeedChange() {
        methodOfPaymentFieldmanager.changeState(FieldManager.FieldState.LINK);
    }

    /**
     * Copies the name view's colors, which setError may have just changed, onto the description so
     * both read the same.
     */
    @Override
    public void showServiceError() {
        serviceFieldManager.setError(true);
        bookingServiceDescriptionView.setTextColor(bookingServiceNameView.getTextColors());
    }

    /**
     * The message is set before the panel expands, so the panel measures with the final text. The
     * scroll view's top padding follows the animated value, so the content moves with the panel.
     */
    @Override
    public void showNonModalError(BookingException exception) {
        warningView.setText(exceptionRenderer.getUiMessage(exception));
        AnimationUtilitiesKt.expandWithUpdateListener(warningContainer, (animator) ->
                scrollView.setPadding(0, (Integer) animator.getAnimatedValue(), 0, 0));
    }

    /**
     * Marks the given references in the adapter, then scrolls the references section into view
     * after layout settles.
     */
    @Override
    public void showReferenceError(Set<Reference> badReferences) {
        bookingDetailsReferencesAdapter.updateBadReferences(badReferences);
        subjectChangeListener(referencesContainer);
    }

    /**
     * The confirm button is set to state 1 while work runs and back to 0 in hideProgress.
     */
    @Override
    public void showProgress() {
        actionConfirmView.setState(1);
    }

    @Override
    public void hideProgress() {
        actionConfirmView.setState(0);
    }

    /**
     * The plural resource picks the wording by count and also formats the count in, e.g. 1 gives
     * the singular form and 3 the plural, each with its number.
     */
    @Override
    public void showBookingPassengers(int count) {
        passengersView.setText(getResources().getQuantityString(R.plurals.passengers, count, count));
    }

    @Override
    public void showBookingPrice(CharSequence text) {
        actionConfirmView.setText_(text);
    }

    @Override
    public void showBookingAvailable(boolean booksAvailable) {
        actionConfirmView.setEnabled(booksAvailable);
    }

    @Override
    public void showCreditCardType(@DrawableRes int resicon) {
        creditCardProvider.setImageResource(resicon);
    }

    @Override
    public void setChangeMOPEnabled(boolean enabled) {
        methodOfPaymentContainer.setEnabled(enabled);
    }

    @Override
    public void setCreditCardTypeVisible(boolean isVisible) {
        creditCardProvider.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setPaymentVisible(boolean isVisible) {
        containerPaymentDetails.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setPassengersVisible(boolean isVisible) {
        passengerContainer.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setConfirmationNoteVisibility(boolean visible) {
        confirmationNoteView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * The text is set first, then link attributes and a touch movement method are applied to it so
     * its links respond to taps.
     */
    @Override
    public void showConfirmationNote(CharSequence confirmationNote) {
        confirmationNoteView.setText(confirmationNote);
        ClientLinkURLSpan.applyLinkAttributes(confirmationNoteView, getActivity());
        confirmationNoteView.setMovementMethod(new LinkTouchMovementMethod());
    }

    /**
     * The label text is set even when hidden, and a null label leaves it empty.
     */
    @Override
    public void showLandingOptionVisible(boolean visible, @Nullable String landingLabel) {
        linkToLandingLabel.setText(landingLabel);
        linkToLandingLabel.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Kept in a field so the same listener can be given again to a restored dialog. Any code other
     * than CODE_PROCEED, including the close button, keeps the editor open.
     */
    private FullScreenDialogFragment.DialogListener closeEditorListener = whichButton -> {
        if (whichButton == CODE_PROCEED) {
            cancel();
        }
    };

    /**
     * Each case acts only on RESULT_OK and reads its main value from the "data" extra, with three
     * exceptions: promo also handles RESULT_CANCELED, and the pickup-time and transfer cases read
     * several named extras. Unlisted codes, REQUEST_CODE_PRE_AUTH among them, go to the parent.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CODE_EXTRAS:
                if (resultCode == RESULT_OK) {
                    confirmBookingPresenter.onExtrasSelected(data.getParcelableArrayListExtra("data"));
                }
                break;
            case REQUEST_CODE_NOTES:
                if (resultCode == RESULT_OK) {
                    confirmBookingPresenter.onNotesEdited(data.getStringExtra("data"));
                }
                break;
            case REQUEST_CODE_ADDITIONAL_PASSENGERS:
                if (resultCode == RESULT_OK) {
                    // A result without the extra counts as 0 passengers.
                    confirmBookingPresenter.onAdditionalPassengersSelect(data.getIntExtra("data", 0));
                }
                break;
            case REQUEST_CODE_BOOKER:
                if (resultCode == RESULT_OK) {
                    confirmBookingPresenter.onBookerEdited((Passenger) data.getParcelableExtra("data"));
                }
                break;
            case REQUEST_CODE_METHOD_OF_PAYMENT:
                if (resultCode == RESULT_OK) {
                    confirmBookingPresenter.onMethodOfPaymentSet((PaymentMethod) data.getParcelableExtra("data"));
                }
                break;
            case REQUEST_CODE_STOP_SELECTOR:
                if (resultCode == RESULT_OK) {
                    confirmBookingPresenter.onStopSelected((Place) data.getParcelableExtra("data"));
                }
                break;
            case REQUEST_CODE_STOP_EDITOR:
                if (resultCode == RESULT_OK) {
                    // The editor returns the new place along with the stop being edited, and the
                    // presenter receives both.
                    confirmBookingPresenter.onStopChanged((Place) data.getParcelableExtra("data"),
                            (BookingStop) data.getParcelableExtra("extra_booking_stop"));
                }
                break;
            case REQUEST_CODE_ADD_MISSING_STOP_EDITOR:
                if (resultCode == RESULT_OK) {
                    confirmBookingPresenter.onMissingStopSelected((Place) data.getParcelableExtra("data"));
                }
                break;
            case REQUEST_CODE_PICKUP_TIME:
                if (resultCode == RESULT_OK) {
                    // Absent int and boolean extras fall back to 0 and false, and absent objects
                    // come back null.
                    confirmBookingPresenter.onPickupTimeSelected(
                            data.getParcelableExtra("date"),
                            data.getIntExtra("hold_off", 0),
                            data.getBooleanExtra("linked", false),
                            data.getStringExtra("flight_number"),
                            data.getStringExtra("departureAirport"),
                            data.getParcelableExtra("booking_stop")
                    );
                }
                break;
            case REQUEST_CODE_PROMO:
                // Promo is the only case that checks data for null. A booking returned with
                // RESULT_OK adds the promo and one returned with RESULT_CANCELED cancels it; no
                // data or no booking does nothing.
                if (data != null) {
                    Booking selectedBooking = data.getParcelableExtra("data");
                    if (selectedBooking != null) {
                        if (resultCode == RESULT_OK) {
                            confirmBookingPresenter.onAddPromo(selectedBooking);
                        }
                        if (resultCode == RESULT_CANCELED) {
                            confirmBookingPresenter.onCancelPromo(selectedBooking);
                        }
                    }
                }
                break;
            case REQUEST_CODE_REFERENCES:
                if (resultCode == RESULT_OK) {
                    confirmBookingPresenter.onReferenceUpdated((Reference) data.getParcelableExtra("data"));
                }
                break;
            case REQUEST_CODE_TRANSFER_FLIGHT_DETAILS:
                if (resultCode == RESULT_OK) {
                    confirmBookingPresenter.onTransferDetailsSelected((Date) data.getSerializableExtra("date"),
                            data.getStringExtra("flight_number"),
                            data.getParcelableExtra("address"),
                            data.getStringExtra("counterpartAirport"),
                            (AirportTripType) data.getSerializableExtra("airportTripType"));
                }
                break;
            case REQUEST_CODE_LOYALTY_CARD:
                if (resultCode == RESULT_OK) {
                    // An absent amount reads as 0.0.
                    confirmBookingPresenter.onLoyaltyCardAmountUpdated(data.getDoubleExtra("extra_loyalty_card_amount", 0));
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Its result arrives under REQUEST_CODE_PRE_AUTH, which onActivityResult passes on to the
     * parent.
     */
    private void openPreAuthActivity(Intent intent) {
        ApplicationLog.i(TAG, "Open pre auth screen");
        startActivityForResult(intent, REQUEST_CODE_PRE_AUTH);
    }


    /**
     * Always returns true, so the host never falls back to its own back handling. When a child
     * sits under TAG_DIALOG, only an EchoTransparentFragment gets closed, and other dialog types
     * get no action here; without one, the presenter decides.
     */
    @Override
    public boolean onBackPressed() {
        if (getChildFragmentManager().findFragmentByTag(TAG_DIALOG) != null) {
            Fragment fragment = getChildFragmentManager().findFragmentByTag(TAG_DIALOG);
            if (fragment instanceof EchoTransparentFragment) {
                ((EchoTransparentFragment) fragment).closeDialog();
            }
        } else {
            confirmBookingPresenter.onBackPressed();
        }
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers the fragment for options-menu callbacks from its host.
        setHasOptionsMenu(true);
    }

    /**
     * Switches the promo view from add-button-only mode to showing the voucher's formatted
     * discount and its description.
     */
    @Override
    public void showPromo(Voucher voucher) {
        promoView.showOnlyAddButton(false);
        promoView.setPromoText(getString(R.string.promo_code_discount, FormatUtilities.formatVoucherDiscount(voucher)));
        promoView.setPromoDescriptionText(voucher.getDescription());
    }

    @Override
    public void showAddPromoButton(boolean show) {
        promoView.showOnlyAddButton(show);
    }

    /**
     * The layout is inflated and bound before being wrapped in TouchableWrapper, with this
     * fragment as its WrapperView. The wrapper becomes the fragment's root, so getView() returns
     * the wrapper.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.f_booking_confirm, container, false);
        injectViews(view, savedInstanceState);
        return TouchableWrapper.wrap(view, this);
    }

    /**
     * Runs after injectViews, so the map provider and adapters exist. The details and price
     * presenters are initialised and attached before the confirm presenter's init. Analytics then
     * subscribes to the confirm presenter's confirmation stream, and only after that is the
     * booking attached; needOpenMOP comes last.
     */
    @Override
    public void onViewCreated(@NotNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bookingDetailsPresenter.init(propertiesProvider, FormatUtilitiesFactory.getDefaultInstance().getFormatUtilities(), loginManager, configuration);
        getPricePresenter.init(bookingDataBaseHelper, priceService);
        confirmBookingPresenter.attachBookingDetailsPresenter(bookingDetailsPresenter)
                .attachPricePresenter(getPricePresenter)
                .init(creditCardPolicy, bookingDataBaseHelper, wsClient, creditCardManager, notificator, propertiesProvider, loginManager, cardSecureProvider, FormatUtilitiesFactory.getDefaultInstance().getFormatUtilities(), alertUseCase, moneyBackService);
        // onMapReady finishes the map setup and starts the layout signal that
        // getMapLaidOutObservable waits for.
        mapObservableProvider.getMapReadyObservable()
                .subscribe(map -> onMapReady(map));
        analyticsPresenter.init(confirmBookingPresenter.getConfirmationObservable(), FormatUtilitiesFactory.getDefaultInstance().getFormatUtilities());
        // The arguments are expected to hold the values put there by newInstance.
        booking = getArguments().getParcelable(ARG_BOOKING);
        stopAdapter.setBooking(booking);
        confirmBookingPresenter.attachBooking(booking,
                (ResponseTimeRange) getArguments().getSerializable(ARG_ETA));
        securityAddCreditCardPresenter.init(wsClient, creditCardManager, propertiesProvider, loginManager);
        confirmBookingPresenter.needOpenMOP(getArguments().getBoolean(ARG_MOP));

    }

    /**
     * A restored dialog is a new instance without the listener it was given, so
     * closeEditorListener is set again on the dialog found by TAG_CLOSE_DIALOG.
     */
    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        Fragment closeEditor = getChildFragmentManager().findFragmentByTag(TAG_CLOSE_DIALOG);
        if (closeEditor != null)
            ((FullScreenDialogFragment) closeEditor).setDialogListener(closeEditorListener);
    }

    /**
     * Makes the map a static preview: top padding from resources, all gestures off, and a marker
     * listener that returns true, so marker taps trigger no default behaviour such as the info
     * window.
     */
    private void onMapReady(GoogleMap googleMap) {
        googleMap.setPadding(0, (int) getResources().getDimension(R.dimen.small_map_top_padding), 0, 0);
        googleMap.getUiSettings().setAllGesturesEnabled(false);
        googleMap.setOnMarkerClickListener(marker -> true);

        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentByTag(TAG_MAP_FRAGMENT);
        // The map view may not exist yet, hence the checks. The listener stays attached, so every
        // later layout emits again; callers use first() so that each renders once.
        if (mapFragment != null && mapFragment.getView() != null) {
            mapFragment.getView().getViewTreeObserver()
                    .addOnGlobalLayoutListener(() -> {
                        mapLayoutFinishedObservable.onNext(null);
                    });
        }
    }

    /**
     * Sets up a one-shot scroll to view once layout settles. A new subject feeds
     * scrollAfterChangeView, and the app bar collapses. The warning panel's previous layout
     * listener is then swapped for one built from this subject, so only the newest request
     * listens.
     */
    private void subjectChangeListener(View view) {
        PublishSubject<Integer> subject = PublishSubject.create();
        scrollAfterChangeView(subject, view);
        appBarLayout.setExpanded(false);
        if (warningLayoutChangeListener != null) {
            warningContainer.removeOnLayoutChangeListener(warningLayoutChangeListener);
        }
        View.OnLayoutChangeListener layoutChangeListener = UiUtils.getLayoutChangeListener(subject);
        warningLayoutChangeListener = layoutChangeListener;
        warningContainer.addOnLayoutChangeListener(layoutChangeListener);
    }

    /**
     * The listener most recently added to warningContainer, kept so the next subjectChangeListener
     * call can remove it first.
     */
    private View.OnLayoutChangeListener warningLayoutChangeListener;

    /**
     * debounce waits until 100 ms pass with no new event, so a burst of layout changes, e.g.
     * during the panel animation, gives one scroll, and take(1) ends the subscription after it.
     * The debounced event arrives on a timer thread, so the scroll is posted to the scroll view;
     * errors are only logged.
     */
    private void scrollAfterChangeView(PublishSubject<Integer> listenerViewSubject, final View view) {
        //noinspection CheckResult
        listenerViewSubject.debounce(DEFAULT_DEBOUNCE_DELAY, TimeUnit.MILLISECONDS)
                .take(1)
                .subscribe(position -> scrollView.post(() -> scrollToView(view)), (e) -> ApplicationLog.w(TAG, e.getMessage()));
    }

    /**
     * Scrolls so the view's bottom lines up with the top of the confirm area, offset by the
     * warning panel's height. For example, a scroll view at y 0, a warning of 120, a view at y
     * 1600 with height 200 and a button area at y 1500 give 0 + 120 + 1600 + 200 - 1500 = 420. The
     * float sum is truncated to int.
     */
    private void scrollToView(View view) {
        int scrollViewCurrentPosition = (int) (scrollView.getY() + warningContainer.getHeight() + view.getY() + view.getHeight() - actionConfirmContainer.getY());
        scrollView.smoothScrollTo(0, scrollViewCurrentPosition);
    }

    /**
     * The minimum height is status bar plus toolbar, e.g. 72 px and 168 px give 240 px, so the
     * collapsed app bar still shows the toolbar below the status bar.
     */
    private void setupCollapsingToolbarLayout(View view) {
        int statusBarHeight = getResources().getDimensionPixelSize(R.dimen.statusbar_height);
        int toolbarHeight = getResources().getDimensionPixelSize(R.dimen.toolbar_height);
        CollapsingToolbarLayout collapsingToolbarLayout = view.findViewById(R.id.collapsing_toolbar);
        collapsingToolbarLayout.setMinimumHeight(statusBarHeight + toolbarHeight);
    }

    /**
     * Uses TAG_DIALOG, the tag that onBackPressed searches for.
     */
    private void showDialog_(Fragment fragment) {
        showDialog_(fragment, TAG_DIALOG);
    }

    /**
     * Dialogs are child fragments placed in dialog_container and put on the back stack under their
     * class name. commit is asynchronous, so the new fragment cannot be found by tag until the
     * transaction runs.
     */
    private void showDialog_(Fragment fragment, String tag) {
        getChildFragmentManager()
                .beginTransaction()
                .add(R.id.dialog_container, fragment, tag)
                .addToBackStack(fragment.getClass().getName())
                .commit();
    }

    /**
     * A JudoException gets the literal title "judo" and any other error the new-booking text; no
     * button listener is passed.
     */
    @Override
    public void showError(BookingException bookingError) {
        showDialog_(FullScreenDialogFragment.newInstance(DialogOptions.create()
                .setException(bookingError)
                .setTitle(bookingError instanceof JudoException ? "judo" : getString(R.string.new_booking)), null));
    }

    /**
     * Assumes the host is a BookingDetailsActivity, as openConfirmedBooking does; any other host
     * throws ClassCastException here.
     */
    @Override
    public void cancel() {
        ((BookingDetailsActivity) getActivity()).cancel();
    }

    /**
     * Null until the stop adapter first reports a visible delete button.
     */
    @Override
    public View getSelectedView() {
        return selectedView;
    }

    @Override
    public void collapseSelectedView() {
        stopAdapter.close();
    }

    /**
     * A disabled view stops delivering clicks, so the RxView streams on these eight views stop
     * firing; setEnabled on a container does not pass down to its child views.
     */
    @Override
    public void setBookingDetailsEnabled(boolean enabled) {
        passengerContainer.setEnabled(enabled);
        bookingServiceContainer.setEnabled(enabled);
        bookerContainer.setEnabled(enabled);
        methodOfPaymentContainer.setEnabled(enabled);
        pickupTimeContainer.setEnabled(enabled);
        stopsRecyclerView.setEnabled(enabled);
        addExtrasContainer.setEnabled(enabled);
        promoView.setEnabled(enabled);
    }

    @Override
    public void openReferenceSelector(Reference item) {
        startActivityForResult(ReferencesActivity.intent(getActivity(), item), REQUEST_CODE_REFERENCES);
    }

    /**
     * Passes the result of opening the call screen straight to the presenter.
     */
    @Override
    public void performCall() {
        confirmBookingPresenter.onCallResult(Utilities.openCallScreen(getActivity()));
    }

    @Override
    public void openConfirmedBooking(Booking booking) {
        ((BookingDetailsActivity) getActivity()).openConfirmedBooking(booking);
    }

    /**
     * Opens the same address screen as openStopSelector, but with false as its last argument; the
     * result comes back under its own code to onMissingStopSelected.
     */
    @Override
    public void openAddMissingStopSelector(Booking booking, BookingStop stop, int index) {
        startActivityForResult(AddressActivity.intent(getActivity(), booking, stop, index, false), REQUEST_CODE_ADD_MISSING_STOP_EDITOR);
    }

    @Override
    public void openNotesEditor(String notes) {
        startActivityForResult(InputActivity.intent(getActivity(), getString(R.string.title_booking_notes), notes), REQUEST_CODE_NOTES);
    }

    @Override
    public void openPassengersEditor(int adultCount, int bookingServiceMaxChildCount) {
        startActivityForResult(PassengersEditorActivity.intent(getActivity(), adultCount, bookingServiceMaxChildCount), REQUEST_CODE_ADDITIONAL_PASSENGERS);
    }

    /**
     * bookingStop must not be null, since its flight delay is read while the arguments are built.
     * The now option and the capacity check are always switched on, and holdOffIncluded sets the
     * landing switch.
     */
    @Override
    public void openPickupTimeSelector(BookingDate bookingDate, BookingStop bookingStop, int eta, long bookingServiceId, boolean holdOffIncluded, String airport) {
        PickupTimeArguments arguments = PickupTimeArguments.builder()
                .setBookingDate(bookingDate)
                .setNowOptionEnabled(true)
                .setLandingSwitchedOn(holdOffIncluded)
                .setAddress(bookingStop)
                .setExpectedTimeArrival(eta)
                .setBookingServiceId(bookingServiceId)
                .checkCapacityManagement(true)
                .setDepartureAirport(airport)
                .setFlightDelay(bookingStop.getFlightDelay())
                .create();
        startActivityForResult(PickupTimeActivity.intent(getActivity(), arguments), REQUEST_CODE_PICKUP_TIME);
    }

    @Override
    public void openBookerEditor(Passenger booker) {
        startActivityForResult(BookerEditorActivity.intent(getActivity(), booker), REQUEST_CODE_BOOKER);
    }

    /**
     * Only the booking's extras list goes to the selector; the edited list returns as "data" to
     * onExtrasSelected.
     */
    @Override
    public void openExtrasSelector(Booking booking) {
        startActivityForResult(BookingExtrasActivity.intent(getActivity(), booking.getBookingExtras()), REQUEST_CODE_EXTRAS);
    }

    @Override
    public void openMethodOfPaymentSelector(PaymentMethod selectedMethod) {
        startActivityForResult(MethodOfPaymentSelectorActivity.intent(getActivity(), selectedMethod), REQUEST_CODE_METHOD_OF_PAYMENT);
    }

    @Override
    public void openPromoSelector(Booking booking, boolean enterPromo) {
        startActivityForResult(PromoActivity.intent(getActivity(), enterPromo, booking), REQUEST_CODE_PROMO);

    }

    /**
     * Shows a card-registration error through the same full-screen dialog as showError.
     */
    @Override
    public void showSecureError() {
        showError(new BookingException(getString(R.string.error_register_card)));
    }

    /**
     * Each of the three card callbacks runs the parent's handling first and then tells the card
     * presenter.
     */
    @Override
    public void onAddCardDeclined(String declineReason) {
        super.onAddCardDeclined(declineReason);
        securityAddCreditCardPresenter.declined(declineReason);
    }

    @Override
    public void onAddCardSuccess(@NotNull PaymentSuccess paymentSuccess) {
        super.onAddCardSuccess(paymentSuccess);
        securityAddCreditCardPresenter.onAddCardSuccess(paymentSuccess);
    }

    @Override
    public void onAddCardError() {
        super.onAddCardError();
        securityAddCreditCardPresenter.error();
    }

    /**
     * Confirms a newly added card in a success dialog under TAG_DIALOG.
     */
    @Override
    public void onSuccess() {
        showDialog_(SuccessDialogFragment.newInstance(getString(R.string.added_card),
                getString(R.string.add_card_text), null));
    }

    /**
     * The reason is turned into a message by getDeclinedCardMessage from a parent class and put
     * into the payment_declined text. As a JudoException, it gets the "judo" title in showError.
     */
    @Override
    public void showDeclined(String declineReason) {
        showError(new JudoException(getString(R.string.payment_declined, getDeclinedCardMessage(declineReason))));
    }

    /**
     * PaymentKt.getTransactionError converts the payment exception into the BookingException that
     * showError displays.
     */
    @Override
    public void showPaymentError(PaymentException exception) {
        showError(PaymentKt.getTransactionError(exception, getContext()));
    }

    /**
     * combineLatest emits only once both the map and a first layout event exist, then again on
     * every later layout. Callers use first(), so a route requested before layout waits for the
     * first layout and renders once.
     */
    @NonNull
    private Observable<GoogleMap> getMapLaidOutObservable() {
        return Observable.combineLatest(
                mapObservableProvider.getMapReadyObservable(),
                mapLayoutFinishedObservable,
                (googleMap, aVoid) -> googleMap);
    }

    /**
     * Dialog attach and detach events are passed to the confirm presenter unchanged.
     */
    @Override
    public void onAttachDialog() {
        confirmBookingPresenter.onAttachDialog();
    }

    @Override
    public void onDetachDialog() {
        confirmBookingPresenter.onDetachDialog();
    }

}
