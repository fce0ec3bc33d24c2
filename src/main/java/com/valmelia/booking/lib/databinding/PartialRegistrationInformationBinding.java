/*
 * Binds the partial_registration_information layout to an object that exposes its LinearLayout
 * root and four TextViews for account name, contact name, email and phone. inflate creates the
 * tree and delegates to bind. bind looks each view up in turn and returns a complete binding, or
 * throws with the name of the first id it could not find.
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

public final class PartialRegistrationInformationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textAccountName;

  @NonNull
  public final TextView textContactName;

  @NonNull
  public final TextView textEmail;

  @NonNull
  public final TextView textPhone;

  private PartialRegistrationInformationBinding(@NonNull LinearLayout rootView,
      @NonNull TextView textAccountName, @NonNull TextView textContactName,
      @NonNull TextView textEmail, @NonNull TextView textPhone) {
    this.rootView = rootView;
    this.textAccountName = textAccountName;
    this.textContactName = textContactName;
    this.textEmail = textEmail;
    this.textPhone = textPhone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PartialRegistrationInformationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartialRegistrationInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that parent only supplies layout params. addView attaches it
    // afterwards when asked, so a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.partial_registration_information, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartialRegistrationInformationBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // The lookups run in the order account name, contact name, email, phone. For example, if
      // both email and phone are missing, only text_email is reported.
      id = R.id.text_account_name;
      TextView textAccountName = ViewBindings.findChildViewById(rootView, id);
      if (textAccountName == null) {
        break missingId;
      }

      id = R.id.text_contact_name;
      TextView textContactName = ViewBindings.findChildViewById(rootView, id);
      if (textContactName == null) {
        break missingId;
      }

      id = R.id.text_email;
      TextView textEmail = ViewBindings.findChildViewById(rootView, id);
      if (textEmail == null) {
        break missingId;
      }

      id = R.id.text_phone;
      TextView textPhone = ViewBindings.findChildViewById(rootView, id);
      if (textPhone == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after all four lookups succeed. A root of
      // another class throws ClassCastException instead of the missing-view error.
      return new PartialRegistrationInformationBinding((LinearLayout) rootView, textAccountName,
          textContactName, textEmail, textPhone);
    }
    // id is the last one assigned before the break, so the message names exactly the lookup that
    // failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
