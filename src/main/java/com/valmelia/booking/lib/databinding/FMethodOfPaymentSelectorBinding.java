/*
 * Gives typed access to the payment-method chooser, whose root is a NestedScrollView holding
 * containers and selection-flag images for account and cash, a credit-card area with an add-card
 * text and a fee text. inflate builds the view tree and forwards its root to bind; bind can also
 * be called on its own with a root the caller has already inflated. bind resolves the eight IDs
 * one by one and builds the object only once every one is found; otherwise it throws with the
 * first missing name.
 */
package com.valmelia.booking.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valmelia.booking.lib.R;

public final class FMethodOfPaymentSelectorBinding implements ViewBinding {
  /**
   * Typed as NestedScrollView to match the cast in bind, so getRoot returns it without further
   * casting.
   */
  @NonNull
  private final NestedScrollView rootView;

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

  @NonNull
  public final TextView feeInformation;

  /**
   * Private so that only bind, after finding all views, can create an instance.
   */
  private FMethodOfPaymentSelectorBinding(@NonNull NestedScrollView rootView,
      @NonNull LinearLayout accountContainer, @NonNull ImageView accountSelectedFlag,
      @NonNull TextView addCreditCard, @NonNull LinearLayout cashContainer,
      @NonNull ImageView cashSelectedFlag, @NonNull LinearLayout creditCardsContainer,
      @NonNull LinearLayout creditCardsWrapper, @NonNull TextView feeInformation) {
    this.rootView = rootView;
    this.accountContainer = accountContainer;
    this.accountSelectedFlag = accountSelectedFlag;
    this.addCreditCard = addCreditCard;
    this.cashContainer = cashContainer;
    this.cashSelectedFlag = cashSelectedFlag;
    this.creditCardsContainer = creditCardsContainer;
    this.creditCardsWrapper = creditCardsWrapper;
    this.feeInformation = feeInformation;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FMethodOfPaymentSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params are not resolved against any container and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FMethodOfPaymentSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.f_method_of_payment_selector, parent, false);
    // Adds the root only when asked; parent must then be non-null, as addView is called on it with
    // no check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FMethodOfPaymentSelectorBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds the ID to report.
    int id;
    missingId: {
      id = R.id.account_container;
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

      // The order of these lookups decides which ID is reported: with both credit_cards_container
      // and fee_information absent, the message names credit_cards_container.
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

      id = R.id.fee_information;
      TextView feeInformation = ViewBindings.findChildViewById(rootView, id);
      if (feeInformation == null) {
        break missingId;
      }

      // The NestedScrollView cast relies on the layout's top element; any other root type throws
      // ClassCastException here.
      return new FMethodOfPaymentSelectorBinding((NestedScrollView) rootView, accountContainer,
          accountSelectedFlag, addCreditCard, cashContainer, cashSelectedFlag, creditCardsContainer,
          creditCardsWrapper, feeInformation);
    }
    // getResourceName gives the package-qualified name, so the message shows which view ID was not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
