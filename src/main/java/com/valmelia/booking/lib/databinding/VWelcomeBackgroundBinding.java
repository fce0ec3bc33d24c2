/*
 * Binds a layout whose views are inflated straight into a caller-supplied parent. The holder keeps
 * only that parent as its root and has no child fields.
 */
package com.valmelia.booking.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.valmelia.booking.lib.R;

public final class VWelcomeBackgroundBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private VWelcomeBackgroundBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static VWelcomeBackgroundBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // There is no overload without a parent, because the layout must be attached to an existing
    // ViewGroup.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout's views directly into parent. bind then takes
    // parent as the root, so getRoot returns the caller's own ViewGroup.
    inflater.inflate(R.layout.v_welcome_background, parent);
    return bind(parent);
  }

  @NonNull
  public static VWelcomeBackgroundBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new VWelcomeBackgroundBinding(rootView);
  }
}
