/*
 * Binds the loyalty-card payment layout to typed fields. The layout is
 * activity_pay_by_loyalty_card, with a ConstraintLayout root, two buttons, an amount field, an
 * info icon, three texts and a toolbar. Two of its children are wrapped in their own bindings,
 * VWarningContainerBinding and VListDividerBinding, not exposed as views. bind resolves all ten
 * entries in a fixed order, and builds each nested binding right after its view is found. A
 * missing view stops the process with an error naming its id.
 */
package com.valmelia.booking.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valmelia.booking.lib.R;
import com.valmelia.booking.lib.ui.view.EchoToolbar;

public final class ActivityPayByLoyaltyCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonDoNotUseCard;

  @NonNull
  public final Button buttonDone;

  /**
   * A nested binding for the containerWarning child, not a view; its own fields are reached
   * through this object.
   */
  @NonNull
  public final VWarningContainerBinding containerWarning;

  /**
   * Also a nested binding, built from the divider1 child rather than holding the view itself.
   */
  @NonNull
  public final VListDividerBinding divider1;

  @NonNull
  public final EchoToolbar echoToolbar;

  @NonNull
  public final EditText editLoyaltyCardAmount;

  @NonNull
  public final ImageView iconInfo;

  @NonNull
  public final TextView textBalance;

  @NonNull
  public final TextView textBalanceLabel;

  @NonNull
  public final TextView textProgramName;

  private ActivityPayByLoyaltyCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonDoNotUseCard, @NonNull Button buttonDone,
      @NonNull VWarningContainerBinding containerWarning, @NonNull VListDividerBinding divider1,
      @NonNull EchoToolbar echoToolbar, @NonNull EditText editLoyaltyCardAmount,
      @NonNull ImageView iconInfo, @NonNull TextView textBalance,
      @NonNull TextView textBalanceLabel, @NonNull TextView textProgramName) {
    this.rootView = rootView;
    this.buttonDoNotUseCard = buttonDoNotUseCard;
    this.buttonDone = buttonDone;
    this.containerWarning = containerWarning;
    this.divider1 = divider1;
    this.echoToolbar = echoToolbar;
    this.editLoyaltyCardAmount = editLoyaltyCardAmount;
    this.iconInfo = iconInfo;
    this.textBalance = textBalance;
    this.textBalanceLabel = textBalanceLabel;
    this.textProgramName = textProgramName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPayByLoyaltyCardBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and stays detached until the caller
    // adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPayByLoyaltyCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only shapes layout params; the inflater is always told not to attach.
    View root = inflater.inflate(R.layout.activity_pay_by_loyalty_card, parent, false);
    if (attachToParent) {
      // Reached only with attachToParent true, which needs a non-null parent since addView is
      // called on it unchecked.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPayByLoyaltyCardBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the id that was not found.
    int id;
    // Ids in this layout are camel-cased, so each R.id name below matches the field name exactly;
    // the lookups run top to bottom, and the first miss jumps to the throw.
    missingId: {
      id = R.id.buttonDoNotUseCard;
      Button buttonDoNotUseCard = ViewBindings.findChildViewById(rootView, id);
      if (buttonDoNotUseCard == null) {
        break missingId;
      }

      id = R.id.buttonDone;
      Button buttonDone = ViewBindings.findChildViewById(rootView, id);
      if (buttonDone == null) {
        break missingId;
      }

      id = R.id.containerWarning;
      // Found as a plain View first, so a missing container is reported with this layout's own id
      // before the nested bind is tried.
      View containerWarning = ViewBindings.findChildViewById(rootView, id);
      if (containerWarning == null) {
        break missingId;
      }
      // The nested binding is built as soon as its view is found, before the remaining lookups. It
      // is therefore created even when a later lookup fails, and any failure inside
      // VWarningContainerBinding.bind surfaces here.
      VWarningContainerBinding binding_containerWarning = VWarningContainerBinding.bind(containerWarning);

      id = R.id.divider1;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }
      // Same pattern as the warning container: check for the plain view, then wrap it in
      // VListDividerBinding before moving on to echoToolbar.
      VListDividerBinding binding_divider1 = VListDividerBinding.bind(divider1);

      id = R.id.echoToolbar;
      EchoToolbar echoToolbar = ViewBindings.findChildViewById(rootView, id);
      if (echoToolbar == null) {
        break missingId;
      }

      id = R.id.editLoyaltyCardAmount;
      EditText editLoyaltyCardAmount = ViewBindings.findChildViewById(rootView, id);
      if (editLoyaltyCardAmount == null) {
        break missingId;
      }

      id = R.id.iconInfo;
      ImageView iconInfo = ViewBindings.findChildViewById(rootView, id);
      if (iconInfo == null) {
        break missingId;
      }

      id = R.id.textBalance;
      TextView textBalance = ViewBindings.findChildViewById(rootView, id);
      if (textBalance == null) {
        break missingId;
      }

      id = R.id.textBalanceLabel;
      TextView textBalanceLabel = ViewBindings.findChildViewById(rootView, id);
      if (textBalanceLabel == null) {
        break missingId;
      }

      id = R.id.textProgramName;
      TextView textProgramName = ViewBindings.findChildViewById(rootView, id);
      if (textProgramName == null) {
        break missingId;
      }

      // The nested bindings, not the raw views, go to the constructor; the root is cast to
      // ConstraintLayout without a check, so another root type throws ClassCastException.
      return new ActivityPayByLoyaltyCardBinding((ConstraintLayout) rootView, buttonDoNotUseCard,
          buttonDone, binding_containerWarning, binding_divider1, echoToolbar,
          editLoyaltyCardAmount, iconInfo, textBalance, textBalanceLabel, textProgramName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For instance, if every view up to iconInfo is found but textBalance is not, id equals
    // R.id.textBalance and the message ends with its package:id/textBalance resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
