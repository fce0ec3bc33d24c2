/*
 * Wraps the v_booking_extra layout, a LinearLayout holding a count, its container, an icon and a
 * name, and gives typed access to those views. inflate builds the view tree and hands it to bind,
 * which looks up each child by id and throws on the first one missing. bind can also wrap a tree
 * that was inflated elsewhere.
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

public final class VBookingExtraBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView count;

  @NonNull
  public final LinearLayout countContainer;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView name;

  private VBookingExtraBinding(@NonNull LinearLayout rootView, @NonNull TextView count,
      @NonNull LinearLayout countContainer, @NonNull ImageView icon, @NonNull TextView name) {
    this.rootView = rootView;
    this.count = count;
    this.countContainer = countContainer;
    this.icon = icon;
    this.name = name;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VBookingExtraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VBookingExtraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToParent false lets the inflater apply parent's layout
    // params while leaving the add to the next step. Passing attachToParent true with a null
    // parent reaches parent.addView on null and throws.
    View root = inflater.inflate(R.layout.v_booking_extra, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VBookingExtraBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so a break leaves the missing view's id for the
    // message below. Example: count and count_container are found but the icon is absent, so id
    // still holds android.R.id.icon when the exception is built.
    missingId: {
      id = R.id.count;
      TextView count = ViewBindings.findChildViewById(rootView, id);
      if (count == null) {
        break missingId;
      }

      id = R.id.count_container;
      LinearLayout countContainer = ViewBindings.findChildViewById(rootView, id);
      if (countContainer == null) {
        break missingId;
      }

      // This id comes from the platform's android.R rather than the library's R, so the layout
      // must declare the icon as @android:id/icon. A failure message then names the android
      // package.
      id = android.R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      return new VBookingExtraBinding((LinearLayout) rootView, count, countContainer, icon, name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
