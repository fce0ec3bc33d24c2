/*
 * Binds the a_select_account_type layout, exposing its two StateButton controls, a TextView and
 * the EchoToolbar as final fields next to the LinearLayout root. Both inflate overloads end in
 * bind, which does the id lookups. The one-argument form is the three-argument inflate with a null
 * parent and no attachment.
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

public final class ASelectAccountTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final StateButton loginBusiness;

  @NonNull
  public final StateButton loginPersonal;

  @NonNull
  public final TextView textLongMessage;

  @NonNull
  public final EchoToolbar toolbar;

  private ASelectAccountTypeBinding(@NonNull LinearLayout rootView,
      @NonNull StateButton loginBusiness, @NonNull StateButton loginPersonal,
      @NonNull TextView textLongMessage, @NonNull EchoToolbar toolbar) {
    this.rootView = rootView;
    this.loginBusiness = loginBusiness;
    this.loginPersonal = loginPersonal;
    this.textLongMessage = textLongMessage;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ASelectAccountTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to derive layout params from, so the root's
    // own layout_width and layout_height attributes are not applied until the root is placed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ASelectAccountTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.a_select_account_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ASelectAccountTypeBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below, with id naming it.
    int id;
    missingId: {
      id = R.id.login_business;
      // Lookups run in field order: login_business, login_personal, text_long_message, then
      // toolbar. So if login_business and toolbar are both absent, the error names login_business.
      StateButton loginBusiness = ViewBindings.findChildViewById(rootView, id);
      if (loginBusiness == null) {
        break missingId;
      }

      id = R.id.login_personal;
      StateButton loginPersonal = ViewBindings.findChildViewById(rootView, id);
      if (loginPersonal == null) {
        break missingId;
      }

      id = R.id.text_long_message;
      TextView textLongMessage = ViewBindings.findChildViewById(rootView, id);
      if (textLongMessage == null) {
        break missingId;
      }

      id = R.id.toolbar;
      EchoToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only after all four views are found, so every public field is non-null. The root
      // must be a LinearLayout or this cast throws.
      return new ASelectAccountTypeBinding((LinearLayout) rootView, loginBusiness, loginPersonal,
          textLongMessage, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
