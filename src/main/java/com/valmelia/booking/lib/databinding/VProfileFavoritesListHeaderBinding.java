/*
 * Gives typed access to the header text of the v_profile_favorites_list_header layout. inflate
 * creates the layout, optionally adds it to a parent, and passes the root to bind. bind requires a
 * text view with the text_header id and a LinearLayout root.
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

public final class VProfileFavoritesListHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textHeader;

  private VProfileFavoritesListHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView textHeader) {
    this.rootView = rootView;
    this.textHeader = textHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VProfileFavoritesListHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VProfileFavoritesListHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so it returns the layout root; parent, when present, only
    // lends layout params until the addView below.
    View root = inflater.inflate(R.layout.v_profile_favorites_list_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VProfileFavoritesListHeaderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.text_header;
      TextView textHeader = ViewBindings.findChildViewById(rootView, id);
      // A missing header leaves id as R.id.text_header, which becomes the name in the exception
      // below.
      if (textHeader == null) {
        break missingId;
      }

      // The root cast happens only after the header was found, so a wrong root type shows up as a
      // ClassCastException here.
      return new VProfileFavoritesListHeaderBinding((LinearLayout) rootView, textHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
