/*
 * Binds the a_home_airport_start layout, rooted in a ConstraintLayout, to typed fields for
 * imageView2, textView2, textView4, the toolbar and the root. The inflate overloads produce the
 * tree and hand it to bind. bind walks the required ids in order and either builds the binding or
 * throws with the name of the first missing view. The fields and steps match the a_home_airport
 * binding, but a different layout is inflated.
 */
package com.valmelia.booking.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valmelia.booking.lib.R;
import com.valmelia.booking.lib.ui.view.EchoToolbar;

public final class AHomeAirportStartBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView2;

  /**
   * This is the root view under a second name; it is the cast root, so it can never be missing.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final EchoToolbar toolbar;

  private AHomeAirportStartBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageView2, @NonNull ConstraintLayout root, @NonNull TextView textView2,
      @NonNull TextView textView4, @NonNull EchoToolbar toolbar) {
    this.rootView = rootView;
    this.imageView2 = imageView2;
    this.root = root;
    this.textView2 = textView2;
    this.textView4 = textView4;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AHomeAirportStartBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Example: with imageView2 and textView2 present but textView4 absent, id is R.id.textView4 at
    // the break, and the thrown message gives that resource's name.
    missingId: {
      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.toolbar;
      EchoToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // root and the first argument are the same object, cast twice from rootView.
      return new AHomeAirportStartBinding((ConstraintLayout) rootView, imageView2, root, textView2,
          textView4, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static AHomeAirportStartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AHomeAirportStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false always returns the new root, which bind needs; passing
    // parent still lets the parent supply layout params.
    View root = inflater.inflate(R.layout.a_home_airport_start, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
