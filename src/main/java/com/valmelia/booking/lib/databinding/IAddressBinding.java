/*
 * Binds an address item layout: a LinearLayout root with two TextViews for the title and the
 * details. bind finds both children by ID under the given root. It returns a binding only when
 * both exist; otherwise it throws with the missing view's resource name.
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

public final class IAddressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView addressDetails;

  @NonNull
  public final TextView addressTitle;

  private IAddressBinding(@NonNull LinearLayout rootView, @NonNull TextView addressDetails,
      @NonNull TextView addressTitle) {
    this.rootView = rootView;
    this.addressDetails = addressDetails;
    this.addressTitle = addressTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.i_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IAddressBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Details are looked up before the title, so when both are absent the error reports
      // address_details.
      id = R.id.address_details;
      TextView addressDetails = ViewBindings.findChildViewById(rootView, id);
      if (addressDetails == null) {
        break missingId;
      }

      id = R.id.address_title;
      TextView addressTitle = ViewBindings.findChildViewById(rootView, id);
      if (addressTitle == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so it needs no null check, but it must be a
      // LinearLayout.
      return new IAddressBinding((LinearLayout) rootView, addressDetails, addressTitle);
    }
    // Turns the numeric ID back into its resource name in the package:id/name form, so the message
    // points at the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
