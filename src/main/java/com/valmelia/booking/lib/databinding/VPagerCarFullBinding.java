/*
 * Binds the v_pager_car_full layout: a FrameLayout root with five required children. Compared with
 * the expanded pager binding, it has no name or description view. It keeps icon_holder,
 * icon_service, progress_view, time and unavailable under the same ids and types. inflate builds
 * the layout and passes it to bind, which returns a complete binding or throws for the first
 * missing child.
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

public final class VPagerCarFullBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout iconHolder;

  @NonNull
  public final ImageView iconService;

  @NonNull
  public final EchoProgressBar progressView;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView unavailable;

  private VPagerCarFullBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout iconHolder,
      @NonNull ImageView iconService, @NonNull EchoProgressBar progressView,
      @NonNull TextView time, @NonNull TextView unavailable) {
    this.rootView = rootView;
    this.iconHolder = iconHolder;
    this.iconService = iconService;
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
  public static VPagerCarFullBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attachment, so this path never calls addView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VPagerCarFullBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachment left false, inflate returns the layout root for bind, and parent, if any,
    // only supplies layout params. A true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.v_pager_car_full, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VPagerCarFullBinding bind(@NonNull View rootView) {
    // Returns on success; a missing view breaks out with its id.
    int id;
    // Each lookup records its id first. After a break, the message below names exactly the first
    // missing view, and later ones go unchecked.
    missingId: {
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

      id = R.id.progress_view;
      // A view under progress_view of another class throws ClassCastException at this assignment
      // rather than taking the missing-view path.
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

      // Throws ClassCastException if the root is not a FrameLayout. This runs only once every
      // child lookup has succeeded.
      return new VPagerCarFullBinding((FrameLayout) rootView, iconHolder, iconService, progressView,
          time, unavailable);
    }
    // Reached only via a break. getResourceName gives the readable name of the id that returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
