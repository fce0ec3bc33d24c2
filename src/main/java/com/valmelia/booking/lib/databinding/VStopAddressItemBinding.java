/*
 * Wraps the stop address row layout. Its LinearLayout root also serves as the address container,
 * and it holds a TextView address and two ImageViews, error and options. Inflation ends in bind,
 * which looks the three children up in order and fails on the first one it cannot find.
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

public final class VStopAddressItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView address;

  @NonNull
  public final LinearLayout addressContainer;

  @NonNull
  public final ImageView error;

  @NonNull
  public final ImageView options;

  private VStopAddressItemBinding(@NonNull LinearLayout rootView, @NonNull TextView address,
      @NonNull LinearLayout addressContainer, @NonNull ImageView error,
      @NonNull ImageView options) {
    this.rootView = rootView;
    this.address = address;
    this.addressContainer = addressContainer;
    this.error = error;
    this.options = options;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VStopAddressItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VStopAddressItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the parent only provides layout params; adding to the parent
    // happens next and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.v_stop_address_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VStopAddressItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // Lookups run in the order address, error, options. If several are missing, only the first
      // in that order is named in the exception.
      id = R.id.address;
      TextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      // The container is the root view itself, so addressContainer and getRoot() return the same
      // object and no lookup is needed. A root that is not a LinearLayout fails here with
      // ClassCastException.
      LinearLayout addressContainer = (LinearLayout) rootView;

      id = R.id.error;
      ImageView error = ViewBindings.findChildViewById(rootView, id);
      if (error == null) {
        break missingId;
      }

      id = R.id.options;
      ImageView options = ViewBindings.findChildViewById(rootView, id);
      if (options == null) {
        break missingId;
      }

      return new VStopAddressItemBinding((LinearLayout) rootView, address, addressContainer, error,
          options);
    }
    // Reached only by a break, with id still holding the view that was not found; its resource
    // name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
