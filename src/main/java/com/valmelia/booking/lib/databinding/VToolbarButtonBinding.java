/*
 * Wraps the toolbar button layout, whose root is a StateButton. The root and toolbarButton are the
 * same view, so bind only checks for null and casts.
 */
package com.valmelia.booking.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valmelia.booking.lib.R;
import com.valmelia.booking.lib.ui.view.StateButton;

public final class VToolbarButtonBinding implements ViewBinding {
  @NonNull
  private final StateButton rootView;

  @NonNull
  public final StateButton toolbarButton;

  private VToolbarButtonBinding(@NonNull StateButton rootView, @NonNull StateButton toolbarButton) {
    this.rootView = rootView;
    this.toolbarButton = toolbarButton;
  }

  @Override
  @NonNull
  public StateButton getRoot() {
    return rootView;
  }

  @NonNull
  public static VToolbarButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VToolbarButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added by hand only when attachToParent is true, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.v_toolbar_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VToolbarButtonBinding bind(@NonNull View rootView) {
    // Without this check a null root would pass the cast and be stored, because casting null does
    // not throw.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a StateButton fails here with ClassCastException.
    StateButton toolbarButton = (StateButton) rootView;

    return new VToolbarButtonBinding((StateButton) rootView, toolbarButton);
  }
}
