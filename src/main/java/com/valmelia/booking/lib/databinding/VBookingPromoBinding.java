/*
 * Binds the v_booking_promo layout: header, promo, description and add texts plus a divider
 * included from another layout. inflate builds the tree and passes it to bind, which checks five
 * ids in order, wraps the divider in its own VListDividerBinding and throws for the first id it
 * cannot find.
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

public final class VBookingPromoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is a nested binding object for the included divider layout, not a View.
   */
  @NonNull
  public final VListDividerBinding headerSeparator;

  @NonNull
  public final TextView textPromo;

  @NonNull
  public final TextView textPromoAdd;

  @NonNull
  public final TextView textPromoDescription;

  @NonNull
  public final TextView textPromoHeader;

  private VBookingPromoBinding(@NonNull LinearLayout rootView,
      @NonNull VListDividerBinding headerSeparator, @NonNull TextView textPromo,
      @NonNull TextView textPromoAdd, @NonNull TextView textPromoDescription,
      @NonNull TextView textPromoHeader) {
    this.rootView = rootView;
    this.headerSeparator = headerSeparator;
    this.textPromo = textPromo;
    this.textPromoAdd = textPromoAdd;
    this.textPromoDescription = textPromoDescription;
    this.textPromoHeader = textPromoHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VBookingPromoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VBookingPromoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params. Attaching is done below and only when attachToParent is
    // true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.v_booking_promo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VBookingPromoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.header_separator;
      // The view is looked up as a plain View and handed to VListDividerBinding.bind, so the
      // divider's inner views are resolved against the included subtree rather than this root.
      View headerSeparator = ViewBindings.findChildViewById(rootView, id);
      if (headerSeparator == null) {
        break missingId;
      }
      // The divider is bound before the remaining lookups, so that work is already done even when
      // a later text view turns out to be missing.
      VListDividerBinding binding_headerSeparator = VListDividerBinding.bind(headerSeparator);

      id = R.id.text_promo;
      TextView textPromo = ViewBindings.findChildViewById(rootView, id);
      if (textPromo == null) {
        break missingId;
      }

      id = R.id.text_promo_add;
      TextView textPromoAdd = ViewBindings.findChildViewById(rootView, id);
      if (textPromoAdd == null) {
        break missingId;
      }

      id = R.id.text_promo_description;
      TextView textPromoDescription = ViewBindings.findChildViewById(rootView, id);
      if (textPromoDescription == null) {
        break missingId;
      }

      id = R.id.text_promo_header;
      TextView textPromoHeader = ViewBindings.findChildViewById(rootView, id);
      if (textPromoHeader == null) {
        break missingId;
      }

      return new VBookingPromoBinding((LinearLayout) rootView, binding_headerSeparator, textPromo,
          textPromoAdd, textPromoDescription, textPromoHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: the separator and text_promo are found but text_promo_add is not, so id still holds
    // text_promo_add and the message names it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
