/*
 * Binds the a_rate layout to typed fields. Its NonFocusingScrollView root holds a paged view with
 * a page indicator, next and submit buttons, a price row with a total label and value, and an
 * EchoToolbar. inflate builds the tree, and bind resolves each child by id, throwing with the
 * resource name of the first one absent. The scrollView field and getRoot return the same object,
 * because the scroll view is the layout root rather than one of its children.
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
import com.valmelia.booking.lib.ui.view.EchoToolbar;
import com.valmelia.booking.lib.ui.view.InkPageIndicator;
import com.valmelia.booking.lib.ui.view.NonFocusingScrollView;
import com.valmelia.booking.lib.ui.view.StateButton;
import com.valmelia.booking.lib.ui.view.SwitchViewPager;

public final class ARateBinding implements ViewBinding {
  @NonNull
  private final NonFocusingScrollView rootView;

  @NonNull
  public final StateButton buttonNext;

  @NonNull
  public final StateButton buttonSubmit;

  @NonNull
  public final LinearLayout containerPrice;

  @NonNull
  public final InkPageIndicator indicatorViewPager;

  /**
   * Same object as rootView, set from the root in bind rather than by lookup.
   */
  @NonNull
  public final NonFocusingScrollView scrollView;

  @NonNull
  public final TextView textTotalLabel;

  @NonNull
  public final TextView textTotalValue;

  @NonNull
  public final EchoToolbar toolbar;

  @NonNull
  public final SwitchViewPager viewPager;

  private ARateBinding(@NonNull NonFocusingScrollView rootView, @NonNull StateButton buttonNext,
      @NonNull StateButton buttonSubmit, @NonNull LinearLayout containerPrice,
      @NonNull InkPageIndicator indicatorViewPager, @NonNull NonFocusingScrollView scrollView,
      @NonNull TextView textTotalLabel, @NonNull TextView textTotalValue,
      @NonNull EchoToolbar toolbar, @NonNull SwitchViewPager viewPager) {
    this.rootView = rootView;
    this.buttonNext = buttonNext;
    this.buttonSubmit = buttonSubmit;
    this.containerPrice = containerPrice;
    this.indicatorViewPager = indicatorViewPager;
    this.scrollView = scrollView;
    this.textTotalLabel = textTotalLabel;
    this.textTotalValue = textTotalValue;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public NonFocusingScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ARateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ARateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout params because attachToRoot is false. addView below does the
    // attaching and throws a NullPointerException if parent is null while attachToParent is true.
    View root = inflater.inflate(R.layout.a_rate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ARateBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so the code after the labeled block can name the view whose
    // lookup failed.
    int id;
    missingId: {
      id = R.id.button_next;
      StateButton buttonNext = ViewBindings.findChildViewById(rootView, id);
      if (buttonNext == null) {
        break missingId;
      }

      id = R.id.button_submit;
      StateButton buttonSubmit = ViewBindings.findChildViewById(rootView, id);
      if (buttonSubmit == null) {
        break missingId;
      }

      id = R.id.container_price;
      LinearLayout containerPrice = ViewBindings.findChildViewById(rootView, id);
      if (containerPrice == null) {
        break missingId;
      }

      id = R.id.indicator_view_pager;
      InkPageIndicator indicatorViewPager = ViewBindings.findChildViewById(rootView, id);
      if (indicatorViewPager == null) {
        break missingId;
      }

      // The scroll view is the root view itself.
      NonFocusingScrollView scrollView = (NonFocusingScrollView) rootView;

      // The scroll view above is taken by cast instead of lookup: findChildViewById searches only
      // beneath rootView, so it could not return the root.
      id = R.id.text_total_label;
      TextView textTotalLabel = ViewBindings.findChildViewById(rootView, id);
      if (textTotalLabel == null) {
        break missingId;
      }

      id = R.id.text_total_value;
      TextView textTotalValue = ViewBindings.findChildViewById(rootView, id);
      if (textTotalValue == null) {
        break missingId;
      }

      id = R.id.toolbar;
      EchoToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.view_pager;
      SwitchViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // rootView is cast twice, once for scrollView and again here. A wrong root type therefore
      // fails at the first cast with ClassCastException, after the four earlier lookups passed.
      return new ARateBinding((NonFocusingScrollView) rootView, buttonNext, buttonSubmit,
          containerPrice, indicatorViewPager, scrollView, textTotalLabel, textTotalValue, toolbar,
          viewPager);
    }
    // Example: a layout without view_pager gives a message ending in id/view_pager, since
    // getResourceName returns package:type/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
