/*
 * Binds the a_booking_details layout, whose root is a single FrameLayout with no required
 * children, so bind does no lookups and cannot fail on a missing view.
 */
package com.valmelia.booking.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valmelia.booking.lib.R;

public final class ABookingDetailsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Refers to the same object as the root: bind passes rootView for both, so content and getRoot()
   * are interchangeable.
   */
  @NonNull
  public final FrameLayout content;

  private ABookingDetailsBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout content) {
    this.rootView = rootView;
    this.content = content;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ABookingDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ABookingDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.a_booking_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ABookingDetailsBinding bind(@NonNull View rootView) {
    // Checked despite the annotation, because casting null succeeds in Java. Without this check, a
    // null root would yield a binding whose fields are null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws a ClassCastException if the layout root is not a FrameLayout.
    FrameLayout content = (FrameLayout) rootView;

    return new ABookingDetailsBinding((FrameLayout) rootView, content);
  }
}
