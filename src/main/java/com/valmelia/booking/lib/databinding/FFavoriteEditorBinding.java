/*
 * Binds the f_favorite_editor layout: three StateButtons, a BookingNotes view and an EditText,
 * under a LinearLayout root. Either inflate overload builds the tree and forwards it to bind; bind
 * can also take a root inflated elsewhere. bind looks up the five ids in a fixed order and
 * constructs the binding only when all are found. Otherwise it stops at the first missing one and
 * throws a NullPointerException naming that id.
 */
package com.valmelia.booking.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valmelia.booking.lib.R;
import com.valmelia.booking.lib.ui.view.BookingNotes;
import com.valmelia.booking.lib.ui.view.StateButton;

public final class FFavoriteEditorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final StateButton actionSet;

  @NonNull
  public final StateButton addAddressNotes;

  @NonNull
  public final StateButton address;

  @NonNull
  public final BookingNotes bookingNotes;

  @NonNull
  public final EditText name;

  private FFavoriteEditorBinding(@NonNull LinearLayout rootView, @NonNull StateButton actionSet,
      @NonNull StateButton addAddressNotes, @NonNull StateButton address,
      @NonNull BookingNotes bookingNotes, @NonNull EditText name) {
    this.rootView = rootView;
    this.actionSet = actionSet;
    this.addAddressNotes = addAddressNotes;
    this.address = address;
    this.bookingNotes = bookingNotes;
    this.name = name;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FFavoriteEditorBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent, so nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FFavoriteEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is deferred to the addView below, which requires parent to be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.f_favorite_editor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FFavoriteEditorBinding bind(@NonNull View rootView) {
    // The id of the current lookup is kept so a missing view can be named in the error.
    int id;
    // The search order is action_set, add_address_notes, address, booking_notes, then name. For
    // example, if only address and name are absent, the error names address, since the block exits
    // there before name is searched.
    missingId: {
      id = R.id.action_set;
      StateButton actionSet = ViewBindings.findChildViewById(rootView, id);
      if (actionSet == null) {
        break missingId;
      }

      id = R.id.add_address_notes;
      StateButton addAddressNotes = ViewBindings.findChildViewById(rootView, id);
      if (addAddressNotes == null) {
        break missingId;
      }

      id = R.id.address;
      StateButton address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.booking_notes;
      // The view found under booking_notes is assigned as BookingNotes; a view of another class
      // under that id throws ClassCastException here.
      BookingNotes bookingNotes = ViewBindings.findChildViewById(rootView, id);
      if (bookingNotes == null) {
        break missingId;
      }

      id = R.id.name;
      EditText name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new FFavoriteEditorBinding((LinearLayout) rootView, actionSet, addAddressNotes,
          address, bookingNotes, name);
    }
    // Runs only after a break. id holds the failed lookup, and getResourceName renders it as a
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
