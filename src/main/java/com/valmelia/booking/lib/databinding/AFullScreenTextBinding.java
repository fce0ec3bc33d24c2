/*
 * Binds the a_full_screen_text layout, rooted in a ConstraintLayout, and exposes the textBody
 * TextView and the toolbar EchoToolbar. inflate builds the views and delegates to bind, which
 * either returns a binding with both fields set or throws.
 */
package com.valmelia.booking.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valmelia.booking.lib.R;
import com.valmelia.booking.lib.ui.view.EchoToolbar;

public final class AFullScreenTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView textBody;

  @NonNull
  public final EchoToolbar toolbar;

  private AFullScreenTextBinding(@NonNull ConstraintLayout rootView, @NonNull TextView textBody,
      @NonNull EchoToolbar toolbar) {
    this.rootView = rootView;
    this.textBody = textBody;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AFullScreenTextBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // The lookups run in field order, textBody then toolbar. The first one to return null breaks
    // out with id still set to its id, and getResourceName turns that id into the text of the
    // NullPointerException.
    missingId: {
      id = R.id.textBody;
      TextView textBody = ViewBindings.findChildViewById(rootView, id);
      if (textBody == null) {
        break missingId;
      }

      id = R.id.toolbar;
      EchoToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new AFullScreenTextBinding((ConstraintLayout) rootView, textBody, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static AFullScreenTextBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment, which leaves the caller to place
    // getRoot() in a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AFullScreenTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The explicit false keeps the inflated root as the return value so that bind can search it;
    // attaching happens separately below.
    View root = inflater.inflate(R.layout.a_full_screen_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
