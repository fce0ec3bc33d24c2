/*
 * Binds the f_choose_mop layout: two StateButtons and four TextViews under a LinearLayout root.
 * The two-argument inflate creates the tree detached, optionally adds it to the parent, and hands
 * it to bind. bind resolves the six views in a fixed order and builds the holder only when every
 * one is found. The final fields are set once in the private constructor, so callers read the same
 * view objects for as long as they keep the binding.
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
import com.valmelia.booking.lib.ui.view.StateButton;

public final class FChooseMopBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final StateButton buttonCard;

  @NonNull
  public final StateButton buttonCash;

  @NonNull
  public final TextView textContactName;

  @NonNull
  public final TextView textEmail;

  @NonNull
  public final TextView textPhone;

  @NonNull
  public final TextView textQuestionLabel;

  private FChooseMopBinding(@NonNull LinearLayout rootView, @NonNull StateButton buttonCard,
      @NonNull StateButton buttonCash, @NonNull TextView textContactName,
      @NonNull TextView textEmail, @NonNull TextView textPhone,
      @NonNull TextView textQuestionLabel) {
    this.rootView = rootView;
    this.buttonCard = buttonCard;
    this.buttonCash = buttonCash;
    this.textContactName = textContactName;
    this.textEmail = textEmail;
    this.textPhone = textPhone;
    this.textQuestionLabel = textQuestionLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FChooseMopBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a container; the result is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FChooseMopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the root's layout params here. Adding it to the parent
    // is left to the explicit addView, which needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.f_choose_mop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FChooseMopBinding bind(@NonNull View rootView) {
    // The id of the current lookup is kept so a missing view can be named in the error.
    int id;
    // Each step sets id before searching, so a break leaves id on the view that failed and skips
    // the rest. Example: with button_card present and button_cash absent, id becomes
    // R.id.button_cash, the check breaks, and text_contact_name and the later views are never
    // looked up.
    missingId: {
      id = R.id.button_card;
      // The generic lookup casts to the declared type on assignment. A view that has this id but
      // is of another class throws ClassCastException instead of reaching the null check.
      StateButton buttonCard = ViewBindings.findChildViewById(rootView, id);
      if (buttonCard == null) {
        break missingId;
      }

      id = R.id.button_cash;
      StateButton buttonCash = ViewBindings.findChildViewById(rootView, id);
      if (buttonCash == null) {
        break missingId;
      }

      id = R.id.text_contact_name;
      TextView textContactName = ViewBindings.findChildViewById(rootView, id);
      if (textContactName == null) {
        break missingId;
      }

      id = R.id.text_email;
      TextView textEmail = ViewBindings.findChildViewById(rootView, id);
      if (textEmail == null) {
        break missingId;
      }

      id = R.id.text_phone;
      TextView textPhone = ViewBindings.findChildViewById(rootView, id);
      if (textPhone == null) {
        break missingId;
      }

      id = R.id.text_question_label;
      TextView textQuestionLabel = ViewBindings.findChildViewById(rootView, id);
      if (textQuestionLabel == null) {
        break missingId;
      }

      return new FChooseMopBinding((LinearLayout) rootView, buttonCard, buttonCash,
          textContactName, textEmail, textPhone, textQuestionLabel);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
