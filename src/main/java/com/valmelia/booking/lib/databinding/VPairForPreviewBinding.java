/*
 * Wraps the v_pair_for_preview layout. The binding exposes no child views and holds only its
 * LinearLayout root, so bind has nothing to look up.
 */
package com.valmelia.booking.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valmelia.booking.lib.R;

public final class VPairForPreviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private VPairForPreviewBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VPairForPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VPairForPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left false so inflate returns the layout root for bind. A true attachToParent
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.v_pair_for_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VPairForPreviewBinding bind(@NonNull View rootView) {
    // Despite the @NonNull annotation, a null argument still reaches this explicit check and fails
    // with the message rootView before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No children are looked up, so past the null check the only failure is a ClassCastException
    // for a root that is not a LinearLayout.
    return new VPairForPreviewBinding((LinearLayout) rootView);
  }
}
