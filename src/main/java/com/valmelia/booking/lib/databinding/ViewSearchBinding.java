/*
 * Wraps the search view layout: a LinearLayout root exposed as containerSearchView, holding a
 * search icon ImageView and a TextView. Inflation always ends in bind, which casts the root and
 * then looks up the two children in order. It returns a full holder or throws naming the first
 * missing child.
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

public final class ViewSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout containerSearchView;

  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final TextView textSearch;

  private ViewSearchBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout containerSearchView, @NonNull ImageView searchIcon,
      @NonNull TextView textSearch) {
    this.rootView = rootView;
    this.containerSearchView = containerSearchView;
    this.searchIcon = searchIcon;
    this.textSearch = textSearch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached, so the parent only supplies layout params. It is added
    // afterwards only when attachToParent is true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.view_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSearchBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // The cast comes before the lookups, so a root that is not a LinearLayout fails with
      // ClassCastException before any missing-id check. containerSearchView and getRoot() are the
      // same object.
      LinearLayout containerSearchView = (LinearLayout) rootView;

      // search_icon is checked before text_search. If both are missing, only search_icon is
      // reported.
      id = R.id.search_icon;
      ImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      id = R.id.text_search;
      TextView textSearch = ViewBindings.findChildViewById(rootView, id);
      if (textSearch == null) {
        break missingId;
      }

      return new ViewSearchBinding((LinearLayout) rootView, containerSearchView, searchIcon,
          textSearch);
    }
    // Reached only by a break, with id still holding the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
