/*
 * Binds the f_account_number layout, a RelativeLayout holding an account-number EditText and a
 * question TextView. Both inflate methods go through bind, which looks the two views up in a fixed
 * order and builds the binding only when both are found.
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

public final class FAccountNumberBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText editAccountNumber;

  @NonNull
  public final TextView textQuestion;

  private FAccountNumberBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText editAccountNumber, @NonNull TextView textQuestion) {
    this.rootView = rootView;
    this.editAccountNumber = editAccountNumber;
    this.textQuestion = textQuestion;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FAccountNumberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FAccountNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated root, not parent, comes back for bind; parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.f_account_number, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FAccountNumberBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so on a break it still holds the id that was not found; if
    // edit_account_number is missing, text_question is never searched.
    missingId: {
      id = R.id.edit_account_number;
      EditText editAccountNumber = ViewBindings.findChildViewById(rootView, id);
      if (editAccountNumber == null) {
        break missingId;
      }

      id = R.id.text_question;
      TextView textQuestion = ViewBindings.findChildViewById(rootView, id);
      if (textQuestion == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root view is not a RelativeLayout.
      return new FAccountNumberBinding((RelativeLayout) rootView, editAccountNumber, textQuestion);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
