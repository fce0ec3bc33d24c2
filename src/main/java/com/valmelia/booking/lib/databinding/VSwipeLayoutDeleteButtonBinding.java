/*
 * Wraps the delete button layout, whose FrameLayout root is the button itself. bind looks nothing
 * up and only checks the root and casts it.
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

public final class VSwipeLayoutDeleteButtonBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout deleteButton;

  private VSwipeLayoutDeleteButtonBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout deleteButton) {
    this.rootView = rootView;
    this.deleteButton = deleteButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VSwipeLayoutDeleteButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VSwipeLayoutDeleteButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and then added by hand only when attachToParent is true, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.v_swipe_layout_delete_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VSwipeLayoutDeleteButtonBinding bind(@NonNull View rootView) {
    // Casting null does not throw, so without this check a null root would be stored silently. The
    // check fails early with a NullPointerException named "rootView" instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The button and the root are the same object, so deleteButton and getRoot() always return the
    // same view.
    FrameLayout deleteButton = (FrameLayout) rootView;

    return new VSwipeLayoutDeleteButtonBinding((FrameLayout) rootView, deleteButton);
  }
}
