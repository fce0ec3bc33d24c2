/*
 * Binds the seven required children of the v_pager_car_expanded layout under a FrameLayout root.
 * name, time, unavailable and icon_service reuse the ids and types of the collapsed pager binding.
 * It adds a description text and a progressView of type EchoProgressBar. inflate creates the
 * layout and delegates to bind, which either returns a binding with every field set or throws for
 * the first missing child.
 */
package com.valmelia.booking.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valmelia.booking.lib.R;
import com.valmelia.booking.lib.ui.view.EchoProgressBar;

public final class VPagerCarExpandedBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView description;

  /**
   * A LinearLayout here, while the collapsed binding types the same icon_holder id as a
   * FrameLayout. Code handling both bindings must treat it as a plain View or ViewGroup.
   */
  @NonNull
  public final LinearLayout iconHolder;

  @NonNull
  public final ImageView iconService;

  @NonNull
  public final TextView name;

  @NonNull
  public final EchoProgressBar progressView;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView unavailable;

  private VPagerCarExpandedBinding(@NonNull FrameLayout rootView, @NonNull TextView description,
      @NonNull LinearLayout iconHolder, @NonNull ImageView iconService, @NonNull TextView name,
      @NonNull EchoProgressBar progressView, @NonNull TextView time,
      @NonNull TextView unavailable) {
    this.rootView = rootView;
    this.description = description;
    this.iconHolder = iconHolder;
    this.iconService = iconService;
    this.name = name;
    this.progressView = progressView;
    this.time = time;
    this.unavailable = unavailable;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VPagerCarExpandedBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so addView is never reached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VPagerCarExpandedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left false so inflate returns the layout root for bind rather than parent.
    // parent only supplies layout params. A true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.v_pager_car_expanded, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VPagerCarExpandedBinding bind(@NonNull View rootView) {
    // Returns on success; a missing view breaks out with its id.
    int id;
    // id is set before each lookup, so when the block is left early it identifies the missing
    // view. For example, a layout lacking progress_view passes the first four checks and is
    // reported by that name.
    missingId: {
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.icon_holder;
      LinearLayout iconHolder = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.progress_view;
      // If progress_view exists but is not an EchoProgressBar, this assignment throws
      // ClassCastException instead of breaking to the missing-view message.
      EchoProgressBar progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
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

      // Throws ClassCastException if the root is not a FrameLayout. The cast is reached only after
      // all seven children were found.
      return new VPagerCarExpandedBinding((FrameLayout) rootView, description, iconHolder,
          iconService, name, progressView, time, unavailable);
    }
    // Only a break leads here, so the message names a view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
