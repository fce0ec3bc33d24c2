/*
 * Gives typed access to the actionSave StateButton and the editText EditText of the
 * f_booking_notes layout, whose root is a LinearLayout. Both inflate overloads build the view tree
 * and pass it to bind. bind can also be called on a root inflated elsewhere, and it throws rather
 * than returning a partial binding.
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
import com.valmelia.booking.lib.ui.view.StateButton;

public final class FBookingNotesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final StateButton actionSave;

  @NonNull
  public final EditText editText;

  private FBookingNotesBinding(@NonNull LinearLayout rootView, @NonNull StateButton actionSave,
      @NonNull EditText editText) {
    this.rootView = rootView;
    this.actionSave = actionSave;
    this.editText = editText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FBookingNotesBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a container and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FBookingNotesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and attaching is done by the addView below. So
    // attachToParent set to true with a null parent throws a NullPointerException there.
    View root = inflater.inflate(R.layout.f_booking_notes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FBookingNotesBinding bind(@NonNull View rootView) {
    // The id of the current lookup is kept so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.action_save;
      // Lookups run in a fixed order. If action_save is absent the block exits here and edit_text
      // is never searched.
      StateButton actionSave = ViewBindings.findChildViewById(rootView, id);
      if (actionSave == null) {
        break missingId;
      }

      id = R.id.edit_text;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      // The cast requires the bound root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new FBookingNotesBinding((LinearLayout) rootView, actionSave, editText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
