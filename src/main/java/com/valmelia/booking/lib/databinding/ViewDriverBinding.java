/*
 * Wraps the driver view layout: a LinearLayout root, also exposed as driverViewContainer, with a
 * CircleImageView photo and two TextViews for the driver name and the vehicle name. Inflation ends
 * in bind, which casts the root first and then looks up the three children in order, failing on
 * the first one that is missing.
 */
package com.valmelia.booking.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valmelia.booking.lib.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ViewDriverBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout driverViewContainer;

  @NonNull
  public final CircleImageView imageDriverPhoto;

  @NonNull
  public final TextView textDriverName;

  @NonNull
  public final TextView textVehicleName;

  private ViewDriverBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout driverViewContainer, @NonNull CircleImageView imageDriverPhoto,
      @NonNull TextView textDriverName, @NonNull TextView textVehicleName) {
    this.rootView = rootView;
    this.driverViewContainer = driverViewContainer;
    this.imageDriverPhoto = imageDriverPhoto;
    this.textDriverName = textDriverName;
    this.textVehicleName = textVehicleName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDriverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDriverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so the parent only supplies layout params. It is attached by hand
    // only when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.view_driver, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDriverBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root of another type fails with
      // ClassCastException even if children are also missing. A LinearLayout root serves as both
      // rootView and driverViewContainer.
      LinearLayout driverViewContainer = (LinearLayout) rootView;

      // id is set before each lookup. The order is photo, driver name, vehicle name; for example,
      // if text_driver_name is absent, the message names it and text_vehicle_name is never
      // checked.
      id = R.id.image_driver_photo;
      CircleImageView imageDriverPhoto = ViewBindings.findChildViewById(rootView, id);
      if (imageDriverPhoto == null) {
        break missingId;
      }

      id = R.id.text_driver_name;
      TextView textDriverName = ViewBindings.findChildViewById(rootView, id);
      if (textDriverName == null) {
        break missingId;
      }

      id = R.id.text_vehicle_name;
      TextView textVehicleName = ViewBindings.findChildViewById(rootView, id);
      if (textVehicleName == null) {
        break missingId;
      }

      return new ViewDriverBinding((LinearLayout) rootView, driverViewContainer, imageDriverPhoto,
          textDriverName, textVehicleName);
    }
    // Reached only through a break; the message holds the resource name of the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
