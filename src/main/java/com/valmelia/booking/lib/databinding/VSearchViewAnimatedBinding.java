/*
 * Holds typed references to the root of the v_search_view_animated layout and to its icon, label
 * and text input. Both inflate methods end in bind, which checks each required view in turn and
 * throws on the first one missing. The root doubles as searchBar.
 */
package com.valmelia.booking.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valmelia.booking.lib.R;

public final class VSearchViewAnimatedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout searchBar;

  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final TextView searchLabel;

  @NonNull
  public final EditText searchView;

  private VSearchViewAnimatedBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout searchBar, @NonNull ImageView searchIcon,
      @NonNull TextView searchLabel, @NonNull EditText searchView) {
    this.rootView = rootView;
    this.searchBar = searchBar;
    this.searchIcon = searchIcon;
    this.searchLabel = searchLabel;
    this.searchView = searchView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VSearchViewAnimatedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VSearchViewAnimatedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is never attached during inflation. When attachToParent is true, it is added to
    // parent afterwards, so parent must then be non-null.
    View root = inflater.inflate(R.layout.v_search_view_animated, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VSearchViewAnimatedBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast before any id is checked, so a root that is not a LinearLayout throws a
      // ClassCastException instead of the missing-view error.
      LinearLayout searchBar = (LinearLayout) rootView;
      id = R.id.search_icon;
      ImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      id = R.id.search_label;
      TextView searchLabel = ViewBindings.findChildViewById(rootView, id);
      if (searchLabel == null) {
        break missingId;
      }

      id = R.id.search_view;
      EditText searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      return new VSearchViewAnimatedBinding((LinearLayout) rootView, searchBar, searchIcon,
          searchLabel, searchView);
    }
    // id holds whichever of search_icon, search_label or search_view failed last, because each
    // check assigns it before looking up its view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
