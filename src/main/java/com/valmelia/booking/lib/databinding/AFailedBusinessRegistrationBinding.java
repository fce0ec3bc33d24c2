/*
 * Binds the a_failed_business_registration layout, rooted in a RelativeLayout, to typed fields for
 * its button_resend StateButton, text_long_message TextView and toolbar EchoToolbar. inflate
 * creates the tree, and bind looks up each child by id, so every public field is non-null in a
 * returned binding.
 */
package com.valmelia.booking.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valmelia.booking.lib.R;
import com.valmelia.booking.lib.ui.view.EchoToolbar;
import com.valmelia.booking.lib.ui.view.StateButton;

public final class AFailedBusinessRegistrationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final StateButton buttonResend;

  @NonNull
  public final TextView textLongMessage;

  @NonNull
  public final EchoToolbar toolbar;

  private AFailedBusinessRegistrationBinding(@NonNull RelativeLayout rootView,
      @NonNull StateButton buttonResend, @NonNull TextView textLongMessage,
      @NonNull EchoToolbar toolbar) {
    this.rootView = rootView;
    this.buttonResend = buttonResend;
    this.textLongMessage = textLongMessage;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AFailedBusinessRegistrationBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Children are looked up in the order below, and the first one not found ends the search. For
    // example, if text_long_message is absent, button_resend is found first, id becomes
    // R.id.text_long_message, and the exception names that id.
    missingId: {
      id = R.id.button_resend;
      StateButton buttonResend = ViewBindings.findChildViewById(rootView, id);
      if (buttonResend == null) {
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

      // The root itself is only cast, not looked up, so a root that is not a RelativeLayout raises
      // ClassCastException here instead of the missing-view error.
      return new AFailedBusinessRegistrationBinding((RelativeLayout) rootView, buttonResend,
          textLongMessage, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static AFailedBusinessRegistrationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AFailedBusinessRegistrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that bind always receives the inflated root and not the parent;
    // when attachToParent is true the root is added by hand, and parent must then be non-null.
    View root = inflater.inflate(R.layout.a_failed_business_registration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
