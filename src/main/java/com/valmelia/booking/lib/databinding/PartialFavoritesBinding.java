/*
 * Wraps the inflated partial_favorites layout in one object whose final fields hold its
 * RelativeLayout root and the views found inside it, so callers reach them without their own
 * lookups. inflate builds the view tree and passes it to bind. bind can also be called on a root
 * that already exists. bind either returns an instance with every field filled or throws, so a
 * caller never holds a half-bound object.
 */
package com.valmelia.booking.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valmelia.booking.lib.R;
import com.valmelia.booking.lib.ui.view.EchoProgressBar;

public final class PartialFavoritesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout favoritesProgressView;

  @NonNull
  public final RecyclerView listFavorites;

  @NonNull
  public final RelativeLayout methodOfPaymentContainer;

  @NonNull
  public final EchoProgressBar progressView;

  private PartialFavoritesBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout favoritesProgressView, @NonNull RecyclerView listFavorites,
      @NonNull RelativeLayout methodOfPaymentContainer, @NonNull EchoProgressBar progressView) {
    this.rootView = rootView;
    this.favoritesProgressView = favoritesProgressView;
    this.listFavorites = listFavorites;
    this.methodOfPaymentContainer = methodOfPaymentContainer;
    this.progressView = progressView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PartialFavoritesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartialFavoritesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the inflater from attaching, and parent only supplies layout params for
    // the root. Attaching happens below, so passing true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.partial_favorites, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartialFavoritesBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.favorites_progress_view;
      // findChildViewById returns the type of the variable it is assigned to. A view with this id
      // but of another class throws ClassCastException instead of being reported as missing.
      FrameLayout favoritesProgressView = ViewBindings.findChildViewById(rootView, id);
      if (favoritesProgressView == null) {
        break missingId;
      }

      id = R.id.list_favorites;
      RecyclerView listFavorites = ViewBindings.findChildViewById(rootView, id);
      if (listFavorites == null) {
        break missingId;
      }

      // This step reuses the root, so it needs no lookup and leaves id untouched. A root that is
      // not a RelativeLayout throws ClassCastException here.
      RelativeLayout methodOfPaymentContainer = (RelativeLayout) rootView;

      id = R.id.progress_view;
      EchoProgressBar progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      return new PartialFavoritesBinding((RelativeLayout) rootView, favoritesProgressView,
          listFavorites, methodOfPaymentContainer, progressView);
    }
    // id still holds the lookup that failed. For example, if list_favorites is absent, the block
    // breaks right after id is set to it, and the message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
