/*
 * Shows the pickup-time screen: it inflates the layout, wires clicks to PickupTimePresenter, and
 * renders whatever the presenter pushes back through the PickupTimeView methods. Input reaches the
 * presenter in two ways: through single-click Rx streams, and through results from the
 * flight-details and extra-time activities, which onActivityResult unpacks and forwards. When the
 * arguments ask for the place to be shown, a child map fragment is added or recovered, and
 * onMapReady tells the presenter once a marker can be drawn; otherwise the map, address row and
 * caption are hidden. The presenter is initialised in onViewCreated before it is asked to show the
 * place, and a chosen time is handed to the hosting PickupTimeActivity.
 */
package com.valmelia.booking.lib.ui.activities.booking.time;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.arellomobile.mvp.presenter.InjectPresenter;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.inject.Inject;
import com.jakewharton.rxbinding.view.RxView;
import com.valmelia.booking.lib.R;
import com.valmelia.booking.lib.exception.BookingException;
import com.valmelia.booking.lib.model.Address;
import com.valmelia.booking.lib.model.BookingDate;
import com.valmelia.booking.lib.model.BookingStop;
import com.valmelia.booking.lib.model.FlightStatus;
import com.valmelia.booking.lib.network.WsClient;
import com.valmelia.booking.lib.services.BookingPropertiesProvider;
import com.valmelia.booking.lib.store.database.BookingDataBaseHelper;
import com.valmelia.booking.lib.ui.activities.booking.time.extratime.ExtraTimePickerActivity;
import com.valmelia.booking.lib.ui.activities.booking.time.flightdetails.FlightDetailsActivity;
import com.valmelia.booking.lib.ui.base.BaseFragment;
import com.valmelia.booking.lib.ui.dialogs.DialogOptions;
import com.valmelia.booking.lib.ui.dialogs.FullScreenDialogFragment;
import com.valmelia.booking.lib.ui.dialogs.ProgressDialogFragment;
import com.valmelia.booking.lib.ui.dialogs.TimePickerView;
import com.valmelia.booking.lib.ui.view.ButtonItem;
import com.valmelia.booking.lib.utils.AnimationUtilitiesKt;
import com.valmelia.booking.lib.utils.Utilities;
import com.valmelia.booking.lib.utils.rx.Transformers;
import com.torvoto.rxgooglemap.MapObservableProvider;

import java.util.Calendar;
import java.util.Date;

import ru.rambler.libs.swipe_layout.SwipeLayout;

public class PickupTimeFragment extends BaseFragment implements PickupTimeView {
    public static final String TAG = PickupTimeFragment.class.getName();

    /**
     * Request codes that onActivityResult uses to tell which child activity has returned.
     */
    public static final int REQUEST_CODE_FLIGHT_DETAILS = 1;
    public static final int REQUEST_CODE_EXTRA_TIME = 2;

    /**
     * Id of the Continue button in the error dialog; the dialog callback compares the tapped
     * button's id against it.
     */
    private static final int CONTINUE = 0;

    //region ============== Views ==============
    private ViewGroup addressContainer;
    private Button pickupNowButton;
    private Button selectButton;
    private TimePickerView timePickerView;
    private SwipeLayout addressSwipeLayout;
    private TextView addressView;
    private ViewGroup mapContainer;
    private ViewGroup flightInformationContainer;

    private TextView pickupTimeCaption;
    private ImageButton switchLinkToLanding;
    private LinearLayout layoutLinkToLanding;
    private LinearLayout layoutFlightDetails;
    private LinearLayout layoutCurrentPickupTime;
    private FrameLayout layoutTimePicker;
    private TextView textFlightNumber;
    private EditText editExtraTimeAfterLanding;
    private TextView textPickupTimeNote;
    private TextView textCurrentPickupTime;
    private TextView flightStatusTextView;
    private TextView departureAirportTextView;
    private TextView warningInformation;
    private ViewGroup warningInformationContainer;
    //endregion

    //region ============== Dependencies ==============
    @InjectPresenter
    PickupTimePresenter presenter;

    /**
     * Parsed from the fragment's Bundle in onCreate; onCreateView and onViewCreated both read
     * isShowPlace from it, so it must exist before the view is built.
     */
    private PickupTimeArguments arguments;

    /**
     * Set only when the arguments ask to show the place, and null otherwise.
     */
    private SupportMapFragment mapFragment;
    private MapObservableProvider mapObservableProvider;
    /**
     * Null until the map-ready callback fires; showAddress skips the marker while it is still
     * null.
     */
    private GoogleMap googleMap;

    /**
     * These three must be filled before onViewCreated, which passes them into presenter.init.
     */
    @Inject
    BookingDataBaseHelper bookingDataBaseHelper;
    @Inject
    BookingPropertiesProvider propertiesProvider;
    @Inject
    WsClient wsClient;
    //endregion

    public static PickupTimeFragment newInstance(Bundle args) {
        // The Bundle is kept as fragment arguments so it survives recreation; onCreate turns it
        // into PickupTimeArguments.
        PickupTimeFragment fragment = new PickupTimeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void injectViews(final View view) {
        mapContainer = view.findViewById(R.id.map_container);
        addressView = view.findViewById(R.id.address);
        pickupNowButton = view.findViewById(R.id.pickup_now);
        selectButton = view.findViewById(R.id.select);
        timePickerView = view.findViewById(R.id.time_picker);
        addressSwipeLayout = view.findViewById(R.id.swipe_layout);
        addressContainer = view.findViewById(R.id.address_container);
        flightInformationContainer = view.findViewById(R.id.flight_information_container);
        // Swiping and tapping on the address row are switched off, so the row only displays the
        // address.
        addressSwipeLayout.setSwipeEnabled(false);
        addressContainer.setEnabled(false);
        pickupTimeCaption = view.findViewById(R.id.pickup_time_caption);
        switchLinkToLanding = view.findViewById(R.id.switch_link_to_landing);
        layoutLinkToLanding = view.findViewById(R.id.layout_link_to_landing_time);
        layoutFlightDetails = view.findViewById(R.id.layout_flight_details);
        layoutCurrentPickupTime = view.findViewById(R.id.layout_current_pickup_time);
        layoutTimePicker = view.findViewById(R.id.layout_time_picker);
        textFlightNumber = view.findViewById(R.id.text_flight_number_and_date);
        editExtraTimeAfterLanding = view.findViewById(R.id.edit_extra_time_after_landing);
        textCurrentPickupTime = view.findViewById(R.id.text_current_pickup_time);
        textPickupTimeNote = view.findViewById(R.id.pickup_time_note);
        departureAirportTextView = view.findViewById(R.id.departure_airport);
        flightStatusTextView = view.findViewById(R.id.flight_status);
        warningInformationContainer = view.findViewById(R.id.information_container);
        // Looked up inside its container rather than the whole root, so the search is limited to
        // that container.
        warningInformation = warningInformationContainer.findViewById(R.id.information);
        bottomView = view.findViewById(R.id.pickup_time_screen);

        // applySingleClick is applied to every click stream here, so all six handlers share the
        // same click filtering before they reach the presenter or the toggle.
        RxView.clicks(flightInformationContainer).compose(Transformers.applySingleClick()).subscribe(v -> presenter.onFlightNumberClicked());
        RxView.clicks(editExtraTimeAfterLanding).compose(Transformers.applySingleClick()).subscribe(v -> presenter.onExtraTimeClicked());
        // The picker's value is read when the click happens, not when the picker was built.
        RxView.clicks(selectButton).compose(Transformers.applySingleClick()).subscribe(v -> presenter.onPickupTimeSelect(timePickerView.get()));
        RxView.clicks(pickupNowButton).compose(Transformers.applySingleClick()).subscribe(v -> presenter.onPickupNowSelect());

        // Both the row and the switch itself toggle, so tapping either one flips the same state.
        RxView.clicks(layoutLinkToLanding).compose(Transformers.applySingleClick()).subscribe(v -> toggleLinkToLanding());
        RxView.clicks(switchLinkToLanding).compose(Transformers.applySingleClick()).subscribe(v -> toggleLinkToLanding());
    }

    private void toggleLinkToLanding() {
        // The switch's activated flag is flipped first and then read back, so the presenter always
        // receives the value now shown.
        switchLinkToLanding.setActivated(!switchLinkToLanding.isActivated());
        presenter.onSwitchActivated(switchLinkToLanding.isActivated());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The extra keys read below must match what the returning activities put into their result
        // intents; a missing flightDelay or minutes extra becomes 0.
        switch (requestCode) {
            case REQUEST_CODE_FLIGHT_DETAILS:
                // Cancelled results are ignored; with RESULT_OK, data is dereferenced directly and
                // must be non-null.
                if (resultCode == Activity.RESULT_OK) {
                    presenter.onFlightDetailsSelected(
                            (Date) data.getSerializableExtra("date"),
                            data.getStringExtra("flight_number"),
                            (FlightStatus) data.getSerializableExtra("flightStatus"),
                            (Address) data.getParcelableExtra("address"),
                            data.getStringExtra("departureAirport"),
                            data.getIntExtra("flightDelay", 0));
                }
                break;
            case REQUEST_CODE_EXTRA_TIME:
                if (resultCode == Activity.RESULT_OK) {
                    presenter.onExtraTimeSelected(data.getIntExtra("minutes", 0));
                }
                break;
            // Request codes other than the two above are left to the base implementation.
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Parsed here, before onCreateView, so isShowPlace can be read while the views are being
        // built.
        arguments = new PickupTimeArguments(getArguments());
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.f_pickup_time, container, false);
        injectViews(rootView);
        if (arguments.isShowPlace()) {
            // With no saved state, the map fragment is created and committed synchronously with
            // commitNow, so it already exists when the provider wraps it below.
            if (savedInstanceState == null) {
                mapFragment = SupportMapFragment.newInstance();
                getChildFragmentManager()
                        .beginTransaction()
                        .add(R.id.map_container, mapFragment, SupportMapFragment.class.getName())
                        .commitNow();
            } else {
                // After recreation the fragment manager has already restored the map fragment, so
                // it is found by the same tag instead of being added a second time.
                mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentByTag(SupportMapFragment.class.getName());
            }
            // Exposes the map-ready callback as an observable, which onViewCreated subscribes to.
            mapObservableProvider = new MapObservableProvider(mapFragment);

        } else {
            // In this branch mapFragment and mapObservableProvider stay null, which is why the map
            // subscription in onViewCreated is also guarded by isShowPlace.
            mapContainer.setVisibility(View.GONE);
            addressSwipeLayout.setVisibility(View.GONE);
            pickupTimeCaption.setVisibility(View.GONE);
        }
        return rootView;
    }

    public void onMapReady(GoogleMap map) {
        googleMap = map;
        // Pads the top by small_map_top_padding and disables all gestures so the map acts as a
        // fixed preview; the presenter is told only after googleMap is set, so a following
        // showAddress can draw the marker.
        googleMap.setPadding(0, (int) getResources().getDimension(R.dimen.small_map_top_padding), 0, 0);
        googleMap.getUiSettings().setAllGesturesEnabled(false);
        presenter.onMapReady();
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // init is called before showPlace and before the map subscription, so no presenter call
        // runs ahead of it; the last argument is a resource flag that tells the presenter whether
        // the extra-time picker is enabled.
        presenter.init(wsClient, arguments, propertiesProvider, bookingDataBaseHelper, getResources().getBoolean(R.bool.showExtraTimePicker));
        if (arguments.isShowPlace()) {
            mapObservableProvider.getMapReadyObservable().subscribe(this::onMapReady);
            presenter.showPlace();
        }
    }

    @Override
    public void setCurrentPickupTime(String currentPickupTime) {
        // The row is made visible each time a value arrives; hideCurrentPickupTime is the only
        // method here that hides it again.
        layoutCurrentPickupTime.setVisibility(View.VISIBLE);
        textCurrentPickupTime.setText(currentPickupTime);
    }

    @Override
    public void setLinkToLandingActivated(boolean isActivated) {
        // Sets the switch without calling the presenter back, then swaps panels: flight details
        // when the pickup is linked to landing, the time picker otherwise.
        switchLinkToLanding.setActivated(isActivated);
        if (isActivated)
            showFlightDetails();
        else
            showTimePicker();
    }

    @Override
    public void showAddress(final String address, final double latitude, final double longitude) {
        addressView.setText(address);
        // If showAddress arrives before onMapReady, only the text is set and no marker is drawn;
        // otherwise a pin is added and the camera is centred on it at zoom level 14.
        if (googleMap != null) {
            LatLng latLng = new LatLng(latitude, longitude);
            Bitmap markerBitmap = Utilities.getBitmapFromDrawable(getResources().getDrawable(R.drawable.map_pin_small));
            googleMap.addMarker(new MarkerOptions().position(latLng).icon(BitmapDescriptorFactory.fromBitmap(markerBitmap)));
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 14));
        }
    }

    @Override
    public void showBookingDate(Calendar now, Calendar earlieastDate, @Nullable Calendar latestDate) {
        // The picker spans from now to latestDate, which may be null, with earlieastDate
        // preselected; build is called only after all three are set.
        timePickerView.setStart(now).setSelected(earlieastDate).setEnd(latestDate).build();
    }

    @Override
    public void showDepartureAirport(String airport) {
        departureAirportTextView.setVisibility(View.VISIBLE);
        // The airport name fills the placeholder in the from_departure_airport string.
        departureAirportTextView.setText(getString(R.string.from_departure_airport, airport));
    }

    @Override
    public void showError(final BookingException exception) {
        // The one-argument form shows the error without a Continue button.
        showError(exception, false);
    }

    @Override
    public void showFlightDetails() {
        layoutFlightDetails.setVisibility(View.VISIBLE);
        // Flight status and departure airport are left as they are here; only showTimePicker hides
        // them.
        layoutTimePicker.setVisibility(View.GONE);
        textPickupTimeNote.setVisibility(View.GONE);
    }

    @Override
    public void showTimePicker() {
        layoutFlightDetails.setVisibility(View.GONE);
        layoutTimePicker.setVisibility(View.VISIBLE);
        textPickupTimeNote.setVisibility(View.VISIBLE);
        flightStatusTextView.setVisibility(View.GONE);
        departureAirportTextView.setVisibility(View.GONE);
    }

    @Override
    public void showWarning(final String message) {
        warningInformation.setText(message);
        // expand animates the container open; hideWarning collapses it, and the last message text
        // stays in the view.
        AnimationUtilitiesKt.expand(warningInformationContainer, true);
    }

    @Override
    public void hideCurrentPickupTime() {
        layoutCurrentPickupTime.setVisibility(View.GONE);
    }

    @Override
    public void hideProgress() {
        // Dismisses by dialog class, which matches the ProgressDialogFragment shown by
        // showProgress.
        dismissDialog(ProgressDialogFragment.class);
    }

    @Override
    public void hideWarning() {
        AnimationUtilitiesKt.collapse(warningInformationContainer);
    }

    /**
     * Hands the finished selection to the host activity; this requires the fragment to be attached
     * to a PickupTimeActivity.
     */
    @Override
    public void onPickupTimeSelect(final BookingDate date,
                                   final int extraTime,
                                   final boolean linkToLanding,
                                   final String flightNumber,
                                   final BookingStop stop,
                                   final String departureAirport) {
        ((PickupTimeActivity) getActivity()).onPickupTimeSelect(date, extraTime, linkToLanding, flightNumber, stop, departureAirport);
    }

    @Override
    public void openExtraTime(final int extraTime) {
        // The result comes back to onActivityResult under REQUEST_CODE_EXTRA_TIME, with the chosen
        // value in the "minutes" extra.
        startActivityForResult(ExtraTimePickerActivity.intent(getBaseActivity(), extraTime), REQUEST_CODE_EXTRA_TIME);
    }

    @Override
    public void openFlightDetails(final BookingStop stop, final Date flightDate) {
        // The result comes back under REQUEST_CODE_FLIGHT_DETAILS with date, flight, status,
        // address, airport and delay extras.
        startActivityForResult(FlightDetailsActivity.intent(getBaseActivity(), stop, flightDate), REQUEST_CODE_FLIGHT_DETAILS);
    }

    @Override
    public void setExtraMinutes(final String extraMinutes) {
        // Only the text is set here; clicks on this field go to presenter.onExtraTimeClicked, as
        // wired in injectViews.
        editExtraTimeAfterLanding.setText(extraMinutes);
    }

    @Override
    public void setExtraMinutesVisible(final boolean visible) {
        editExtraTimeAfterLanding.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setFlightDetails(final String flightDetails) {
        textFlightNumber.setText(flightDetails);
    }

    @Override
    public void setFlightStatusVisible(final boolean visible) {
        flightStatusTextView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setLinkToLandingVisible(final boolean visible) {
        layoutLinkToLanding.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setNowButtonVisible(final boolean visible) {
        pickupNowButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setSelectButtonEnabled(final boolean enabled) {
        selectButton.setEnabled(enabled);
    }

    @Override
    public void showFlightStatus(final String status) {
        // Sets only the text; whether it shows is decided separately by setFlightStatusVisible and
        // showTimePicker.
        flightStatusTextView.setText(status);
    }

    @Override
    public void showProgress() {
        // Paired with hideProgress, which dismisses the dialog by its class.
        showDialog(ProgressDialogFragment.createProgressDialog());
    }

    @Override
    public void showError(final BookingException exception, final boolean showContinue) {
        // The options are built from the exception, and a Continue button with id CONTINUE is
        // added only when showContinue is true.
        final DialogOptions options = DialogOptions.create().setException(exception);
        if (showContinue) {
            options.addButton(new ButtonItem(getString(R.string.action_continue), CONTINUE));
        }
        ((PickupTimeActivity) getActivity()).showDialog_(
                FullScreenDialogFragment.newInstance(options, which ->
                {
                    // Only a press reported as CONTINUE resumes the workflow; any other id is
                    // ignored by this callback.
                    if (which == CONTINUE) {
                        presenter.continueWorkflow();
                    }
                }));
    }
}
