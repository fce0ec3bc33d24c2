/*
 * Binds the f_confirm_password_private layout: buttonHidePassword, editConfirmationCode and
 * textQuestion under a LinearLayout root. It uses the same three view ids and field names as
 * FConfirmationCodeBinding but casts the root to LinearLayout, so each binding only accepts a root
 * of its own layout type. Views come from inflate, which calls bind, or from bind on an existing
 * root, and a missing id aborts with a NullPointerException.
 */
package com.valmelia.booking.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valmelia.booking.lib.R;

public final class FConfirmPasswordPrivateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton buttonHidePassword;

  @NonNull
  public final EditText editConfirmationCode;

  @NonNull
  public final TextView textQuestion;

  private FConfirmPasswordPrivateBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton buttonHidePassword, @NonNull EditText editConfirmationCode,
      @NonNull TextView textQuestion) {
    this.rootView = rootView;
    this.buttonHidePassword = buttonHidePassword;
    this.editConfirmationCode = editConfirmationCode;
    this.textQuestion = textQuestion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FConfirmPasswordPrivateBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FConfirmPasswordPrivateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached. The optional addView afterwards is the only attachment step,
    // and it dereferences parent.
    View root = inflater.inflate(R.layout.f_confirm_password_private, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FConfirmPasswordPrivateBinding bind(@NonNull View rootView) {
    // The id of the current lookup is kept so a missing view can be named in the error.
    int id;
    // Order of lookup decides which id is reported. For example, if both edit_confirmation_code
    // and text_question are absent, only edit_confirmation_code appears in the message, because
    // the block exits at the first null.
    missingId: {
      id = R.id.button_hide_password;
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

      // Passing a RelativeLayout-rooted tree here fails at this cast with ClassCastException, even
      // though all three ids resolve.
      return new FConfirmPasswordPrivateBinding((LinearLayout) rootView, buttonHidePassword,
          editConfirmationCode, textQuestion);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
