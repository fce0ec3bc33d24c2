/*
 * Binds the partial_methods_of_payment layout to one object of final fields: a RelativeLayout root
 * plus account, cash and credit card containers, two selection flag images, an add credit card
 * text view and two progress views. inflate creates the view tree and delegates to bind. bind
 * looks up each child in a fixed order, then either returns the filled binding or throws naming
 * the first id it could not find. Every call builds a new binding over the views it is given, and
 * nothing is shared between instances.
 */
package com.valmelia.booking.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valmelia.booking.lib.R;
import com.valmelia.booking.lib.ui.view.EchoProgressBar;

public final class PartialMethodsOfPaymentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout accountContainer;

  @NonNull
  public final ImageView accountSelectedFlag;

  @NonNull
  public final TextView addCreditCard;

  @NonNull
  public final LinearLayout cashContainer;

  @NonNull
  public final ImageView cashSelectedFlag;

  @NonNull
  public final LinearLayout creditCardsContainer;

  @NonNull
  public final LinearLayout creditCardsWrapper;

  /**
   * Not a child found by id but the root view itself, cast once in bind.
   */
  @NonNull
  public final RelativeLayout methodOfPaymentContainer;

  @NonNull
  public final FrameLayout mopProgressView;

  @NonNull
  public final EchoProgressBar progressView;

  /**
   * The constructor is private, so instances come only from bind, and bind passes only non-null
   * views it has already checked.
   */
  private PartialMethodsOfPaymentBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout accountContainer, @NonNull ImageView accountSelectedFlag,
      @NonNull TextView addCreditCard, @NonNull LinearLayout cashContainer,
      @NonNull ImageView cashSelectedFlag, @NonNull LinearLayout creditCardsContainer,
      @NonNull LinearLayout creditCardsWrapper, @NonNull RelativeLayout methodOfPaymentContainer,
      @NonNull FrameLayout mopProgressView, @NonNull EchoProgressBar progressView) {
    this.rootView = rootView;
    this.accountContainer = accountContainer;
    this.accountSelectedFlag = accountSelectedFlag;
    this.addCreditCard = addCreditCard;
    this.cashContainer = cashContainer;
    this.cashSelectedFlag = cashSelectedFlag;
    this.creditCardsContainer = creditCardsContainer;
    this.creditCardsWrapper = creditCardsWrapper;
    this.methodOfPaymentContainer = methodOfPaymentContainer;
    this.mopProgressView = mopProgressView;
    this.progressView = progressView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PartialMethodsOfPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartialMethodsOfPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that parent, if given, only decides the root's layout params.
    // addView then attaches it when asked, which requires a non-null parent.
    View root = inflater.inflate(R.layout.partial_methods_of_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartialMethodsOfPaymentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Nine ids are searched in the order below. The first one that comes back null ends the block
    // and becomes the reported id, so the views after it are never checked.
    missingId: {
      id = R.id.account_container;
      // The generic result takes the declared type. A matching id on a view of the wrong class
      // throws ClassCastException rather than the missing-view error.
      LinearLayout accountContainer = ViewBindings.findChildViewById(rootView, id);
      if (accountContainer == null) {
        break missingId;
      }

      id = R.id.account_selected_flag;
      ImageView accountSelectedFlag = ViewBindings.findChildViewById(rootView, id);
      if (accountSelectedFlag == null) {
        break missingId;
      }

      id = R.id.add_credit_card;
      TextView addCreditCard = ViewBindings.findChildViewById(rootView, id);
      if (addCreditCard == null) {
        break missingId;
      }

      id = R.id.cash_container;
      LinearLayout cashContainer = ViewBindings.findChildViewById(rootView, id);
      if (cashContainer == null) {
        break missingId;
      }

      id = R.id.cash_selected_flag;
      ImageView cashSelectedFlag = ViewBindings.findChildViewById(rootView, id);
      if (cashSelectedFlag == null) {
        break missingId;
      }

      id = R.id.credit_cards_container;
      LinearLayout creditCardsContainer = ViewBindings.findChildViewById(rootView, id);
      if (creditCardsContainer == null) {
        break missingId;
      }

      id = R.id.credit_cards_wrapper;
      LinearLayout creditCardsWrapper = ViewBindings.findChildViewById(rootView, id);
      if (creditCardsWrapper == null) {
        break missingId;
      }

      // Reuses the root rather than looking it up, so this step cannot break out and does not
      // change id. A root that is not a RelativeLayout throws ClassCastException.
      RelativeLayout methodOfPaymentContainer = (RelativeLayout) rootView;

      id = R.id.mop_progress_view;
      FrameLayout mopProgressView = ViewBindings.findChildViewById(rootView, id);
      if (mopProgressView == null) {
        break missingId;
      }

      id = R.id.progress_view;
      EchoProgressBar progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      return new PartialMethodsOfPaymentBinding((RelativeLayout) rootView, accountContainer,
          accountSelectedFlag, addCreditCard, cashContainer, cashSelectedFlag, creditCardsContainer,
          creditCardsWrapper, methodOfPaymentContainer, mopProgressView, progressView);
    }
    // Turns the id left by the failed step into its resource name. For example, if
    // cash_selected_flag is missing, the five lookups through it run, the fifth breaks out, and
    // the message names cash_selected_flag.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
