/*
 * Binds the v_flight_input layout, whose CardView root holds a search button, a flight-number edit
 * field and a text view. inflate creates the tree and passes the root to bind, which resolves the
 * three children by id in order. The returned binding's cardView field is the root itself. Any
 * absent child stops binding with an exception naming it.
 */
package com.valmelia.booking.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valmelia.booking.lib.R;

public final class VFlightInputBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button buttonSearch;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final EditText editFlightNumber;

  @NonNull
  public final TextView textView;

  private VFlightInputBinding(@NonNull CardView rootView, @NonNull Button buttonSearch,
      @NonNull CardView cardView, @NonNull EditText editFlightNumber, @NonNull TextView textView) {
    this.rootView = rootView;
    this.buttonSearch = buttonSearch;
    this.cardView = cardView;
    this.editFlightNumber = editFlightNumber;
    this.textView = textView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static VFlightInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VFlightInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and adding afterwards keeps the CardView as the returned root. parent
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.v_flight_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VFlightInputBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.buttonSearch;
      Button buttonSearch = ViewBindings.findChildViewById(rootView, id);
      if (buttonSearch == null) {
        break missingId;
      }

      // cardView needs no lookup because it is the root. It sits between lookups without changing
      // id, so a missing editFlightNumber still reports its own id, not buttonSearch's.
      CardView cardView = (CardView) rootView;

      id = R.id.editFlightNumber;
      EditText editFlightNumber = ViewBindings.findChildViewById(rootView, id);
      if (editFlightNumber == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // rootView and cardView are the same object, passed twice so that getRoot and the cardView
      // field both return it.
      return new VFlightInputBinding((CardView) rootView, buttonSearch, cardView, editFlightNumber,
          textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
