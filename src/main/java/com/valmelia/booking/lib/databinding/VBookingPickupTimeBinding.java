/*
 * Binds the v_booking_pickup_time layout, which holds pickup time text and an icon, several
 * flight-related texts and three inner containers under a LinearLayout root. inflate builds the
 * tree and passes it to bind, which checks eleven child ids in order and throws for the first
 * absent one. The root is also exposed as pickupTimeContainer.
 */
package com.valmelia.booking.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valmelia.booking.lib.R;

public final class VBookingPickupTimeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView flightExtraDeparture;

  @NonNull
  public final TextView flightExtraStatus;

  @NonNull
  public final TextView flightExtraTime;

  @NonNull
  public final TextView flightInformation;

  @NonNull
  public final LinearLayout flightInformationContainer;

  @NonNull
  public final TextView flightTime;

  @NonNull
  public final ImageView icPickupTime;

  @NonNull
  public final TextView labelLinkToLanding;

  @NonNull
  public final LinearLayout noFlightPickupTimeContainer;

  @NonNull
  public final TextView pickupTime;

  /**
   * This is the same object as getRoot(), not a separate child view.
   */
  @NonNull
  public final LinearLayout pickupTimeContainer;

  @NonNull
  public final LinearLayout regularPickupTimeContainer;

  private VBookingPickupTimeBinding(@NonNull LinearLayout rootView,
      @NonNull TextView flightExtraDeparture, @NonNull TextView flightExtraStatus,
      @NonNull TextView flightExtraTime, @NonNull TextView flightInformation,
      @NonNull LinearLayout flightInformationContainer, @NonNull TextView flightTime,
      @NonNull ImageView icPickupTime, @NonNull TextView labelLinkToLanding,
      @NonNull LinearLayout noFlightPickupTimeContainer, @NonNull TextView pickupTime,
      @NonNull LinearLayout pickupTimeContainer,
      @NonNull LinearLayout regularPickupTimeContainer) {
    this.rootView = rootView;
    this.flightExtraDeparture = flightExtraDeparture;
    this.flightExtraStatus = flightExtraStatus;
    this.flightExtraTime = flightExtraTime;
    this.flightInformation = flightInformation;
    this.flightInformationContainer = flightInformationContainer;
    this.flightTime = flightTime;
    this.icPickupTime = icPickupTime;
    this.labelLinkToLanding = labelLinkToLanding;
    this.noFlightPickupTimeContainer = noFlightPickupTimeContainer;
    this.pickupTime = pickupTime;
    this.pickupTimeContainer = pickupTimeContainer;
    this.regularPickupTimeContainer = regularPickupTimeContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VBookingPickupTimeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's own layout_ attributes have no container to produce layout
    // params from. They take effect only when a parent is supplied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VBookingPickupTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated detached and added below only when attachToParent is true, in which
    // case parent must not be null.
    View root = inflater.inflate(R.layout.v_booking_pickup_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VBookingPickupTimeBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each lookup, so breaking out of the block leaves the id of the view
    // that was not found. Example: the first four flight views are found and
    // flight_information_container is absent, so the message names flight_information_container.
    missingId: {
      id = R.id.flight_extra_departure;
      TextView flightExtraDeparture = ViewBindings.findChildViewById(rootView, id);
      if (flightExtraDeparture == null) {
        break missingId;
      }

      id = R.id.flight_extra_status;
      TextView flightExtraStatus = ViewBindings.findChildViewById(rootView, id);
      if (flightExtraStatus == null) {
        break missingId;
      }

      id = R.id.flight_extra_time;
      TextView flightExtraTime = ViewBindings.findChildViewById(rootView, id);
      if (flightExtraTime == null) {
        break missingId;
      }

      id = R.id.flight_information;
      TextView flightInformation = ViewBindings.findChildViewById(rootView, id);
      if (flightInformation == null) {
        break missingId;
      }

      id = R.id.flight_information_container;
      LinearLayout flightInformationContainer = ViewBindings.findChildViewById(rootView, id);
      if (flightInformationContainer == null) {
        break missingId;
      }

      id = R.id.flight_time;
      TextView flightTime = ViewBindings.findChildViewById(rootView, id);
      if (flightTime == null) {
        break missingId;
      }

      id = R.id.ic_pickup_time;
      ImageView icPickupTime = ViewBindings.findChildViewById(rootView, id);
      if (icPickupTime == null) {
        break missingId;
      }

      id = R.id.label_link_to_landing;
      TextView labelLinkToLanding = ViewBindings.findChildViewById(rootView, id);
      if (labelLinkToLanding == null) {
        break missingId;
      }

      id = R.id.no_flight_pickup_time_container;
      LinearLayout noFlightPickupTimeContainer = ViewBindings.findChildViewById(rootView, id);
      if (noFlightPickupTimeContainer == null) {
        break missingId;
      }

      id = R.id.pickup_time;
      TextView pickupTime = ViewBindings.findChildViewById(rootView, id);
      if (pickupTime == null) {
        break missingId;
      }

      // This view is assigned from the root rather than looked up, so it costs no id check and can
      // never be the reported missing view.
      LinearLayout pickupTimeContainer = (LinearLayout) rootView;

      id = R.id.regular_pickup_time_container;
      LinearLayout regularPickupTimeContainer = ViewBindings.findChildViewById(rootView, id);
      if (regularPickupTimeContainer == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order. Many are TextViews or LinearLayouts,
      // so a swap would compile and silently bind the wrong view.
      return new VBookingPickupTimeBinding((LinearLayout) rootView, flightExtraDeparture,
          flightExtraStatus, flightExtraTime, flightInformation, flightInformationContainer,
          flightTime, icPickupTime, labelLinkToLanding, noFlightPickupTimeContainer, pickupTime,
          pickupTimeContainer, regularPickupTimeContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id is reported. For example, if both flight_time and pickup_time are
    // absent, the message names flight_time because it is checked first.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
