/*
 * Binds the v_booking_note layout, whose LinearLayout root doubles as the bookingNote field and
 * contains the confirmation_note text. inflate creates the tree and passes it to bind, and bind
 * can also wrap a tree inflated elsewhere.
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

public final class VBookingNoteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bookingNote;

  @NonNull
  public final TextView confirmationNote;

  private VBookingNoteBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout bookingNote,
      @NonNull TextView confirmationNote) {
    this.rootView = rootView;
    this.bookingNote = bookingNote;
    this.confirmationNote = confirmationNote;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VBookingNoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VBookingNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated detached, so addView runs only when attachToParent is true, and parent
    // must then be non-null.
    View root = inflater.inflate(R.layout.v_booking_note, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VBookingNoteBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // bookingNote is the root itself, so no lookup is made and it can never be reported missing.
      // It is the same object that getRoot returns.
      LinearLayout bookingNote = (LinearLayout) rootView;

      id = R.id.confirmation_note;
      // confirmation_note is the only lookup, so it is the only id the exception below can ever
      // name.
      TextView confirmationNote = ViewBindings.findChildViewById(rootView, id);
      if (confirmationNote == null) {
        break missingId;
      }

      return new VBookingNoteBinding((LinearLayout) rootView, bookingNote, confirmationNote);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
