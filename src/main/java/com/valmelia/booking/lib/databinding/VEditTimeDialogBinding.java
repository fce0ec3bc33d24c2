/*
 * Binds the v_edit_time_dialog layout: a LinearLayout root with three StateButtons, two
 * LinearLayout containers and an ImageButton. bind looks up the six views in a fixed order, from
 * button_call_controller to close_button, and throws a NullPointerException naming the first id it
 * cannot find. The binding is built only after all six are found. Both inflate overloads inflate
 * the layout detached, attach it to parent if asked, and pass the root to bind.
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
import com.valmelia.booking.lib.ui.view.StateButton;

public final class VEditTimeDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * StateButton comes from com.valmelia.booking.lib.ui.view. The lookup result is assigned to a
   * StateButton variable, so a view of another type at this id throws a ClassCastException in
   * bind.
   */
  @NonNull
  public final StateButton buttonCallController;

  @NonNull
  public final StateButton buttonCancelBooking;

  @NonNull
  public final StateButton buttonEditTime;

  @NonNull
  public final LinearLayout callButtonContainer;

  @NonNull
  public final LinearLayout cancelButtonContainer;

  @NonNull
  public final ImageButton closeButton;

  private VEditTimeDialogBinding(@NonNull LinearLayout rootView,
      @NonNull StateButton buttonCallController, @NonNull StateButton buttonCancelBooking,
      @NonNull StateButton buttonEditTime, @NonNull LinearLayout callButtonContainer,
      @NonNull LinearLayout cancelButtonContainer, @NonNull ImageButton closeButton) {
    this.rootView = rootView;
    this.buttonCallController = buttonCallController;
    this.buttonCancelBooking = buttonCancelBooking;
    this.buttonEditTime = buttonEditTime;
    this.callButtonContainer = callButtonContainer;
    this.cancelButtonContainer = cancelButtonContainer;
    this.closeButton = closeButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VEditTimeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VEditTimeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout params only; attachToParent true requires a non-null parent for
    // addView.
    View root = inflater.inflate(R.layout.v_edit_time_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VEditTimeDialogBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so the error path reports the view that failed. For
    // example, if all three buttons exist but call_button_container is missing, the message ends
    // in id/call_button_container, and cancel_button_container and close_button are never
    // searched.
    missingId: {
      id = R.id.button_call_controller;
      StateButton buttonCallController = ViewBindings.findChildViewById(rootView, id);
      if (buttonCallController == null) {
        break missingId;
      }

      id = R.id.button_cancel_booking;
      StateButton buttonCancelBooking = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancelBooking == null) {
        break missingId;
      }

      id = R.id.button_edit_time;
      StateButton buttonEditTime = ViewBindings.findChildViewById(rootView, id);
      if (buttonEditTime == null) {
        break missingId;
      }

      id = R.id.call_button_container;
      LinearLayout callButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (callButtonContainer == null) {
        break missingId;
      }

      id = R.id.cancel_button_container;
      LinearLayout cancelButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (cancelButtonContainer == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all six children have been found, so a root of
      // another type fails here.
      return new VEditTimeDialogBinding((LinearLayout) rootView, buttonCallController,
          buttonCancelBooking, buttonEditTime, callButtonContainer, cancelButtonContainer,
          closeButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
