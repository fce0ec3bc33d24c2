/*
 * Binds the v_about_logo_image layout, whose root is itself an ImageView with no child views to
 * look up, so the binding holds only that root.
 */
package com.valmelia.booking.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valmelia.booking.lib.R;

public final class VAboutLogoImageBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  private VAboutLogoImageBinding(@NonNull ImageView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static VAboutLogoImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VAboutLogoImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is built against parent for its layout params but attached only by the explicit
    // addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.v_about_logo_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VAboutLogoImageBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type fails here with a ClassCastException rather than a missing-view
    // exception.
    return new VAboutLogoImageBinding((ImageView) rootView);
  }
}
