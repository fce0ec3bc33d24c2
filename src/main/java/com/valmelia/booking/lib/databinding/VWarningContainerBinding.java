/*
 * Wraps the warning container layout: a RelativeLayout root, also exposed as informationContainer,
 * with an ImageView icon and a TextView information. bind finds the two children and then reuses
 * the root as the container. It throws with the name of the first child it cannot find.
 */
package com.valmelia.booking.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valmelia.booking.lib.R;

public final class VWarningContainerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView information;

  @NonNull
  public final RelativeLayout informationContainer;

  private VWarningContainerBinding(@NonNull RelativeLayout rootView, @NonNull ImageView icon,
      @NonNull TextView information, @NonNull RelativeLayout informationContainer) {
    this.rootView = rootView;
    this.icon = icon;
    this.information = information;
    this.informationContainer = informationContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VWarningContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VWarningContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached so the parent only supplies layout params. It is attached
    // below only when attachToParent is true, and the parent must then be non-null.
    View root = inflater.inflate(R.layout.v_warning_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VWarningContainerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // id is updated before each lookup so that the failure path reports the right view. Icon is
      // checked before information.
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.information;
      TextView information = ViewBindings.findChildViewById(rootView, id);
      if (information == null) {
        break missingId;
      }

      // This cast comes after both lookups. If the root is some other type and a child is also
      // missing, the missing-id exception is thrown first; otherwise the cast fails here with
      // ClassCastException.
      RelativeLayout informationContainer = (RelativeLayout) rootView;

      return new VWarningContainerBinding((RelativeLayout) rootView, icon, information,
          informationContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
