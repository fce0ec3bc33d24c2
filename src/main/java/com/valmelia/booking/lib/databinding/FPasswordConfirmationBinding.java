/*
 * Binds the password-confirmation layout, exposing its password EditText and an ImageButton for
 * hiding the password, both under a LinearLayout root. inflate builds the views and passes the
 * root to bind, which requires both IDs and throws with the resource name of whichever is absent
 * first.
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

public final class FPasswordConfirmationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton buttonHidePassword;

  @NonNull
  public final EditText password;

  /**
   * Called only from bind, after both lookups have succeeded.
   */
  private FPasswordConfirmationBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton buttonHidePassword, @NonNull EditText password) {
    this.rootView = rootView;
    this.buttonHidePassword = buttonHidePassword;
    this.password = password;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FPasswordConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FPasswordConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only sets the root's layout params here; the inflater does not attach it.
    View root = inflater.inflate(R.layout.f_password_confirmation, parent, false);
    // With attachToParent true, parent must be non-null, because addView is called on it after
    // inflation.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FPasswordConfirmationBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds the ID to report.
    int id;
    missingId: {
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

      // The root is cast to LinearLayout; any other root type throws ClassCastException.
      return new FPasswordConfirmationBinding((LinearLayout) rootView, buttonHidePassword,
          password);
    }
    // If button_hide_password is missing, password is never looked up and the message names
    // button_hide_password.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
