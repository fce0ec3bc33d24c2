/*
 * Wraps one v_secondary_drawer_item row, giving typed access to its icon, name, badge text, badge
 * container and a plain View. The inflate methods inflate the layout detached, add it to parent
 * when asked, and pass it to bind. Bind checks the five children in a fixed order and only then
 * builds the object. Unlike the other layouts here, no field aliases the root.
 */
package com.valmelia.booking.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valmelia.booking.lib.R;

public final class VSecondaryDrawerItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView materialDrawerBadge;

  @NonNull
  public final LinearLayout materialDrawerBadgeContainer;

  @NonNull
  public final ImageView materialDrawerIcon;

  @NonNull
  public final TextView materialDrawerName;

  /**
   * Typed only as View, so any widget class under the id view satisfies the lookup.
   */
  @NonNull
  public final View view;

  private VSecondaryDrawerItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView materialDrawerBadge, @NonNull LinearLayout materialDrawerBadgeContainer,
      @NonNull ImageView materialDrawerIcon, @NonNull TextView materialDrawerName,
      @NonNull View view) {
    this.rootView = rootView;
    this.materialDrawerBadge = materialDrawerBadge;
    this.materialDrawerBadgeContainer = materialDrawerBadgeContainer;
    this.materialDrawerIcon = materialDrawerIcon;
    this.materialDrawerName = materialDrawerName;
    this.view = view;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VSecondaryDrawerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VSecondaryDrawerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false and a non-null parent, the row is returned unattached but with
    // layout params built for that parent, which a list adapter can add later.
    View root = inflater.inflate(R.layout.v_secondary_drawer_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VSecondaryDrawerItemBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this labelled block early means a required child was not found. Finishing it means
    // the method has already returned.
    missingId: {
      id = R.id.material_drawer_badge;
      TextView materialDrawerBadge = ViewBindings.findChildViewById(rootView, id);
      if (materialDrawerBadge == null) {
        break missingId;
      }

      id = R.id.material_drawer_badge_container;
      LinearLayout materialDrawerBadgeContainer = ViewBindings.findChildViewById(rootView, id);
      if (materialDrawerBadgeContainer == null) {
        break missingId;
      }

      id = R.id.material_drawer_icon;
      ImageView materialDrawerIcon = ViewBindings.findChildViewById(rootView, id);
      if (materialDrawerIcon == null) {
        break missingId;
      }

      id = R.id.material_drawer_name;
      TextView materialDrawerName = ViewBindings.findChildViewById(rootView, id);
      if (materialDrawerName == null) {
        break missingId;
      }

      // The last check. A row missing only this child still fails after the four earlier lookups
      // have succeeded.
      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      return new VSecondaryDrawerItemBinding((LinearLayout) rootView, materialDrawerBadge,
          materialDrawerBadgeContainer, materialDrawerIcon, materialDrawerName, view);
    }
    // For example, if material_drawer_icon is missing, the badge and badge-container checks pass,
    // the block breaks with id equal to R.id.material_drawer_icon, and the message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
