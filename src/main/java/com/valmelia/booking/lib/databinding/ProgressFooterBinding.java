/*
 * Binds the progress_footer layout to an object that exposes its FrameLayout root, under two
 * names, and one EchoProgressBar found by id. inflate creates the tree and hands it to bind, which
 * returns the binding or throws when the progress bar is absent.
 */
package com.valmelia.booking.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valmelia.booking.lib.R;
import com.valmelia.booking.lib.ui.view.EchoProgressBar;

public final class ProgressFooterBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EchoProgressBar progressBar;

  @NonNull
  public final FrameLayout progressContainer;

  private ProgressFooterBinding(@NonNull FrameLayout rootView,
      @NonNull EchoProgressBar progressBar, @NonNull FrameLayout progressContainer) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.progressContainer = progressContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgressFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so that parent only decides its layout params. A true
    // attachToParent then requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.progress_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressFooterBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.progress_bar;
      EchoProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // progressContainer is the root itself, so this field and getRoot refer to the same
      // FrameLayout. A root of another class throws ClassCastException.
      FrameLayout progressContainer = (FrameLayout) rootView;

      return new ProgressFooterBinding((FrameLayout) rootView, progressBar, progressContainer);
    }
    // progress_bar is the only id ever assigned, so this message always names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
