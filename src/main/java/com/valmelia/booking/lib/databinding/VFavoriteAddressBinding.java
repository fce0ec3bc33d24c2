/*
 * Binds the v_favorite_address layout, a LinearLayout root holding address and alias text views.
 * The inflate overloads build the view tree and hand its root to bind, which finds the two text
 * views by id and returns a binding. The root itself also serves as clickableView, so the root and
 * that field refer to one view.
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

public final class VFavoriteAddressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView address;

  @NonNull
  public final TextView alias;

  @NonNull
  public final LinearLayout clickableView;

  private VFavoriteAddressBinding(@NonNull LinearLayout rootView, @NonNull TextView address,
      @NonNull TextView alias, @NonNull LinearLayout clickableView) {
    this.rootView = rootView;
    this.address = address;
    this.alias = alias;
    this.clickableView = clickableView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VFavoriteAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VFavoriteAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false lets parent supply only layout params. Attaching is done
    // separately, so the returned root is the inflated row and not the parent. parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.v_favorite_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VFavoriteAddressBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.address;
      TextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.alias;
      TextView alias = ViewBindings.findChildViewById(rootView, id);
      if (alias == null) {
        break missingId;
      }

      // No lookup happens here because the clickable view is the root, so this step can never
      // report a missing id.
      LinearLayout clickableView = (LinearLayout) rootView;

      return new VFavoriteAddressBinding((LinearLayout) rootView, address, alias, clickableView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
