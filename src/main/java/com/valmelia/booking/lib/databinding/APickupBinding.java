/*
 * Binds the a_pickup layout, rooted in a RelativeLayout, to its content and dialog_container
 * FrameLayouts and its EchoToolbar. inflate produces the views and passes the root to bind. bind
 * looks up the three children in order and returns a binding only if all of them exist; otherwise
 * it throws and names the missing one.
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

public final class APickupBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout content;

  @NonNull
  public final FrameLayout dialogContainer;

  @NonNull
  public final EchoToolbar toolbar;

  private APickupBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout content,
      @NonNull FrameLayout dialogContainer, @NonNull EchoToolbar toolbar) {
    this.rootView = rootView;
    this.content = content;
    this.dialogContainer = dialogContainer;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static APickupBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // The block is left by a break on the first null lookup. id then holds that lookup's id, for
    // example R.id.toolbar if content and dialog_container were both found.
    missingId: {
      id = R.id.content;
      FrameLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.dialog_container;
      FrameLayout dialogContainer = ViewBindings.findChildViewById(rootView, id);
      if (dialogContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      EchoToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new APickupBinding((RelativeLayout) rootView, content, dialogContainer, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static APickupBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and never attaches, so the caller adds getRoot() where it is needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static APickupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // false makes inflate return the new root itself, which is what bind must receive; the addView
    // below does the attaching.
    View root = inflater.inflate(R.layout.a_pickup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
