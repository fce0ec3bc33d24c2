/*
 * Binds the f_reset_password_private layout, a LinearLayout root with an email field and a
 * question text, to typed fields. inflate builds the layout, and bind checks that both views exist
 * before creating the binding.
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

public final class FResetPasswordPrivateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText editEmail;

  @NonNull
  public final TextView textQuestion;

  private FResetPasswordPrivateBinding(@NonNull LinearLayout rootView, @NonNull EditText editEmail,
      @NonNull TextView textQuestion) {
    this.rootView = rootView;
    this.editEmail = editEmail;
    this.textQuestion = textQuestion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FResetPasswordPrivateBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the caller must add the returned root, and its
    // XML layout attributes are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FResetPasswordPrivateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout params. Since attachToRoot is false, the root itself is
    // returned, and addView attaches it when attachToParent is true, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.f_reset_password_private, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FResetPasswordPrivateBinding bind(@NonNull View rootView) {
    // Looks up every child view; the first missing one is reported by its resource name.
    int id;
    // If edit_email is missing, the block is left at once with id set to it, so text_question is
    // never searched.
    missingId: {
      id = R.id.edit_email;
      EditText editEmail = ViewBindings.findChildViewById(rootView, id);
      if (editEmail == null) {
        break missingId;
      }

      id = R.id.text_question;
      TextView textQuestion = ViewBindings.findChildViewById(rootView, id);
      if (textQuestion == null) {
        break missingId;
      }

      return new FResetPasswordPrivateBinding((LinearLayout) rootView, editEmail, textQuestion);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
