/*
 * Binds the a_auth layout, a LinearLayout root with a pager, a tab strip, a tab content frame and
 * a toolbar, to typed final fields. inflate creates the tree, and bind resolves the four children
 * in order, throwing with the resource name of the first one that is absent.
 */
package com.valmelia.booking.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.valmelia.booking.lib.R;
import com.valmelia.booking.lib.ui.view.EchoToolbar;
import com.valmelia.booking.lib.ui.view.SwitchViewPager;

public final class AAuthBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwitchViewPager pager;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final FrameLayout tabcontent;

  @NonNull
  public final EchoToolbar toolbar;

  private AAuthBinding(@NonNull LinearLayout rootView, @NonNull SwitchViewPager pager,
      @NonNull TabLayout tabLayout, @NonNull FrameLayout tabcontent,
      @NonNull EchoToolbar toolbar) {
    this.rootView = rootView;
    this.pager = pager;
    this.tabLayout = tabLayout;
    this.tabcontent = tabcontent;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AAuthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AAuthBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates without attaching but passes the parent for layout params. Attaching happens only
    // on request, and then requires a non-null parent.
    View root = inflater.inflate(R.layout.a_auth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AAuthBinding bind(@NonNull View rootView) {
    int id;
    // Views are checked in the order pager, tab_layout, tabcontent, toolbar. Because id is set
    // before each check, only the first absent view is reported, even if later ones are missing
    // too.
    missingId: {
      id = R.id.pager;
      SwitchViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // This is the platform ID android.R.id.tabcontent, not an app ID, so the layout's frame must
      // carry that framework ID to be found.
      id = android.R.id.tabcontent;
      FrameLayout tabcontent = ViewBindings.findChildViewById(rootView, id);
      if (tabcontent == null) {
        break missingId;
      }

      id = R.id.toolbar;
      EchoToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Throws a ClassCastException if the root of a_auth is not a LinearLayout.
      return new AAuthBinding((LinearLayout) rootView, pager, tabLayout, tabcontent, toolbar);
    }
    // getResourceName resolves against rootView's own resources, so it works for both app and
    // framework IDs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
