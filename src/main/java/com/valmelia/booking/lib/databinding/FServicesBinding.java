/*
 * Wraps the services screen layout in an object that holds its root and three required child
 * views: a StateButton, a ViewPager and an EchoToolbar. Both inflate overloads build the view tree
 * and pass it to bind. bind looks up each child by ID and stops at the first one that is absent. A
 * returned instance therefore has every field set.
 */
package com.valmelia.booking.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.percentlayout.widget.PercentRelativeLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.valmelia.booking.lib.R;
import com.valmelia.booking.lib.ui.view.EchoToolbar;
import com.valmelia.booking.lib.ui.view.StateButton;

public final class FServicesBinding implements ViewBinding {
  @NonNull
  private final PercentRelativeLayout rootView;

  @NonNull
  public final StateButton actionSet;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final EchoToolbar toolbar;

  private FServicesBinding(@NonNull PercentRelativeLayout rootView, @NonNull StateButton actionSet,
      @NonNull ViewPager pager, @NonNull EchoToolbar toolbar) {
    this.rootView = rootView;
    this.actionSet = actionSet;
    this.pager = pager;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public PercentRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FServicesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FServicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the new view.
    // Attaching is done separately below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.f_services, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FServicesBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the last ID tried, so when a lookup breaks out of this block the exception below
    // names the first view that was not found.
    missingId: {
      id = R.id.action_set;
      StateButton actionSet = ViewBindings.findChildViewById(rootView, id);
      if (actionSet == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.toolbar;
      EchoToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new FServicesBinding((PercentRelativeLayout) rootView, actionSet, pager, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
