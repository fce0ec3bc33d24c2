/*
 * Binds the a_loyalty_card_info layout, rooted in a ConstraintLayout, to fields for its toolbar
 * and five text views. The coordinatorLayout field is the root itself, cast rather than looked up,
 * so only the toolbar and the five TextViews can be missing. inflate creates the views and calls
 * bind, which checks the ids in order and throws on the first absent one, so a returned binding
 * never has a null field.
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
import com.valmelia.booking.lib.ui.view.EchoToolbar;

public final class ALoyaltyCardInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the same object as rootView and getRoot().
   */
  @NonNull
  public final ConstraintLayout coordinatorLayout;

  @NonNull
  public final EchoToolbar echoToolbar;

  @NonNull
  public final TextView textBalance;

  @NonNull
  public final TextView textBalanceLabel;

  @NonNull
  public final TextView textNumber;

  @NonNull
  public final TextView textProgramDescription;

  @NonNull
  public final TextView textProgramName;

  private ALoyaltyCardInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout coordinatorLayout, @NonNull EchoToolbar echoToolbar,
      @NonNull TextView textBalance, @NonNull TextView textBalanceLabel,
      @NonNull TextView textNumber, @NonNull TextView textProgramDescription,
      @NonNull TextView textProgramName) {
    this.rootView = rootView;
    this.coordinatorLayout = coordinatorLayout;
    this.echoToolbar = echoToolbar;
    this.textBalance = textBalance;
    this.textBalanceLabel = textBalanceLabel;
    this.textNumber = textNumber;
    this.textProgramDescription = textProgramDescription;
    this.textProgramName = textProgramName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ALoyaltyCardInfoBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      // The root is taken first and without a null check, since it is the view passed in. id has
      // not been set yet, but no break can happen before the first id assignment.
      ConstraintLayout coordinatorLayout = (ConstraintLayout) rootView;

      id = R.id.echoToolbar;
      EchoToolbar echoToolbar = ViewBindings.findChildViewById(rootView, id);
      if (echoToolbar == null) {
        break missingId;
      }

      // Each remaining lookup follows the same pattern: set id, search, break on null. With
      // textBalance present but textBalanceLabel absent, for example, the error names
      // textBalanceLabel.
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

      id = R.id.textNumber;
      TextView textNumber = ViewBindings.findChildViewById(rootView, id);
      if (textNumber == null) {
        break missingId;
      }

      id = R.id.textProgramDescription;
      TextView textProgramDescription = ViewBindings.findChildViewById(rootView, id);
      if (textProgramDescription == null) {
        break missingId;
      }

      id = R.id.textProgramName;
      TextView textProgramName = ViewBindings.findChildViewById(rootView, id);
      if (textProgramName == null) {
        break missingId;
      }

      // This line is reached only when all six lookups succeed; passing the root twice fills both
      // rootView and coordinatorLayout.
      return new ALoyaltyCardInfoBinding((ConstraintLayout) rootView, coordinatorLayout, echoToolbar,
          textBalance, textBalanceLabel, textNumber, textProgramDescription, textProgramName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ALoyaltyCardInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ALoyaltyCardInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflated root, not parent, goes to bind because attachToRoot is false; when
    // attachToParent is true the root is then added to parent, which must not be null.
    View root = inflater.inflate(R.layout.a_loyalty_card_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
