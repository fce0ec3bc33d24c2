/*
 * Binds the name-entry layout under a RelativeLayout root, exposing the name EditText and the
 * question TextView. inflate creates the tree and calls bind, which checks edit_name before
 * text_question and throws naming the first one not found.
 */
package com.valmelia.booking.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valmelia.booking.lib.R;

public final class FNameBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText editName;

  @NonNull
  public final TextView textQuestion;

  /**
   * Stores the three views found by bind; there are no checks here, because bind ensures none is
   * null.
   */
  private FNameBinding(@NonNull RelativeLayout rootView, @NonNull EditText editName,
      @NonNull TextView textQuestion) {
    this.rootView = rootView;
    this.editName = editName;
    this.textQuestion = textQuestion;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FNameBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached view that has no parent for layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FNameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // false keeps the inflater from attaching, so it returns the new root rather than parent;
    // attaching happens just below when requested.
    View root = inflater.inflate(R.layout.f_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FNameBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds the ID to report.
    int id;
    missingId: {
      id = R.id.edit_name;
      EditText editName = ViewBindings.findChildViewById(rootView, id);
      if (editName == null) {
        break missingId;
      }

      id = R.id.text_question;
      TextView textQuestion = ViewBindings.findChildViewById(rootView, id);
      if (textQuestion == null) {
        break missingId;
      }

      // If the layout's top element is not a RelativeLayout, this cast throws ClassCastException.
      return new FNameBinding((RelativeLayout) rootView, editName, textQuestion);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
