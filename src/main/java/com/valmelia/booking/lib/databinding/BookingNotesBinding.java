/*
 * Binds the booking_notes layout, a LinearLayout holding a single notes TextView. bind looks up
 * that one child and throws if it is absent.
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

public final class BookingNotesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textBookingNotes;

  private BookingNotesBinding(@NonNull LinearLayout rootView, @NonNull TextView textBookingNotes) {
    this.rootView = rootView;
    this.textBookingNotes = textBookingNotes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BookingNotesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent layout params; the caller attaches getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookingNotesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; a non-null parent only supplies layout params.
    View root = inflater.inflate(R.layout.booking_notes, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, because addView is called on it unchecked.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookingNotesBinding bind(@NonNull View rootView) {
    // With only one child to find, a plain null check stands in for the labeled-block pattern used
    // by multi-view bindings.
    int id = R.id.text_booking_notes;
    TextView textBookingNotes = ViewBindings.findChildViewById(rootView, id);
    if (textBookingNotes == null) {
      // If text_booking_notes is absent, the message ends with its package:id/text_booking_notes
      // resource name.
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    // The root is cast to LinearLayout without a check, so another root type throws
    // ClassCastException.
    return new BookingNotesBinding((LinearLayout) rootView, textBookingNotes);
  }
}
