/*
 * Binds the v_credit_card layout: a LinearLayout root with a clickable LinearLayout, date and
 * number TextViews, type and selected-flag ImageViews, and a SwipeLayout. Bindings are built only
 * in bind, which looks up the six views in declaration order and throws a NullPointerException
 * naming the first missing id. Both inflate overloads inflate the layout detached, attach it to
 * parent on request, and pass the root to bind. getRoot returns the outer LinearLayout, not the
 * SwipeLayout.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valmelia.booking.lib.R;

import ru.rambler.libs.swipe_layout.SwipeLayout;

public final class VCreditCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout clickableView;

  @NonNull
  public final TextView creditCardDate;

  @NonNull
  public final TextView creditCardNumber;

  @NonNull
  public final ImageView creditCardType;

  @NonNull
  public final ImageView selectedFlag;

  @NonNull
  public final SwipeLayout swipeLayout;

  private VCreditCardBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout clickableView, @NonNull TextView creditCardDate,
      @NonNull TextView creditCardNumber, @NonNull ImageView creditCardType,
      @NonNull ImageView selectedFlag, @NonNull SwipeLayout swipeLayout) {
    this.rootView = rootView;
    this.clickableView = clickableView;
    this.creditCardDate = creditCardDate;
    this.creditCardNumber = creditCardNumber;
    this.creditCardType = creditCardType;
    this.selectedFlag = selectedFlag;
    this.swipeLayout = swipeLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VCreditCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VCreditCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params. If attachToParent is true, parent must be
    // non-null for the addView call below.
    View root = inflater.inflate(R.layout.v_credit_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VCreditCardBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so the exception after the block names the view that failed. With
    // clickable_view and credit_card_date present but credit_card_number absent, the message ends
    // in id/credit_card_number, and the later views are never searched.
    missingId: {
      id = R.id.clickable_view;
      LinearLayout clickableView = ViewBindings.findChildViewById(rootView, id);
      if (clickableView == null) {
        break missingId;
      }

      id = R.id.credit_card_date;
      TextView creditCardDate = ViewBindings.findChildViewById(rootView, id);
      if (creditCardDate == null) {
        break missingId;
      }

      id = R.id.credit_card_number;
      TextView creditCardNumber = ViewBindings.findChildViewById(rootView, id);
      if (creditCardNumber == null) {
        break missingId;
      }

      id = R.id.credit_card_type;
      ImageView creditCardType = ViewBindings.findChildViewById(rootView, id);
      if (creditCardType == null) {
        break missingId;
      }

      id = R.id.selected_flag;
      ImageView selectedFlag = ViewBindings.findChildViewById(rootView, id);
      if (selectedFlag == null) {
        break missingId;
      }

      id = R.id.swipe_layout;
      SwipeLayout swipeLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeLayout == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root type throws a ClassCastException here,
      // even after all six children were found.
      return new VCreditCardBinding((LinearLayout) rootView, clickableView, creditCardDate,
          creditCardNumber, creditCardType, selectedFlag, swipeLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
