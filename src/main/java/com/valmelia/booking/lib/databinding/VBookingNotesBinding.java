/*
 * Binds the v_booking_notes layout: add-note and add-stop texts, a label, two LinearLayout
 * containers and a custom BookingNotes view. inflate creates the tree and hands it to bind, which
 * resolves six ids in a fixed order and throws for the first absent one. All fields are final and
 * are set once through the private constructor, so a returned binding always holds a complete set
 * of views.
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
import com.valmelia.booking.lib.ui.view.BookingNotes;

public final class VBookingNotesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView addNote;

  @NonNull
  public final TextView addStop;

  @NonNull
  public final LinearLayout containerAddNote;

  /**
   * Declared as the custom BookingNotes type. The assignment in bind casts the looked-up view, so
   * a layout with a different view type at container_booking_notes fails there with
   * ClassCastException.
   */
  @NonNull
  public final BookingNotes containerBookingNotes;

  @NonNull
  public final LinearLayout layoutAddStopOrNotes;

  @NonNull
  public final TextView textOrLabel;

  private VBookingNotesBinding(@NonNull LinearLayout rootView, @NonNull TextView addNote,
      @NonNull TextView addStop, @NonNull LinearLayout containerAddNote,
      @NonNull BookingNotes containerBookingNotes, @NonNull LinearLayout layoutAddStopOrNotes,
      @NonNull TextView textOrLabel) {
    this.rootView = rootView;
    this.addNote = addNote;
    this.addStop = addStop;
    this.containerAddNote = containerAddNote;
    this.containerBookingNotes = containerBookingNotes;
    this.layoutAddStopOrNotes = layoutAddStopOrNotes;
    this.textOrLabel = textOrLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VBookingNotesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VBookingNotesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that the parent only provides layout params. The view is added below
    // only when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.v_booking_notes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VBookingNotesBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in declaration order, and id is overwritten before each one so that a break
    // leaves the failing id in place. Example: add_note and add_stop are present but
    // container_add_note is absent, so the message names container_add_note and the later ids are
    // never checked.
    missingId: {
      id = R.id.add_note;
      TextView addNote = ViewBindings.findChildViewById(rootView, id);
      if (addNote == null) {
        break missingId;
      }

      id = R.id.add_stop;
      TextView addStop = ViewBindings.findChildViewById(rootView, id);
      if (addStop == null) {
        break missingId;
      }

      id = R.id.container_add_note;
      LinearLayout containerAddNote = ViewBindings.findChildViewById(rootView, id);
      if (containerAddNote == null) {
        break missingId;
      }

      id = R.id.container_booking_notes;
      BookingNotes containerBookingNotes = ViewBindings.findChildViewById(rootView, id);
      if (containerBookingNotes == null) {
        break missingId;
      }

      id = R.id.layout_add_stop_or_notes;
      LinearLayout layoutAddStopOrNotes = ViewBindings.findChildViewById(rootView, id);
      if (layoutAddStopOrNotes == null) {
        break missingId;
      }

      id = R.id.text_or_label;
      TextView textOrLabel = ViewBindings.findChildViewById(rootView, id);
      if (textOrLabel == null) {
        break missingId;
      }

      return new VBookingNotesBinding((LinearLayout) rootView, addNote, addStop, containerAddNote,
          containerBookingNotes, layoutAddStopOrNotes, textOrLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message appends the full resource name, in the package:id/name form that getResourceName
    // returns, so the failing layout entry can be found directly.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
