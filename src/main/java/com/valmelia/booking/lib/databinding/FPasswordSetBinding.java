/*
 * Binds the password-setting layout under a RelativeLayout root, with the password EditText, an
 * ImageButton for hiding the password and a question TextView. inflate creates the view tree and
 * gives its root to bind; bind checks button_hide_password, edit_password and text_question in
 * turn and builds the object only when all three are found, so no field is ever null.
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

public final class FPasswordSetBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton buttonHidePassword;

  @NonNull
  public final EditText editPassword;

  @NonNull
  public final TextView textQuestion;

  /**
   * Only stores references; bind has already confirmed that each one is non-null.
   */
  private FPasswordSetBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton buttonHidePassword, @NonNull EditText editPassword,
      @NonNull TextView textQuestion) {
    this.rootView = rootView;
    this.buttonHidePassword = buttonHidePassword;
    this.editPassword = editPassword;
    this.textQuestion = textQuestion;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FPasswordSetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FPasswordSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the returned view is the layout root; passing parent still
    // lets the root's layout params be built for it.
    View root = inflater.inflate(R.layout.f_password_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FPasswordSetBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds the ID to report.
    int id;
    missingId: {
      id = R.id.button_hide_password;
      ImageButton buttonHidePassword = ViewBindings.findChildViewById(rootView, id);
      if (buttonHidePassword == null) {
        break missingId;
      }

      id = R.id.edit_password;
      EditText editPassword = ViewBindings.findChildViewById(rootView, id);
      if (editPassword == null) {
        break missingId;
      }

      // Last lookup, so a missing text_question is reported only when the first two IDs are
      // present.
      id = R.id.text_question;
      TextView textQuestion = ViewBindings.findChildViewById(rootView, id);
      if (textQuestion == null) {
        break missingId;
      }

      return new FPasswordSetBinding((RelativeLayout) rootView, buttonHidePassword, editPassword,
          textQuestion);
    }
    // Builds the message from the ID held when the block was left, then throws
    // NullPointerException instead of returning a partial object.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
