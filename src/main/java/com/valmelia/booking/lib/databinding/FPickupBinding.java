/*
 * Binds the f_pickup layout, rooted in a PercentRelativeLayout, to eleven typed child references:
 * two ViewPagers, a map container and pin, control layouts, two StateButtons, a plain View and a
 * search view. inflate inflates the layout and delegates to bind. bind finds each child by id in a
 * fixed sequence and builds the holder only once all eleven are present. At the first absent id it
 * stops and throws a NullPointerException carrying that id's resource name, so a partly filled
 * holder is never returned.
 */
package com.valmelia.booking.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.percentlayout.widget.PercentRelativeLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.valmelia.booking.lib.R;
import com.valmelia.booking.lib.ui.view.EchoSearchView;
import com.valmelia.booking.lib.ui.view.MapPin;
import com.valmelia.booking.lib.ui.view.StateButton;

public final class FPickupBinding implements ViewBinding {
  /**
   * Private and returned by getRoot, which narrows the declared type to PercentRelativeLayout.
   */
  @NonNull
  private final PercentRelativeLayout rootView;

  @NonNull
  public final ViewPager carsExpanded;

  @NonNull
  public final ViewPager carsMin;

  @NonNull
  public final FrameLayout mapContainer;

  @NonNull
  public final MapPin mapPin;

  @NonNull
  public final RelativeLayout markerControls;

  @NonNull
  public final LinearLayout pickupControls;

  @NonNull
  public final StateButton pickupLater;

  @NonNull
  public final StateButton pickupNow;

  /**
   * Declared as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View screenCenter;

  @NonNull
  public final LinearLayout searchAndControls;

  @NonNull
  public final EchoSearchView searchViewPickup;

  private FPickupBinding(@NonNull PercentRelativeLayout rootView, @NonNull ViewPager carsExpanded,
      @NonNull ViewPager carsMin, @NonNull FrameLayout mapContainer, @NonNull MapPin mapPin,
      @NonNull RelativeLayout markerControls, @NonNull LinearLayout pickupControls,
      @NonNull StateButton pickupLater, @NonNull StateButton pickupNow, @NonNull View screenCenter,
      @NonNull LinearLayout searchAndControls, @NonNull EchoSearchView searchViewPickup) {
    this.rootView = rootView;
    this.carsExpanded = carsExpanded;
    this.carsMin = carsMin;
    this.mapContainer = mapContainer;
    this.mapPin = mapPin;
    this.markerControls = markerControls;
    this.pickupControls = pickupControls;
    this.pickupLater = pickupLater;
    this.pickupNow = pickupNow;
    this.screenCenter = screenCenter;
    this.searchAndControls = searchAndControls;
    this.searchViewPickup = searchViewPickup;
  }

  @Override
  @NonNull
  public PercentRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FPickupBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout params from the XML are not applied through a container,
    // and the caller must attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FPickupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // false is passed even when attaching, so the inflater returns the layout root rather than the
    // parent. The parent argument still supplies layout params for the root.
    View root = inflater.inflate(R.layout.f_pickup, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FPickupBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Ids are checked in the order below, and the first absent one is reported. For example, with
    // marker_controls and pickup_now both missing, the message names marker_controls.
    missingId: {
      id = R.id.cars_expanded;
      // findChildViewById is generic, so a view that has the right id but a different class fails
      // with ClassCastException at this assignment. It does not take the missing-id path.
      ViewPager carsExpanded = ViewBindings.findChildViewById(rootView, id);
      if (carsExpanded == null) {
        break missingId;
      }

      id = R.id.cars_min;
      ViewPager carsMin = ViewBindings.findChildViewById(rootView, id);
      if (carsMin == null) {
        break missingId;
      }

      id = R.id.map_container;
      FrameLayout mapContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapContainer == null) {
        break missingId;
      }

      id = R.id.map_pin;
      MapPin mapPin = ViewBindings.findChildViewById(rootView, id);
      if (mapPin == null) {
        break missingId;
      }

      id = R.id.marker_controls;
      RelativeLayout markerControls = ViewBindings.findChildViewById(rootView, id);
      if (markerControls == null) {
        break missingId;
      }

      id = R.id.pickup_controls;
      LinearLayout pickupControls = ViewBindings.findChildViewById(rootView, id);
      if (pickupControls == null) {
        break missingId;
      }

      id = R.id.pickup_later;
      StateButton pickupLater = ViewBindings.findChildViewById(rootView, id);
      if (pickupLater == null) {
        break missingId;
      }

      id = R.id.pickup_now;
      StateButton pickupNow = ViewBindings.findChildViewById(rootView, id);
      if (pickupNow == null) {
        break missingId;
      }

      // Because the variable is a plain View, a child of any class with this id passes; only its
      // absence fails the check.
      id = R.id.screenCenter;
      View screenCenter = ViewBindings.findChildViewById(rootView, id);
      if (screenCenter == null) {
        break missingId;
      }

      id = R.id.search_and_controls;
      LinearLayout searchAndControls = ViewBindings.findChildViewById(rootView, id);
      if (searchAndControls == null) {
        break missingId;
      }

      id = R.id.search_view_pickup;
      EchoSearchView searchViewPickup = ViewBindings.findChildViewById(rootView, id);
      if (searchViewPickup == null) {
        break missingId;
      }

      // Reached only when all eleven lookups found a view. The cast requires the root to be a
      // PercentRelativeLayout.
      return new FPickupBinding((PercentRelativeLayout) rootView, carsExpanded, carsMin,
          mapContainer, mapPin, markerControls, pickupControls, pickupLater, pickupNow, screenCenter,
          searchAndControls, searchViewPickup);
    }
    // The id still holds the value that failed, so getResourceName yields a name ending in, for
    // example, id/search_view_pickup when that is the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
