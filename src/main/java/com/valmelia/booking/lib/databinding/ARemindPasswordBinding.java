/*
 * Binds the a_remind_password layout to typed fields. inflate builds the view tree from that
 * layout and hands its root to bind. bind looks up two EditText fields, two TextInputLayout
 * wrappers and the EchoToolbar by id, then stores them with the LinearLayout root in an instance
 * whose fields are all final. A caller can skip inflate and call bind on a tree it already holds,
 * as long as that tree has all five ids and a LinearLayout root. The object keeps no state beyond
 * these final references, so one instance serves one inflated tree.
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

import com.google.android.material.textfield.TextInputLayout;
import com.valmelia.booking.lib.R;
import com.valmelia.booking.lib.ui.view.EchoToolbar;

public final class ARemindPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText remindAccount;

  @NonNull
  public final EditText remindText;

  @NonNull
  public final TextInputLayout til;

  @NonNull
  public final TextInputLayout til1;

  @NonNull
  public final EchoToolbar toolbar;

  private ARemindPasswordBinding(@NonNull LinearLayout rootView, @NonNull EditText remindAccount,
      @NonNull EditText remindText, @NonNull TextInputLayout til, @NonNull TextInputLayout til1,
      @NonNull EchoToolbar toolbar) {
    this.rootView = rootView;
    this.remindAccount = remindAccount;
    this.remindText = remindText;
    this.til = til;
    this.til1 = til1;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ARemindPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is left
    // detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ARemindPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params for that parent while still
    // returning the layout's own root, which bind needs. Inflating with true would return parent
    // instead. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.a_remind_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ARemindPasswordBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below, with id naming it.
    int id;
    missingId: {
      id = R.id.remind_account;
      EditText remindAccount = ViewBindings.findChildViewById(rootView, id);
      if (remindAccount == null) {
        break missingId;
      }

      id = R.id.remind_text;
      EditText remindText = ViewBindings.findChildViewById(rootView, id);
      if (remindText == null) {
        break missingId;
      }

      id = R.id.til;
      TextInputLayout til = ViewBindings.findChildViewById(rootView, id);
      if (til == null) {
        break missingId;
      }

      id = R.id.til1;
      TextInputLayout til1 = ViewBindings.findChildViewById(rootView, id);
      if (til1 == null) {
        break missingId;
      }

      id = R.id.toolbar;
      EchoToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ARemindPasswordBinding((LinearLayout) rootView, remindAccount, remindText, til,
          til1, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
