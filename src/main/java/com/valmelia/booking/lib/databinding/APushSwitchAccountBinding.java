/*
 * Binds the a_push_switch_account layout to public final fields. Its RelativeLayout root holds two
 * StateButtons, a progress FrameLayout, a message TextView and an EchoToolbar. The one-argument
 * inflate delegates to the three-argument one. That method inflates without attaching, optionally
 * adds the root to the parent, then calls bind. bind looks up the five children in declaration
 * order, then either builds the binding or throws with the name of the first id it could not find.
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
import com.valmelia.booking.lib.ui.view.StateButton;

public final class APushSwitchAccountBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final StateButton buttonBusiness;

  @NonNull
  public final StateButton buttonPersonal;

  @NonNull
  public final FrameLayout progressView;

  @NonNull
  public final TextView textLongMessage;

  @NonNull
  public final EchoToolbar toolbar;

  private APushSwitchAccountBinding(@NonNull RelativeLayout rootView,
      @NonNull StateButton buttonBusiness, @NonNull StateButton buttonPersonal,
      @NonNull FrameLayout progressView, @NonNull TextView textLongMessage,
      @NonNull EchoToolbar toolbar) {
    this.rootView = rootView;
    this.buttonBusiness = buttonBusiness;
    this.buttonPersonal = buttonPersonal;
    this.progressView = progressView;
    this.textLongMessage = textLongMessage;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static APushSwitchAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static APushSwitchAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. Attaching happens through addView below, which needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.a_push_switch_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static APushSwitchAccountBinding bind(@NonNull View rootView) {
    // Set before each lookup so the failure path after the labeled block can name exactly the view
    // that was missing.
    int id;
    missingId: {
      id = R.id.button_business;
      StateButton buttonBusiness = ViewBindings.findChildViewById(rootView, id);
      if (buttonBusiness == null) {
        break missingId;
      }

      id = R.id.button_personal;
      StateButton buttonPersonal = ViewBindings.findChildViewById(rootView, id);
      if (buttonPersonal == null) {
        break missingId;
      }

      id = R.id.progress_view;
      FrameLayout progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.text_long_message;
      TextView textLongMessage = ViewBindings.findChildViewById(rootView, id);
      if (textLongMessage == null) {
        break missingId;
      }

      id = R.id.toolbar;
      EchoToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast only once all five children are found; a different root type throws
      // ClassCastException.
      return new APushSwitchAccountBinding((RelativeLayout) rootView, buttonBusiness,
          buttonPersonal, progressView, textLongMessage, toolbar);
    }
    // The exception type is NullPointerException although nothing null is dereferenced; the
    // resource name of the absent view is in its message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
