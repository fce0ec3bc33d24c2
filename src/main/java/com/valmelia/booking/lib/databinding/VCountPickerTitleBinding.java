/*
 * Wraps the v_count_picker_title layout, whose root is itself a TextView, so the binding has no
 * child fields and getRoot returns that TextView. Both inflate overloads inflate the view without
 * attaching it, add it to parent when asked, and then call bind.
 */
package com.valmelia.booking.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valmelia.booking.lib.R;

public final class VCountPickerTitleBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private VCountPickerTitleBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static VCountPickerTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VCountPickerTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.v_count_picker_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VCountPickerTitleBinding bind(@NonNull View rootView) {
    // A null root fails here with the message "rootView". A root that is not a TextView fails at
    // the cast below with a ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new VCountPickerTitleBinding((TextView) rootView);
  }
}
