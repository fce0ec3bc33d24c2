/*
 * Binds the v_booking_passengers layout: passenger and extras headers and texts, their containers,
 * an add-extras control with its text, an alert icon and a note view. inflate builds the tree and
 * passes it to bind, which resolves nine child ids in order and throws for the first one absent.
 * The root LinearLayout is exposed twice, as getRoot and as bookingPassengersContainer.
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

public final class VBookingPassengersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout addExtras;

  @NonNull
  public final TextView addExtrasText;

  @NonNull
  public final TextView bookingExtras;

  @NonNull
  public final LinearLayout bookingExtrasContainer;

  @NonNull
  public final TextView bookingMoreVehiclesNote;

  /**
   * This is the same object as getRoot(), so a change made through it, such as visibility, applies
   * to the whole layout.
   */
  @NonNull
  public final LinearLayout bookingPassengersContainer;

  @NonNull
  public final ImageView extraAlert;

  @NonNull
  public final TextView headerPassengersAndExtras;

  @NonNull
  public final LinearLayout passengerContainer;

  @NonNull
  public final TextView passengers;

  private VBookingPassengersBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout addExtras, @NonNull TextView addExtrasText,
      @NonNull TextView bookingExtras, @NonNull LinearLayout bookingExtrasContainer,
      @NonNull TextView bookingMoreVehiclesNote,
      @NonNull LinearLayout bookingPassengersContainer, @NonNull ImageView extraAlert,
      @NonNull TextView headerPassengersAndExtras, @NonNull LinearLayout passengerContainer,
      @NonNull TextView passengers) {
    this.rootView = rootView;
    this.addExtras = addExtras;
    this.addExtrasText = addExtrasText;
    this.bookingExtras = bookingExtras;
    this.bookingExtrasContainer = bookingExtrasContainer;
    this.bookingMoreVehiclesNote = bookingMoreVehiclesNote;
    this.bookingPassengersContainer = bookingPassengersContainer;
    this.extraAlert = extraAlert;
    this.headerPassengersAndExtras = headerPassengersAndExtras;
    this.passengerContainer = passengerContainer;
    this.passengers = passengers;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VBookingPassengersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VBookingPassengersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only lends layout params during inflation. Attaching is done separately, and only
    // when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.v_booking_passengers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VBookingPassengersBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before every lookup so that a break carries the failing id out of the block.
      // Example: add_extras and add_extras_text are found but booking_extras is not, so the
      // exception names booking_extras and nothing after it is checked.
      id = R.id.add_extras;
      LinearLayout addExtras = ViewBindings.findChildViewById(rootView, id);
      if (addExtras == null) {
        break missingId;
      }

      id = R.id.add_extras_text;
      TextView addExtrasText = ViewBindings.findChildViewById(rootView, id);
      if (addExtrasText == null) {
        break missingId;
      }

      id = R.id.booking_extras;
      TextView bookingExtras = ViewBindings.findChildViewById(rootView, id);
      if (bookingExtras == null) {
        break missingId;
      }

      id = R.id.booking_extras_container;
      LinearLayout bookingExtrasContainer = ViewBindings.findChildViewById(rootView, id);
      if (bookingExtrasContainer == null) {
        break missingId;
      }

      id = R.id.booking_more_vehicles_note;
      TextView bookingMoreVehiclesNote = ViewBindings.findChildViewById(rootView, id);
      if (bookingMoreVehiclesNote == null) {
        break missingId;
      }

      // This view is taken from the root instead of being looked up, so it adds no id check and
      // can never be the reported missing view. id still holds booking_more_vehicles_note here but
      // is reassigned before the next lookup.
      LinearLayout bookingPassengersContainer = (LinearLayout) rootView;

      id = R.id.extra_alert;
      ImageView extraAlert = ViewBindings.findChildViewById(rootView, id);
      if (extraAlert == null) {
        break missingId;
      }

      id = R.id.header_passengers_and_extras;
      TextView headerPassengersAndExtras = ViewBindings.findChildViewById(rootView, id);
      if (headerPassengersAndExtras == null) {
        break missingId;
      }

      id = R.id.passenger_container;
      LinearLayout passengerContainer = ViewBindings.findChildViewById(rootView, id);
      if (passengerContainer == null) {
        break missingId;
      }

      id = R.id.passengers;
      TextView passengers = ViewBindings.findChildViewById(rootView, id);
      if (passengers == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order. Several share the TextView or
      // LinearLayout type, so swapping two of them would still compile and only bind the wrong
      // view.
      return new VBookingPassengersBinding((LinearLayout) rootView, addExtras, addExtrasText,
          bookingExtras, bookingExtrasContainer, bookingMoreVehiclesNote, bookingPassengersContainer,
          extraAlert, headerPassengersAndExtras, passengerContainer, passengers);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id reaches this message, and it is reported as a NullPointerException
    // carrying the resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
