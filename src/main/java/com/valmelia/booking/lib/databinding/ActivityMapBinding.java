/*
 * Binds the map screen's layout to typed fields. The layout is activity_map, with a RelativeLayout
 * root holding ten views. Among them are a select button, a dialog container, a map container with
 * a pin, control groups, a search view, a toolbar and a screenCenter view. inflate creates the
 * tree and hands its root to bind. bind resolves the ten children one by one in a fixed order. Any
 * miss aborts with a NullPointerException naming that id, so a binding object exists only when
 * every field is set.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valmelia.booking.lib.R;
import com.valmelia.booking.lib.ui.view.EchoSearchView;
import com.valmelia.booking.lib.ui.view.EchoToolbar;
import com.valmelia.booking.lib.ui.view.MapPin;
import com.valmelia.booking.lib.ui.view.StateButton;

public final class ActivityMapBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final StateButton buttonSelect;

  @NonNull
  public final FrameLayout dialogContainer;

  @NonNull
  public final RelativeLayout mapActionContainer;

  @NonNull
  public final FrameLayout mapContainer;

  @NonNull
  public final MapPin mapPin;

  @NonNull
  public final RelativeLayout markerControls;

  @NonNull
  public final LinearLayout pickupControls;

  /**
   * Held as a plain View, so callers get only View methods on it; whatever role it plays comes
   * from its place in the layout.
   */
  @NonNull
  public final View screenCenter;

  @NonNull
  public final EchoSearchView searchView;

  @NonNull
  public final EchoToolbar toolbar;

  private ActivityMapBinding(@NonNull RelativeLayout rootView, @NonNull StateButton buttonSelect,
      @NonNull FrameLayout dialogContainer, @NonNull RelativeLayout mapActionContainer,
      @NonNull FrameLayout mapContainer, @NonNull MapPin mapPin,
      @NonNull RelativeLayout markerControls, @NonNull LinearLayout pickupControls,
      @NonNull View screenCenter, @NonNull EchoSearchView searchView,
      @NonNull EchoToolbar toolbar) {
    this.rootView = rootView;
    this.buttonSelect = buttonSelect;
    this.dialogContainer = dialogContainer;
    this.mapActionContainer = mapActionContainer;
    this.mapContainer = mapContainer;
    this.mapPin = mapPin;
    this.markerControls = markerControls;
    this.pickupControls = pickupControls;
    this.screenCenter = screenCenter;
    this.searchView = searchView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMapBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and without a container's layout params; the caller decides where
    // it goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; a non-null parent only shapes the root's layout
    // params.
    View root = inflater.inflate(R.layout.activity_map, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null because addView is called on it without
      // a check.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMapBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the id that was not found.
    int id;
    // Ten lookups run in order inside this labeled block, and the first null one jumps out to the
    // throw, so later views are never searched once one is missing.
    missingId: {
      id = R.id.button_select;
      StateButton buttonSelect = ViewBindings.findChildViewById(rootView, id);
      if (buttonSelect == null) {
        break missingId;
      }

      id = R.id.dialog_container;
      // dialogContainer and mapContainer are both FrameLayouts, and mapActionContainer and
      // markerControls are both RelativeLayouts; within each pair only the id decides which view
      // lands in which field.
      FrameLayout dialogContainer = ViewBindings.findChildViewById(rootView, id);
      if (dialogContainer == null) {
        break missingId;
      }

      id = R.id.map_action_container;
      RelativeLayout mapActionContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapActionContainer == null) {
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

      // This id is camel-cased while its neighbours use underscores, so a rename in the layout
      // must match this spelling exactly.
      id = R.id.screenCenter;
      View screenCenter = ViewBindings.findChildViewById(rootView, id);
      if (screenCenter == null) {
        break missingId;
      }

      id = R.id.search_view;
      EchoSearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      EchoToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout unchecked, and the ten found views are passed in the
      // same order as the constructor's parameters; swapping two same-typed arguments here would
      // compile but bind the wrong views.
      return new ActivityMapBinding((RelativeLayout) rootView, buttonSelect, dialogContainer,
          mapActionContainer, mapContainer, mapPin, markerControls, pickupControls, screenCenter,
          searchView, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, a layout lacking map_pin but with the earlier four views present leaves id at
    // R.id.map_pin, so the message ends with its resource name in the package:id/map_pin form.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
