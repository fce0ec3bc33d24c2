/*
 * Binds a bottom bar layout with a left and a next StateButton and an InkPageIndicator inside a
 * RelativeLayout root. inflate builds the tree and calls bind. bind resolves the two buttons and
 * the indicator by ID and reuses the root as the indicatorContainer field, so the binding exposes
 * the root twice.
 */
package com.valmelia.booking.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valmelia.booking.lib.R;
import com.valmelia.booking.lib.ui.view.InkPageIndicator;
import com.valmelia.booking.lib.ui.view.StateButton;

public final class PartialBottomIndicatorWithButtonBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final StateButton buttonLeft;

  @NonNull
  public final StateButton buttonNext;

  @NonNull
  public final RelativeLayout indicatorContainer;

  @NonNull
  public final InkPageIndicator indicatorViewPager;

  private PartialBottomIndicatorWithButtonBinding(@NonNull RelativeLayout rootView,
      @NonNull StateButton buttonLeft, @NonNull StateButton buttonNext,
      @NonNull RelativeLayout indicatorContainer, @NonNull InkPageIndicator indicatorViewPager) {
    this.rootView = rootView;
    this.buttonLeft = buttonLeft;
    this.buttonNext = buttonNext;
    this.indicatorContainer = indicatorContainer;
    this.indicatorViewPager = indicatorViewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PartialBottomIndicatorWithButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartialBottomIndicatorWithButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. The view is attached below when attachToParent is
    // true, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.partial_bottom_indicator_with_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartialBottomIndicatorWithButtonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.button_left;
      StateButton buttonLeft = ViewBindings.findChildViewById(rootView, id);
      if (buttonLeft == null) {
        break missingId;
      }

      id = R.id.button_next;
      StateButton buttonNext = ViewBindings.findChildViewById(rootView, id);
      if (buttonNext == null) {
        break missingId;
      }

      // The container is the root itself, so this step does a cast and no search. It cannot fail
      // with a missing ID, only with ClassCastException if the root is not a RelativeLayout.
      RelativeLayout indicatorContainer = (RelativeLayout) rootView;

      // id moves from button_next to indicator_view_pager only here, so a missing indicator is
      // reported by its own name even though the container step sits in between.
      id = R.id.indicator_view_pager;
      InkPageIndicator indicatorViewPager = ViewBindings.findChildViewById(rootView, id);
      if (indicatorViewPager == null) {
        break missingId;
      }

      return new PartialBottomIndicatorWithButtonBinding((RelativeLayout) rootView, buttonLeft,
          buttonNext, indicatorContainer, indicatorViewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
