/*
 * Binds the a_registration layout to typed fields. Its RelativeLayout root holds a dialog
 * container, a progress view, a resend timer text, an EchoToolbar and a SwitchViewPager. The
 * container field is the root itself, so it and getRoot return the same object. inflate builds the
 * tree, and bind resolves the other five views by id in order, throwing with the name of the first
 * one absent.
 */
package com.valmelia.booking.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valmelia.booking.lib.R;
import com.valmelia.booking.lib.ui.view.EchoToolbar;
import com.valmelia.booking.lib.ui.view.SwitchViewPager;

public final class ARegistrationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView, taken by cast in bind.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final FrameLayout dialogContainer;

  @NonNull
  public final FrameLayout progressView;

  @NonNull
  public final TextView resendTimer;

  @NonNull
  public final EchoToolbar toolbar;

  @NonNull
  public final SwitchViewPager viewPager;

  private ARegistrationBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout container,
      @NonNull FrameLayout dialogContainer, @NonNull FrameLayout progressView,
      @NonNull TextView resendTimer, @NonNull EchoToolbar toolbar,
      @NonNull SwitchViewPager viewPager) {
    this.rootView = rootView;
    this.container = container;
    this.dialogContainer = dialogContainer;
    this.progressView = progressView;
    this.resendTimer = resendTimer;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ARegistrationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ARegistrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the parent only supplies layout params. addView below
    // attaches and throws a NullPointerException if parent is null while attachToParent is true.
    View root = inflater.inflate(R.layout.a_registration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ARegistrationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The container is the root view itself.
      RelativeLayout container = (RelativeLayout) rootView;

      // The container is taken by cast because findChildViewById searches only beneath rootView. A
      // root that is not a RelativeLayout therefore fails above with ClassCastException before any
      // lookup.
      id = R.id.dialog_container;
      FrameLayout dialogContainer = ViewBindings.findChildViewById(rootView, id);
      if (dialogContainer == null) {
        break missingId;
      }

      id = R.id.progress_view;
      FrameLayout progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.resend_timer;
      TextView resendTimer = ViewBindings.findChildViewById(rootView, id);
      if (resendTimer == null) {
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

      // Reached only when all five lookups found their views; the root object is passed both as
      // rootView and as container.
      return new ARegistrationBinding((RelativeLayout) rootView, container, dialogContainer,
          progressView, resendTimer, toolbar, viewPager);
    }
    // Example: without resend_timer the message ends in id/resend_timer, since getResourceName
    // returns package:type/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
