/*
 * Binds the a_splash layout, exposing a LinearLayout of buttons and two StateButton controls under
 * a RelativeLayout root. Callers either inflate the layout, which routes through bind, or call
 * bind on an existing tree. In both cases each view is looked up once and held in a final field.
 */
package com.valmelia.booking.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valmelia.booking.lib.R;
import com.valmelia.booking.lib.ui.view.StateButton;

public final class ASplashBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llButtons;

  @NonNull
  public final StateButton loginButton;

  @NonNull
  public final StateButton registerButton;

  private ASplashBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout llButtons,
      @NonNull StateButton loginButton, @NonNull StateButton registerButton) {
    this.rootView = rootView;
    this.llButtons = llButtons;
    this.loginButton = loginButton;
    this.registerButton = registerButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ASplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ASplashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is given only for layout params. Attaching is a separate step so that the
    // returned view is the RelativeLayout root, not parent.
    View root = inflater.inflate(R.layout.a_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ASplashBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below, with id naming it.
    int id;
    missingId: {
      id = R.id.ll_buttons;
      // ll_buttons is checked first, so a layout without this wrapper fails here and the error
      // names ll_buttons even if both buttons are present.
      LinearLayout llButtons = ViewBindings.findChildViewById(rootView, id);
      if (llButtons == null) {
        break missingId;
      }

      id = R.id.login_button;
      StateButton loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.register_button;
      StateButton registerButton = ViewBindings.findChildViewById(rootView, id);
      if (registerButton == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root; any other root type throws ClassCastException
      // even though all three views were found.
      return new ASplashBinding((RelativeLayout) rootView, llButtons, loginButton, registerButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
