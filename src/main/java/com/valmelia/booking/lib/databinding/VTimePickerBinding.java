/*
 * Wraps the time picker layout, a FrameLayout that holds three WheelVerticalView wheels for day,
 * hours and mins. bind fetches the wheels in that order and builds the holder. A caller gets
 * either all three wheels from one inflated tree or an exception naming the first one that is
 * absent.
 */
package com.valmelia.booking.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import antistatic.spinnerwheel.WheelVerticalView;

import com.valmelia.booking.lib.R;

public final class VTimePickerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final WheelVerticalView day;

  @NonNull
  public final WheelVerticalView hours;

  @NonNull
  public final WheelVerticalView mins;

  private VTimePickerBinding(@NonNull FrameLayout rootView, @NonNull WheelVerticalView day,
      @NonNull WheelVerticalView hours, @NonNull WheelVerticalView mins) {
    this.rootView = rootView;
    this.day = day;
    this.hours = hours;
    this.mins = mins;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VTimePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VTimePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so the parent only supplies layout params; the view is added to
    // the parent only when attachToParent is true, and the parent must then be non-null.
    View root = inflater.inflate(R.layout.v_time_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VTimePickerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // The wheels are checked in the order day, hours, mins. For example, if both hours and mins
      // are missing, the break happens at the hours check, so the message names hours.
      id = R.id.day;
      WheelVerticalView day = ViewBindings.findChildViewById(rootView, id);
      if (day == null) {
        break missingId;
      }

      id = R.id.hours;
      WheelVerticalView hours = ViewBindings.findChildViewById(rootView, id);
      if (hours == null) {
        break missingId;
      }

      id = R.id.mins;
      WheelVerticalView mins = ViewBindings.findChildViewById(rootView, id);
      if (mins == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or the cast throws ClassCastException.
      return new VTimePickerBinding((FrameLayout) rootView, day, hours, mins);
    }
    // getResourceName gives the full package:type/entry form of the id that failed the lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
