/*
 * Binds the f_confirmation_code layout, where a RelativeLayout root holds buttonHidePassword,
 * editConfirmationCode and textQuestion. inflate produces the tree and forwards it to bind. bind
 * searches the three ids in turn and either constructs the binding or throws a
 * NullPointerException naming the first id it could not find. getRoot returns the same root object
 * that bind received.
 */
package com.valmelia.booking.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valmelia.booking.lib.R;

public final class FConfirmationCodeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton buttonHidePassword;

  @NonNull
  public final EditText editConfirmationCode;

  @NonNull
  public final TextView textQuestion;

  private FConfirmationCodeBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton buttonHidePassword, @NonNull EditText editConfirmationCode,
      @NonNull TextView textQuestion) {
    this.rootView = rootView;
    this.buttonHidePassword = buttonHidePassword;
    this.editConfirmationCode = editConfirmationCode;
    this.textQuestion = textQuestion;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FConfirmationCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload; the returned root is not attached to any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FConfirmationCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attachToParent is handled by the explicit addView, a true flag requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.f_confirmation_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FConfirmationCodeBinding bind(@NonNull View rootView) {
    // The id of the current lookup is kept so a missing view can be named in the error.
    int id;
    // Each lookup overwrites id first, so when the block breaks, id still holds the view that came
    // back null.
    missingId: {
      id = R.id.button_hide_password;
      // The assignment casts the found view to ImageButton; a view with this id but of another
      // class throws ClassCastException.
      ImageButton buttonHidePassword = ViewBindings.findChildViewById(rootView, id);
      if (buttonHidePassword == null) {
        break missingId;
      }

      id = R.id.edit_confirmation_code;
      EditText editConfirmationCode = ViewBindings.findChildViewById(rootView, id);
      if (editConfirmationCode == null) {
        break missingId;
      }

      id = R.id.text_question;
      TextView textQuestion = ViewBindings.findChildViewById(rootView, id);
      if (textQuestion == null) {
        break missingId;
      }

      // Requires a RelativeLayout root; a root of another type throws ClassCastException at this
      // cast.
      return new FConfirmationCodeBinding((RelativeLayout) rootView, buttonHidePassword,
          editConfirmationCode, textQuestion);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
