/*
 * Binds the v_country_code_item layout, a LinearLayout row with two ImageViews and two TextViews.
 * bind looks up the four children in a fixed order and stops at the first one that is absent,
 * throwing with that id's resource name. A binding is therefore built only when all four views
 * exist. The inflate overloads inflate the row detached, add it to parent when asked, and then
 * hand it to bind.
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

public final class VCountryCodeItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView chooserStatus;

  @NonNull
  public final TextView code;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView name;

  private VCountryCodeItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView chooserStatus,
      @NonNull TextView code, @NonNull ImageView icon, @NonNull TextView name) {
    this.rootView = rootView;
    this.chooserStatus = chooserStatus;
    this.code = code;
    this.icon = icon;
    this.name = name;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VCountryCodeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VCountryCodeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.v_country_code_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VCountryCodeItemBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so when a break leaves the block it still holds the id
    // that failed. For example, a row that has chooser_status but lacks code reports id/code, even
    // if icon and name are also missing.
    missingId: {
      id = R.id.chooser_status;
      ImageView chooserStatus = ViewBindings.findChildViewById(rootView, id);
      if (chooserStatus == null) {
        break missingId;
      }

      id = R.id.code;
      TextView code = ViewBindings.findChildViewById(rootView, id);
      if (code == null) {
        break missingId;
      }

      // This lookup uses the platform id android.R.id.icon rather than the library's R, so a
      // missing icon is reported with an android:id/icon name.
      id = android.R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      return new VCountryCodeItemBinding((LinearLayout) rootView, chooserStatus, code, icon, name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
