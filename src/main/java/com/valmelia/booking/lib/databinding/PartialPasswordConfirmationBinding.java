/*
 * Binds the partial_password_confirmation layout to an object that exposes its RelativeLayout root
 * and two TextViews, action_done and action_reset_password. inflate builds the tree and hands it
 * to bind, which finds both views by id and throws if either is absent.
 */
package com.valmelia.booking.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valmelia.booking.lib.R;

public final class PartialPasswordConfirmationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView actionDone;

  @NonNull
  public final TextView actionResetPassword;

  private PartialPasswordConfirmationBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView actionDone, @NonNull TextView actionResetPassword) {
    this.rootView = rootView;
    this.actionDone = actionDone;
    this.actionResetPassword = actionResetPassword;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PartialPasswordConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartialPasswordConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so that parent only shapes the root's layout params. A true
    // attachToParent then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.partial_password_confirmation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartialPasswordConfirmationBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.action_done;
      // action_done is checked first, so when both views are missing only action_done is named.
      TextView actionDone = ViewBindings.findChildViewById(rootView, id);
      if (actionDone == null) {
        break missingId;
      }

      id = R.id.action_reset_password;
      TextView actionResetPassword = ViewBindings.findChildViewById(rootView, id);
      if (actionResetPassword == null) {
        break missingId;
      }

      // The root is cast only after both lookups succeed, so a missing child is reported before a
      // root of the wrong class would throw ClassCastException.
      return new PartialPasswordConfirmationBinding((RelativeLayout) rootView, actionDone,
          actionResetPassword);
    }
    // id holds whichever of the two lookups failed, and getResourceName turns it into the readable
    // name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
