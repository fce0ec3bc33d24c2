/*
 * Binds the f_booking_list layout, a FrameLayout root with one RecyclerView. bind finds that child
 * by id and throws naming it if absent, and the inflate methods create the tree and pass it to
 * bind.
 */
package com.valmelia.booking.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valmelia.booking.lib.R;

public final class FBookingListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView recyclerBookings;

  private FBookingListBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView recyclerBookings) {
    this.rootView = rootView;
    this.recyclerBookings = recyclerBookings;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FBookingListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root element's layout attributes give no layout params until it is added
    // to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FBookingListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind sees the layout's root; attaching with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.f_booking_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FBookingListBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is then reported.
    int id;
    // With one lookup, reaching the code after this block always means recycler_bookings was not
    // found.
    missingId: {
      id = R.id.recycler_bookings;
      RecyclerView recyclerBookings = ViewBindings.findChildViewById(rootView, id);
      if (recyclerBookings == null) {
        break missingId;
      }

      return new FBookingListBinding((FrameLayout) rootView, recyclerBookings);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
