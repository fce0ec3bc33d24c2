/*
 * Binds the f_pickup_time layout, rooted in a ScrollView, to twenty-one typed references. These
 * include text and edit fields, several layout containers, two StateButtons, an ImageButton, a
 * TimePickerView and a nested VWarningContainerBinding. bind walks the required ids in a fixed
 * order, stops at the first one not found and throws a NullPointerException naming it. Only when
 * every lookup succeeds does it call the private constructor, which stores each reference once in
 * a final field. information_container is the one child not stored as a raw view: it is wrapped by
 * VWarningContainerBinding.bind during the walk. inflate only inflates the layout and hands its
 * root to bind.
 */
package com.valmelia.booking.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valmelia.booking.lib.R;
import com.valmelia.booking.lib.ui.dialogs.TimePickerView;
import com.valmelia.booking.lib.ui.view.StateButton;

public final class FPickupTimeBinding implements ViewBinding {
  /**
   * Private and returned by getRoot as a ScrollView, so callers can use scrolling methods without
   * a cast.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout buttonsContainer;

  @NonNull
  public final TextView departureAirport;

  @NonNull
  public final EditText editExtraTimeAfterLanding;

  @NonNull
  public final LinearLayout flightInformationContainer;

  @NonNull
  public final TextView flightStatus;

  @NonNull
  public final ImageView imageView;

  /**
   * Holds the binding built from the information_container child, not that child view itself.
   */
  @NonNull
  public final VWarningContainerBinding informationContainer;

  @NonNull
  public final LinearLayout layoutCurrentPickupTime;

  @NonNull
  public final LinearLayout layoutFlightDetails;

  @NonNull
  public final LinearLayout layoutLinkToLandingTime;

  @NonNull
  public final FrameLayout layoutTimePicker;

  @NonNull
  public final FrameLayout mapContainer;

  @NonNull
  public final StateButton pickupNow;

  @NonNull
  public final TextView pickupTimeCaption;

  @NonNull
  public final TextView pickupTimeNote;

  @NonNull
  public final LinearLayout pickupTimeScreen;

  @NonNull
  public final StateButton select;

  @NonNull
  public final ImageButton switchLinkToLanding;

  @NonNull
  public final TextView textCurrentPickupTime;

  @NonNull
  public final TextView textFlightNumberAndDate;

  @NonNull
  public final TimePickerView timePicker;

  /**
   * Parameters follow the same order as the lookups in bind; informationContainer arrives as an
   * already-built nested binding.
   */
  private FPickupTimeBinding(@NonNull ScrollView rootView, @NonNull LinearLayout buttonsContainer,
      @NonNull TextView departureAirport, @NonNull EditText editExtraTimeAfterLanding,
      @NonNull LinearLayout flightInformationContainer, @NonNull TextView flightStatus,
      @NonNull ImageView imageView, @NonNull VWarningContainerBinding informationContainer,
      @NonNull LinearLayout layoutCurrentPickupTime, @NonNull LinearLayout layoutFlightDetails,
      @NonNull LinearLayout layoutLinkToLandingTime, @NonNull FrameLayout layoutTimePicker,
      @NonNull FrameLayout mapContainer, @NonNull StateButton pickupNow,
      @NonNull TextView pickupTimeCaption, @NonNull TextView pickupTimeNote,
      @NonNull LinearLayout pickupTimeScreen, @NonNull StateButton select,
      @NonNull ImageButton switchLinkToLanding, @NonNull TextView textCurrentPickupTime,
      @NonNull TextView textFlightNumberAndDate, @NonNull TimePickerView timePicker) {
    this.rootView = rootView;
    this.buttonsContainer = buttonsContainer;
    this.departureAirport = departureAirport;
    this.editExtraTimeAfterLanding = editExtraTimeAfterLanding;
    this.flightInformationContainer = flightInformationContainer;
    this.flightStatus = flightStatus;
    this.imageView = imageView;
    this.informationContainer = informationContainer;
    this.layoutCurrentPickupTime = layoutCurrentPickupTime;
    this.layoutFlightDetails = layoutFlightDetails;
    this.layoutLinkToLandingTime = layoutLinkToLandingTime;
    this.layoutTimePicker = layoutTimePicker;
    this.mapContainer = mapContainer;
    this.pickupNow = pickupNow;
    this.pickupTimeCaption = pickupTimeCaption;
    this.pickupTimeNote = pickupTimeNote;
    this.pickupTimeScreen = pickupTimeScreen;
    this.select = select;
    this.switchLinkToLanding = switchLinkToLanding;
    this.textCurrentPickupTime = textCurrentPickupTime;
    this.textFlightNumberAndDate = textFlightNumberAndDate;
    this.timePicker = timePicker;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FPickupTimeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attachment, so placing getRoot() into a container is left to the
    // caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FPickupTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done separately below, so the inflater returns this layout's ScrollView root
    // rather than the parent. The parent is still used to generate the root's layout params.
    View root = inflater.inflate(R.layout.f_pickup_time, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FPickupTimeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // The sequence below fixes which id is reported. If pickup_time_note and select are both
    // absent, the message names pickup_time_note because it is checked first.
    missingId: {
      id = R.id.buttons_container;
      LinearLayout buttonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonsContainer == null) {
        break missingId;
      }

      id = R.id.departure_airport;
      // The generic lookup casts to the declared type, so a view with this id but another class
      // raises ClassCastException here rather than reaching the missing-id path.
      TextView departureAirport = ViewBindings.findChildViewById(rootView, id);
      if (departureAirport == null) {
        break missingId;
      }

      id = R.id.edit_extra_time_after_landing;
      EditText editExtraTimeAfterLanding = ViewBindings.findChildViewById(rootView, id);
      if (editExtraTimeAfterLanding == null) {
        break missingId;
      }

      id = R.id.flight_information_container;
      LinearLayout flightInformationContainer = ViewBindings.findChildViewById(rootView, id);
      if (flightInformationContainer == null) {
        break missingId;
      }

      id = R.id.flight_status;
      TextView flightStatus = ViewBindings.findChildViewById(rootView, id);
      if (flightStatus == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.information_container;
      // Declared as plain View because it is wrapped just below. A layout without this child still
      // fails here, before the nested bind runs.
      View informationContainer = ViewBindings.findChildViewById(rootView, id);
      if (informationContainer == null) {
        break missingId;
      }
      // Runs in the middle of the walk, before ids such as layout_current_pickup_time are checked.
      // If a later lookup fails, the nested binding built here is discarded along with the rest.
      VWarningContainerBinding binding_informationContainer = VWarningContainerBinding.bind(informationContainer);

      // Reassigning id here means a later missing view is reported under its own name, not as
      // information_container.
      id = R.id.layout_current_pickup_time;
      LinearLayout layoutCurrentPickupTime = ViewBindings.findChildViewById(rootView, id);
      if (layoutCurrentPickupTime == null) {
        break missingId;
      }

      id = R.id.layout_flight_details;
      LinearLayout layoutFlightDetails = ViewBindings.findChildViewById(rootView, id);
      if (layoutFlightDetails == null) {
        break missingId;
      }

      id = R.id.layout_link_to_landing_time;
      LinearLayout layoutLinkToLandingTime = ViewBindings.findChildViewById(rootView, id);
      if (layoutLinkToLandingTime == null) {
        break missingId;
      }

      id = R.id.layout_time_picker;
      FrameLayout layoutTimePicker = ViewBindings.findChildViewById(rootView, id);
      if (layoutTimePicker == null) {
        break missingId;
      }

      id = R.id.map_container;
      FrameLayout mapContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapContainer == null) {
        break missingId;
      }

      id = R.id.pickup_now;
      StateButton pickupNow = ViewBindings.findChildViewById(rootView, id);
      if (pickupNow == null) {
        break missingId;
      }

      id = R.id.pickup_time_caption;
      TextView pickupTimeCaption = ViewBindings.findChildViewById(rootView, id);
      if (pickupTimeCaption == null) {
        break missingId;
      }

      id = R.id.pickup_time_note;
      TextView pickupTimeNote = ViewBindings.findChildViewById(rootView, id);
      if (pickupTimeNote == null) {
        break missingId;
      }

      id = R.id.pickup_time_screen;
      LinearLayout pickupTimeScreen = ViewBindings.findChildViewById(rootView, id);
      if (pickupTimeScreen == null) {
        break missingId;
      }

      id = R.id.select;
      StateButton select = ViewBindings.findChildViewById(rootView, id);
      if (select == null) {
        break missingId;
      }

      id = R.id.switch_link_to_landing;
      ImageButton switchLinkToLanding = ViewBindings.findChildViewById(rootView, id);
      if (switchLinkToLanding == null) {
        break missingId;
      }

      id = R.id.text_current_pickup_time;
      TextView textCurrentPickupTime = ViewBindings.findChildViewById(rootView, id);
      if (textCurrentPickupTime == null) {
        break missingId;
      }

      id = R.id.text_flight_number_and_date;
      TextView textFlightNumberAndDate = ViewBindings.findChildViewById(rootView, id);
      if (textFlightNumberAndDate == null) {
        break missingId;
      }

      id = R.id.time_picker;
      // This is the last lookup, so passing it means all twenty-one entries, including the nested
      // container, were found.
      TimePickerView timePicker = ViewBindings.findChildViewById(rootView, id);
      if (timePicker == null) {
        break missingId;
      }

      // The cast requires a ScrollView root and happens only after every child lookup has
      // succeeded.
      return new FPickupTimeBinding((ScrollView) rootView, buttonsContainer, departureAirport,
          editExtraTimeAfterLanding, flightInformationContainer, flightStatus, imageView,
          binding_informationContainer, layoutCurrentPickupTime, layoutFlightDetails, layoutLinkToLandingTime, layoutTimePicker, mapContainer, pickupNow,
          pickupTimeCaption, pickupTimeNote, pickupTimeScreen, select, switchLinkToLanding,
          textCurrentPickupTime, textFlightNumberAndDate, timePicker);
    }
    // id still holds the first value whose lookup returned null, for example time_picker if that
    // was the only missing view, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
