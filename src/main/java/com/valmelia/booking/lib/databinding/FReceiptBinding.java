/*
 * Binds the f_receipt layout, a LinearLayout root with a send button and an email field, to typed
 * fields. inflate inflates the layout and passes it to bind, which returns a binding only if both
 * views are found.
 */
package com.valmelia.booking.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valmelia.booking.lib.R;
import com.valmelia.booking.lib.ui.view.ProgressButton;

public final class FReceiptBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressButton buttonSendReceipt;

  @NonNull
  public final EditText editEmail;

  private FReceiptBinding(@NonNull LinearLayout rootView, @NonNull ProgressButton buttonSendReceipt,
      @NonNull EditText editEmail) {
    this.rootView = rootView;
    this.buttonSendReceipt = buttonSendReceipt;
    this.editEmail = editEmail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FReceiptBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FReceiptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent without attaching gives the root the parent's kind of layout params while
    // inflate still returns the root. addView attaches it afterwards only when asked, and then
    // parent must be non-null.
    View root = inflater.inflate(R.layout.f_receipt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FReceiptBinding bind(@NonNull View rootView) {
    // Looks up every child view; the first missing one is reported by its resource name.
    int id;
    // There are only two lookups. If button_send_receipt is absent, the break fires before
    // edit_email is searched, so id still holds the button's id and that is what the exception
    // names.
    missingId: {
      id = R.id.button_send_receipt;
      ProgressButton buttonSendReceipt = ViewBindings.findChildViewById(rootView, id);
      if (buttonSendReceipt == null) {
        break missingId;
      }

      id = R.id.edit_email;
      EditText editEmail = ViewBindings.findChildViewById(rootView, id);
      if (editEmail == null) {
        break missingId;
      }

      return new FReceiptBinding((LinearLayout) rootView, buttonSendReceipt, editEmail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
