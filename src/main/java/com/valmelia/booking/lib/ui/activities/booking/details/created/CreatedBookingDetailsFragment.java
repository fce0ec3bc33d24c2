/*
 * Shows the details of an already created booking: route and driver pins on a small map, driver
 * and vehicle, pickup time, payment, price and action buttons. onCreateView calls injectViews,
 * which binds every view, wires clicks to CreatedBookingPresenter and creates the child map
 * fragment with its MapObservableProvider; onViewCreated then initialises the three presenters and
 * hands the booking id to the presenter last. The presenters drive the screen through the many
 * view setters, and every map drawing waits on getMapLaidOutObservable, which fires only once the
 * map is ready and its view has been laid out. Dialogs are added as child fragments to
 * dialog_container under fixed tags with a back stack entry, and their listeners are attached
 * again in onViewStateRestored after recreation. Screens started for a result report back through
 * onActivityResult, keyed by the request codes.
 */
package com.valmelia.booking.lib.ui.activities.booking.details.created;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.arellomobile.mvp.presenter.InjectPresenter;
import com.bumptech.glide.Glide;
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
import com.valmelia.booking.lib.NavigationManager;
import com.valmelia.booking.lib.R;
import com.valmelia.booking.lib.exception.BookingException;
import com.valmelia.booking.lib.log.ApplicationLog;
import com.valmelia.booking.lib.log.EventLogger;
import com.valmelia.booking.lib.model.Booking;
import com.valmelia.booking.lib.model.BookingDate;
import com.valmelia.booking.lib.model.BookingStop;
import com.valmelia.booking.lib.model.MapPoint;
import com.valmelia.booking.lib.model.Reference;
import com.valmelia.booking.lib.model.Voucher;
import com.valmelia.booking.lib.network.WsClient;
import com.valmelia.booking.lib.services.BookingPropertiesProvider;
import com.valmelia.booking.lib.services.LoginManager;
import com.valmelia.booking.lib.services.sync.SyncProcessor;
import com.valmelia.booking.lib.store.database.BookingDataBaseHelper;
import com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsActivity;
import com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsPresenter;
import com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsReferencesAdapter;
import com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView;
import com.valmelia.booking.lib.ui.activities.booking.details.StopAdapter;
import com.valmelia.booking.lib.ui.activities.booking.details.confirm.FullScreenTextActivity;
import com.valmelia.booking.lib.ui.activities.booking.rating.DriverPhotoPresenter;
import com.valmelia.booking.lib.ui.activities.booking.rating.DriverPhotoView;
import com.valmelia.booking.lib.ui.activities.booking.rating.RateActivity;
import com.valmelia.booking.lib.ui.activities.booking.receipt.ReceiptActivity;
import com.valmelia.booking.lib.ui.activities.booking.time.PickupTimeActivity;
import com.valmelia.booking.lib.ui.activities.booking.time.PickupTimeArguments;
import com.valmelia.booking.lib.ui.base.OnBackPressListenerFragment;
import com.valmelia.booking.lib.ui.dialogs.BookingOptionsDialogFragment;
import com.valmelia.booking.lib.ui.dialogs.BookingTimeOrCallDialog;
import com.valmelia.booking.lib.ui.dialogs.DialogOptions;
import com.valmelia.booking.lib.ui.dialogs.FullScreenDialogFragment;
import com.valmelia.booking.lib.ui.dialogs.OnBookingOptionClickedListener;
import com.valmelia.booking.lib.ui.view.BookingNotes;
import com.valmelia.booking.lib.ui.view.ButtonItem;
import com.valmelia.booking.lib.ui.view.EchoToolbar;
import com.valmelia.booking.lib.ui.view.GoogleMapRenderer;
import com.valmelia.booking.lib.ui.view.PromoView;
import com.valmelia.booking.lib.utils.AppBarLayoutHelper;
import com.valmelia.booking.lib.utils.ClientLinkURLSpan;
import com.valmelia.booking.lib.utils.FieldManager;
import com.valmelia.booking.lib.utils.LinkTouchMovementMethod;
import com.valmelia.booking.lib.utils.TextViewUtils;
import com.valmelia.booking.lib.utils.UiUtils;
import com.valmelia.booking.lib.utils.Utilities;
import com.valmelia.booking.lib.utils.annotations.BReceiver;
import com.valmelia.booking.lib.utils.format.FormatUtilities;
import com.valmelia.booking.lib.utils.format.FormatUtilitiesFactory;
import com.valmelia.booking.lib.utils.rx.Transformers;
import com.valmelia.booking.lib.utils.ui.UiUtilsKt;
import com.torvoto.rxgooglemap.MapObservableProvider;

import io.github.inflationx.calligraphy3.TypefaceUtils;

import java.util.ArrayList;
import java.util.List;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import org.apache.commons.lang3.StringUtils;
import org.jetbrains.annotations.NotNull;

import rx.Observable;
import rx.subjects.BehaviorSubject;

@BReceiver("com.magenta.booking.android.extra.bookings_updated")
public class CreatedBookingDetailsFragment extends OnBackPressListenerFragment implements BookingDetailsView, DriverPhotoView, CreatedBookingView, OnBookingOptionClickedListener {

    /**
     * Request codes for screens started from this fragment; onActivityResult switches on them, so
     * each must stay distinct. REPEAT and RETURN share one branch, while EDIT and RECEIPT have no
     * case and go to the superclass.
     */
    private static final int REQUEST_CODE_BOOKING_RETURN = 12;

    private static final int REQUEST_CODE_BOOKING_REPEAT = 11;

    private static final int REQUEST_CODE_RECEIPT = 10;

    private static final int REQUEST_CODE_BOOKING_EDIT = 9;

    private static final int REQUEST_CODE_RATING = 8;

    /**
     * Argument key for the rate flag, written in newInstance and read in onViewCreated before
     * attachBooking.
     */
    private static final String EXTRA_RATE = "extra_rate";

    private static final int REQUEST_CODE_UPDATE_TIME = 13;

    /**
     * Public tag under which showModalError adds its dialog.
     */
    public static final String TAG_DIALOG = "dialog_";

    /**
     * Argument key for the booking id; onViewCreated reads it with getLong.
     */
    private static final String ARG_BOOKING_ID = "arg_booking_id";

    @Inject
    LoginManager loginManager;
    /**
     * Tag for the full-size photo fragment that showDriverPhoto opens.
     */
    private static final String TAG_PHOTO = "driver_photo";
    /**
     * These two flags record the current shown state so each animation starts only when the scroll
     * percentage crosses its threshold, not on every offset callback.
     */
    private boolean avatarShown = true;
    private boolean infoCardShown = true;
    private ActionBar nativeToolbar;
    private PromoView promoView;
    private RecyclerView stopsRecyclerView;
    private StopAdapter stopAdapter;
    private RecyclerView referencesRecyclerView;
    private BookingDetailsReferencesAdapter bookingDetailsReferencesAdapter;
    private AppBarLayout appBarLayout;
    private ViewGroup containerPaymentDetails;
    private ViewGroup methodOfPaymentContainer;
    private TextView methodOfPaymentView;
    private ImageView methodOfPaymentErrorIcon;
    private FieldManager methodOfPaymentFieldManager;
    private ImageView methodOfPaymentIcon;
    private ImageView creditCardProvider;
    private TextView departureAirportView;
    private FieldManager bookerPassportFieldManager;
    private ViewGroup bookerPassportContainer;
    private View iconPassportEmpty;
    private View iconPassportError;
    private ViewGroup regularPickupTimeContainer;
    private TextView flightTimeView;
    private ViewGroup flightInformationContainer;
    private TextView flightInformationView;
    private TextView flightExtraTimeView;
    private TextView flightStatusView;
    private TextView pickupTimeView;
    private ImageView pickupTimeIcon;
    private ViewGroup pickupTimeContainer;
    private TextView passengersView;
    private TextView bookingExtrasView;
    private TextView bookingMoreVehiclesNote;
    private ViewGroup referencesContainer;
    private TextView addStopView;
    private TextView addNoteView;
    private TextView addExtrasView;
    private TextView orLabelView;
    private TextView confirmationNoteView;
    private ViewGroup addExtrasContainer;
    private ViewGroup addNoteContainer;
    private TextView bookingServiceNameView;
    private TextView bookingServiceDescriptionView;
    private TextView bookerNameView;
    private TextView bookerPhoneView;
    private TextView bookerMailView;
    private BookingNotes bookingNotes;
    private ViewGroup bookingPassengersContainer;
    private ViewGroup passengerContainer;
    private ViewGroup bookingServiceContainer;
    private ViewGroup bookerContainer;
    private View topDetailsDivider;
    private View rateDivider;
    private View cancelDivider;
    private View shareTrackingDivider;
    private View callButtonDivider;
    private Button rateBookingButton;
    private Button shareTrackingButton;
    private Button callButton;
    private Button cancelButton;
    private TextView priceLabel;
    private View bookingNote;
    private DriverPhotoAnimator driverPhotoAnimator;
    private ImageView driverPhotoImage;
    private View driverPhotoPadding;
    private TextView textInformationCard;
    private ImageView driverPhotoExpandedImage;
    private TextView driverNameView;
    private TextView vehicleNameView;
    private TextView vehicleRegNumberView;
    private TextView finalPriceWithoutDiscountView;
    private TextView finalPriceView;
    private TextView textLoyaltyCardAmount;
    private TextView textFareAmount;
    private TextView textLoyaltyCardAmountSmall;
    private ViewGroup fareAndLoyaltyContainer;
    private ViewGroup loyaltyCardFilledContainer;
    private MaterialRatingBar ratingView;
    private TextView bookingStatusView;
    private TextView bookerPassportView;
    /**
     * Markers added for the route or stops; clearMarkers removes them from the map and empties the
     * list, and the render results replace the list.
     */
    private List<Marker> routeMarkers = new ArrayList<>();
    private TextView cancelledStatusView;

    /**
     * Created in injectViews, so it exists before onViewCreated subscribes to its map-ready
     * stream.
     */
    private MapObservableProvider mapObservableProvider;
    // emits once the map fragment's view has been laid out
    private BehaviorSubject<Void> mapLayoutFinishedObservable = BehaviorSubject.create();

    /**
     * Created in the constructor so they exist before onViewStateRestored attaches them to
     * restored dialogs.
     */
    private FullScreenDialogFragment.DialogListener cancelDialogListener;
    private FullScreenDialogFragment.DialogListener noDriversDialogListener;
    private FullScreenDialogFragment.DialogListener sureCancelDialogListener;

    private TextView textPassengersAndExtrasTitle;
    private TextView textPickupLocation;
    private TextView textReadMore;
    private View informationCard;
    private ViewGroup pickupLocationContainer;
    private ViewGroup addStopOrNotesContainer;

    /**
     * Total scroll range of the app bar in pixels; used as the divisor when turning the vertical
     * offset into a percentage.
     */
    private int mMaxScrollSize;

    /**
     * Decision codes carried by dialog buttons; the listeners set up in the constructor compare
     * the incoming decision against them.
     */
    private static final int TRY_AGAIN = 0;
    private static final int CANCEL_TRY_AGAIN = 1;
    private static final String NO_DRIVERS_TAG = "no_drivers_dialog";
    private static final String CANCEL_TAG = "cancel_dialog";
    private static final String SURE_CANCEL_TAG = "sure_cancel_dialog";
    private static final int CANCEL_YES = 0;
    private static final int CANCEL_NO = 1;
    /**
     * Collapse percentage at or above which the driver avatar hides, and below which it shows
     * again.
     */
    private static final int PERCENTAGE_TO_ANIMATE_AVATAR = 80;
    /**
     * Padding in dp around the camera bounds; converted with dpToPx where the camera is moved.
     */
    private static final int MAP_BOUNDS_PADDING = 50;
    /**
     * The map fragment's class name serves as its tag, so the instance restored after recreation
     * can be found again.
     */
    private static final String TAG_MAP_FRAGMENT = SupportMapFragment.class.getName();
    /**
     * Size in pixels of the pickup pin bitmap drawn by getPickupBitmap.
     */
    private static final int WIDTH = Utilities.dpToPx(51);
    private static final int HEIGHT = Utilities.dpToPx(60);
    /**
     * Text sizes and baselines for the pin: the time is drawn at TIME_Y and the unit label below
     * it at MIN_TEXT_Y.
     */
    private static final int TIME_TEXT_SIZE = Utilities.dpToPx(24);
    private static final int MIN_TEXT_SIZE = Utilities.dpToPx(10);
    private static final int TIME_LONG_TEXT_SIZE = Utilities.dpToPx(15);
    private static final int TIME_Y = Utilities.dpToPx(26);
    private static final int MIN_TEXT_Y = Utilities.dpToPx(38);
    private ViewGroup indicatorReady;
    private ViewGroup containerReady;
    private Button buttonReady;
    @Inject
    BookingPropertiesProvider propertiesProvider;
    @Inject
    private NavigationManager navigationManager;
    @Inject
    BookingDataBaseHelper bookingDataBaseHelper;
    @Inject
    WsClient wsClient;
    @Inject
    SyncProcessor syncProcessor;
    @Inject
    GoogleMapRenderer googleMapRenderer;
    @Inject
    private Configuration configuration;
    private View driverSearchProgress;
    private ViewGroup finalPriceContainer;

    @InjectPresenter
    CreatedBookingPresenter createdBookingPresenter;

    @InjectPresenter
    BookingDetailsPresenter bookingDetailsPresenter;

    @InjectPresenter
    DriverPhotoPresenter driverPhotoPresenter;

    /**
     * The lambdas read createdBookingPresenter only when a decision arrives, after the presenter
     * has been injected; decisions not matched here are ignored.
     */
    public CreatedBookingDetailsFragment() {
        this.cancelDialogListener = decision -> {
            if (decision == CANCEL_YES) {
                createdBookingPresenter.onCancelBookingConfirmClicked();
            }
        };
        this.noDriversDialogListener = decision -> {
            switch (decision) {
                case TRY_AGAIN:
                    createdBookingPresenter.onTryAgainClicked();
                    break;
                case CANCEL_TRY_AGAIN:
                    createdBookingPresenter.onCancelTryAgainClicked();
                    break;
            }
        };
        this.sureCancelDialogListener = decision -> {
            if (decision == CANCEL_YES) {
                createdBookingPresenter.onCancelBookingSureClicked();
            }
        };
    }

    /**
     * Hides or shows the avatar, padding and progress with a 200 ms scale animation. The flag
     * gives hysteresis: at 85 with the avatar shown it hides, at 90 nothing happens, and at 79 it
     * comes back.
     */
    private void animateDriverImage(int percentage) {
        if (percentage >= PERCENTAGE_TO_ANIMATE_AVATAR && (avatarShown)) {
            avatarShown = false;
            driverPhotoImage.animate()
                    .scaleY(0).scaleX(0)
                    .setDuration(200)
                    .withEndAction(() -> driverPhotoImage.setVisibility(View.GONE))
                    .start();
            driverSearchProgress.animate()
                    .scaleX(0).scaleY(0)
                    .setDuration(200);
            driverPhotoPadding.animate()
                    .scaleY(0).setDuration(200)
                    .start();
        }
        if (percentage < PERCENTAGE_TO_ANIMATE_AVATAR && !avatarShown) {
            avatarShown = true;
            driverPhotoImage.animate()
                    .scaleY(1).scaleX(1)
                    .withStartAction(() -> driverPhotoImage.setVisibility(View.VISIBLE))
                    .start();
            driverSearchProgress.animate()
                    .scaleX(1).scaleY(1);
            driverPhotoPadding.animate()
                    .scaleY(1)
                    .start();
        }

    }

    /**
     * The card hides as soon as the bar moves at all (percentage above 0) and shows again only
     * when fully expanded (exactly 0).
     */
    private void animateInfoCard(int percentage) {
        if (percentage > 0 && infoCardShown) {
            infoCardShown = false;
            informationCard.animate()
                    .alpha(0)
                    .setDuration(200)
                    .withEndAction(() -> informationCard.animate().scaleY(0).scaleX(0)
                            .setDuration(0))
                    .start();
        }

        if (percentage == 0 && !infoCardShown) {
            infoCardShown = true;
            informationCard.animate()
                    .alpha(1)
                    .setDuration(200)
                    .withStartAction(() -> informationCard.animate().scaleX(1).scaleY(1)
                            .setDuration(0))
                    .start();
        }
    }

    /**
     * Removes each tracked marker from the map, then empties the list so the same markers are not
     * removed twice.
     */
    private void clearMarkers() {
        for (Marker marker : routeMarkers) {
            marker.remove();
        }
        routeMarkers.clear();
    }

    /**
     * Tints every view tagged "icon" under the container; each such view must be an ImageView, or
     * the cast throws.
     */
    private void dyeIcons(ViewGroup container) {
        for (View view : Utilities.getViewsByTag(container, "icon")) {
            ((ImageView) view).setColorFilter(ContextCompat.getColor(view.getContext(), R.color.brownish_grey), PorterDuff.Mode.SRC_IN);
        }
    }

    /**
     * Draws the pickup pin: the icon at the top-left, then the time centred horizontally, then the
     * upper-cased unit label below it, all in the same colour and font.
     */
    @NonNull
    private Bitmap getPickupBitmap(String time, String min, int iconRes, int textColorRes) {
        Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);
        // The colour comes from the context, so the fragment must be attached when this runs.
        paint.setColor(ContextCompat.getColor(getContext(), textColorRes));
        Bitmap clock = Utilities.getBitmapFromDrawable(getContext(), iconRes);
        canvas.drawBitmap(clock, 0, 0, paint);
        paint.setTextSize(TIME_TEXT_SIZE);
        Typeface typeface = TypefaceUtils.load(getBaseActivity().getAssets(), "fonts/realist_medium.otf");
        paint.setTypeface(typeface);
        paint.setTextAlign(Paint.Align.CENTER);
        // Longer times get smaller text to fit the pin width: "5" or "45" is drawn at 24 dp, while
        // "120" drops to 15 dp.
        if (time.length() >= 3) {
            paint.setTextSize(TIME_LONG_TEXT_SIZE);
        }
        // With CENTER alignment, x is the midpoint of the bitmap, so the text is centred on it.
        canvas.drawText(time, WIDTH / 2, TIME_Y, paint);
        paint.setTextSize(MIN_TEXT_SIZE);
        canvas.drawText(min.toUpperCase(), WIDTH / 2, MIN_TEXT_Y, paint);
        return bitmap;
    }

    /**
     * Binds every view, sets up the toolbar, app bar, map fragment and click streams. onCreateView
     * runs it before returning the view, so all fields are set before onViewCreated uses them.
     */
    private void injectViews(View view, Bundle savedInstanceState) {
        View container = view.findViewById(R.id.container);
        stopsRecyclerView = (RecyclerView) view.findViewById(R.id.stops);
        // Turning off nested scrolling lets the stop list scroll with the surrounding layout
        // instead of on its own.
        stopsRecyclerView.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(view.getContext());
        stopsRecyclerView.setLayoutManager(layoutManager);
        stopAdapter = new StopAdapter(false);
        stopsRecyclerView.setAdapter(stopAdapter);
        referencesRecyclerView = (RecyclerView) view.findViewById(R.id.references);
        LinearLayoutManager referLayoutManager = new LinearLayoutManager(view.getContext());
        referencesRecyclerView.setLayoutManager(referLayoutManager);
        bookingDetailsReferencesAdapter = new BookingDetailsReferencesAdapter(false);
        referencesRecyclerView.setAdapter(bookingDetailsReferencesAdapter);
        promoView = (PromoView) view.findViewById(R.id.promo_view);
        passengerContainer = (ViewGroup) view.findViewById(R.id.passenger_container);
        bookingServiceContainer = (ViewGroup) view.findViewById(R.id.booking_service_container);
        bookerContainer = (ViewGroup) view.findViewById(R.id.booker_container);
        methodOfPaymentContainer = (ViewGroup) view.findViewById(R.id.method_of_payment_container);
        methodOfPaymentErrorIcon = (ImageView) view.findViewById(R.id.ic_method_of_payment_error);
        containerPaymentDetails = (ViewGroup) view.findViewById(R.id.container_payment_details);
        regularPickupTimeContainer = (ViewGroup) view.findViewById(R.id.regular_pickup_time_container);
        pickupTimeContainer = (ViewGroup) view.findViewById(R.id.pickup_time_container);
        flightTimeView = (TextView) view.findViewById(R.id.flight_time);
        addExtrasContainer = (ViewGroup) view.findViewById(R.id.add_extras);
        bookingExtrasView = (TextView) view.findViewById(R.id.booking_extras);
        bookingMoreVehiclesNote = (TextView) view.findViewById(R.id.booking_more_vehicles_note);
        // The note text is set once here; setMoreVehiclesNoteMessage later ignores its input, so
        // only the visibility changes afterwards.
        bookingMoreVehiclesNote.setText(FormatUtilitiesFactory.getDefaultInstance().getFormatUtilities().getMessageWithPhoneOrLink(R.string.booking_more_vehicles_note));
        addNoteContainer = (ViewGroup) view.findViewById(R.id.container_add_note);
        addStopView = (TextView) view.findViewById(R.id.add_stop);
        addNoteView = (TextView) view.findViewById(R.id.add_note);
        orLabelView = (TextView) view.findViewById(R.id.text_or_label);
        bookingNotes = (BookingNotes) view.findViewById(R.id.container_booking_notes);
        flightInformationContainer = (ViewGroup) view.findViewById(R.id.flight_information_container);
        referencesContainer = (ViewGroup) view.findViewById(R.id.references_container);
        flightInformationView = (TextView) view.findViewById(R.id.flight_information);
        flightExtraTimeView = (TextView) view.findViewById(R.id.flight_extra_time);
        pickupTimeView = (TextView) view.findViewById(R.id.pickup_time);
        pickupTimeIcon = (ImageView) view.findViewById(R.id.ic_pickup_time);
        passengersView = (TextView) view.findViewById(R.id.passengers);
        finalPriceContainer = (ViewGroup) view.findViewById(R.id.layout_final_price);
        methodOfPaymentView = (TextView) view.findViewById(R.id.method_of_payment);
        methodOfPaymentIcon = (ImageView) view.findViewById(R.id.ic_method_of_payment);
        creditCardProvider = (ImageView) view.findViewById(R.id.credit_card_provider);
        addExtrasView = (TextView) view.findViewById(R.id.add_extras_text);
        addStopOrNotesContainer = (ViewGroup) view.findViewById(R.id.layout_add_stop_or_notes);
        bookingServiceNameView = (TextView) view.findViewById(R.id.booking_service_name);
        bookingServiceDescriptionView = (TextView) view.findViewById(R.id.booking_service_description);
        bookerNameView = (TextView) view.findViewById(R.id.booker_name);
        bookerPhoneView = (TextView) view.findViewById(R.id.booker_phone);
        bookerMailView = (TextView) view.findViewById(R.id.booker_mail);
        confirmationNoteView = (TextView) view.findViewById(R.id.confirmation_note);
        // Only the top padding is set to zero; the other three sides keep their layout values.
        confirmationNoteView.setPadding(confirmationNoteView.getPaddingLeft(), Utilities.dpToPx(0), confirmationNoteView.getPaddingRight(), confirmationNoteView.getPaddingBottom());
        bookerPassportView = (TextView) view.findViewById(R.id.text_passport);
        // This movement method is replaced by LinkTouchMovementMethod once showConfirmationNote
        // sets the text.
        confirmationNoteView.setMovementMethod(LinkMovementMethod.getInstance());
        bookingPassengersContainer = (ViewGroup) view.findViewById(R.id.booking_passengers_container);
        shareTrackingButton = (Button) view.findViewById(R.id.button_share_tracking);
        callButton = (Button) view.findViewById(R.id.button_call_us);
        cancelButton = (Button) view.findViewById(R.id.button_cancel);
        rateBookingButton = (Button) view.findViewById(R.id.button_rate_journey);
        priceLabel = (TextView) view.findViewById(R.id.label_price);
        bookingNote = view.findViewById(R.id.booking_note);
        driverPhotoImage = (ImageView) view.findViewById(R.id.image_driver_photo);
        informationCard = view.findViewById(R.id.card_information);
        textInformationCard = (TextView) view.findViewById(R.id.text_card_information);
        driverPhotoExpandedImage = (ImageView) view.findViewById(R.id.expanded_image);
        driverNameView = (TextView) view.findViewById(R.id.text_driver_name);
        vehicleNameView = (TextView) view.findViewById(R.id.text_name_vehicle);
        vehicleRegNumberView = (TextView) view.findViewById(R.id.text_reg_number_vehicle);
        ratingView = (MaterialRatingBar) view.findViewById(R.id.rating_bar);
        finalPriceView = (TextView) view.findViewById(R.id.text_final_price);
        // Links the payment text with its normal and error icons so showMethodOfPaymentError and
        // showMethodOfPaymentNoError can switch states.
        methodOfPaymentFieldManager = FieldManager.create(methodOfPaymentView, false, methodOfPaymentIcon, methodOfPaymentErrorIcon);

        finalPriceWithoutDiscountView = (TextView) view.findViewById(R.id.text_final_price_without_discount);
        loyaltyCardFilledContainer = (ViewGroup) view.findViewById(R.id.container_loyalty_card_filled);
        fareAndLoyaltyContainer = (ViewGroup) view.findViewById(R.id.container_fare_and_loyalty);
        textLoyaltyCardAmount = (TextView) view.findViewById(R.id.text_loyalty_card_amount);
        textFareAmount = (TextView) view.findViewById(R.id.text_fare_amount);
        textLoyaltyCardAmountSmall = (TextView) view.findViewById(R.id.text_loyalty_card_amount_small);
        bookingStatusView = (TextView) view.findViewById(R.id.text_booking_status);
        cancelledStatusView = (TextView) view.findViewById(R.id.text_status_cancelled);
        driverPhotoPadding = view.findViewById(R.id.driver_photo_padding);
        topDetailsDivider = view.findViewById(R.id.divider_top_details);
        // Clearing each named divider's tag keeps it out of the tag search in setDividersVisible,
        // so only its own setter changes it.
        topDetailsDivider.setTag(null);
        rateDivider = view.findViewById(R.id.divider_rate);
        rateDivider.setTag(null);
        cancelDivider = view.findViewById(R.id.divider_cancel);
        cancelDivider.setTag(null);
        shareTrackingDivider = view.findViewById(R.id.divider_share_tracking);
        shareTrackingDivider.setTag(null);
        callButtonDivider = view.findViewById(R.id.divider_call_us);
        callButtonDivider.setTag(null);
        bookerPassportContainer = (ViewGroup) view.findViewById(R.id.booker_passport_container);
        iconPassportError = view.findViewById(R.id.icon_passport_error);
        iconPassportEmpty = view.findViewById(R.id.icon_passport_empty);
        textPassengersAndExtrasTitle = (TextView) view.findViewById(R.id.header_passengers_and_extras);
        departureAirportView = (TextView) view.findViewById(R.id.flight_extra_departure);
        flightStatusView = (TextView) view.findViewById(R.id.flight_extra_status);
        bookerPassportFieldManager = FieldManager.create(bookerPassportView, false, iconPassportEmpty, iconPassportError);

        pickupLocationContainer = (ViewGroup) view.findViewById(R.id.container_pickup_location);
        textPickupLocation = (TextView) view.findViewById(R.id.text_pickup_location);
        textReadMore = (TextView) view.findViewById(R.id.text_read_more);
        driverSearchProgress = view.findViewById(R.id.driver_search_progress);
        containerReady = (ViewGroup) view.findViewById(R.id.container_ready);
        indicatorReady = (ViewGroup) view.findViewById(R.id.indicator_ready);
        buttonReady = (Button) view.findViewById(R.id.button_ready);

        // The toolbar must be bound here, because setSupportActionBar below needs its inner
        // toolbar.
        toolbar = (EchoToolbar) view.findViewById(R.id.toolbar);
        bottomView = view.findViewById(R.id.booking_layout);

        getBaseActivity().setSupportActionBar(toolbar.getToolbar());
        nativeToolbar = getBaseActivity().getSupportActionBar();
        // The activity may return no action bar; home-as-up is shown and the title hidden, since
        // the title goes on the custom toolbar.
        if (nativeToolbar != null) {
            nativeToolbar.setDisplayShowHomeEnabled(true);
            nativeToolbar.setDisplayHomeAsUpEnabled(true);
            nativeToolbar.setDisplayShowTitleEnabled(false);
        }
        setupCollapsingToolbarLayout(view);

        appBarLayout = (AppBarLayout) view.findViewById(R.id.app_bar_layout);
        AppBarLayoutHelper toolbarHelper = AppBarLayoutHelper.wrap(appBarLayout);

        // The toolbar is plain white when the bar is fully collapsed and uses the gradient
        // background in every other state.
        toolbarHelper.addStateListener(state -> {
            if (state == AppBarLayoutHelper.StateListener.State.COLLAPSED) {
                toolbar.setBackgroundColor(Color.WHITE);
            } else {
                toolbar.setBackground(ContextCompat.getDrawable(appBarLayout.getContext(), R.drawable.toolbar_gradient_background));
            }
        });

        CollapsingToolbarLayout.LayoutParams params = (CollapsingToolbarLayout.LayoutParams) informationCard
                .getLayoutParams();
        // Pushes the info card below the status bar and toolbar by setting its top margin to their
        // two heights added together.
        int marginTop = getResources().getDimensionPixelSize(R.dimen.toolbar_height)
                + getResources().getDimensionPixelSize(R.dimen.statusbar_height);
        params.setMargins(params.leftMargin, marginTop, params.rightMargin, params.bottomMargin);
        informationCard.setLayoutParams(params);

        // Turns the offset into a collapse percentage. With a range of 600 px, an offset of -480
        // gives 480*100/600 = 80, which hides both the info card and the avatar.
        appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> {
            // The range can still be 0 before layout, so it is read again on the first callback
            // that finds it unset.
            if (mMaxScrollSize == 0) {
                mMaxScrollSize = appBarLayout.getTotalScrollRange();
            }
            int percentage = (Math.abs(verticalOffset)) * 100 / mMaxScrollSize;
            animateInfoCard(percentage);
            animateDriverImage(percentage);
        });

        // Read now as well; the listener above fills it in later if the bar has not yet been laid
        // out.
        mMaxScrollSize = appBarLayout.getTotalScrollRange();
        driverPhotoAnimator = new DriverPhotoAnimator(container);

        SupportMapFragment mapFragment;
        // On a fresh start the map fragment is created and committed with commitNow, so it exists
        // at once for MapObservableProvider; after recreation the fragment manager has already
        // restored it and it is found by tag.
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

        // Each click stream goes through Transformers.applySingleClick before reaching the
        // presenter.
        RxView.clicks(shareTrackingButton).compose(Transformers.applySingleClick()).subscribe(e -> createdBookingPresenter.onShareTrackingClick());
        RxView.clicks(callButton).compose(Transformers.applySingleClick()).subscribe(e -> createdBookingPresenter.onCallClick());
        RxView.clicks(cancelButton).compose(Transformers.applySingleClick()).subscribe(e -> createdBookingPresenter.onCancelClick());
        RxView.clicks(rateBookingButton).compose(Transformers.applySingleClick()).subscribe(e -> createdBookingPresenter.onRateBookingClick());
        // This stream zooms the photo in place; showDriverPhoto later sets its own click listener
        // on the same view, which takes the place of this one.
        RxView.clicks(driverPhotoImage).compose(Transformers.applySingleClick()).subscribe(s -> driverPhotoAnimator.zoomImageFromThumb(driverPhotoImage, driverPhotoExpandedImage));
        RxView.clicks(buttonReady).compose(Transformers.applySingleClick()).subscribe(e -> createdBookingPresenter.onReadyClick());
    }

    @Override
    public void disableDriverPhoto() {
        driverPhotoImage.setEnabled(false);
        driverPhotoImage.setImageDrawable(ContextCompat.getDrawable(getActivity(),
                R.drawable.driver_no_photo));
    }

    @Override
    public void finishActivity() {
        // Ends the host activity with RESULT_CANCELED, so a caller waiting for a result gets no
        // data.
        getActivity().setResult(Activity.RESULT_CANCELED);
        getActivity().finish();
    }

    @Override
    public void increaseBottomPaddings() {
        // Makes room for the ready bar: with a bottom padding of 16 and a bar 56 px tall, the
        // content padding becomes 72 and the bar's own padding grows by 16. The bar must already
        // be laid out, or its height reads 0; repeated calls add again.
        int paddingBottom = bottomView.getPaddingBottom();
        UiUtilsKt.updateBottomPadding(bottomView, containerReady.getHeight() + paddingBottom);
        UiUtilsKt.updateBottomPadding(containerReady, containerReady.getPaddingBottom() + paddingBottom);
    }

    /**
     * Use this method to create fragment instances
     *
     * @param bookingId id of Booking
     * @param rate      rate flag passed to the presenter together with the booking id
     * @return fragment instance
     */
    public static CreatedBookingDetailsFragment newInstance(long bookingId, boolean rate) {
        // The id and flag go into the arguments so they survive recreation; onViewCreated reads
        // them back.
        Bundle bundle = new Bundle();
        bundle.putLong(ARG_BOOKING_ID, bookingId);
        bundle.putBoolean(EXTRA_RATE, rate);
        CreatedBookingDetailsFragment fragment = new CreatedBookingDetailsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CODE_RATING:
                if (resultCode == Activity.RESULT_OK) {
                    createdBookingPresenter.onBookingRated();
                }
                break;

            case REQUEST_CODE_BOOKING_REPEAT:
            case REQUEST_CODE_BOOKING_RETURN:
                if (resultCode == Activity.RESULT_OK) {
                    // The new booking comes back under the "data" extra for both repeat and
                    // return.
                    Booking booking = data.getParcelableExtra("data");
                    createdBookingPresenter.onCopyOrRepeatCreated(booking);
                }
                break;

            case REQUEST_CODE_UPDATE_TIME:
                if (resultCode == Activity.RESULT_OK) {
                    // The chosen time comes back under the "date" extra from the pickup time
                    // screen.
                    BookingDate date = data.getParcelableExtra("date");
                    createdBookingPresenter.onPickupTimeSelected(date);
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    public boolean onBackPressed() {
        Fragment fragment = getChildFragmentManager().findFragmentById(R.id.dialog_container);

        if (driverPhotoAnimator.isPhotoExpanded()) {
            driverPhotoAnimator.collapsePhoto(driverPhotoImage, driverPhotoExpandedImage);
            return true;
        }
        if (fragment != null) {
            // The dialog is removed at once with commitNow, then the back stack entry added by
            // showFragment is popped.
            getChildFragmentManager().beginTransaction()
                    .remove(fragment)
                    .commitNow();
            getChildFragmentManager().popBackStack();
            return true;
        }

        EventLogger.logEvent("JobScreenBack", null);
        return false;
    }

    @Override
    public void onBookingCancelled() {
    }

    @Override
    public void onBookingOptionClicked(@NonNull OnBookingOptionClickedListener.Code code) {
        switch (code) {
            case SEND_RECEIPT:
                createdBookingPresenter.onSendReceiptClicked();
                break;
            case EDIT:
                createdBookingPresenter.onEditBookingClicked();
                break;
            case REPEAT:
                createdBookingPresenter.onRepeatBookingClicked();
                break;
            case RETURN:
                createdBookingPresenter.onReturnBookingClicked();
                break;
            case CANCEL:
                createdBookingPresenter.onCancelBookingClicked();
                break;
            case EDIT_TIME:
                createdBookingPresenter.onEditPickupTimeClicked();
                break;
            case CALL:
                createdBookingPresenter.onCallClick();
                break;

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu and onOptionsItemSelected are not called for this
        // fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(@NotNull Menu menu, MenuInflater inflater) {
        // The booking details menu is inflated before the superclass adds its own items.
        inflater.inflate(R.menu.menu_booking_details, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle state) {
        // The view is not attached to the container; the fragment manager attaches it.
        View view = inflater.inflate(R.layout.f_booking, container, false);
        injectViews(view, state);
        return view;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The "more" item is handled here and consumed; any other item goes to the superclass.
        if (item.getItemId() == R.id.action_more) {
            createdBookingPresenter.onOptionsClick();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Forwards pause and resume so the presenter can start and stop its own work with the
        // screen.
        createdBookingPresenter.onPause();
    }

    @Override
    public void onReceiveUpdate(String action) {
        // Any received action is forwarded to the presenter without checking which action it was.
        super.onReceiveUpdate(action);
        createdBookingPresenter.onReceiveUpdate();
    }

    @Override
    public void onResume() {
        super.onResume();
        createdBookingPresenter.onResume();
    }

    /**
     * Prepares the map once it is ready: padding clears the overlapping top and bottom views,
     * gestures are off so the map only shows the route, and marker clicks are consumed, which
     * stops the default marker click handling.
     */
    private void onMapReady(final GoogleMap map) {
        map.setPadding(0,
                (int) getResources().getDimension(R.dimen.small_map_top_padding),
                0,
                (int) getResources().getDimension(R.dimen.medium_map_bottom_padding));
        map.getUiSettings().setAllGesturesEnabled(false);
        map.setOnMarkerClickListener(marker -> true);
        createdBookingPresenter.onMapReady();
        // Each global layout pass of the map view pushes a signal into the subject; the
        // BehaviorSubject keeps the latest one for later subscribers. If the view is null, no
        // signal is sent and map drawing waits.
        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentByTag(TAG_MAP_FRAGMENT);
        if (mapFragment.getView() != null) {
            mapFragment.getView()
                    .getViewTreeObserver()
                    .addOnGlobalLayoutListener(() -> mapLayoutFinishedObservable.onNext(null));
        }
    }

    @Override
    public void onViewCreated(@NotNull View view, Bundle savedInstanceState) {
        // Order matters: the details and photo presenters are initialised and attached first, the
        // map-ready stream is subscribed, and attachBooking comes last, so the presenter has every
        // dependency before it loads the booking.
        super.onViewCreated(view, savedInstanceState);
        bookingDetailsPresenter.init(propertiesProvider, FormatUtilitiesFactory.getDefaultInstance().getFormatUtilities(), loginManager, configuration);
        createdBookingPresenter
                .attachBookingDetailsPresenter(bookingDetailsPresenter)
                .attachPhotoPresenter(driverPhotoPresenter)
                .init(loginManager, wsClient, bookingDataBaseHelper, syncProcessor, propertiesProvider, FormatUtilitiesFactory.getDefaultInstance().getFormatUtilities(), configuration);
        driverPhotoPresenter.init(bookingDataBaseHelper, propertiesProvider, wsClient);
        mapObservableProvider.getMapReadyObservable().subscribe(map -> onMapReady(map));
        createdBookingPresenter.attachBooking(getArguments().getLong(ARG_BOOKING_ID), getArguments().getBoolean(EXTRA_RATE));
        dyeIcons((ViewGroup) getView()); //all icons must have this tag
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        FragmentManager manager = getChildFragmentManager();
        Fragment dialog = manager.findFragmentByTag(CANCEL_TAG);
        if (dialog != null) {
            ((FullScreenDialogFragment) dialog).setDialogListener(cancelDialogListener);
        }
        dialog = manager.findFragmentByTag(SURE_CANCEL_TAG);
        if (dialog != null) {
            ((FullScreenDialogFragment) dialog).setDialogListener(sureCancelDialogListener);
        }
        dialog = manager.findFragmentByTag(NO_DRIVERS_TAG);
        if (dialog != null) {
            ((FullScreenDialogFragment) dialog).setDialogListener(noDriversDialogListener);
        }

        // The "booking_options" tag is shared by openOptionsMenu and openEditTimeOrCall. The options
        // dialog gets this fragment as its listener; the time or call dialog takes it as its parent.
        dialog = manager.findFragmentByTag("booking_options");
        // Only the options dialog is wired here; the time-or-call dialog under the same tag is not
        // an instance of this class and is skipped.
        if (dialog instanceof BookingOptionsDialogFragment) {
            ((BookingOptionsDialogFragment) dialog).setOnBookingOptionClickedListener(this);
        }
    }

    @Override
    public void openBookingEditorWithMop(Booking booking) {
        // Opens the editor straight on the payment method, reusing the edit request code.
        Intent intent = new BookingDetailsActivity
                .IntentBuilder(getBaseActivity(), booking)
                .isEditable(true)
                .openMOPEditor()
                .build();
        startActivityForResult(intent, REQUEST_CODE_BOOKING_EDIT);
    }

    @Override
    public void openEditTimeOrCall(boolean canUpdateTime, boolean canCall) {
        // Passes this fragment along and uses the same tag as the options menu, so
        // onViewStateRestored can tell the two apart only by type.
        Fragment dialog = BookingTimeOrCallDialog.newInstance(canUpdateTime, canCall, this);
        showFragment(dialog, "booking_options");
    }

    @Override
    public void openOptionsMenu(boolean canEdit, boolean canRepeat, boolean canCancel) {
        Fragment dialog = BookingOptionsDialogFragment.newInstance(canEdit, canRepeat, canCancel, this);
        showFragment(dialog, "booking_options");
    }

    private void setupCollapsingToolbarLayout(View view) {
        // The minimum height equals status bar plus toolbar, so the bar never collapses below the
        // toolbar.
        CollapsingToolbarLayout collapsingToolbar = view.findViewById(R.id.collapsing_toolbar);
        collapsingToolbar.setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.statusbar_height) + getResources().getDimensionPixelSize(R.dimen.toolbar_height));
    }

    @Override
    public void setBookingDetailsEnabled(boolean isEnabled) {
        // Enables or disables the containers and lists that can be edited; their visibility is not
        // changed.
        passengerContainer.setEnabled(isEnabled);
        bookingServiceContainer.setEnabled(isEnabled);
        bookerContainer.setEnabled(isEnabled);
        methodOfPaymentContainer.setEnabled(isEnabled);
        regularPickupTimeContainer.setEnabled(isEnabled);
        stopsRecyclerView.setEnabled(isEnabled);
        addExtrasContainer.setEnabled(isEnabled);
        referencesRecyclerView.setEnabled(isEnabled);
    }

    @Override
    public void setDividersVisible(boolean isVisible) {
        // Every view tagged with tag_divider is switched; the five named dividers had their tags
        // cleared, so they keep their own state.
        ViewGroup viewGroup = (ViewGroup)getView();
        List<View> dividers = Utilities.getViewsByTag(viewGroup, getString(R.string.tag_divider));
        for (View divider : dividers) {
            divider.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setDriverDetailsVisible(boolean visible) {
        int visibility = visible ? View.VISIBLE : View.GONE;
        driverNameView.setVisibility(visibility);
        vehicleNameView.setVisibility(visibility);
        vehicleRegNumberView.setVisibility(visibility);
        driverPhotoImage.setVisibility(visibility);
        driverPhotoPadding.setVisibility(visibility);
    }

    @Override
    public void setFinalPriceWithoutDiscount(String text) {
        finalPriceWithoutDiscountView.setText(text);
        // The strike-through flag is OR-ed in, so the other paint flags stay as they are.
        finalPriceWithoutDiscountView.setPaintFlags(finalPriceWithoutDiscountView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    @Override
    public void setFlightInformationVisible(boolean isVisible) {
        // show Flight information, not text booking pickup time
        flightInformationContainer.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        regularPickupTimeContainer.setVisibility(isVisible ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setPickupLocationText(String text) {
        textPickupLocation.setText(text);
        // Ellipsis is only known after layout, so the check is posted to run after the new text
        // has been measured; "read more" shows only if the text was cut off.
        textPickupLocation.post(() -> textReadMore.setVisibility(UiUtils.isEllipsized(textPickupLocation) ? View.VISIBLE : View.GONE));
    }

    @Override
    public void setPriceLabelVisible(boolean isVisible) {
        // The price label and the booking note always share the same visibility.
        priceLabel.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        bookingNote.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setRateButtonVisible(boolean isVisible) {
        rateBookingButton.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        rateDivider.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setReady(boolean ready) {
        // The ready indicator and the ready button are never shown together.
        indicatorReady.setVisibility(ready ? View.VISIBLE : View.GONE);
        buttonReady.setVisibility(ready ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setToolbarNavigationVisible(boolean visible) {
        // Also turns the options menu on or off, so hiding navigation removes the "more" item too.
        if (nativeToolbar != null) {
            nativeToolbar.setDisplayShowHomeEnabled(visible);
            nativeToolbar.setDisplayHomeAsUpEnabled(visible);
        }
        setHasOptionsMenu(visible);
    }

    @Override
    public void showAreYouSureCancelDialog(String text) {
        // Only the "yes" button leads to onCancelBookingSureClicked; "no" just closes the dialog.
        FullScreenDialogFragment dialog = FullScreenDialogFragment.newInstance(DialogOptions.create()
                .setMessage(text)
                .addButton(new ButtonItem(getString(R.string.yes), CANCEL_YES))
                .addButton(new ButtonItem(getString(R.string.no), CANCEL_NO)), sureCancelDialogListener);
        showFragment(dialog, SURE_CANCEL_TAG);
    }

    @Override
    public void showBooker(String bookerName, String bookerPhone, String bookerMail) {
        // Each field is filled or hidden on its own, so a booker without phone or mail shows only
        // the name.
        TextViewUtils.setTextOrHide(bookerNameView, bookerName);
        TextViewUtils.setTextOrHide(bookerPhoneView, bookerPhone);
        TextViewUtils.setTextOrHide(bookerMailView, bookerMail);
    }

    @Override
    public void showBookingNotes(String note) {
        // An empty or null note hides the notes block and shows the "add note" entry instead; a
        // non-empty note does the reverse.
        bookingNotes.setNote(note);
        boolean isVisible = StringUtils.isNotEmpty(note);
        bookingNotes.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        addNoteContainer.setVisibility(isVisible ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showBookingRoute(List<LatLng> stops, List<LatLng> latLngs) {
        getMapLaidOutObservable()
                .first()
                .subscribe(map -> {
                    clearRoute();
                    GoogleMapRenderer.RenderResult renderResult = googleMapRenderer.renderRoute(latLngs, map);
                    routeMarkers = renderResult.getMarkers();
                    LatLngBounds bounds = renderResult.getBounds();
                    map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds,
                            getView().findViewById(R.id.map_container).getWidth(),
                            getView().findViewById(R.id.map_container).getHeight(),
                            Utilities.dpToPx(MAP_BOUNDS_PADDING)));
                }, t -> ApplicationLog.e(getClass().getSimpleName(), "Route does not show", t));
    }

    @Override
    public void showBookingService(String name, String serviceDescription) {
        // Name and description are filled or hidden independently.
        TextViewUtils.setTextOrHide(bookingServiceNameView, name);
        TextViewUtils.setTextOrHide(bookingServiceDescriptionView, serviceDescription);
    }

    @Override
    public void showCancelDialog(String title, String text) {
        FullScreenDialogFragment dialog = FullScreenDialogFragment.newInstance(DialogOptions
                .create()
                .setMessage(text)
                .setTitle(title)
                .addButton(new ButtonItem(getString(R.string.cancel_booking), CANCEL_YES))
                .addButton(new ButtonItem(getString(R.string.keep_booking), CANCEL_NO)), cancelDialogListener);
        showFragment(dialog, CANCEL_TAG);
    }

    @Override
    public void showConfirmationNote(CharSequence text) {
        // Link attributes are applied after the text is set, and the touch movement method makes
        // those links clickable.
        confirmationNoteView.setText(text);
        ClientLinkURLSpan.applyLinkAttributes(confirmationNoteView, getActivity());
        confirmationNoteView.setMovementMethod(new LinkTouchMovementMethod());
    }

    @Override
    public void showDriverPhoto(byte[] bitmap) {
        Glide.with(this)
                .asBitmap()
                .load(bitmap)
                .into(driverPhotoImage);

        Glide.with(this)
                .asBitmap()
                .load(bitmap)
                .into(driverPhotoExpandedImage);

        // Undoes disableDriverPhoto; the new click listener opens the photo in a full-screen
        // fragment instead of zooming in place.
        driverPhotoImage.setEnabled(true);
        driverPhotoImage.setOnClickListener(view -> showFragment(ImageFragment.getInstance(bitmap), TAG_PHOTO));
    }

    @Override
    public void showError(BookingException e) {
        FullScreenDialogFragment dialog = FullScreenDialogFragment.newInstance(DialogOptions.create()
                .setException(e)
                .setTitle(getString(R.string.alert_error_title)), null);
        ((BookingDetailsActivity) getActivity()).showDialog(dialog);
    }

    @Override
    public void showMethodOfPaymentError() {
        methodOfPaymentFieldManager.changeState(FieldManager.FieldState.ERROR, false);
        methodOfPaymentView.setOnClickListener(v -> createdBookingPresenter.onClickInvalidMoP());
    }

    @Override
    public void showMethodOfPaymentNoError() {
        // Removes the click listener first, then restores the normal look.
        methodOfPaymentView.setOnClickListener(null);
        methodOfPaymentFieldManager.changeState(FieldManager.FieldState.NORMAL, false);
    }

    @Override
    public void showModalError(BookingException e, String title) {
        FullScreenDialogFragment dialog = FullScreenDialogFragment.newInstance(DialogOptions.create()
                .setException(e)
                .setTitle(title), null);
        showFragment(dialog, TAG_DIALOG);
    }

    @Override
    public void showNoDriversDialog(String title, String text, long bookingId) {
        FullScreenDialogFragment dialog = FullScreenDialogFragment
                .newInstance(DialogOptions.create()
                .setTitle(title)
                .setMessage(text)
                .setCloseButtonVisible(false)
                .addButton(new ButtonItem(getString(R.string.try_again), TRY_AGAIN))
                .addButton(new ButtonItem(getString(R.string.cancel), CANCEL_TRY_AGAIN, false)), noDriversDialogListener);
        showFragment(dialog, NO_DRIVERS_TAG);
    }

    @Override
    public void showPassport(String passport) {
        bookerPassportFieldManager.setError(false);
        bookerPassportView.setText(passport);
    }

    @Override
    public void showPassportError() {
        bookerPassportFieldManager.setError(true);
        bookerPassportView.setText(R.string.passport_id);
    }

    @Override
    public void showPickupTime(String time, boolean isAsap) {
        int iconRes = isAsap ? R.drawable.ic_timer : R.drawable.ic_date_and_time;
        Drawable drawable = ContextCompat.getDrawable(getContext(), iconRes);
        pickupTimeIcon.setImageDrawable(drawable);
        pickupTimeView.setText(time);
    }

    @Override
    public void showPinWithEta(String eta, MapPoint start, Double startScale, Double endScale) {
        showPin(start, startScale, endScale, getPickupBitmap(eta, getString(R.string.min), R.drawable.ic_pin_pickup, R.color.map_selector_text_color));
    }

    @Override
    public void showPinWithoutEta(MapPoint location) {
        clearMarkers();
        getMapLaidOutObservable().first().subscribe(map -> googleMapRenderer.addDriverMarker(map, location));
    }

    @Override
    public void showPromo(Voucher voucher) {
        promoView.setPromoText(FormatUtilities.formatVoucherDiscount(voucher));
        promoView.setPromoDescriptionText(voucher.getDescription());
    }

    @Override
    public void showRating(float rating, String note) {
        ratingView.setIsIndicator(false);
        ratingView.setRating(rating);
        ratingView.setIsIndicator(true);
    }

    @Override
    public void showStopsOnMap(List<LatLng> stops, boolean needToMove) {
        getMapLaidOutObservable()
                .first()
                .subscribe(map -> {
                    if (isVisible()) {
                        GoogleMapRenderer.RenderResult renderResult = googleMapRenderer.renderStops(map, stops);
                        routeMarkers = renderResult.getMarkers();
                        if (needToMove && renderResult.getBounds() != null) {
                            LatLngBounds bounds = renderResult.getBounds();
                            map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds,
                                    getView().findViewById(R.id.map_container).getWidth(),
                                    getView().findViewById(R.id.map_container).getHeight(),
                                    Utilities.dpToPx(MAP_BOUNDS_PADDING)));
                        }
                    }
                });
    }

    private void clearRoute() {
        googleMapRenderer.clearRoute();
    }

    @Override
    public void callNumber(String phone) {
        boolean canCall = Utilities.callPhoneNumber(getActivity(), phone);
        createdBookingPresenter.onCallResult(canCall);
    }

    @Override
    public void clearDriverMarker() {
        googleMapRenderer.clearDriverMarker();
    }

    @Override
    public void clearMap() {
        googleMapRenderer.clearMap();
    }

    @Override
    public void hideProgress() {
    }

    @Override
    public void openBookingEditor(Booking booking) {
        Intent intent = BookingDetailsActivity.intent(getBaseActivity(), booking, true);
        startActivityForResult(intent, REQUEST_CODE_BOOKING_EDIT);
    }

    @Override
    public void openConfirmedBooking(Booking booking) {
        ((BookingDetailsActivity) getActivity()).openConfirmedBooking(booking);
    }

    @Override
    public void openPeekPickupTime(PickupTimeArguments arguments) {
        Intent intent = PickupTimeActivity.intent(getActivity(), arguments);
        startActivityForResult(intent, REQUEST_CODE_UPDATE_TIME);
    }

    @Override
    public void openPickupLocationScreen(String address) {
        startActivity(FullScreenTextActivity.intent(getBaseActivity(), getString(R.string.pickup_location_title), address));
    }

    @Override
    public void openPickupScreen() {
        // Started without a result; opens the home screen from the navigation manager.
        startActivity(navigationManager.getHomeIntent(getBaseActivity()));
    }

    @Override
    public void openRatingScreen(long bookingId) {
        Intent ratingIntent = RateActivity.intent(getActivity(), bookingId);
        startActivityForResult(ratingIntent, REQUEST_CODE_RATING);
    }

    @Override
    public void openSendReceiptScreen(String email, Long recipientId, boolean copy) {
        // The receipt screen's result has no case of its own and goes to the superclass.
        Intent intent = ReceiptActivity.intent(getActivity(), email, recipientId, copy);
        startActivityForResult(intent, REQUEST_CODE_RECEIPT);
    }

    @Override
    public void repeatBooking(Booking booking) {
        Intent intent = BookingDetailsActivity.intent(getBaseActivity(), booking, true);
        startActivityForResult(intent, REQUEST_CODE_BOOKING_REPEAT);
    }

    @Override
    public void returnBooking(Booking booking) {
        Intent intent = BookingDetailsActivity.intent(getBaseActivity(), booking, true);
        startActivityForResult(intent, REQUEST_CODE_BOOKING_RETURN);
    }

    @Override
    public void setAddExtrasVisible(boolean visible) {
        addExtrasView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setAddNotesText(String addNotesText) {
        addNoteView.setText(addNotesText);
    }

    @Override
    public void setAddNotesVisible(boolean visible) {
        addNoteContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setAddPromoVisible(boolean visible) {
        // Passes the flag to the promo view, which decides which parts to show; the view's own
        // visibility is set in setPromoSectionVisible.
        promoView.showOnlyAddButton(visible);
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
    public void setBookerDetailsVisible(boolean visible) {
        bookerContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setBookingExtrasVisible(boolean visible) {
        bookingExtrasView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setBookingStatusBackground(int background) {
        // Takes a drawable resource id, while the text colour setter takes a colour resource id.
        bookingStatusView.setBackgroundResource(background);
    }

    @Override
    public void setBookingStatusTextColor(int color) {
        // The id is resolved against the context, so the fragment must be attached.
        bookingStatusView.setTextColor(ContextCompat.getColor(getContext(), color));
    }

    @Override
    public void setBookingStatusVisible(boolean visible) {
        bookingStatusView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setCallButtonDividerVisible(boolean visible) {
        callButtonDivider.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setCallButtonVisible(boolean visible) {
        callButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setCancelButtonDividerVisible(boolean visible) {
        cancelDivider.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setCancelButtonVisible(boolean visible) {
        cancelButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setCancelledStatusVisible(boolean visible) {
        cancelledStatusView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setChangeMOPEnabled(boolean enabled) {
    }

    @Override
    public void setConfirmationNoteVisibility(boolean visible) {
        confirmationNoteView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setCreditCardTypeVisible(boolean visible) {
        creditCardProvider.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setDriverInformationCardMessage(String message) {
        textInformationCard.setText(message);
    }

    @Override
    public void setDriverInformationCardVisible(boolean visible) {
        informationCard.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setDriverNameVisible(boolean visible) {
        driverNameView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setExtraFlightTimeVisible(boolean visible) {
        flightExtraTimeView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setFareAndLoyaltyContainerVisible(boolean visible) {
        fareAndLoyaltyContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setFinalPriceVisible(boolean visible) {
        finalPriceContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setFinalPriceWithoutDiscountVisible(boolean visible) {
        finalPriceWithoutDiscountView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setFlightStatusVisible(boolean visible) {
        flightStatusView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setLoyaltyCardFilledContainerVisible(boolean visible) {
        loyaltyCardFilledContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setMethodOfPaymentIsLink(boolean isLink) {
        // ignored
    }

    @Override
    public void setMoreVehiclesNoteMessage(String message) {
        // ignored
    }

    @Override
    public void setMoreVehiclesNoteSpanBorders(int startSpan, int endSpan) {
        // ignored
    }

    @Override
    public void setMoreVehiclesNoteVisibility(boolean visible) {
        // Only visibility changes; the note's text was set once in injectViews.
        bookingMoreVehiclesNote.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setOrLabelVisible(boolean visible) {
        orLabelView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setPassengerAndExtrasSectionVisible(boolean visible) {
        bookingPassengersContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setPassengersVisible(boolean visible) {
        passengerContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setPassportVisible(boolean visible) {
        bookerPassportContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setPaymentVisible(boolean visible) {
        containerPaymentDetails.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setPickupLocationVisible(boolean visible) {
        pickupLocationContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setPickupTimeVisible(boolean visible) {
        pickupTimeContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setPromoSectionVisible(boolean visible) {
        promoView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setRatingVisible(boolean visible) {
        ratingView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setReadyEnabled(boolean isEnabled) {
        // Enabling and visibility are separate: setReadyVisible shows the whole bar, setReady
        // picks button or indicator.
        buttonReady.setEnabled(isEnabled);
    }

    @Override
    public void setReadyVisible(boolean isVisible) {
        containerReady.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setReferencesVisible(boolean visible) {
        referencesContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setServiceVisible(boolean visible) {
        bookingServiceContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setShareTrackingDividerVisible(boolean visible) {
        shareTrackingDivider.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setShareTrackingLinkVisible(boolean visible) {
        shareTrackingButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setToolbarText(String title) {
        // The title goes on the custom toolbar, since the native title was turned off in
        // injectViews.
        toolbar.setTitle(title);
    }

    @Override
    public void shareLink(String link) {
        // Opens the system share sheet with the link as its content.
        Utilities.launchShareIntent(getBaseActivity(), link);
    }

    @Override
    public void showBookingExtras(String extras) {
        bookingExtrasView.setText(extras);
    }

    @Override
    public void showBookingPassengers(int passengers) {
        // The count picks the plural form and is also passed as the format argument, e.g. 1 gives
        // the singular and 3 the plural.
        passengersView.setText(getResources().getQuantityString(R.plurals.passengers, passengers, passengers));
    }

    @Override
    public void showBookingReferences(List<Reference> references) {
        // The flag passed to the adapter is fixed here, unlike the stop list, which takes it from
        // the presenter.
        bookingDetailsReferencesAdapter.notifyDataSetChanged(references, true);
    }

    @Override
    public void showBookingStatus(String status) {
        bookingStatusView.setText(status);
    }

    @Override
    public void showBookingStops(List<BookingStop> stops, boolean editable) {
        // The editable flag from the presenter decides how the adapter shows the stops.
        stopAdapter.notifyDataSetChanged(stops, editable);
    }

    @Override
    public void showCallButtonText(String text) {
        callButton.setText(text);
    }

    @Override
    public void showCancelledStatus(String text) {
        cancelledStatusView.setText(text);
    }

    @Override
    public void showCreditCardType(int iconRes) {
        creditCardProvider.setImageResource(iconRes);
    }

    @Override
    public void showDepartureAirport(String departureAirport) {
        departureAirportView.setText(departureAirport);
    }

    @Override
    public void showDriverName(String driverName) {
        // Filled or hidden depending on the name; the vehicle fields below follow the same rule.
        TextViewUtils.setTextOrHide(driverNameView, driverName);
    }

    @Override
    public void showDriverSearchProgress(boolean isVisible) {
        // The same view shrinks and grows with the avatar in animateDriverImage.
        driverSearchProgress.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showExtraFlightTime(String extraTime) {
        flightExtraTimeView.setText(extraTime);
    }

    @Override
    public void showFareAmount(String price) {
        textFareAmount.setText(price);
    }

    @Override
    public void showFinalPrice(String price) {
        finalPriceView.setText(price);
    }

    @Override
    public void showFlightDate(String date) {
        flightTimeView.setText(date);
    }

    @Override
    public void showFlightInformation(String flightInformation) {
        flightInformationView.setText(flightInformation);
    }

    @Override
    public void showFlightStatus(String text) {
        flightStatusView.setText(text);
    }

    @Override
    public void showLoyaltyCardAmount(String price) {
        textLoyaltyCardAmount.setText(price);
    }

    @Override
    public void showLoyaltyCardAmountSmall(String price) {
        textLoyaltyCardAmountSmall.setText(price);
    }

    @Override
    public void showMethodOfPaymentText(String text) {
        methodOfPaymentView.setText(text);
    }

    @Override
    public void showPassengersAndExtrasTitle(String title) {
        textPassengersAndExtrasTitle.setText(title);
    }

    @Override
    public void showPaymentTypeIcon(int iconRes) {
        methodOfPaymentIcon.setImageResource(iconRes);
    }

    @Override
    public void showPriceLabel(String text) {
        priceLabel.setText(text);
    }

    @Override
    public void showProgress() {
    }

    @Override
    public void showPromoDescription(String promoDescription) {
        promoView.setPromoDescriptionText(promoDescription);
    }

    @Override
    public void showVehicleName(String vehicleName) {
        TextViewUtils.setTextOrHide(vehicleNameView, vehicleName);
    }

    @Override
    public void showVehicleRegNumber(String vehicleRegNumber) {
        TextViewUtils.setTextOrHide(vehicleRegNumberView, vehicleRegNumber);
    }

    private void showFragment(Fragment dialog, String tag) {
        // Adds the dialog to dialog_container under its tag, records a back stack entry named
        // after its class, and commits asynchronously, so a lookup right after this call may not
        // find it yet.
        getChildFragmentManager()
                .beginTransaction()
                .add(R.id.dialog_container, dialog, tag)
                .addToBackStack(dialog.getClass().getName())
                .commit();
    }

    /**
     * Markers are cleared at once; the new pin is drawn only when the map is ready and laid out.
     */
    private void showPin(@NonNull MapPoint location, Double startScale, Double endScale, Bitmap bitmap) {
        clearMarkers();
        getMapLaidOutObservable().first().subscribe(map -> googleMapRenderer.addMarkers(map, location, startScale, endScale, bitmap));
    }

    @NonNull
    private Observable<GoogleMap> getMapLaidOutObservable() {
        return Observable.combineLatest(
                mapObservableProvider.getMapReadyObservable(),
                mapLayoutFinishedObservable,
                (map, layout) -> map);
    }
}
