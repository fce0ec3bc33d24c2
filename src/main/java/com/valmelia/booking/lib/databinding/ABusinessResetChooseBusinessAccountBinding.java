/*
 * Binds the a_business_reset_choose_business_account layout: a LinearLayout root with yes and no
 * StateButton views, two account TextViews and a toolbar. inflate builds the tree and bind looks
 * up the five views in a fixed order. bind returns the binding only when every view is present;
 * otherwise it throws with the name of the first missing view.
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

public final class ABusinessResetChooseBusinessAccountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final StateButton buttonNo;

  @NonNull
  public final StateButton buttonYes;

  @NonNull
  public final TextView textNewAccount;

  @NonNull
  public final TextView textOldAccount;

  @NonNull
  public final EchoToolbar toolbar;

  private ABusinessResetChooseBusinessAccountBinding(@NonNull LinearLayout rootView,
      @NonNull StateButton buttonNo, @NonNull StateButton buttonYes,
      @NonNull TextView textNewAccount, @NonNull TextView textOldAccount,
      @NonNull EchoToolbar toolbar) {
    this.rootView = rootView;
    this.buttonNo = buttonNo;
    this.buttonYes = buttonYes;
    this.textNewAccount = textNewAccount;
    this.textOldAccount = textOldAccount;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ABusinessResetChooseBusinessAccountBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ABusinessResetChooseBusinessAccountBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root. The parent is passed so the root gets matching layout
    // params, and attaching happens only when requested.
    View root = inflater.inflate(R.layout.a_business_reset_choose_business_account, parent, false);
    // A true flag with a null parent throws a NullPointerException here, so attaching requires a
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ABusinessResetChooseBusinessAccountBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: checks run button_no, button_yes, text_new_account, text_old_account,
    // toolbar. id is set before each one, so after a break it holds the first absent view's ID and
    // control reaches the throw below.
    missingId: {
      id = R.id.button_no;
      StateButton buttonNo = ViewBindings.findChildViewById(rootView, id);
      if (buttonNo == null) {
        break missingId;
      }

      id = R.id.button_yes;
      StateButton buttonYes = ViewBindings.findChildViewById(rootView, id);
      if (buttonYes == null) {
        break missingId;
      }

      id = R.id.text_new_account;
      // A view found under this ID must be a TextView, or the inferred cast throws a
      // ClassCastException.
      TextView textNewAccount = ViewBindings.findChildViewById(rootView, id);
      if (textNewAccount == null) {
        break missingId;
      }

      id = R.id.text_old_account;
      TextView textOldAccount = ViewBindings.findChildViewById(rootView, id);
      if (textOldAccount == null) {
        break missingId;
      }

      id = R.id.toolbar;
      EchoToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // All five lookups succeeded. The root is cast to LinearLayout, which throws if the layout
      // root has another type.
      return new ABusinessResetChooseBusinessAccountBinding((LinearLayout) rootView, buttonNo,
          buttonYes, textNewAccount, textOldAccount, toolbar);
    }
    // The resource name replaces the bare integer in the message. For example, a missing toolbar
    // reports its id/toolbar entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
