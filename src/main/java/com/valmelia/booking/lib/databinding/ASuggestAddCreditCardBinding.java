/*
 * Binds the a_suggest_add_credit_card layout: two StateButton controls, a FrameLayout dialog
 * container and the EchoToolbar, all under a FrameLayout root. inflate turns the layout into a
 * view tree and defers to bind. bind checks the four ids in order, fills the final fields, and
 * fails as a whole if any id is absent, so a caller never holds a partly bound instance.
 */
package com.valmelia.booking.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valmelia.booking.lib.R;
import com.valmelia.booking.lib.ui.view.EchoToolbar;
import com.valmelia.booking.lib.ui.view.StateButton;

public final class ASuggestAddCreditCardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final StateButton buttonAddCard;

  @NonNull
  public final StateButton buttonLater;

  @NonNull
  public final FrameLayout dialogContainer;

  @NonNull
  public final EchoToolbar toolbar;

  private ASuggestAddCreditCardBinding(@NonNull FrameLayout rootView,
      @NonNull StateButton buttonAddCard, @NonNull StateButton buttonLater,
      @NonNull FrameLayout dialogContainer, @NonNull EchoToolbar toolbar) {
    this.rootView = rootView;
    this.buttonAddCard = buttonAddCard;
    this.buttonLater = buttonLater;
    this.dialogContainer = dialogContainer;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ASuggestAddCreditCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attachment; the caller must add
    // getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ASuggestAddCreditCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.a_suggest_add_credit_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ASuggestAddCreditCardBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below, with id naming it.
    int id;
    missingId: {
      id = R.id.button_add_card;
      // A missing button_add_card stops the search at once, so the message names it even if
      // button_later or toolbar are also missing.
      StateButton buttonAddCard = ViewBindings.findChildViewById(rootView, id);
      if (buttonAddCard == null) {
        break missingId;
      }

      id = R.id.button_later;
      StateButton buttonLater = ViewBindings.findChildViewById(rootView, id);
      if (buttonLater == null) {
        break missingId;
      }

      id = R.id.dialog_container;
      FrameLayout dialogContainer = ViewBindings.findChildViewById(rootView, id);
      if (dialogContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      EchoToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ASuggestAddCreditCardBinding((FrameLayout) rootView, buttonAddCard, buttonLater,
          dialogContainer, toolbar);
    }
    // id still holds the last value tried, which is the one that failed. For example, it holds
    // R.id.dialog_container when only that view is missing, so the message ends in
    // id/dialog_container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
