/*
 * Binds the a_booking_list layout: a LinearLayout root containing a tab strip, a toolbar and a
 * ViewPager, each exposed as a final field. inflate builds the tree and passes it to bind. bind
 * looks up tabs_bookings, toolbar and viewpager_bookings in that order and throws a
 * NullPointerException naming the first one that is absent.
 */
package com.valmelia.booking.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.valmelia.booking.lib.R;
import com.valmelia.booking.lib.ui.view.EchoToolbar;

public final class ABookingListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TabLayout tabsBookings;

  @NonNull
  public final EchoToolbar toolbar;

  @NonNull
  public final ViewPager viewpagerBookings;

  private ABookingListBinding(@NonNull LinearLayout rootView, @NonNull TabLayout tabsBookings,
      @NonNull EchoToolbar toolbar, @NonNull ViewPager viewpagerBookings) {
    this.rootView = rootView;
    this.tabsBookings = tabsBookings;
    this.toolbar = toolbar;
    this.viewpagerBookings = viewpagerBookings;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ABookingListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ABookingListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to give the root its layout params; attaching is done separately
    // below, and only when requested.
    View root = inflater.inflate(R.layout.a_booking_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ABookingListBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup sets id first, so a break from any check leaves id naming the missing view. For
    // example, if only viewpager_bookings is missing, the first two checks pass and id ends as
    // R.id.viewpager_bookings.
    missingId: {
      id = R.id.tabs_bookings;
      TabLayout tabsBookings = ViewBindings.findChildViewById(rootView, id);
      if (tabsBookings == null) {
        break missingId;
      }

      // The shared toolbar ID is resolved only under this rootView, so the same ID in other
      // layouts does not clash.
      id = R.id.toolbar;
      EchoToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.viewpager_bookings;
      ViewPager viewpagerBookings = ViewBindings.findChildViewById(rootView, id);
      if (viewpagerBookings == null) {
        break missingId;
      }

      // All three views were found. The root must still be a LinearLayout, or the cast throws.
      return new ABookingListBinding((LinearLayout) rootView, tabsBookings, toolbar,
          viewpagerBookings);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
