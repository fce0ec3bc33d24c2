/*
 * Binds a booking list row: a LinearLayout root with a stops icon and six TextViews for the
 * as-directed text, first stop, flight number, last stop, status and vehicle. inflate creates the
 * row, adds it to a parent if asked and calls bind. bind resolves the seven children one after
 * another and builds the binding only when every lookup succeeds.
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

public final class ListItemBookingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iconStops;

  @NonNull
  public final TextView textAsDirected;

  @NonNull
  public final TextView textFirstStop;

  @NonNull
  public final TextView textFlightNumber;

  @NonNull
  public final TextView textLastStop;

  @NonNull
  public final TextView textStatus;

  @NonNull
  public final TextView textVehicle;

  private ListItemBookingBinding(@NonNull LinearLayout rootView, @NonNull ImageView iconStops,
      @NonNull TextView textAsDirected, @NonNull TextView textFirstStop,
      @NonNull TextView textFlightNumber, @NonNull TextView textLastStop,
      @NonNull TextView textStatus, @NonNull TextView textVehicle) {
    this.rootView = rootView;
    this.iconStops = iconStops;
    this.textAsDirected = textAsDirected;
    this.textFirstStop = textFirstStop;
    this.textFlightNumber = textFlightNumber;
    this.textLastStop = textLastStop;
    this.textStatus = textStatus;
    this.textVehicle = textVehicle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemBookingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemBookingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false gives the row layout params that match the
    // parent while leaving it detached. attachToParent true then adds it right away and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.list_item_booking, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemBookingBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in the order of the fields, and id is reassigned before each one. On failure
    // it holds the first missing ID: for example text_flight_number when the icon and the first
    // two text views exist but that one does not.
    missingId: {
      id = R.id.icon_stops;
      ImageView iconStops = ViewBindings.findChildViewById(rootView, id);
      if (iconStops == null) {
        break missingId;
      }

      id = R.id.text_as_directed;
      TextView textAsDirected = ViewBindings.findChildViewById(rootView, id);
      if (textAsDirected == null) {
        break missingId;
      }

      id = R.id.text_first_stop;
      TextView textFirstStop = ViewBindings.findChildViewById(rootView, id);
      if (textFirstStop == null) {
        break missingId;
      }

      id = R.id.text_flight_number;
      TextView textFlightNumber = ViewBindings.findChildViewById(rootView, id);
      if (textFlightNumber == null) {
        break missingId;
      }

      id = R.id.text_last_stop;
      TextView textLastStop = ViewBindings.findChildViewById(rootView, id);
      if (textLastStop == null) {
        break missingId;
      }

      id = R.id.text_status;
      TextView textStatus = ViewBindings.findChildViewById(rootView, id);
      if (textStatus == null) {
        break missingId;
      }

      id = R.id.text_vehicle;
      TextView textVehicle = ViewBindings.findChildViewById(rootView, id);
      if (textVehicle == null) {
        break missingId;
      }

      // All seven children were found above, so every field of the binding is non-null. The root
      // cast assumes the row's root is a LinearLayout.
      return new ListItemBookingBinding((LinearLayout) rootView, iconStops, textAsDirected,
          textFirstStop, textFlightNumber, textLastStop, textStatus, textVehicle);
    }
    // getResourceName turns the int ID back into its name for the message; the exception thrown is
    // a NullPointerException, not a resources error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
