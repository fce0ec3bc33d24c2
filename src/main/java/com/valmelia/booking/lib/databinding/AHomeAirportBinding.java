/*
 * Binds the a_home_airport layout, whose root must be a ConstraintLayout, to fields for an image,
 * two text views, the toolbar and the root itself. Each inflate method creates the tree and calls
 * bind, which resolves the children by id in a fixed order and throws on the first one that is
 * absent. The root field and getRoot() both return the same view object.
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

public final class AHomeAirportBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView2;

  /**
   * Holds the same view as the private rootView field; it is taken from the root by a cast and not
   * by an id lookup.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final EchoToolbar toolbar;

  private AHomeAirportBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView2,
      @NonNull ConstraintLayout root, @NonNull TextView textView2, @NonNull TextView textView4,
      @NonNull EchoToolbar toolbar) {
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
  public static AHomeAirportBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // On any break the return is skipped, and the code after this block reports the id that was
    // assigned just before the failing lookup.
    missingId: {
      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      // No null check is needed here because the root cannot be missing; only its type is assumed,
      // and a different type throws ClassCastException.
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

      return new AHomeAirportBinding((ConstraintLayout) rootView, imageView2, root, textView2,
          textView4, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static AHomeAirportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AHomeAirportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // bind runs on the fresh root either way, so attachToParent changes only whether the root is
    // added to parent, which must then be non-null.
    View root = inflater.inflate(R.layout.a_home_airport, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
