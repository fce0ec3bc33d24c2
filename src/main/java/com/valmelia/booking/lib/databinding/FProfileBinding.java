/*
 * Binds the f_profile layout, a NestedScrollView root with one required FrameLayout child, into a
 * holder whose two final references are set once in the private constructor. inflate inflates the
 * layout and passes the root to bind, which returns a complete holder or throws.
 */
package com.valmelia.booking.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valmelia.booking.lib.R;

public final class FProfileBinding implements ViewBinding {
  /**
   * Private and returned by getRoot with the narrower NestedScrollView type.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final FrameLayout profileFrame;

  private FProfileBinding(@NonNull NestedScrollView rootView, @NonNull FrameLayout profileFrame) {
    this.rootView = rootView;
    this.profileFrame = profileFrame;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value as the layout root; attachment, which needs a non-null parent,
    // happens separately.
    View root = inflater.inflate(R.layout.f_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FProfileBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the required view if it is missing.
    int id;
    // With only one lookup, the block either returns or exits with id still set to profile_frame,
    // so that is the only id this method can report.
    missingId: {
      id = R.id.profile_frame;
      FrameLayout profileFrame = ViewBindings.findChildViewById(rootView, id);
      if (profileFrame == null) {
        break missingId;
      }

      // The cast requires the root to be a NestedScrollView, otherwise ClassCastException.
      return new FProfileBinding((NestedScrollView) rootView, profileFrame);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
