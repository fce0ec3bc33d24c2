/*
 * Binds the f_reset_password layout, with a LinearLayout root and four child views, to typed
 * fields. Both inflate overloads inflate the layout and forward its root to bind, which resolves
 * the four views by id and constructs the binding only when none is missing.
 */
package com.valmelia.booking.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valmelia.booking.lib.R;
import com.valmelia.booking.lib.ui.view.StateButton;

public final class FResetPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final StateButton buttonResetPassword;

  @NonNull
  public final EditText editEmail;

  @NonNull
  public final TextView textAccountName;

  @NonNull
  public final TextView textQuestion;

  /**
   * Reached only from bind, so every argument has already passed a null check.
   */
  private FResetPasswordBinding(@NonNull LinearLayout rootView,
      @NonNull StateButton buttonResetPassword, @NonNull EditText editEmail,
      @NonNull TextView textAccountName, @NonNull TextView textQuestion) {
    this.rootView = rootView;
    this.buttonResetPassword = buttonResetPassword;
    this.editEmail = editEmail;
    this.textAccountName = textAccountName;
    this.textQuestion = textQuestion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FResetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FResetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root, not the parent. Attaching
    // happens through addView when requested and requires a non-null parent.
    View root = inflater.inflate(R.layout.f_reset_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FResetPasswordBinding bind(@NonNull View rootView) {
    // Looks up every child view; the first missing one is reported by its resource name.
    int id;
    // Lookups run in field order. With button_reset_password and edit_email present but
    // text_account_name absent, the break leaves id at R.id.text_account_name, and text_question
    // is never searched.
    missingId: {
      id = R.id.button_reset_password;
      StateButton buttonResetPassword = ViewBindings.findChildViewById(rootView, id);
      if (buttonResetPassword == null) {
        break missingId;
      }

      id = R.id.edit_email;
      EditText editEmail = ViewBindings.findChildViewById(rootView, id);
      if (editEmail == null) {
        break missingId;
      }

      id = R.id.text_account_name;
      TextView textAccountName = ViewBindings.findChildViewById(rootView, id);
      if (textAccountName == null) {
        break missingId;
      }

      id = R.id.text_question;
      TextView textQuestion = ViewBindings.findChildViewById(rootView, id);
      if (textQuestion == null) {
        break missingId;
      }

      return new FResetPasswordBinding((LinearLayout) rootView, buttonResetPassword, editEmail,
          textAccountName, textQuestion);
    }
    // getResourceName resolves the id through the root's resources and yields the
    // package:type/entry name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
