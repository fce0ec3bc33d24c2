/*
 * Binds the v_pickup_location layout to a holder that exposes its location text, its read-more
 * text and its container. inflate creates the layout and passes the root to bind. bind checks that
 * both text views exist and otherwise throws a NullPointerException naming the first missing id.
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

public final class VPickupLocationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same LinearLayout as rootView, since bind assigns the root to both.
   */
  @NonNull
  public final LinearLayout containerPickupLocation;

  @NonNull
  public final TextView textPickupLocation;

  @NonNull
  public final TextView textReadMore;

  private VPickupLocationBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout containerPickupLocation, @NonNull TextView textPickupLocation,
      @NonNull TextView textReadMore) {
    this.rootView = rootView;
    this.containerPickupLocation = containerPickupLocation;
    this.textPickupLocation = textPickupLocation;
    this.textReadMore = textReadMore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VPickupLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VPickupLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is off, so the layout root is returned rather than parent. parent, if given, only
    // supplies layout params before the manual addView.
    View root = inflater.inflate(R.layout.v_pickup_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VPickupLocationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a LinearLayout fails with
      // ClassCastException before any children are checked. id is still unassigned at this point,
      // so no break can come before the next step.
      LinearLayout containerPickupLocation = (LinearLayout) rootView;

      id = R.id.text_pickup_location;
      TextView textPickupLocation = ViewBindings.findChildViewById(rootView, id);
      if (textPickupLocation == null) {
        break missingId;
      }

      id = R.id.text_read_more;
      TextView textReadMore = ViewBindings.findChildViewById(rootView, id);
      if (textReadMore == null) {
        break missingId;
      }

      return new VPickupLocationBinding((LinearLayout) rootView, containerPickupLocation,
          textPickupLocation, textReadMore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
