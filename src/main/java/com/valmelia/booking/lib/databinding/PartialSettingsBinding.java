/*
 * Binds the partial_settings layout to an object that exposes its LinearLayout root and one
 * ImageButton, send_analytics. inflate builds the tree and passes it to bind, which returns the
 * binding or throws if that button is absent.
 */
package com.valmelia.booking.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valmelia.booking.lib.R;

public final class PartialSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton sendAnalytics;

  private PartialSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton sendAnalytics) {
    this.rootView = rootView;
    this.sendAnalytics = sendAnalytics;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PartialSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartialSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so that parent only shapes the root's layout params. With attachToParent
    // true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.partial_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartialSettingsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.send_analytics;
      // A view with this id that is not an ImageButton throws ClassCastException here rather than
      // being reported as missing.
      ImageButton sendAnalytics = ViewBindings.findChildViewById(rootView, id);
      if (sendAnalytics == null) {
        break missingId;
      }

      return new PartialSettingsBinding((LinearLayout) rootView, sendAnalytics);
    }
    // send_analytics is the only id looked up, so any failure reported here names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
