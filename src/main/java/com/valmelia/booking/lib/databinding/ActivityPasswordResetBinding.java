/*
 * Binds the password-reset layout to typed fields. The layout is activity_password_reset, with a
 * RelativeLayout root, a progress view, a toolbar and a SwitchViewPager. Besides its own root, the
 * binding exposes the root a second time as the container field. bind looks up the other three
 * children by id in order. It throws on the first one missing, naming its id.
 */
package com.valmelia.booking.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valmelia.booking.lib.R;
import com.valmelia.booking.lib.ui.view.EchoToolbar;
import com.valmelia.booking.lib.ui.view.SwitchViewPager;

public final class ActivityPasswordResetBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds the same object as rootView, exposed publicly under this name.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final FrameLayout progressView;

  @NonNull
  public final EchoToolbar toolbar;

  @NonNull
  public final SwitchViewPager viewPager;

  private ActivityPasswordResetBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout container, @NonNull FrameLayout progressView,
      @NonNull EchoToolbar toolbar, @NonNull SwitchViewPager viewPager) {
    this.rootView = rootView;
    this.container = container;
    this.progressView = progressView;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPasswordResetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to take layout params from; the caller must attach
    // getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPasswordResetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching never happens inside the inflater; a non-null parent only supplies layout params,
    // and addView below does the attaching.
    View root = inflater.inflate(R.layout.activity_password_reset, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, because addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPasswordResetBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the id that was not found.
    int id;
    missingId: {
      // The container is the root itself, taken by cast rather than looked up, so it can never be
      // reported missing; a root that is not a RelativeLayout throws ClassCastException here
      // before any id is checked.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.progress_view;
      FrameLayout progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      EchoToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.view_pager;
      SwitchViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // container and the cast root are the same object, so the binding holds one view under two
      // names.
      return new ActivityPasswordResetBinding((RelativeLayout) rootView, container, progressView,
          toolbar, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // If view_pager is absent after the first two lookups succeed, id equals R.id.view_pager, and
    // the message ends with its package:id/view_pager resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
