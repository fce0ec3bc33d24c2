/*
 * Binds the v_booking_confirmation_cancel_dialog layout: a LinearLayout root with a toolbar, a
 * message text, a close image button, a button container, and cancel and decline state buttons.
 * Callers get a binding from either inflate overload or from bind on an existing view, and read
 * the six child views through public final fields. Every path runs through bind, so a layout
 * missing any of these ids fails when the binding is created rather than on later use.
 */
package com.valmelia.booking.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valmelia.booking.lib.R;
import com.valmelia.booking.lib.ui.view.EchoToolbar;
import com.valmelia.booking.lib.ui.view.StateButton;

public final class VBookingConfirmationCancelDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout buttonContainer;

  @NonNull
  public final StateButton cancelButton;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final StateButton declineButton;

  @NonNull
  public final TextView message;

  @NonNull
  public final EchoToolbar toolbar;

  /**
   * Private, so instances come only from bind, after all six views have been found.
   */
  private VBookingConfirmationCancelDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout buttonContainer, @NonNull StateButton cancelButton,
      @NonNull ImageButton closeButton, @NonNull StateButton declineButton,
      @NonNull TextView message, @NonNull EchoToolbar toolbar) {
    this.rootView = rootView;
    this.buttonContainer = buttonContainer;
    this.cancelButton = cancelButton;
    this.closeButton = closeButton;
    this.declineButton = declineButton;
    this.message = message;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VBookingConfirmationCancelDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VBookingConfirmationCancelDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attachToParent is true; attaching with addView afterwards
    // keeps the inflated root as the return value instead of parent, which is what bind needs.
    View root = inflater.inflate(R.layout.v_booking_confirmation_cancel_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VBookingConfirmationCancelDialogBinding bind(@NonNull View rootView) {
    int id;
    // Views are checked in a fixed order, button_container first and toolbar last, and the first
    // absent one ends the block; if both message and toolbar were missing, only message is named
    // in the exception.
    missingId: {
      id = R.id.button_container;
      LinearLayout buttonContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonContainer == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      StateButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.decline_button;
      StateButton declineButton = ViewBindings.findChildViewById(rootView, id);
      if (declineButton == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.toolbar;
      EchoToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new VBookingConfirmationCancelDialogBinding((LinearLayout) rootView, buttonContainer,
          cancelButton, closeButton, declineButton, message, toolbar);
    }
    // Turns the integer id left by the failed lookup into a readable resource name so the
    // exception identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
