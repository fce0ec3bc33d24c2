/*
 * Binds the v_favorite_address_profile layout, a LinearLayout root containing address and alias
 * text views, a clickable LinearLayout and a SwipeLayout. inflate creates the tree and passes its
 * root to bind. bind resolves all four children by id in a fixed order and either returns a
 * binding holding them or throws, naming the first one that is absent.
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

import ru.rambler.libs.swipe_layout.SwipeLayout;

public final class VFavoriteAddressProfileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView address;

  @NonNull
  public final TextView alias;

  @NonNull
  public final LinearLayout clickableView;

  @NonNull
  public final SwipeLayout swipeLayout;

  private VFavoriteAddressProfileBinding(@NonNull LinearLayout rootView, @NonNull TextView address,
      @NonNull TextView alias, @NonNull LinearLayout clickableView,
      @NonNull SwipeLayout swipeLayout) {
    this.rootView = rootView;
    this.address = address;
    this.alias = alias;
    this.clickableView = clickableView;
    this.swipeLayout = swipeLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VFavoriteAddressProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VFavoriteAddressProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout params at this point, and it must be non-null if attachToParent
    // is true.
    View root = inflater.inflate(R.layout.v_favorite_address_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VFavoriteAddressProfileBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order address, alias, clickable_view, swipe_layout. If alias and
    // swipe_layout were both absent, id would still hold alias's id at the break, so only alias is
    // reported.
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

      // Unlike v_favorite_address, clickable_view here is a child found by id rather than the
      // root, so a layout lacking it fails to bind.
      id = R.id.clickable_view;
      LinearLayout clickableView = ViewBindings.findChildViewById(rootView, id);
      if (clickableView == null) {
        break missingId;
      }

      id = R.id.swipe_layout;
      SwipeLayout swipeLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeLayout == null) {
        break missingId;
      }

      return new VFavoriteAddressProfileBinding((LinearLayout) rootView, address, alias,
          clickableView, swipeLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
