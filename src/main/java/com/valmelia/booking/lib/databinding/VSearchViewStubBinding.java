/*
 * Holds typed references for the v_search_view_stub layout, where search is a plain TextView
 * rather than an editable field, next to an icon and the actionW3wHelp image. The inflate methods
 * always inflate without attaching, add the root to parent if asked, and then hand it to bind.
 * Bind throws a NullPointerException naming the first required child it cannot find.
 */
package com.valmelia.booking.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valmelia.booking.lib.R;

public final class VSearchViewStubBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView actionW3wHelp;

  @NonNull
  public final TextView search;

  @NonNull
  public final LinearLayout searchBar;

  @NonNull
  public final ImageView searchIcon;

  private VSearchViewStubBinding(@NonNull LinearLayout rootView, @NonNull ImageView actionW3wHelp,
      @NonNull TextView search, @NonNull LinearLayout searchBar, @NonNull ImageView searchIcon) {
    this.rootView = rootView;
    this.actionW3wHelp = actionW3wHelp;
    this.search = search;
    this.searchBar = searchBar;
    this.searchIcon = searchIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VSearchViewStubBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VSearchViewStubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.v_search_view_stub, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VSearchViewStubBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each step assigns id before its lookup, so a break leaves id naming the view that was
      // absent.
      id = R.id.action_w3w_help;
      ImageView actionW3wHelp = ViewBindings.findChildViewById(rootView, id);
      if (actionW3wHelp == null) {
        break missingId;
      }

      id = R.id.search;
      TextView search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      // The root is used directly as searchBar, so a root that is not a LinearLayout fails with a
      // ClassCastException, not with the missing-view error.
      LinearLayout searchBar = (LinearLayout) rootView;

      id = R.id.search_icon;
      ImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      return new VSearchViewStubBinding((LinearLayout) rootView, actionW3wHelp, search, searchBar,
          searchIcon);
    }
    // getResourceName turns the numeric id back into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
