/*
 * Binds one address list row to typed fields. The row is address_list_item, with a LinearLayout
 * root and two TextViews, the address and specData. inflate builds the row, and bind maps the two
 * children by id in order. A binding is returned only when both are present, and otherwise bind
 * throws, naming the missing id.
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

public final class AddressListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView address;

  @NonNull
  public final TextView specData;

  private AddressListItemBinding(@NonNull LinearLayout rootView, @NonNull TextView address,
      @NonNull TextView specData) {
    this.rootView = rootView;
    this.address = address;
    this.specData = specData;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddressListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached row with no parent layout params, so the caller must add it to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddressListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent only lends layout params to the row; the inflater never attaches it, so
    // the addView below is the only attach step.
    View root = inflater.inflate(R.layout.address_list_item, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, since addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddressListItemBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the id that was not found.
    int id;
    // address is checked before spec_data, so a row missing both reports only address.
    missingId: {
      id = R.id.address;
      TextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.spec_data;
      TextView specData = ViewBindings.findChildViewById(rootView, id);
      if (specData == null) {
        break missingId;
      }

      // The root is cast to LinearLayout unchecked, so a row layout with another root type throws
      // ClassCastException here.
      return new AddressListItemBinding((LinearLayout) rootView, address, specData);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // If spec_data is missing, id equals R.id.spec_data, and the message ends with its
    // package:id/spec_data resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
