/*
 * Binds the f_auth layout, a RelativeLayout root holding email, password and account-number
 * EditText fields, three TextInputLayout views, a ProgressButton, a remember row and a divider.
 * The divider is wrapped in its own VListDividerBinding, so callers reach that included layout
 * through dividerAccountNumber rather than a plain View. Both inflate methods feed bind, which
 * checks ten ids in a fixed order and throws on the first that is missing, so a returned binding
 * never carries a null field.
 */
package com.valmelia.booking.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.valmelia.booking.lib.R;
import com.valmelia.booking.lib.ui.view.ProgressButton;

public final class FAuthBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Built by VListDividerBinding.bind from the view found under divider_account_number.
   */
  @NonNull
  public final VListDividerBinding dividerAccountNumber;

  @NonNull
  public final EditText etAccountNo;

  @NonNull
  public final EditText etEmail;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final LinearLayout llRemember;

  @NonNull
  public final ProgressButton loginButton;

  @NonNull
  public final TextInputLayout til2;

  @NonNull
  public final TextInputLayout til3;

  @NonNull
  public final TextInputLayout til6;

  @NonNull
  public final TextView tvRemember;

  /**
   * Only bind calls this, after each view has been found and the divider binding built.
   */
  private FAuthBinding(@NonNull RelativeLayout rootView,
      @NonNull VListDividerBinding dividerAccountNumber, @NonNull EditText etAccountNo,
      @NonNull EditText etEmail, @NonNull EditText etPassword,
      @NonNull LinearLayout llRemember, @NonNull ProgressButton loginButton,
      @NonNull TextInputLayout til2, @NonNull TextInputLayout til3,
      @NonNull TextInputLayout til6, @NonNull TextView tvRemember) {
    this.rootView = rootView;
    this.dividerAccountNumber = dividerAccountNumber;
    this.etAccountNo = etAccountNo;
    this.etEmail = etEmail;
    this.etPassword = etPassword;
    this.llRemember = llRemember;
    this.loginButton = loginButton;
    this.til2 = til2;
    this.til3 = til3;
    this.til6 = til6;
    this.tvRemember = tvRemember;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FAuthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FAuthBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout root, which bind expects to be a
    // RelativeLayout; parent is used here only for layout params and must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.f_auth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FAuthBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so after a break it names the view that was not found.
    missingId: {
      id = R.id.divider_account_number;
      View dividerAccountNumber = ViewBindings.findChildViewById(rootView, id);
      if (dividerAccountNumber == null) {
        break missingId;
      }
      // The divider view is handed to its own binding here, before the remaining nine lookups run;
      // the constructor stores this nested binding, not the raw view.
      VListDividerBinding binding_dividerAccountNumber = VListDividerBinding.bind(dividerAccountNumber);

      id = R.id.et_account_no;
      EditText etAccountNo = ViewBindings.findChildViewById(rootView, id);
      if (etAccountNo == null) {
        break missingId;
      }

      id = R.id.et_email;
      EditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.et_password;
      EditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.ll_remember;
      LinearLayout llRemember = ViewBindings.findChildViewById(rootView, id);
      if (llRemember == null) {
        break missingId;
      }

      id = R.id.login_button;
      ProgressButton loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      // til2, til3 and til6 are checked as separate ids in this order; if til3 is missing, the
      // exception names til3 and til6 and tv_remember are skipped.
      id = R.id.til2;
      TextInputLayout til2 = ViewBindings.findChildViewById(rootView, id);
      if (til2 == null) {
        break missingId;
      }

      id = R.id.til3;
      TextInputLayout til3 = ViewBindings.findChildViewById(rootView, id);
      if (til3 == null) {
        break missingId;
      }

      id = R.id.til6;
      TextInputLayout til6 = ViewBindings.findChildViewById(rootView, id);
      if (til6 == null) {
        break missingId;
      }

      id = R.id.tv_remember;
      TextView tvRemember = ViewBindings.findChildViewById(rootView, id);
      if (tvRemember == null) {
        break missingId;
      }

      // The RelativeLayout cast fails with ClassCastException if bind is given a view of another
      // type.
      return new FAuthBinding((RelativeLayout) rootView, binding_dividerAccountNumber, etAccountNo,
          etEmail, etPassword, llRemember, loginButton, til2, til3, til6, tvRemember);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
