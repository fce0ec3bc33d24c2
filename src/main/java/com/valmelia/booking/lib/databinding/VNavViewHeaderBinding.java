/*
 * Binds the views of the v_nav_view_header layout: seven TextViews found under a ConstraintLayout
 * root, plus the root itself exposed a second time as vHeaderContainer. inflate creates the layout
 * and hands it to bind, and bind can also be called on a view inflated elsewhere. A missing text
 * view stops binding with a NullPointerException naming that view's resource, so a partly filled
 * binding is never returned.
 */
package com.valmelia.booking.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valmelia.booking.lib.R;

public final class VNavViewHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView textAccount;

  @NonNull
  public final TextView textAppVersion;

  @NonNull
  public final TextView textEmail;

  @NonNull
  public final TextView textExpirationDate;

  @NonNull
  public final TextView textFirstName;

  @NonNull
  public final TextView textLastName;

  @NonNull
  public final TextView textPhone;

  /**
   * Refers to the same object as the private rootView. Changes made through either reference
   * affect one view.
   */
  @NonNull
  public final ConstraintLayout vHeaderContainer;

  private VNavViewHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull TextView textAccount,
      @NonNull TextView textAppVersion, @NonNull TextView textEmail,
      @NonNull TextView textExpirationDate, @NonNull TextView textFirstName,
      @NonNull TextView textLastName, @NonNull TextView textPhone,
      @NonNull ConstraintLayout vHeaderContainer) {
    this.rootView = rootView;
    this.textAccount = textAccount;
    this.textAppVersion = textAppVersion;
    this.textEmail = textEmail;
    this.textExpirationDate = textExpirationDate;
    this.textFirstName = textFirstName;
    this.textLastName = textLastName;
    this.textPhone = textPhone;
    this.vHeaderContainer = vHeaderContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VNavViewHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent; with attachToParent false, addView is never reached on
    // this path.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VNavViewHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout root, which bind needs. parent, if
    // given, still supplies layout params. A true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.v_nav_view_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VNavViewHeaderBinding bind(@NonNull View rootView) {
    // Returns on success; a missing view breaks out with its id.
    int id;
    // id is reassigned before every lookup, so a break leaves it holding the id of the missing
    // view. For example, if text_email is absent, textAccount and textAppVersion are found, the
    // third check breaks, and the message names text_email.
    missingId: {
      id = R.id.text_account;
      TextView textAccount = ViewBindings.findChildViewById(rootView, id);
      if (textAccount == null) {
        break missingId;
      }

      id = R.id.text_app_version;
      TextView textAppVersion = ViewBindings.findChildViewById(rootView, id);
      if (textAppVersion == null) {
        break missingId;
      }

      id = R.id.text_email;
      TextView textEmail = ViewBindings.findChildViewById(rootView, id);
      if (textEmail == null) {
        break missingId;
      }

      id = R.id.text_expiration_date;
      TextView textExpirationDate = ViewBindings.findChildViewById(rootView, id);
      if (textExpirationDate == null) {
        break missingId;
      }

      id = R.id.text_first_name;
      TextView textFirstName = ViewBindings.findChildViewById(rootView, id);
      if (textFirstName == null) {
        break missingId;
      }

      id = R.id.text_last_name;
      TextView textLastName = ViewBindings.findChildViewById(rootView, id);
      if (textLastName == null) {
        break missingId;
      }

      id = R.id.text_phone;
      TextView textPhone = ViewBindings.findChildViewById(rootView, id);
      if (textPhone == null) {
        break missingId;
      }

      // Not searched for by id. It is taken from rootView, because this field is the root view
      // itself rather than one of its children.
      ConstraintLayout vHeaderContainer = (ConstraintLayout) rootView;

      // Both casts of rootView to ConstraintLayout throw ClassCastException for a root of another
      // type. They are reached only after all seven lookups have passed.
      return new VNavViewHeaderBinding((ConstraintLayout) rootView, textAccount, textAppVersion,
          textEmail, textExpirationDate, textFirstName, textLastName, textPhone, vHeaderContainer);
    }
    // Reached only through a break, so id always holds a lookup id that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
