/*
 * Binds the v_echo_toolbar layout, whose root is a Toolbar containing a title TextView. bind
 * requires toolbar_title and throws a NullPointerException naming it when it is absent. The
 * inflate overloads inflate the layout detached, attach it to parent when asked, and then call
 * bind.
 */
package com.valmelia.booking.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valmelia.booking.lib.R;

public final class VEchoToolbarBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * This is the same Toolbar object as the root; it is not looked up separately.
   */
  @NonNull
  public final Toolbar toolbarTop;

  private VEchoToolbarBinding(@NonNull Toolbar rootView, @NonNull TextView toolbarTitle,
      @NonNull Toolbar toolbarTop) {
    this.rootView = rootView;
    this.toolbarTitle = toolbarTitle;
    this.toolbarTop = toolbarTop;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static VEchoToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VEchoToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to build layout params here. Attaching is done below and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.v_echo_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VEchoToolbarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // No child search is made for toolbar_top. The root is cast and reused, so toolbarTop and
      // getRoot() return the same instance, and a root that is not a Toolbar throws a
      // ClassCastException.
      Toolbar toolbarTop = (Toolbar) rootView;

      return new VEchoToolbarBinding((Toolbar) rootView, toolbarTitle, toolbarTop);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
