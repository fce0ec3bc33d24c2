/*
 * Binds the wheel_item_layout_gravity_right layout, whose root is a LinearLayout holding a
 * TextView with the platform id android.R.id.text1. The inflate overloads inflate without
 * attaching, optionally add the root to the parent, and then call bind. bind either returns a
 * binding holding both views or throws with the resource name of the missing id.
 */
package com.valmelia.booking.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valmelia.booking.lib.R;

public final class WheelItemLayoutGravityRightBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView text1;

  private WheelItemLayoutGravityRightBinding(@NonNull LinearLayout rootView,
      @NonNull TextView text1) {
    this.rootView = rootView;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WheelItemLayoutGravityRightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WheelItemLayoutGravityRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is false here even when attaching, because the root is added to the parent
    // explicitly on the next lines.
    View root = inflater.inflate(R.layout.wheel_item_layout_gravity_right, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WheelItemLayoutGravityRightBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets the success path return from inside it, while a failed lookup breaks
    // out with id set, reaching the throw below.
    missingId: {
      // The search runs below the root view, so the root itself is not matched even if it carries
      // this id.
      TextView text1 = ViewBindings.findChildViewById(rootView, android.R.id.text1);
      if (text1 == null) {
        id = android.R.id.text1;
        break missingId;
      }
      // The root is cast to LinearLayout only after text1 is found, so a root of another type
      // fails here with ClassCastException.
      return new WheelItemLayoutGravityRightBinding((LinearLayout) rootView, text1);
    }
    // The id is turned into its full resource name so that the exception message names the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
