/*
 * Wraps the flight-details layout in one object that holds the root, typed references to twelve of
 * its views and a nested binding for the warning area, so callers reach widgets through fields
 * instead of repeated lookups. Either inflate overload creates the layout and hands its root to
 * bind, or a caller can pass an already-inflated root straight to bind. bind resolves each ID in a
 * set order and builds the object only when all are found; otherwise it throws, naming the first
 * absent ID. The warning area is exposed as a VWarningContainerBinding, so its own children are
 * reached through that object.
 */
package com.valmelia.booking.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valmelia.booking.lib.R;
import com.valmelia.booking.lib.ui.dialogs.DatePickerView;
import com.valmelia.booking.lib.ui.view.EchoProgressBar;
import com.valmelia.booking.lib.ui.view.ObservableWheelVerticalView;
import com.valmelia.booking.lib.ui.view.ProgressButton;

/**
 * Instances come only from bind, because the constructor is private; every field is final, so the
 * references stay fixed for the object's life.
 */
public final class FFlightDetailsBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot as a LinearLayout, the same type bind casts the root to.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressButton buttonSelect;

  @NonNull
  public final DatePickerView dateTimeWheel;

  @NonNull
  public final LinearLayout departureAirportContainer;

  @NonNull
  public final EditText editFlightNum;

  @NonNull
  public final LinearLayout flightDatesContainer;

  @NonNull
  public final TextView labelDepartureAirport;

  @NonNull
  public final TextView labelDepartureAirportTitle;

  @NonNull
  public final TextView labelLandingTime;

  @NonNull
  public final FrameLayout layoutLandingTime;

  @NonNull
  public final FrameLayout layoutTimePicker;

  @NonNull
  public final EchoProgressBar progressView;

  @NonNull
  public final ObservableWheelVerticalView timeWheel;

  /**
   * Built in bind from the view found under warning_container, rather than storing that view
   * itself.
   */
  @NonNull
  public final VWarningContainerBinding warningContainer;

  private FFlightDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressButton buttonSelect, @NonNull DatePickerView dateTimeWheel,
      @NonNull LinearLayout departureAirportContainer, @NonNull EditText editFlightNum,
      @NonNull LinearLayout flightDatesContainer, @NonNull TextView labelDepartureAirport,
      @NonNull TextView labelDepartureAirportTitle, @NonNull TextView labelLandingTime,
      @NonNull FrameLayout layoutLandingTime, @NonNull FrameLayout layoutTimePicker,
      @NonNull EchoProgressBar progressView, @NonNull ObservableWheelVerticalView timeWheel,
      @NonNull VWarningContainerBinding warningContainer) {
    this.rootView = rootView;
    this.buttonSelect = buttonSelect;
    this.dateTimeWheel = dateTimeWheel;
    this.departureAirportContainer = departureAirportContainer;
    this.editFlightNum = editFlightNum;
    this.flightDatesContainer = flightDatesContainer;
    this.labelDepartureAirport = labelDepartureAirport;
    this.labelDepartureAirportTitle = labelDepartureAirportTitle;
    this.labelLandingTime = labelLandingTime;
    this.layoutLandingTime = layoutLandingTime;
    this.layoutTimePicker = layoutTimePicker;
    this.progressView = progressView;
    this.timeWheel = timeWheel;
    this.warningContainer = warningContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FFlightDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FFlightDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent only so the root gets matching layout params, and false for attaching: with
    // true, LayoutInflater returns the parent instead of the new root, and bind would then search
    // the wrong view.
    View root = inflater.inflate(R.layout.f_flight_details, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FFlightDetailsBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds the ID to report.
    int id;
    // The block returns from inside on success, so the code after it runs only after a break.
    missingId: {
      id = R.id.button_select;
      // The result type comes from this variable, so a view with this ID but another class throws
      // ClassCastException here rather than yielding null.
      ProgressButton buttonSelect = ViewBindings.findChildViewById(rootView, id);
      if (buttonSelect == null) {
        break missingId;
      }

      id = R.id.dateTimeWheel;
      DatePickerView dateTimeWheel = ViewBindings.findChildViewById(rootView, id);
      if (dateTimeWheel == null) {
        break missingId;
      }

      id = R.id.departure_airport_container;
      LinearLayout departureAirportContainer = ViewBindings.findChildViewById(rootView, id);
      if (departureAirportContainer == null) {
        break missingId;
      }

      id = R.id.edit_flight_num;
      EditText editFlightNum = ViewBindings.findChildViewById(rootView, id);
      if (editFlightNum == null) {
        break missingId;
      }

      id = R.id.flight_dates_container;
      LinearLayout flightDatesContainer = ViewBindings.findChildViewById(rootView, id);
      if (flightDatesContainer == null) {
        break missingId;
      }

      id = R.id.label_departure_airport;
      TextView labelDepartureAirport = ViewBindings.findChildViewById(rootView, id);
      if (labelDepartureAirport == null) {
        break missingId;
      }

      id = R.id.label_departure_airport_title;
      TextView labelDepartureAirportTitle = ViewBindings.findChildViewById(rootView, id);
      if (labelDepartureAirportTitle == null) {
        break missingId;
      }

      id = R.id.label_landing_time;
      TextView labelLandingTime = ViewBindings.findChildViewById(rootView, id);
      if (labelLandingTime == null) {
        break missingId;
      }

      id = R.id.layout_landing_time;
      FrameLayout layoutLandingTime = ViewBindings.findChildViewById(rootView, id);
      if (layoutLandingTime == null) {
        break missingId;
      }

      id = R.id.layout_time_picker;
      FrameLayout layoutTimePicker = ViewBindings.findChildViewById(rootView, id);
      if (layoutTimePicker == null) {
        break missingId;
      }

      id = R.id.progress_view;
      EchoProgressBar progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.time_wheel;
      ObservableWheelVerticalView timeWheel = ViewBindings.findChildViewById(rootView, id);
      if (timeWheel == null) {
        break missingId;
      }

      id = R.id.warning_container;
      // Kept as a plain View because it is passed on to the nested binding's bind.
      View warningContainer = ViewBindings.findChildViewById(rootView, id);
      if (warningContainer == null) {
        break missingId;
      }
      VWarningContainerBinding binding_warningContainer = VWarningContainerBinding.bind(warningContainer);

      // The cast assumes the layout's top element is a LinearLayout; any other root type throws
      // ClassCastException here, after all lookups have passed.
      return new FFlightDetailsBinding((LinearLayout) rootView, buttonSelect, dateTimeWheel,
          departureAirportContainer, editFlightNum, flightDatesContainer, labelDepartureAirport,
          labelDepartureAirportTitle, labelLandingTime, layoutLandingTime, layoutTimePicker,
          progressView, timeWheel, binding_warningContainer);
    }
    // Lookup order decides the name reported: if both dateTimeWheel and time_wheel are absent,
    // only dateTimeWheel is named, because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
