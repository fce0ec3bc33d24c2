/*
 * Binds the password-reset confirmation layout to typed fields. The layout is
 * activity_confirm_password_reset, with a LinearLayout root, two buttons, an email notice text and
 * a toolbar. Callers either inflate a new view tree or pass an existing root to bind. The four
 * children are looked up in a fixed order, and the first one missing ends the binding with an
 * error that names its id. The binding holds the found views and keeps no other state.
 */
package com.valmelia.booking.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valmelia.booking.lib.R;
import com.valmelia.booking.lib.ui.view.EchoToolbar;
import com.valmelia.booking.lib.ui.view.StateButton;

public final class ActivityConfirmPasswordResetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final StateButton buttonOk;

  @NonNull
  public final StateButton buttonSendAgain;

  @NonNull
  public final TextView textWeSentEmail;

  @NonNull
  public final EchoToolbar toolbar;

  private ActivityConfirmPasswordResetBinding(@NonNull LinearLayout rootView,
      @NonNull StateButton buttonOk, @NonNull StateButton buttonSendAgain,
      @NonNull TextView textWeSentEmail, @NonNull EchoToolbar toolbar) {
    this.rootView = rootView;
    this.buttonOk = buttonOk;
    this.buttonSendAgain = buttonSendAgain;
    this.textWeSentEmail = textWeSentEmail;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConfirmPasswordResetBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the caller must add getRoot() to a window or container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConfirmPasswordResetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params; attaching is done separately below
    // because the inflater is always called with false.
    View root = inflater.inflate(R.layout.activity_confirm_password_reset, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, and then parent must not be null, since addView
      // is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConfirmPasswordResetBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the id that was not found.
    int id;
    // Lookups run in the order below, and only the first missing view is reported: if both
    // button_ok and toolbar are missing, the message names button_ok alone.
    missingId: {
      id = R.id.button_ok;
      // buttonOk and buttonSendAgain share the StateButton type but are told apart only by their
      // ids.
      StateButton buttonOk = ViewBindings.findChildViewById(rootView, id);
      if (buttonOk == null) {
        break missingId;
      }

      id = R.id.button_send_again;
      StateButton buttonSendAgain = ViewBindings.findChildViewById(rootView, id);
      if (buttonSendAgain == null) {
        break missingId;
      }

      id = R.id.text_we_sent_email;
      TextView textWeSentEmail = ViewBindings.findChildViewById(rootView, id);
      if (textWeSentEmail == null) {
        break missingId;
      }

      id = R.id.toolbar;
      EchoToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The constructor takes the views in the same order as the public fields, and the root cast
      // throws ClassCastException if the root is not a LinearLayout.
      return new ActivityConfirmPasswordResetBinding((LinearLayout) rootView, buttonOk,
          buttonSendAgain, textWeSentEmail, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The exception message is the fixed prefix joined with the resource name of the id that
    // failed, taken from the root's resources.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
