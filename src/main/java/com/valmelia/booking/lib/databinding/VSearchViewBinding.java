/*
 * Binds the v_search_view layout: an editable search field, a clear action and an icon, all under
 * a LinearLayout root that is also exposed as searchBar. Callers inflate the layout through
 * inflate, or wrap an existing tree with bind. Either way, construction succeeds only if every
 * required child is found.
 */
package com.valmelia.booking.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valmelia.booking.lib.R;

public final class VSearchViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView actionClear;

  @NonNull
  public final EditText search;

  @NonNull
  public final LinearLayout searchBar;

  @NonNull
  public final ImageView searchIcon;

  private VSearchViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView actionClear,
      @NonNull EditText search, @NonNull LinearLayout searchBar, @NonNull ImageView searchIcon) {
    this.rootView = rootView;
    this.actionClear = actionClear;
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
  public static VSearchViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VSearchViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.v_search_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VSearchViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookups run in the order action_clear, search, search_icon, and the first one missing
      // stops the rest.
      id = R.id.action_clear;
      ImageView actionClear = ViewBindings.findChildViewById(rootView, id);
      if (actionClear == null) {
        break missingId;
      }

      id = R.id.search;
      EditText search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      // Taken from the root rather than looked up, so it needs no null check and is the same
      // object getRoot returns.
      LinearLayout searchBar = (LinearLayout) rootView;

      id = R.id.search_icon;
      ImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      return new VSearchViewBinding((LinearLayout) rootView, actionClear, search, searchBar,
          searchIcon);
    }
    // If, say, only search is missing, id is still R.id.search at this point and the exception
    // message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
