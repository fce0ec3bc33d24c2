/*
 * Binds the f_extra_time layout, exposing the actionSet StateButton and an ExtraTimePickerView
 * named countPicker under a LinearLayout root. The inflate overloads create the tree and pass it
 * to bind. bind looks up action_set, then count_picker, and returns a binding only when both
 * exist. The first missing id ends the lookup and is reported in a NullPointerException.
 */
package com.valmelia.booking.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valmelia.booking.lib.R;
import com.valmelia.booking.lib.ui.dialogs.ExtraTimePickerView;
import com.valmelia.booking.lib.ui.view.StateButton;

public final class FExtraTimeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final StateButton actionSet;

  @NonNull
  public final ExtraTimePickerView countPicker;

  private FExtraTimeBinding(@NonNull LinearLayout rootView, @NonNull StateButton actionSet,
      @NonNull ExtraTimePickerView countPicker) {
    this.rootView = rootView;
    this.actionSet = actionSet;
    this.countPicker = countPicker;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FExtraTimeBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is returned unattached and without layout params from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FExtraTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView does that afterwards, and with attachToParent true a
    // null parent throws there.
    View root = inflater.inflate(R.layout.f_extra_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FExtraTimeBinding bind(@NonNull View rootView) {
    // The id of the current lookup is kept so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.action_set;
      StateButton actionSet = ViewBindings.findChildViewById(rootView, id);
      if (actionSet == null) {
        break missingId;
      }

      id = R.id.count_picker;
      // The view found under count_picker must be an ExtraTimePickerView; another class throws
      // ClassCastException on this assignment.
      ExtraTimePickerView countPicker = ViewBindings.findChildViewById(rootView, id);
      if (countPicker == null) {
        break missingId;
      }

      // Requires a LinearLayout root for the cast to succeed.
      return new FExtraTimeBinding((LinearLayout) rootView, actionSet, countPicker);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
