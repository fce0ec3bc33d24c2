/*
 * Binds the five required children of the v_pager_car_collapsed layout, whose root is a
 * FrameLayout. inflate builds the layout and passes its root to bind. bind looks up each child by
 * id and either returns a binding with every field set or throws, naming the first child it could
 * not find.
 */
package com.valmelia.booking.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valmelia.booking.lib.R;

public final class VPagerCarCollapsedBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Here iconHolder is a FrameLayout. In the expanded and full pager bindings the same icon_holder
   * id maps to a LinearLayout, so code shared across them cannot assume one type.
   */
  @NonNull
  public final FrameLayout iconHolder;

  @NonNull
  public final ImageView iconService;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView unavailable;

  private VPagerCarCollapsedBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout iconHolder, @NonNull ImageView iconService, @NonNull TextView name,
      @NonNull TextView time, @NonNull TextView unavailable) {
    this.rootView = rootView;
    this.iconHolder = iconHolder;
    this.iconService = iconService;
    this.name = name;
    this.time = time;
    this.unavailable = unavailable;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VPagerCarCollapsedBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attachment, so addView is never reached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VPagerCarCollapsedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left false so inflate returns the layout root itself for bind. parent only
    // lends layout params. A true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.v_pager_car_collapsed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VPagerCarCollapsedBinding bind(@NonNull View rootView) {
    // Returns on success; a missing view breaks out with its id.
    int id;
    // Lookups run icon_holder, icon_service, name, time, unavailable. If both time and unavailable
    // are missing, only time is reported, because the block is left at the first null and id still
    // holds that view's id.
    missingId: {
      id = R.id.icon_holder;
      FrameLayout iconHolder = ViewBindings.findChildViewById(rootView, id);
      if (iconHolder == null) {
        break missingId;
      }

      id = R.id.icon_service;
      ImageView iconService = ViewBindings.findChildViewById(rootView, id);
      if (iconService == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.unavailable;
      TextView unavailable = ViewBindings.findChildViewById(rootView, id);
      if (unavailable == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a FrameLayout. The cast runs only after every
      // child was found.
      return new VPagerCarCollapsedBinding((FrameLayout) rootView, iconHolder, iconService, name,
          time, unavailable);
    }
    // Reached only via a break. The resource name of the missing id goes into the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
