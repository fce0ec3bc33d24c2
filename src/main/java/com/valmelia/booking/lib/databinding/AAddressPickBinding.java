/*
 * Wraps the a_address_pick layout in an object that holds typed, non-null references to eight of
 * its views, so callers avoid repeated findViewById calls. Either inflate overload builds the view
 * tree and hands its root to bind. bind looks up each required view in a fixed order, then either
 * builds the binding or throws, naming the first view it could not find. The fields are final and
 * point into the live view tree they were found in.
 */
package com.valmelia.booking.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.valmelia.booking.lib.R;
import com.valmelia.booking.lib.ui.view.EchoToolbar;
import com.valmelia.booking.lib.ui.view.StateButton;

public final class AAddressPickBinding implements ViewBinding {
  /**
   * Private, and exposed only through getRoot as a CoordinatorLayout, because bind casts the root
   * to that type.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final StateButton actionMap;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final LinearLayout collapsingToolbarBody;

  @NonNull
  public final RelativeLayout containerTitle;

  @NonNull
  public final FrameLayout mapContainer;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final EchoToolbar toolbar;

  @NonNull
  public final ViewPager viewPager;

  private AAddressPickBinding(@NonNull CoordinatorLayout rootView, @NonNull StateButton actionMap,
      @NonNull AppBarLayout appBarLayout, @NonNull LinearLayout collapsingToolbarBody,
      @NonNull RelativeLayout containerTitle, @NonNull FrameLayout mapContainer,
      @NonNull TabLayout tabLayout, @NonNull EchoToolbar toolbar, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.actionMap = actionMap;
    this.appBarLayout = appBarLayout;
    this.collapsingToolbarBody = collapsingToolbarBody;
    this.containerTitle = containerTitle;
    this.mapContainer = mapContainer;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AAddressPickBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AAddressPickBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach. The parent, when given, is still passed so that it
    // supplies layout params for the root.
    View root = inflater.inflate(R.layout.a_address_pick, parent, false);
    // Attaching is done by hand here, so attachToParent set to true with a null parent throws a
    // NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AAddressPickBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each step stores its ID in id before the lookup. A break therefore leaves id
    // holding the missing view's ID and jumps to the throw after the block.
    missingId: {
      id = R.id.action_map;
      // findChildViewById searches the views under rootView. The result type is inferred from the
      // variable, so a view with this ID but a different class fails with a ClassCastException
      // rather than returning null.
      StateButton actionMap = ViewBindings.findChildViewById(rootView, id);
      if (actionMap == null) {
        break missingId;
      }

      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar_body;
      LinearLayout collapsingToolbarBody = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbarBody == null) {
        break missingId;
      }

      id = R.id.container_title;
      RelativeLayout containerTitle = ViewBindings.findChildViewById(rootView, id);
      if (containerTitle == null) {
        break missingId;
      }

      id = R.id.map_container;
      FrameLayout mapContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapContainer == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      EchoToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded. The cast throws a ClassCastException if the
      // layout root is not a CoordinatorLayout.
      return new AAddressPickBinding((CoordinatorLayout) rootView, actionMap, appBarLayout,
          collapsingToolbarBody, containerTitle, mapContainer, tabLayout, toolbar, viewPager);
    }
    // Turns the numeric ID into its resource name, of the form package:id/entry, so the message
    // names the view. For example, a missing pager reports the view_pager entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
