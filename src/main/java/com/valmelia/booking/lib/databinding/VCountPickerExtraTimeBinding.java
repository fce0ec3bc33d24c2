/*
 * Binds the v_count_picker_extra_time layout to typed fields: a FrameLayout root that holds one
 * WheelVerticalView with id count. Callers either inflate the layout through one of the two
 * inflate overloads, both of which end in bind, or pass an already inflated root straight to bind.
 * bind looks up the wheel and throws if it is absent, so a returned binding always has both fields
 * set.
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

public final class VCountPickerExtraTimeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final WheelVerticalView count;

  private VCountPickerExtraTimeBinding(@NonNull FrameLayout rootView,
      @NonNull WheelVerticalView count) {
    this.rootView = rootView;
    this.count = count;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VCountPickerExtraTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VCountPickerExtraTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed while attachToRoot is forced to false, so the inflater builds layout
    // params that suit parent without attaching the view. Attaching is done on the next lines,
    // which means attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.v_count_picker_extra_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VCountPickerExtraTimeBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets a failed lookup break out to the error path while id still holds the
    // id of the view that was missing.
    missingId: {
      id = R.id.count;
      WheelVerticalView count = ViewBindings.findChildViewById(rootView, id);
      if (count == null) {
        break missingId;
      }

      return new VCountPickerExtraTimeBinding((FrameLayout) rootView, count);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
