/*
 * Binds the v_booking_details_dialog layout: a LinearLayout root holding five state buttons, call
 * and cancel button containers, and a close image button. Instances come only from bind, reached
 * directly or through the inflate overloads, and each public field then refers to a view found
 * under the root. bind checks all eight ids in field order and throws on the first one that is
 * missing, so a partly bound dialog never exists.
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

public final class VBookingDetailsDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final StateButton buttonCancelBooking;

  @NonNull
  public final StateButton buttonEditBooking;

  @NonNull
  public final StateButton buttonRepeatBooking;

  @NonNull
  public final StateButton buttonReturnBooking;

  @NonNull
  public final StateButton buttonSendReceipt;

  @NonNull
  public final LinearLayout callButtonContainer;

  @NonNull
  public final LinearLayout cancelButtonContainer;

  @NonNull
  public final ImageButton closeButton;

  /**
   * Parameters follow the field order, and bind supplies them by position, so adding or reordering
   * a view means updating both lists together.
   */
  private VBookingDetailsDialogBinding(@NonNull LinearLayout rootView,
      @NonNull StateButton buttonCancelBooking, @NonNull StateButton buttonEditBooking,
      @NonNull StateButton buttonRepeatBooking, @NonNull StateButton buttonReturnBooking,
      @NonNull StateButton buttonSendReceipt, @NonNull LinearLayout callButtonContainer,
      @NonNull LinearLayout cancelButtonContainer, @NonNull ImageButton closeButton) {
    this.rootView = rootView;
    this.buttonCancelBooking = buttonCancelBooking;
    this.buttonEditBooking = buttonEditBooking;
    this.buttonRepeatBooking = buttonRepeatBooking;
    this.buttonReturnBooking = buttonReturnBooking;
    this.buttonSendReceipt = buttonSendReceipt;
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
  public static VBookingDetailsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the returned root is detached and its layout
    // params are not derived from any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VBookingDetailsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.v_booking_details_dialog, parent, false);
    if (attachToParent) {
      // parent is annotated Nullable but must be non-null whenever attachToParent is true, since
      // addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VBookingDetailsDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // findChildViewById searches only below rootView, so the root LinearLayout itself can never
      // match any of these ids.
      id = R.id.button_cancel_booking;
      StateButton buttonCancelBooking = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancelBooking == null) {
        break missingId;
      }

      id = R.id.button_edit_booking;
      StateButton buttonEditBooking = ViewBindings.findChildViewById(rootView, id);
      if (buttonEditBooking == null) {
        break missingId;
      }

      id = R.id.button_repeat_booking;
      StateButton buttonRepeatBooking = ViewBindings.findChildViewById(rootView, id);
      if (buttonRepeatBooking == null) {
        break missingId;
      }

      id = R.id.button_return_booking;
      StateButton buttonReturnBooking = ViewBindings.findChildViewById(rootView, id);
      if (buttonReturnBooking == null) {
        break missingId;
      }

      id = R.id.button_send_receipt;
      StateButton buttonSendReceipt = ViewBindings.findChildViewById(rootView, id);
      if (buttonSendReceipt == null) {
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

      // close_button is the same R.id constant the confirmation cancel dialog binding looks up;
      // each lookup is confined to its own rootView, so the two layouts do not clash.
      id = R.id.close_button;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      // rootView is cast only after all eight lookups succeed, so a missing child is reported
      // before a wrong root type.
      return new VBookingDetailsDialogBinding((LinearLayout) rootView, buttonCancelBooking,
          buttonEditBooking, buttonRepeatBooking, buttonReturnBooking, buttonSendReceipt,
          callButtonContainer, cancelButtonContainer, closeButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
