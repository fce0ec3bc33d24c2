/*
 * Binds the v_action_menu_text layout, whose single TextView is the root, so getRoot is the only
 * way to reach the view and bind does no child lookups.
 */
package com.valmelia.booking.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valmelia.booking.lib.R;

public final class VActionMenuTextBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private VActionMenuTextBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static VActionMenuTextBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the view comes back detached and has to be added by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VActionMenuTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.v_action_menu_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VActionMenuTextBinding bind(@NonNull View rootView) {
    // A null view is rejected with a NullPointerException named rootView before the cast; a root
    // that is not a TextView throws ClassCastException instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new VActionMenuTextBinding((TextView) rootView);
  }
}
