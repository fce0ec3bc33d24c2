/*
 * Binds the new-password layout, giving typed fields for the password EditText, an ImageButton for
 * hiding the password and a save ProgressButton. Either inflate overload inflates the layout and
 * passes its root to bind; bind looks up action_save, button_hide_password and password in that
 * order and returns the object only when all three exist.
 */
package com.valmelia.booking.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valmelia.booking.lib.R;
import com.valmelia.booking.lib.ui.view.ProgressButton;

/**
 * Instances come only from bind, because the constructor is private; the fields are final and set
 * once.
 */
public final class FNewPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressButton actionSave;

  @NonNull
  public final ImageButton buttonHidePassword;

  @NonNull
  public final EditText password;

  private FNewPasswordBinding(@NonNull LinearLayout rootView, @NonNull ProgressButton actionSave,
      @NonNull ImageButton buttonHidePassword, @NonNull EditText password) {
    this.rootView = rootView;
    this.actionSave = actionSave;
    this.buttonHidePassword = buttonHidePassword;
    this.password = password;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FNewPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FNewPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying parent lets the root take its layout params, while false defers attaching, so root
    // is always the inflated layout itself.
    View root = inflater.inflate(R.layout.f_new_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FNewPasswordBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds the ID to report.
    int id;
    missingId: {
      id = R.id.action_save;
      ProgressButton actionSave = ViewBindings.findChildViewById(rootView, id);
      if (actionSave == null) {
        break missingId;
      }

      id = R.id.button_hide_password;
      ImageButton buttonHidePassword = ViewBindings.findChildViewById(rootView, id);
      if (buttonHidePassword == null) {
        break missingId;
      }

      id = R.id.password;
      EditText password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      return new FNewPasswordBinding((LinearLayout) rootView, actionSave, buttonHidePassword,
          password);
    }
    // Reached only through a break, with id holding the first missing ID; for example, if the save
    // button is absent the message names action_save and the other two IDs are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
