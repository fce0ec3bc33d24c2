/*
 * Binds the f_add_account layout: a LinearLayout root with three StateButton views and a message
 * TextView. Callers get the binding from inflate or bind, and every public field is set in the one
 * private constructor, so a returned binding always has all four views.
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

public final class FAddAccountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final StateButton cancel;

  @NonNull
  public final StateButton login;

  @NonNull
  public final TextView message;

  @NonNull
  public final StateButton newAccount;

  private FAddAccountBinding(@NonNull LinearLayout rootView, @NonNull StateButton cancel,
      @NonNull StateButton login, @NonNull TextView message, @NonNull StateButton newAccount) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.login = login;
    this.message = message;
    this.newAccount = newAccount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FAddAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FAddAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the inflated root rather than parent because attachToRoot is false; attaching
    // afterwards keeps bind working on the layout root.
    View root = inflater.inflate(R.layout.f_add_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FAddAccountBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run cancel, login, message, new_account; the first null breaks out with id still
    // naming it. For example, with cancel and login present but message absent, the exception
    // names message and new_account is not looked up.
    missingId: {
      id = R.id.cancel;
      StateButton cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.login;
      StateButton login = ViewBindings.findChildViewById(rootView, id);
      if (login == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.new_account;
      StateButton newAccount = ViewBindings.findChildViewById(rootView, id);
      if (newAccount == null) {
        break missingId;
      }

      return new FAddAccountBinding((LinearLayout) rootView, cancel, login, message, newAccount);
    }
    // Converts the numeric id to its resource name so the error text identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
