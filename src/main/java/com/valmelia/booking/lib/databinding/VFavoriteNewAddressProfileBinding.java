/*
 * Binds the v_favorite_new_address_profile layout, whose LinearLayout root holds a single
 * StateButton with id action. Its structure and flow match VFavoriteNewAddressBinding; only the
 * layout resource differs.
 */
package com.valmelia.booking.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valmelia.booking.lib.R;
import com.valmelia.booking.lib.ui.view.StateButton;

public final class VFavoriteNewAddressProfileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final StateButton action;

  private VFavoriteNewAddressProfileBinding(@NonNull LinearLayout rootView,
      @NonNull StateButton action) {
    this.rootView = rootView;
    this.action = action;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VFavoriteNewAddressProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attachment, so the root is created without layout params from
    // any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VFavoriteNewAddressProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.v_favorite_new_address_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VFavoriteNewAddressProfileBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast to LinearLayout only after the button is found. A root of another type
      // would raise ClassCastException instead of the missing-id error.
      id = R.id.action;
      StateButton action = ViewBindings.findChildViewById(rootView, id);
      if (action == null) {
        break missingId;
      }

      return new VFavoriteNewAddressProfileBinding((LinearLayout) rootView, action);
    }
    // The id here is always R.id.action, the only lookup in this block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
