/*
 * Binds the success dialog layout: a LinearLayout root holding a StateButton and two TextViews for
 * the message and the title. inflate builds the tree from the layout and hands it to bind. bind
 * checks the three children in order and either returns a binding with all of them or throws, so
 * callers never see a null field.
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

public final class FSuccessDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final StateButton buttonSuccess;

  @NonNull
  public final TextView successMsg;

  @NonNull
  public final TextView successTitle;

  private FSuccessDialogBinding(@NonNull LinearLayout rootView,
      @NonNull StateButton buttonSuccess, @NonNull TextView successMsg,
      @NonNull TextView successTitle) {
    this.rootView = rootView;
    this.buttonSuccess = buttonSuccess;
    this.successMsg = successMsg;
    this.successTitle = successTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FSuccessDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FSuccessDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets the root take layout params from it. The
    // view is then added only when asked, and a null parent with attachToParent true fails at
    // addView.
    View root = inflater.inflate(R.layout.f_success_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FSuccessDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.button_success;
      StateButton buttonSuccess = ViewBindings.findChildViewById(rootView, id);
      if (buttonSuccess == null) {
        break missingId;
      }

      id = R.id.success_msg;
      TextView successMsg = ViewBindings.findChildViewById(rootView, id);
      if (successMsg == null) {
        break missingId;
      }

      id = R.id.success_title;
      TextView successTitle = ViewBindings.findChildViewById(rootView, id);
      if (successTitle == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; passing bind a view of another type
      // raises ClassCastException here.
      return new FSuccessDialogBinding((LinearLayout) rootView, buttonSuccess, successMsg,
          successTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
