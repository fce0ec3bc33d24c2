/*
 * Binds the a_business_reset_choose_account layout: a LinearLayout root holding two StateButton
 * views, a message TextView and a toolbar. Either inflate overload passes the new tree to bind,
 * which checks button_business, button_personal, text_message and toolbar in that order. It
 * returns a binding with all four set, or throws a NullPointerException naming the first ID it
 * could not find.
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

public final class ABusinessResetChooseAccountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final StateButton buttonBusiness;

  @NonNull
  public final StateButton buttonPersonal;

  @NonNull
  public final TextView textMessage;

  @NonNull
  public final EchoToolbar toolbar;

  private ABusinessResetChooseAccountBinding(@NonNull LinearLayout rootView,
      @NonNull StateButton buttonBusiness, @NonNull StateButton buttonPersonal,
      @NonNull TextView textMessage, @NonNull EchoToolbar toolbar) {
    this.rootView = rootView;
    this.buttonBusiness = buttonBusiness;
    this.buttonPersonal = buttonPersonal;
    this.textMessage = textMessage;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ABusinessResetChooseAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ABusinessResetChooseAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attaching is done below, and with
    // attachToParent true the parent must not be null.
    View root = inflater.inflate(R.layout.a_business_reset_choose_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ABusinessResetChooseAccountBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup assigns id before searching, so whichever check breaks leaves id pointing at its
    // view. If both buttons exist but text_message does not, id ends as R.id.text_message.
    missingId: {
      id = R.id.button_business;
      // The lookup is typed by the variable, so a view with this ID that is not a StateButton
      // fails with a ClassCastException, not a null.
      StateButton buttonBusiness = ViewBindings.findChildViewById(rootView, id);
      if (buttonBusiness == null) {
        break missingId;
      }

      id = R.id.button_personal;
      StateButton buttonPersonal = ViewBindings.findChildViewById(rootView, id);
      if (buttonPersonal == null) {
        break missingId;
      }

      id = R.id.text_message;
      TextView textMessage = ViewBindings.findChildViewById(rootView, id);
      if (textMessage == null) {
        break missingId;
      }

      id = R.id.toolbar;
      EchoToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all four views were found. The root cast fails if the layout root is not
      // a LinearLayout.
      return new ABusinessResetChooseAccountBinding((LinearLayout) rootView, buttonBusiness,
          buttonPersonal, textMessage, toolbar);
    }
    // Turns the numeric ID into a readable resource name so the exception message names the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
