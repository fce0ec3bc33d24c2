/*
 * Binds the f_booking_extras layout: a RelativeLayout root with a StateButton and a RecyclerView.
 * Inflating goes through bind, which finds both children by id, in that order, and throws naming
 * the first that is missing; otherwise the private constructor stores them in final fields.
 */
package com.valmelia.booking.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valmelia.booking.lib.R;
import com.valmelia.booking.lib.ui.view.StateButton;

public final class FBookingExtrasBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final StateButton actionSelect;

  @NonNull
  public final RecyclerView recyclerView;

  private FBookingExtrasBinding(@NonNull RelativeLayout rootView, @NonNull StateButton actionSelect,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.actionSelect = actionSelect;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FBookingExtrasBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FBookingExtrasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here; attachment happens next through
    // addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.f_booking_extras, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FBookingExtrasBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is then reported.
    int id;
    // A break skips the return, leaving id at the failed lookup so it can be named below.
    missingId: {
      id = R.id.action_select;
      StateButton actionSelect = ViewBindings.findChildViewById(rootView, id);
      if (actionSelect == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout, even with both children
      // present.
      return new FBookingExtrasBinding((RelativeLayout) rootView, actionSelect, recyclerView);
    }
    // If only recycler_view is absent, id holds its value and the message ends in
    // :id/recycler_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
