/*
 * Binds the v_country_code_input layout: a LinearLayout root and the TextView input_code inside
 * it. Every inflation goes through bind, which looks up the TextView and throws a
 * NullPointerException naming the id if it is missing. A returned binding therefore always has
 * both fields set.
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

public final class VCountryCodeInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView inputCode;

  private VCountryCodeInputBinding(@NonNull LinearLayout rootView, @NonNull TextView inputCode) {
    this.rootView = rootView;
    this.inputCode = inputCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VCountryCodeInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VCountryCodeInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only so the inflater can create matching layout params. Attaching happens
    // on the next line and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.v_country_code_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VCountryCodeInputBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.input_code;
      TextView inputCode = ViewBindings.findChildViewById(rootView, id);
      if (inputCode == null) {
        break missingId;
      }

      return new VCountryCodeInputBinding((LinearLayout) rootView, inputCode);
    }
    // getResourceName gives the full package:type/entry name, so the message ends in id/input_code
    // rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
