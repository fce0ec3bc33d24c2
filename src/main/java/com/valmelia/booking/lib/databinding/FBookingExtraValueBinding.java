/*
 * Binds the f_booking_extra_value layout, a LinearLayout root holding a StateButton and a
 * CountPickerView. bind looks up the button first and then the picker, throwing with the resource
 * name of the first absent one, and the inflate methods build the tree and route it through bind.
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
import com.valmelia.booking.lib.ui.dialogs.CountPickerView;
import com.valmelia.booking.lib.ui.view.StateButton;

public final class FBookingExtraValueBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final StateButton actionSet;

  @NonNull
  public final CountPickerView countPicker;

  private FBookingExtraValueBinding(@NonNull LinearLayout rootView, @NonNull StateButton actionSet,
      @NonNull CountPickerView countPicker) {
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
  public static FBookingExtraValueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FBookingExtraValueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind receives the layout's root, not the parent; attaching with
    // a null parent throws at addView.
    View root = inflater.inflate(R.layout.f_booking_extra_value, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FBookingExtraValueBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is then reported.
    int id;
    // If action_set is absent the block ends at once and count_picker is never looked up.
    missingId: {
      id = R.id.action_set;
      StateButton actionSet = ViewBindings.findChildViewById(rootView, id);
      if (actionSet == null) {
        break missingId;
      }

      id = R.id.count_picker;
      CountPickerView countPicker = ViewBindings.findChildViewById(rootView, id);
      if (countPicker == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other type throws ClassCastException.
      return new FBookingExtraValueBinding((LinearLayout) rootView, actionSet, countPicker);
    }
    // The message takes the form package:id/name for the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
