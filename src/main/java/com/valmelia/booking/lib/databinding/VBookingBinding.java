/*
 * Binds the v_booking layout, which is inflated straight into a parent supplied by the caller
 * rather than into a root of its own. That parent then serves as the binding root, and bind looks
 * up the promo view and the stops list beneath it.
 */
package com.valmelia.booking.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valmelia.booking.lib.R;
import com.valmelia.booking.lib.ui.view.PromoView;

public final class VBookingBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final PromoView promoView;

  @NonNull
  public final RecyclerView stops;

  private VBookingBinding(@NonNull View rootView, @NonNull PromoView promoView,
      @NonNull RecyclerView stops) {
    this.rootView = rootView;
    this.promoView = promoView;
    this.stops = stops;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static VBookingBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to the non-null parent, so the layout's views become
    // children of parent, and bind then receives parent itself.
    inflater.inflate(R.layout.v_booking, parent);
    return bind(parent);
  }

  @NonNull
  public static VBookingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.promo_view;
      PromoView promoView = ViewBindings.findChildViewById(rootView, id);
      if (promoView == null) {
        break missingId;
      }

      id = R.id.stops;
      RecyclerView stops = ViewBindings.findChildViewById(rootView, id);
      if (stops == null) {
        break missingId;
      }

      // The root is kept as a plain View with no cast, since it is whatever parent the caller
      // passed.
      return new VBookingBinding(rootView, promoView, stops);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
