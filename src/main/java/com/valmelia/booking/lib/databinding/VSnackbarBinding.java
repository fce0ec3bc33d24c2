/*
 * Holds typed references to the v_snackbar layout's icon and warning text, with its LinearLayout
 * root exposed both through getRoot and as layoutSnackbar. The inflate methods inflate the layout
 * detached, attach it only if asked, and then call bind. Bind checks the icon first and the text
 * second, and throws naming the first one missing.
 */
package com.valmelia.booking.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valmelia.booking.lib.R;

public final class VSnackbarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  /**
   * Always the same object as rootView, because bind takes it from the root rather than looking it
   * up.
   */
  @NonNull
  public final LinearLayout layoutSnackbar;

  @NonNull
  public final TextView textWarning;

  private VSnackbarBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
      @NonNull LinearLayout layoutSnackbar, @NonNull TextView textWarning) {
    this.rootView = rootView;
    this.icon = icon;
    this.layoutSnackbar = layoutSnackbar;
    this.textWarning = textWarning;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VSnackbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VSnackbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is never attached here. When attachToParent is true, the root is added to parent
    // afterwards, so parent must then be non-null.
    View root = inflater.inflate(R.layout.v_snackbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VSnackbarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // Falls between the two lookups, so a root that is not a LinearLayout fails here only after
      // the icon was found.
      LinearLayout layoutSnackbar = (LinearLayout) rootView;

      id = R.id.text_warning;
      TextView textWarning = ViewBindings.findChildViewById(rootView, id);
      if (textWarning == null) {
        break missingId;
      }

      return new VSnackbarBinding((LinearLayout) rootView, icon, layoutSnackbar, textWarning);
    }
    // Names either icon or text_warning, whichever lookup broke out of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
