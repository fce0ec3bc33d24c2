/*
 * Binds the more-stops layout, a LinearLayout root holding one TextView. bind looks up that text
 * view by ID and returns a binding whose root and bookingToRow fields both point to the same view.
 * If the text view is absent, it throws naming the ID.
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

public final class MoreStopsViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bookingToRow;

  @NonNull
  public final TextView moreSropsTextView;

  private MoreStopsViewBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout bookingToRow,
      @NonNull TextView moreSropsTextView) {
    this.rootView = rootView;
    this.bookingToRow = bookingToRow;
    this.moreSropsTextView = moreSropsTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MoreStopsViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MoreStopsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.more_stops_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MoreStopsViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // bookingToRow is the root itself, taken by a cast rather than a lookup, so it needs no null
      // check and cannot break out of the block. A root of another type fails here with
      // ClassCastException.
      LinearLayout bookingToRow = (LinearLayout) rootView;

      id = R.id.more_srops_text_view;
      TextView moreSropsTextView = ViewBindings.findChildViewById(rootView, id);
      if (moreSropsTextView == null) {
        break missingId;
      }

      return new MoreStopsViewBinding((LinearLayout) rootView, bookingToRow, moreSropsTextView);
    }
    // Only more_srops_text_view can reach here, since it is the sole lookup that breaks out.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
