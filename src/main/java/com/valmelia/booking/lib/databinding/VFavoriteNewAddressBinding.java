/*
 * Binds the v_favorite_new_address layout, a LinearLayout root holding one StateButton with id
 * action. The inflate overloads create the tree, optionally add it to a parent, and pass the root
 * to bind, which requires the button to be present.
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

public final class VFavoriteNewAddressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final StateButton action;

  private VFavoriteNewAddressBinding(@NonNull LinearLayout rootView,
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
  public static VFavoriteNewAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VFavoriteNewAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached and added afterwards, so the binding's root is always the
    // inflated LinearLayout. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.v_favorite_new_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VFavoriteNewAddressBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.action;
      StateButton action = ViewBindings.findChildViewById(rootView, id);
      if (action == null) {
        break missingId;
      }

      return new VFavoriteNewAddressBinding((LinearLayout) rootView, action);
    }
    // Reached only when the action lookup returned null. The resource name of that id goes into
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
