/*
 * Holds typed references to the views of the v_payment layout, so callers can reach the fare,
 * loyalty-card and payment-method views without their own lookups. A caller gets an instance from
 * one of the inflate methods, which create the layout and hand its root to bind, or calls bind
 * directly on a view tree that is already inflated. bind resolves every required child by id and
 * builds the immutable holder in one step, so a holder never exists with a missing view. A missing
 * id ends in a NullPointerException that names that id.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valmelia.booking.lib.R;

public final class VPaymentBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot. bind casts the view it receives to
   * LinearLayout, so the layout's root must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout containerFareAndLoyalty;

  @NonNull
  public final LinearLayout containerLoyaltyCardFilled;

  /**
   * Same object as rootView: bind assigns the root itself here instead of searching for a child,
   * so changes made through this field affect the whole layout.
   */
  @NonNull
  public final LinearLayout containerPaymentDetails;

  @NonNull
  public final ImageView creditCardProvider;

  @NonNull
  public final ImageView icMethodOfPayment;

  @NonNull
  public final ImageView icMethodOfPaymentError;

  @NonNull
  public final TextView methodOfPayment;

  @NonNull
  public final LinearLayout methodOfPaymentContainer;

  @NonNull
  public final TextView textFareAmount;

  @NonNull
  public final TextView textLabelFare;

  @NonNull
  public final TextView textLoyaltyCardAmount;

  @NonNull
  public final TextView textLoyaltyCardAmountSmall;

  @NonNull
  public final TextView textLoyaltyCardLabel;

  @NonNull
  public final LinearLayout textPayByLoyaltyCard;

  private VPaymentBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout containerFareAndLoyalty,
      @NonNull LinearLayout containerLoyaltyCardFilled,
      @NonNull LinearLayout containerPaymentDetails, @NonNull ImageView creditCardProvider,
      @NonNull ImageView icMethodOfPayment, @NonNull ImageView icMethodOfPaymentError,
      @NonNull TextView methodOfPayment, @NonNull LinearLayout methodOfPaymentContainer,
      @NonNull TextView textFareAmount, @NonNull TextView textLabelFare,
      @NonNull TextView textLoyaltyCardAmount, @NonNull TextView textLoyaltyCardAmountSmall,
      @NonNull TextView textLoyaltyCardLabel, @NonNull LinearLayout textPayByLoyaltyCard) {
    this.rootView = rootView;
    this.containerFareAndLoyalty = containerFareAndLoyalty;
    this.containerLoyaltyCardFilled = containerLoyaltyCardFilled;
    this.containerPaymentDetails = containerPaymentDetails;
    this.creditCardProvider = creditCardProvider;
    this.icMethodOfPayment = icMethodOfPayment;
    this.icMethodOfPaymentError = icMethodOfPaymentError;
    this.methodOfPayment = methodOfPayment;
    this.methodOfPaymentContainer = methodOfPaymentContainer;
    this.textFareAmount = textFareAmount;
    this.textLabelFare = textLabelFare;
    this.textLoyaltyCardAmount = textLoyaltyCardAmount;
    this.textLoyaltyCardAmountSmall = textLoyaltyCardAmountSmall;
    this.textLoyaltyCardLabel = textLoyaltyCardLabel;
    this.textPayByLoyaltyCard = textPayByLoyaltyCard;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static VPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater even when attaching, so the inflater returns the layout's own
    // root rather than parent. parent still supplies layout params, and attachment is then done by
    // hand below.
    View root = inflater.inflate(R.layout.v_payment, parent, false);
    // parent is dereferenced here, so a caller passing true must also pass a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VPaymentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores the id before looking it up, so when a lookup returns null and control
    // breaks out of this block, id still names the missing view. Example: if text_fare_amount is
    // absent, the seven earlier lookups succeed, id holds R.id.text_fare_amount, and the message
    // below carries its resource name.
    missingId: {
      id = R.id.container_fare_and_loyalty;
      // findChildViewById searches beneath rootView and returns null when no view has the id. The
      // assignment casts the result to the declared type, so a view of another class throws
      // ClassCastException instead of reaching the null check.
      ConstraintLayout containerFareAndLoyalty = ViewBindings.findChildViewById(rootView, id);
      if (containerFareAndLoyalty == null) {
        break missingId;
      }

      id = R.id.container_loyalty_card_filled;
      LinearLayout containerLoyaltyCardFilled = ViewBindings.findChildViewById(rootView, id);
      if (containerLoyaltyCardFilled == null) {
        break missingId;
      }

      // No lookup and no id update happen here: the root itself serves as this container, so a
      // later failure never reports this name.
      LinearLayout containerPaymentDetails = (LinearLayout) rootView;

      id = R.id.credit_card_provider;
      ImageView creditCardProvider = ViewBindings.findChildViewById(rootView, id);
      if (creditCardProvider == null) {
        break missingId;
      }

      id = R.id.ic_method_of_payment;
      ImageView icMethodOfPayment = ViewBindings.findChildViewById(rootView, id);
      if (icMethodOfPayment == null) {
        break missingId;
      }

      id = R.id.ic_method_of_payment_error;
      ImageView icMethodOfPaymentError = ViewBindings.findChildViewById(rootView, id);
      if (icMethodOfPaymentError == null) {
        break missingId;
      }

      id = R.id.method_of_payment;
      TextView methodOfPayment = ViewBindings.findChildViewById(rootView, id);
      if (methodOfPayment == null) {
        break missingId;
      }

      id = R.id.method_of_payment_container;
      LinearLayout methodOfPaymentContainer = ViewBindings.findChildViewById(rootView, id);
      if (methodOfPaymentContainer == null) {
        break missingId;
      }

      id = R.id.text_fare_amount;
      TextView textFareAmount = ViewBindings.findChildViewById(rootView, id);
      if (textFareAmount == null) {
        break missingId;
      }

      id = R.id.text_label_fare;
      TextView textLabelFare = ViewBindings.findChildViewById(rootView, id);
      if (textLabelFare == null) {
        break missingId;
      }

      id = R.id.text_loyalty_card_amount;
      TextView textLoyaltyCardAmount = ViewBindings.findChildViewById(rootView, id);
      if (textLoyaltyCardAmount == null) {
        break missingId;
      }

      id = R.id.text_loyalty_card_amount_small;
      TextView textLoyaltyCardAmountSmall = ViewBindings.findChildViewById(rootView, id);
      if (textLoyaltyCardAmountSmall == null) {
        break missingId;
      }

      id = R.id.text_loyalty_card_label;
      TextView textLoyaltyCardLabel = ViewBindings.findChildViewById(rootView, id);
      if (textLoyaltyCardLabel == null) {
        break missingId;
      }

      id = R.id.text_pay_by_loyalty_card;
      LinearLayout textPayByLoyaltyCard = ViewBindings.findChildViewById(rootView, id);
      if (textPayByLoyaltyCard == null) {
        break missingId;
      }

      // Reached only when all thirteen child lookups succeeded. rootView is cast again for the
      // root field.
      return new VPaymentBinding((LinearLayout) rootView, containerFareAndLoyalty,
          containerLoyaltyCardFilled, containerPaymentDetails, creditCardProvider, icMethodOfPayment,
          icMethodOfPaymentError, methodOfPayment, methodOfPaymentContainer, textFareAmount,
          textLabelFare, textLoyaltyCardAmount, textLoyaltyCardAmountSmall, textLoyaltyCardLabel,
          textPayByLoyaltyCard);
    }
    // Turns the stored numeric id into its resource name, in package:type/entry form, so the
    // exception text is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
